/*
 * Exercises the settings screen. openSettings reaches it by closing the gift resource screen a
 * first launch opens, then opening Me and its settings button. The tests check three things: cache
 * clearing, both on the size label and in the files on disk; logging out, including that the state
 * survives a new process; and the update row, which raises a toast when the server's newest
 * version is the current one and a dialog once setNewestVersion reports a newer one. content() is
 * the shared way every step reads the main content container.
 */
package com.selvirio.igoshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.ui.fragment.GiftResManageFragment;
import com.selvirio.igoshow.ui.fragment.SettingsFragment;
import com.selvirio.igoshow.ui.fragment.UserStatusFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Settings (update check, cache, log out). */
public class SettingsTest extends AppTestBase {

	@Test
	public void clearingTheCacheEmptiesItAndShowsZero() throws Exception {
		launch();
		// The cache directory whose file listing is watched before and after clearing.
		final File dir = new File(StaticApplication.peekInstance().getCacheDir(1));
		waitUntil("the Home images in the cache", new Condition() {
			public boolean ok() {
				String[] files = dir.list();
				return files != null && files.length > 0;
			}
		});
		// and until Home's image loads have settled, so none lands after the clearing
		final int[] seen = { -1, 0 };
		waitUntil("the Home image loads to settle", new Condition() {
			public boolean ok() {
				int n = dir.list().length;
				seen[1] = n == seen[0] ? seen[1] + 1 : 0;
				seen[0] = n;
				return seen[1] >= 25;
			}
		});
		final SettingsFragment settings = openSettings();
		final TextView size = (TextView) settings.getView().findViewById(R.id.text2);
		// The size label may still be empty right after the screen opens, so this waits for its
		// first text.
		waitUntil("the cache size", new Condition() {
			public boolean ok() {
				return size.getText().length() > 0;
			}
		});
		assertNotEquals("0 B", size.getText().toString());
		((View) size.getParent()).performClick();
		waitUntil("the cache to be cleared", new Condition() {
			public boolean ok() {
				return "0 B".equals(size.getText().toString());
			}
		});
		// Checks the directory itself as well, so a label that merely shows "0 B" is not enough.
		assertEquals(0, dir.list().length);
	}

	@Test
	public void loggingOutShowsTheVisitorPanelAndTheNextStartStaysLoggedOut() throws Exception {
		launch();
		loginAs("alice", "alice123");
		SettingsFragment settings = openSettings();
		View logout = settings.getView().findViewById(R.id.logout_button);
		// The logout button must be visible for a logged-in user before it is tapped.
		assertTrue(logout.isShown());
		logout.performClick();
		waitUntil("the profile's visitor panel", new Condition() {
			public boolean ok() {
				Fragment f = content();
				return f instanceof UserStatusFragment && f.isResumed()
						&& main.findViewById(R.id.visitor_user_des_panel) != null
						&& main.findViewById(R.id.visitor_user_des_panel).isShown();
			}
		});
		// The same status value that the restarted app must settle on below.
		assertEquals(-1, AppController.peekInstance().getLoginStatus());

		// A new process and launch must come back in the same status with no current user, so the
		// logout has to outlast the running process.
		newProcess();
		launch();
		waitUntil("the start to settle on visitor", new Condition() {
			public boolean ok() {
				return AppController.peekInstance().getLoginStatus() == -1;
			}
		});
		assertEquals(null, AppController.peekInstance().getCurrentUserInfo());
	}

	@Test
	public void theUpdateRowReportsUpToDateOrTheNewerVersion() throws Exception {
		launch();
		final TextView row = updateRow(openSettings());
		// The row shows the current version name; the row's text is the failure message.
		assertTrue(row.getText().toString(), row.getText().toString().contains("1.3.3"));
		row.performClick();
		final String upToDate = RuntimeEnvironment.getApplication().getString(R.string.version_updated);
		waitUntil("the up-to-date toast", new Condition() {
			public boolean ok() {
				return upToDate.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// An up-to-date answer must raise only the toast, never a dialog.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		// The server now reports a newer version and its release note, so the same tap must open
		// the update dialog.
		server.setNewestVersion(34, "1.3.4", "新增礼物");
		row.performClick();
		waitUntil("the update dialog", new Condition() {
			public boolean ok() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && d.isShowing();
			}
		});
		ShadowAlertDialog dialog = org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(String.valueOf(dialog.getTitle()), dialog.getTitle().toString().contains("1.3.4"));
		// The dialog's message is the release note exactly as the server gave it.
		assertEquals("新增礼物", dialog.getMessage().toString());
		// Still one toast in total, so the second tap showed the dialog without another toast.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	/** Closes the gift resource screen that the first run opens, then Me, then its settings button. */
	private SettingsFragment openSettings() throws Exception {
		// Fails unless the gift resource screen is up first, so this is only called right after
		// launch.
		waitUntil("the gift resource screen", new Condition() {
			public boolean ok() {
				return content() instanceof GiftResManageFragment && content().isResumed();
			}
		});
		// Closes the gift resource screen before switching to Me.
		main.findViewById(R.id.title_left_icon).performClick();
		main.findViewById(R.id.menu_text4).performClick();
		waitUntil("the profile", new Condition() {
			public boolean ok() {
				return main.findViewById(R.id.button_nav_settings) != null && main.findViewById(R.id.button_nav_settings).isShown();
			}
		});
		main.findViewById(R.id.button_nav_settings).performClick();
		waitUntil("the settings", new Condition() {
			public boolean ok() {
				return content() instanceof SettingsFragment && content().isResumed();
			}
		});
		// The main menu bar must be hidden while settings is open.
		assertFalse(main.findViewById(R.id.main_menu_layout).isShown());
		return (SettingsFragment) content();
	}

	private static TextView updateRow(SettingsFragment settings) {
		// Found by its tag, since the row is not looked up by id.
		return (TextView) settings.getView().findViewWithTag("version_update");
	}

	private Fragment content() {
		// Whatever fragment the main content container holds, or null.
		return main.getSupportFragmentManager().findFragmentById(R.id.main_content_layout);
	}
}
