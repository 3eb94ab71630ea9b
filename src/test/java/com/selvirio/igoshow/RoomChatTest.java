package com.selvirio.igoshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.ui.fragment.AudienceContentFragment2;
import com.selvirio.igoshow.ui.fragment.RoomContentFragment;
import com.selvirio.igoshow.ui.widget.adapter.ChatMessageAdapter;
import com.selvirio.igoshow.ui.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;

import java.time.Duration;

/** Chat in a room against the stand-in server, the test being the second user. */
public class RoomChatTest extends RoomTestBase {

	@Test
	public void publicChatGoesBothWaysAndBlankTextIsNotSent() throws Exception {
		enter("bob", "bob123", "g1002", "8001");
		final RoomPeer alice = new RoomPeer(server, "alice", "alice123", "8001");
		alice.say("hello from alice");
		waitForChat("Alice：hello from alice");

		EditText input = (EditText) room.getView().findViewById(R.id.chat_input);
		Button send = (Button) room.getView().findViewById(R.id.chat_send_button);
		input.setText("   ");
		assertFalse(send.isEnabled());
		input.setText("hi alice");
		assertTrue(send.isEnabled());
		send.performClick();
		waitForChat("Bob：hi alice");
		waitUntil("alice to receive bob's message", new Condition() {
			public boolean ok() {
				return alice.received(4).size() == 2;
			}
		});
		assertEquals("hi alice", alice.received(4).get(1).getString("content"));
		alice.close();
	}

	@Test
	public void privateMessageReachesOnlyItsTargetAndOwnLinesShowOnce() throws Exception {
		RoomPeer carol = new RoomPeer(server, "carol", "carol123", "8001");
		enter("bob", "bob123", "g1002", "8001");
		final RoomPeer alice = new RoomPeer(server, "alice", "alice123", "8001");
		AudienceContentFragment2 audience = openTab(RoomContentFragment.ROOM_CONTENT_TAB_ROOM_AUDIENCE, "Alice");
		tapOperation(audience, "Alice", R.id.audience_op_pirvate_chat);
		EditText input = (EditText) room.getView().findViewById(R.id.chat_input);
		input.setText("just for you");
		room.getView().findViewById(R.id.chat_send_button).performClick();
		waitUntil("alice to receive the private message", new Condition() {
			public boolean ok() {
				return alice.received(6).size() == 1;
			}
		});
		assertEquals("just for you", alice.received(6).get(0).getString("chatMsg"));
		waitForChat("Bob对Alice悄悄地说：just for you");
		alice.say("done");
		waitForChat("Alice：done");
		assertEquals(0, carol.received(6).size());
		// the sender's own private message and own entry show once; the others see bob's entry once
		assertEquals(1, lines("Bob对Alice悄悄地说：just for you"));
		assertEquals(1, lines("Bob富豪0:进入房间"));
		assertEquals("g1002", carol.received(1).get(0).getString("opt"));
		assertEquals("g1001", carol.received(1).get(1).getString("opt"));
		alice.close();
		carol.close();
	}

	/** How many messages of the chat list are the text. */
	private int lines(String text) {
		int n = 0;
		for (String line : chatTexts().split("\n")) {
			n += line.equals(text) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void vipExpressionReachesTheRoom() throws Exception {
		enter("bob", "bob123", "g1002", "8001");
		final RoomPeer alice = new RoomPeer(server, "alice", "alice123", "8001");
		View toggle = room.getView().findViewById(R.id.expression_invoke_panel);
		toggle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		toggle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		ViewGroup groups = (ViewGroup) room.getView().findViewById(R.id.expression_category_group);
		groups.findViewById(1).performClick();
		final GridView[] grid = new GridView[1];
		waitUntil("the VIP expressions", new Condition() {
			public boolean ok() {
				View g = room.getView().findViewById(R.id.expression_grid_container);
				grid[0] = g == null ? null : firstGrid(g);
				return grid[0] != null && grid[0].getCount() > 0;
			}
		});
		grid[0].performItemClick(null, 0, 0);
		waitUntil("alice to receive the expression", new Condition() {
			public boolean ok() {
				return alice.received(61).size() == 1;
			}
		});
		assertEquals("1", alice.received(61).get(0).getString("type"));
		waitForChat("Bob发送了一个表情");
		alice.close();
	}

	@Test
	public void pullDownBringsBackOlderMessagesOfTheVisitUntilTheRoomIsLeft() throws Exception {
		enter("bob", "bob123", "g1002", "8001");
		RoomPeer alice = new RoomPeer(server, "alice", "alice123", "8001");
		for (int i = 0; i < 105; i++) {
			alice.say("m" + i);
			waitForChat("Alice：m" + i + "\n");
		}
		alice.close();
		keepNewest();
		assertFalse(chatTexts().contains("Alice：m0\n"));
		assertTrue(chatTexts().contains("Alice：m104\n"));

		PullToRefreshListView pull = pullDown();
		assertTrue(pull.isRefreshing());
		waitForChat("Alice：m0\n");
		assertFalse(pull.isRefreshing());

		// leaving the room clears its store
		main.onBackPressed();
		waitUntil("the room to be left", new Condition() {
			public boolean ok() {
				return !room.isAdded();
			}
		});
		assertNull(DataManager.peekInstance().getChatCache().getMessages("8001", Long.MAX_VALUE, false));
	}

	@Test
	public void giftPulledBackFromTheStoreKeepsTheSendersBadges() throws Exception {
		enter("bob", "bob123", "g1002", "8001");
		RoomPeer carol = new RoomPeer(server, "carol", "carol123", "8001");
		carol.call("roomManager/sendGift", "giftCode", "10001", "giftNum", "1");
		waitForChat("Carol富豪4闪耀赠送给小美");
		for (int i = 0; i < 100; i++) {
			carol.say("m" + i);
			waitForChat("Carol：m" + i + "\n");
		}
		carol.close();
		keepNewest();
		assertFalse(chatTexts().contains("赠送给"));
		// the gift line read back from the store still shows the sender's badges
		pullDown();
		waitForChat("Carol富豪4闪耀赠送给小美");
	}

	/** The chat list, reported idle, keeps its newest 100 messages 30 s later. */
	private void keepNewest() {
		ListView list = (ListView) room.getView().findViewById(R.id.public_chat_list).findViewById(android.R.id.list);
		// The list, a row high here, never ends its smooth scroll to the bottom: it is reported idle
		// as a list does when its scroll ends, and 30 s later the list keeps its newest 100.
		((ChatMessageAdapter) list.getAdapter()).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
	}

	/** The user goes to the top of the chat list and pulls it down to load the page before the oldest shown. */
	private PullToRefreshListView pullDown() throws Exception {
		PullToRefreshListView pull = (PullToRefreshListView) room.getView().findViewById(R.id.public_chat_list);
		final ListView list = pull.getRefreshableView();
		// the user stops the list's scroll and goes to its top
		list.smoothScrollBy(0, 0);
		list.setSelection(0);
		waitUntil("the list at its top", new Condition() {
			public boolean ok() {
				return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() == 0;
			}
		});
		// a pull down past the header, then the release loads the page before the oldest shown
		float slide = 150 * pull.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
		for (int i = 1; i <= 10; i++) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 5 + slide * i / 10, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 5 + slide, 0));
		return pull;
	}

	private static GridView firstGrid(View v) {
		if (v instanceof GridView) {
			return (GridView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			GridView g = firstGrid(((ViewGroup) v).getChildAt(i));
			if (g != null) {
				return g;
			}
		}
		return null;
	}
}
