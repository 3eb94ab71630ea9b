/*
 * Takes a logged-in user or a visitor into room 8001's full-screen mode and checks the danmaku
 * layer, its show/hide toggle, the back step out of full screen and the sending of a comment. A
 * second chat client, Bob, joins the room's chat on the test server. Bob publishes a message that
 * must fly across the screen and receives what the app sends. Each test starts with fullScreenAs.
 */
package com.selvirio.igoshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.selvirio.igoshow.controller.AppController;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;
import pubsub.client.core.PubSubClient;
import pubsub.client.core.PubSubListener;

/** Full screen with flying comments (danmaku). */
public class DanmakuTest extends AppTestBase {

	/**
	 * Filled on Bob's client callback; a blocking queue lets the test wait for messages with a
	 * timeout.
	 */
	private final LinkedBlockingQueue<String> bobReceives = new LinkedBlockingQueue<String>();
	/**
	 * Set when Bob's subscription is confirmed, and then used as the key for his publish.
	 */
	private String bobSubKey;

	@Test
	public void fullScreenShowsChatAsDanmakuAndSendsDanmaku() throws Exception {
		final DanmakuSurfaceView danmaku = fullScreenAs("alice", "alice123");
		assertTrue(danmaku.isShown());
		assertFalse(contentShown(R.id.sofa_area_panel));
		assertFalse(contentShown(R.id.chat_edit_fragment));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, main.getRequestedOrientation());

		PubSubClient bob = joinAsBob();
		JSONObject chat = new JSONObject(true);
		chat.put("flag", "4");
		chat.put("opt", "g1002");
		chat.put("optName", "Bob");
		chat.put("optOn", "all");
		chat.put("optOnName", "all");
		chat.put("roomId", "8001");
		chat.put("content", "好看");
		// Bob publishes as g1002 to every subscriber ("*") of the room. JSONObject(true) keeps the
		// fields in insertion order.
		bob.publishx(bobSubKey, "*", "g1002", chat.toJSONString());
		waitUntil("Bob's message on the danmaku view", new Condition() {
			public boolean ok() {
				for (BaseDanmaku d : danmaku.getDanmakus()) {
					if (String.valueOf(d.text).contains("好看")) {
						return true;
					}
				}
				return false;
			}
		});

		// Blank text is not sent; the text after it is.
		sendDanmaku("   ");
		sendDanmaku("来了");
		JSONObject got = null;
		String m;
		// Takes the first message from g1001 with flag 4 and skips all others. Had the blank text
		// been sent, it would be taken first and the content check below would fail. The loop
		// stops with null after 10 s without a message.
		while (got == null && (m = bobReceives.poll(10, TimeUnit.SECONDS)) != null) {
			JSONObject j = JSONObject.parseObject(m);
			got = "g1001".equals(j.getString("opt")) && "4".equals(j.getString("flag")) ? j : null;
		}
		assertEquals("来了", got == null ? null : got.getString("content"));
		bob.close();
	}

	@Test
	public void showHideTogglesTheLayerAndBackRestoresTheRoom() throws Exception {
		DanmakuSurfaceView danmaku = fullScreenAs("alice", "alice123");
		View toggle = main.findViewById(R.id.showhide_danmaku_button);
		toggle.performClick();
		assertFalse(danmaku.isShown());
		assertEquals(text(R.string.danmaku_hidden), ShadowToast.getTextOfLatestToast());
		toggle.performClick();
		assertTrue(danmaku.isShown());
		assertEquals(text(R.string.danmaku_showed), ShadowToast.getTextOfLatestToast());

		main.onBackPressed();
		// Lets the work posted by the back press run before orientation and panels are checked.
		runDueTasks();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
		assertFalse(danmaku.isShown());
		assertTrue(contentShown(R.id.sofa_area_panel));
		assertTrue(contentShown(R.id.chat_edit_fragment));
		// Still in the room: the server counts alice in it.
		assertTrue(server.usersInRoom("8001").contains("g1001"));
	}

	@Test
	public void visitorIsAskedToLogIn() throws Exception {
		fullScreenAs(null, null);
		main.findViewById(R.id.send_danmaku_button).performClick();
		assertEquals(text(R.string.danmaku_login_hint), ShadowToast.getTextOfLatestToast());
	}

	/** Enters room 8001 (as a visitor when name is null), waits for the chat, taps full screen. */
	private DanmakuSurfaceView fullScreenAs(String name, String password) throws Exception {
		launch();
		if (name != null) {
			loginAs(name, password);
		}
		enterRoom("8001");
		waitUntil("the chat to connect", new Condition() {
			public boolean ok() {
				// A chat subscriber on the server for the room, together with the full-screen
				// button, shows that the room and its chat are ready.
				return !server.chatSubscribers("8001").isEmpty() && main.findViewById(R.id.video_full_screen_button) != null;
			}
		});
		main.findViewById(R.id.video_full_screen_button).performClick();
		runDueTasks();
		assertTrue(main.findViewById(R.id.send_danmaku_button).isShown());
		// Finds the danmaku view by a depth-first search of the whole window.
		return findView(main.getWindow().getDecorView(), DanmakuSurfaceView.class);
	}

	/** Bob joins the room's chat as a client; what reaches him is queued. */
	private PubSubClient joinAsBob() throws Exception {
		PubSubClient bob = new PubSubClient("127.0.0.1", server.chatPort(), 5000);
		bob.subscribex(new PubSubListener() {
			@Override
			public void onSubscribex(String topic, String subKey, int status) {
				bobSubKey = subKey;
			}

			@Override
			public void onMessagex(String to, String clientId, String from, String message) {
				// Queues every message that reaches Bob, unfiltered; the first test does the
				// filtering.
				bobReceives.add(message);
			}
		}, "g1002", "8001");
		return bob;
	}

	private void sendDanmaku(String text) throws Exception {
		main.findViewById(R.id.send_danmaku_button).performClick();
		// The input popup is taken as the latest popup window the application has shown.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		EditText edit = (EditText) popup.getContentView().findViewById(R.id.danmaku_edittext);
		edit.setText(text);
		// Acts as the keyboard's send key; the popup must close even for blank text.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
		assertFalse(popup.isShowing());
	}

	/** Whether the fragment in the container is shown (hiding a fragment hides its view, not the container). */
	private boolean contentShown(int containerId) {
		return ((ViewGroup) main.findViewById(containerId)).getChildAt(0).isShown();
	}

	private static String text(int resId) {
		// Resolves through the app, so the expected text matches what the app shows.
		return RuntimeEnvironment.getApplication().getString(resId);
	}
}
