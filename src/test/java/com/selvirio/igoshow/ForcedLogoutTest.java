/*
 * One test covers a room request made after the same account has logged in elsewhere. It expects
 * the identity-invalid toast, a login status that ends at -1, and a return to the user panel with
 * its menu entry selected, with no RoomFragment left resumed.
 */
package com.selvirio.igoshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.ui.fragment.RoomFragment;
import com.selvirio.igoshow.ui.fragment.UserStatusFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A room call answered with -5 (the ticket is no longer valid) logs the user out and goes home. */
public class ForcedLogoutTest extends AppTestBase {

	@Test
	public void ticketRevokedInARoomLogsOutAndGoesHome() throws Exception {
		launch();
		loginAs("alice", "alice123");
		RoomFragment room = enterRoom("8001");
		waitUntil("alice in the room", new Condition() {
			public boolean ok() {
				// The wait ends only once g1001, the id that loginElsewhere targets next, is
				// listed in the room.
				return server.usersInRoom("8001").contains("g1001");
			}
		});
		// The same account logs in elsewhere; then alice takes sofa seat 1 (the seat dialog's confirm).
		server.loginElsewhere("g1001");
		room.onPersueSofa(1, 0);
		final String hint = RuntimeEnvironment.getApplication().getString(R.string.user_identity_invalid);
		waitUntil("the identity hint", new Condition() {
			public boolean ok() {
				return hint.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		waitUntil("the logout", new Condition() {
			public boolean ok() {
				// Any status other than 1 ends this wait; the exact value -1 is asserted only
				// after the fragment checks.
				return AppController.peekInstance().getLoginStatus() != 1;
			}
		});
		boolean userPanel = false;
		// Every fragment is checked: none may be a resumed RoomFragment, and the |= keeps
		// userPanel true once any resumed UserStatusFragment has been seen.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			userPanel |= f instanceof UserStatusFragment && f.isResumed();
			assertFalse(f instanceof RoomFragment && f.isResumed());
		}
		assertTrue(userPanel);
		assertTrue(main.findViewById(R.id.menu_text4).isSelected());
		assertEquals(-1, AppController.peekInstance().getLoginStatus());
	}
}
