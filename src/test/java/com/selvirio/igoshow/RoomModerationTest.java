package com.selvirio.igoshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.selvirio.igoshow.ui.fragment.AudienceContentFragment2;
import com.selvirio.igoshow.ui.fragment.RoomContentFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/** The room's user lists, and ban, unban and kick against the stand-in server. */
public class RoomModerationTest extends RoomTestBase {

	/**
	 * Needs exactly one message of the flag, so a second one arriving before the check makes the
	 * wait fail.
	 */
	private void awaitEvent(final RoomPeer peer, final int flag) throws Exception {
		waitUntil("flag " + flag + " at " + peer.nick, new Condition() {
			public boolean ok() {
				return peer.received(flag).size() == 1;
			}
		});
	}

	@Test
	@Config(qualifiers = "h1000dp") // tall enough for every row of the audience tab
	public void adminSeesTheListsAndBansUnbansAndKicks() throws Exception {
		// The peers enter before the app, so they are already present when the tabs open.
		RoomPeer alice = new RoomPeer(server, "alice", "alice123", "8001");
		RoomPeer carol = new RoomPeer(server, "carol", "carol123", "8001");
		enter("bob", "bob123", "g1002", "8001");
		rowsAsListedOnce(openTab(RoomContentFragment.ROOM_CONTENT_TAB_ROOM_AUDIENCE, "Carol"));
		openTab(RoomContentFragment.ROOM_CONTENT_TAB_ROOM_WARD, "Carol");
		openTab(RoomContentFragment.ROOM_CONTENT_TAB_ROOM_ADMIN, "Bob");
		// back to the audience page, which the pager attaches again
		AudienceContentFragment2 audience = openTab(RoomContentFragment.ROOM_CONTENT_TAB_ROOM_AUDIENCE, "Alice");
		rowsAsListedOnce(audience);

		// Carol leaves over HTTP, and her row must disappear from the open tab.
		carol.call("roomManager/leaveRoom");
		offTheList(audience, "Carol");
		tapOperation(audience, "Alice", R.id.audience_op_ban);
		awaitEvent(alice, 23);
		// optOn carries the target's id, g1001 for alice.
		assertEquals("g1001", alice.received(23).get(0).getString("optOn"));
		tapOperation(audience, "Alice", R.id.audience_op_unban);
		awaitEvent(alice, 27);
		tapOperation(audience, "Alice", R.id.audience_op_kick_out);
		awaitEvent(alice, 25);
		// The kick must also remove alice from the server's room.
		assertFalse(server.usersInRoom("8001").contains("g1001"));
		offTheList(audience, "Alice");
		alice.close();
		carol.close();
	}

	@Test
	public void whoLeavesGoesOffTheAudienceAndANewGuardIsListedOnce() throws Exception {
		// Bob (g1002) gets money so his guard purchase below can go through.
		server.addMoney("g1002", 10000);
		enter("alice", "alice123", "g1001", "8001");
		RoomPeer bob = new RoomPeer(server, "bob", "bob123", "8001");
		RoomPeer carol = new RoomPeer(server, "carol", "carol123", "8001");
		final AudienceContentFragment2 guards = openTab(RoomContentFragment.ROOM_CONTENT_TAB_ROOM_WARD, "Carol");
		AudienceContentFragment2 audience = openTab(RoomContentFragment.ROOM_CONTENT_TAB_ROOM_AUDIENCE, "Bob");
		waitUntil("the room's regulars among the guards", new Condition() {
			public boolean ok() {
				return listed(guards).contains("Fan One");
			}
		});
		// The names are sorted so the check does not depend on list order.
		assertEquals("[Carol, Fan One, Fan Two]", sorted(listed(guards)));

		bob.call("roomManager/buyWard", "zhuboId", "g2001", "num", "1091", "productId", "109");
		openTab(RoomContentFragment.ROOM_CONTENT_TAB_ROOM_WARD, "Bob");
		assertEquals("[Bob, Carol, Fan One, Fan Two]", sorted(listed(guards)));
		// Bob must show once in the audience even after he also becomes a guard.
		assertEquals(1, Collections.frequency(listed(audience), "Bob"));

		carol.call("roomManager/leaveRoom");
		offTheList(audience, "Carol");
		bob.close();
		carol.close();
	}

