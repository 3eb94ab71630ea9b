/*
 * Robolectric tests that drive the app through the shared base helpers (launch, loginAs,
 * enterRoom, waitUntil) against the test server. They check three things: entering a room starts
 * an f view on the room's stream path, the server's room membership follows the user in and out,
 * and a refused enter leaves no f view. Server-side effects arrive asynchronously, so each one is
 * polled with waitUntil rather than asserted at once.
 */
package com.selvirio.igoshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.ViewGroup;

import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.model.data.RoomInfo;
import com.selvirio.igoshow.ui.fragment.RoomFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tv.danmaku.ijk.media.a.f;

/** Enter a room and watch the live video; leaving tells the server. */
public class EnterRoomTest extends AppTestBase {

	@Test
	public void loggedInUserWatchesTheLiveVideoAndLeaves() throws Exception {
		launch();
		loginAs("alice", "alice123");
		// Captured before entering the room because both membership checks compare by global id;
		// it is final so the anonymous Conditions can read it.
		final String gid = AppController.peekInstance().getCurrentUserInfo().globalId;
		enterRoom("8001");
		final f video = playerStarted();
		assertEquals(rtmpOf("8001"), video.getVideoPath());
		waitUntil("the overlay with the anchor and room", new Condition() {
			public boolean ok() {
				// The overlay text takes the form anchor name, then the room id in parentheses.
				return shownTexts(main.getWindow().getDecorView()).contains("小美 (8001)");
			}
		});
		assertTrue(server.usersInRoom("8001").contains(gid));

		// Leaving through the back control must also stop the f view and make the server drop
		// alice's id.
		main.findViewById(R.id.video_info_back).performClick();
		waitUntil("the server to count alice out of the room", new Condition() {
			public boolean ok() {
				return !server.usersInRoom("8001").contains(gid);
			}
		});
		assertFalse(video.isPlaying());
	}

	@Test
	public void visitorWatchesWithChatDisabled() throws Exception {
		launch();
		enterRoom("8002");
		f video = playerStarted();
		assertEquals(rtmpOf("8002"), video.getVideoPath());
		// A visitor who is not logged in still counts, so the room holds exactly one user.
		assertEquals(1, server.usersInRoom("8002").size());

		// Sending chat while not logged in only raises the login hint toast.
		main.findViewById(R.id.chat_send_button).performClick();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_hint), ShadowToast.getTextOfLatestToast());

		main.onBackPressed();
		waitUntil("the server to count the visitor out", new Condition() {
			public boolean ok() {
				return server.usersInRoom("8002").isEmpty();
			}
		});
	}

	@Test
	public void refusedEnterShowsTheServersError() throws Exception {
		launch();
		// Builds a room the server does not know and shows its RoomFragment directly through
		// AppController, skipping enterRoom, so the enter request itself is refused.
		RoomInfo gone = new RoomInfo();
		gone.mRoomId = "8999";
		gone.mRoomGlobalId = "r8999";
		Bundle args = new Bundle();
		args.putParcelable("roominfo", gone);
		RoomFragment room = new RoomFragment();
		room.setArguments(args);
		AppController.peekInstance().setContentView(room, false);
		waitUntil("the refusal", new Condition() {
			public boolean ok() {
				return "no such room".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// findView gives null when no f instance exists in the window, so a refused enter never
		// creates one.
		assertTrue(findView(main.getWindow().getDecorView(), f.class) == null);
	}

	private String rtmpOf(String roomId) {
		return "rtmp://127.0.0.1/live/" + roomId;
	}

	/** Waits until the video view plays and has reported the end of buffering (no loading panel). */
	private f playerStarted() throws Exception {
		// A one-element array lets the anonymous Condition hand the found view back out.
		final f[] video = new f[1];
		waitUntil("the player to start", new Condition() {
			public boolean ok() {
				video[0] = findView(main.getWindow().getDecorView(), f.class);
				return video[0] != null && video[0].isPlaying()
						&& ((ViewGroup) main.findViewById(R.id.video_status_panel)).getChildCount() == 0;
			}
		});
		return video[0];
	}
}