	/** Waits until the tab's rows on screen show its whole list, and checks that nobody is listed twice. */
	private void rowsAsListedOnce(final AudienceContentFragment2 tab) throws Exception {
		// Each nick is matched with a trailing newline, so a name such as "Fan" would not match
		// inside "Fan One".
		waitUntil("the rows on screen", new Condition() {
			public boolean ok() {
				String rows = shownTexts(tab.getView());
				for (String nick : listed(tab)) {
					if (!rows.contains(nick + "\n")) {
						return false;
					}
				}
				return true;
			}
		});
		List<String> listed = listed(tab);
		// A LinkedHashSet keeps first order and drops repeats, so the strings differ only on a
		// duplicate, e.g. [A, B, A] against [A, B].
		assertEquals(new LinkedHashSet<String>(listed).toString(), listed.toString());
	}

	private static String sorted(List<String> nicks) {
		// This sorts the passed list in place.
		Collections.sort(nicks);
		return nicks.toString();
	}

	private void offTheList(final AudienceContentFragment2 tab, final String nick) throws Exception {
		waitUntil(nick + " off the list", new Condition() {
			public boolean ok() {
				// The nick must be gone from both the tab's data and its rows on screen.
				return !listed(tab).contains(nick) && !shownTexts(tab.getView()).contains(nick + "\n");
			}
		});
	}

	@Test
	public void theAppsUserSeesItsBanUnbanAndKick() throws Exception {
		enter("alice", "alice123", "g1001", "8001");
		RoomPeer bob = new RoomPeer(server, "bob", "bob123", "8001");
		EditText input = (EditText) room.getView().findViewById(R.id.chat_input);
		// Bob bans alice directly; the app shows a chat line and the input stops taking focus.
		bob.call("roomManager/banUser", "optOn", "g1001");
		waitForChat("Alice已被Bob禁言");
		assertFalse(input.isFocusable());
		// Sending while banned gives the ban toast.
		room.getView().findViewById(R.id.chat_send_button).performClick();
		assertEquals(main.getString(R.string.room_user_ban), ShadowToast.getTextOfLatestToast());

		bob.call("roomManager/restoreChat", "optOn", "g1001");
		waitForChat("Alice已被Bob恢复发言");
		assertTrue(input.isFocusable());
		assertTrue(input.isFocusableInTouchMode());
		assertEquals(main.getString(R.string.room_user_unban), ShadowToast.getTextOfLatestToast());

		bob.call("roomManager/kickUser", "optOn", "g1001");
		// After the kick the room fragment stops being resumed.
		waitUntil("the kicked user to leave the room", new Condition() {
			public boolean ok() {
				return !room.isResumed();
			}
		});
		assertEquals(main.getString(R.string.room_user_kick_out), ShadowToast.getTextOfLatestToast());
		bob.close();
	}

	@Test
	public void aPlainUsersBanIsRefused() throws Exception {
		enter("alice", "alice123", "g1001", "8001");
		RoomPeer carol = new RoomPeer(server, "carol", "carol123", "8001");
		AudienceContentFragment2 audience = openTab(RoomContentFragment.ROOM_CONTENT_TAB_ROOM_AUDIENCE, "Carol");
		// Alice is a plain user here, so the server refuses the ban and carol receives no flag 23.
		tapOperation(audience, "Carol", R.id.audience_op_ban);
		waitUntil("the refusal", new Condition() {
			public boolean ok() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals(main.getString(R.string.room_op_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(0, carol.received(23).size());
		carol.close();
	}
}
