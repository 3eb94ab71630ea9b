/*
 * Launcher tests. They cover home loading with gift categories and guard price lists, and the
 * gift_update flag on a first start versus a repeat start. They also cover the newest-version
 * prompt, finishing without a network, and the forced update when the online config sets a lowest
 * supported version, where OK starts an installer for a downloaded package file and cancel
 * finishes the launcher. newProcess between launches makes each launch start afresh.
 */
package com.selvirio.igoshow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;

import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.data.WardPriceInfo;
import com.selvirio.igoshow.ui.acitivty.LauncherActivity;
import com.selvirio.igoshow.ui.fragment.ForceUpdateDialogFragment;
import com.selvirio.igoshow.ui.fragment.GiftResManageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The launcher's network check, lowest supported version and preloads. */
public class LaunchTest extends AppTestBase {

	@Test
	public void launchOpensHomeWithGiftsAndGuardPrices() throws Exception {
		launch();
		waitForHome();
		assertArrayEquals(new String[] {"热门", "豪华"}, DataManager.peekInstance().getGiftCategorys(0));
		waitUntil("the guard prices", new Condition() {
			public boolean ok() {
				// The list for type 0 stays null until the guard prices have loaded.
				return AppController.peekInstance().getWardPriceList(0) != null;
			}
		});
		List<WardPriceInfo> gold = AppController.peekInstance().getWardPriceList(0);
		// List 0 holds two entries starting at 30000, while list 1 starts at 10000.
		assertEquals(2, gold.size());
		assertEquals(30000, gold.get(0).price);
		assertEquals(10000, AppController.peekInstance().getWardPriceList(1).get(0).price);
		// The first run has new gifts: the gift resource screen opens on top of Home.
		assertTrue(main.getIntent().getBooleanExtra("gift_update", false));
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content_layout) instanceof GiftResManageFragment);
	}

	@Test
	public void nextStartWithTheSameGiftsHasNoGiftUpdate() throws Exception {
		launch();
		// The second launch sees the same gift set as the first, so no update flag is set.
		newProcess();
		launch();
		// The default of true makes a missing extra fail this assertion as well.
		assertFalse(main.getIntent().getBooleanExtra("gift_update", true));
	}

	@Test
	public void aNewerVersionIsOfferedOnStartAndNothingWithoutOne() throws Exception {
		launch();
		waitForHome();
		// Fifty rounds of due tasks and 20 ms sleeps, about a second, give a version check time to
		// show a prompt before the test asserts there is none.
		for (int i = 0; i < 50; i++) {
			runDueTasks();
			Thread.sleep(20);
		}
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		server.setNewestVersion(34, "1.3.4", "新增礼物");
		newProcess();
		launch();
		waitForHome();
		waitUntil("the update prompt", new Condition() {
			public boolean ok() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		ShadowAlertDialog prompt = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The title is passed as the failure message so a mismatch shows what was displayed.
		assertTrue(String.valueOf(prompt.getTitle()), prompt.getTitle().toString().contains("1.3.4"));
		assertEquals("新增礼物", prompt.getMessage().toString());
	}

	private void waitForHome() throws Exception {
		waitUntil("the home rooms", new Condition() {
			public boolean ok() {
				return shownTexts(main.getWindow().getDecorView()).contains("小美");
			}
		});
	}

	@Test
	public void noNetworkToastsAndFinishes() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network info is the no-connection case that the launcher checks.
		shadowOf(cm).setActiveNetworkInfo(null);
		// the process starts without network (a thread left by an earlier test may have built the app's objects)
		newProcess();
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void belowTheMinimumVersionForcesTheUpdateAndInstallsIt() throws Exception {
		// The minimum code of 34 equals the newest offered version, and the launcher compares the
		// installed build against it.
		server.setOnlineConfig("lowest_support_version_code", "34");
		server.setNewestVersion(34, "1.3.4", "修复若干问题");
		final LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		final ForceUpdateDialogFragment dialog = forceUpdateDialog(launcher);
		String shown = shownTexts(dialog.getView());
		assertTrue(shown, shown.contains("最新版本：1.3.4"));
		assertTrue(shown, shown.contains("修复若干问题"));
		// OK downloads the package and then starts the installer, which arrives as the next
		// started activity.
		dialog.getView().findViewById(R.id.umeng_update_id_ok).performClick();
		final Intent[] install = new Intent[1];
		waitUntil("the installer", new Condition() {
			public boolean ok() {
				install[0] = shadowOf(launcher).getNextStartedActivity();
				return install[0] != null;
			}
		});
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The installer's data must point to a non-empty file on disk.
		assertTrue(new File(install[0].getData().getPath()).length() > 0);
		assertFalse(launcher.isFinishing());
	}

	@Test
	public void cancellingTheForcedUpdateFinishesTheLauncher() throws Exception {
		server.setOnlineConfig("lowest_support_version_code", "34");
		server.setNewestVersion(34, "1.3.4", "修复若干问题");
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		forceUpdateDialog(launcher).getView().findViewById(R.id.umeng_update_id_cancel).performClick();
		// Cancel finishes the launcher without starting any activity.
		assertTrue(launcher.isFinishing());
		assertEquals(null, shadowOf(launcher).getNextStartedActivity());
	}

	private ForceUpdateDialogFragment forceUpdateDialog(final LauncherActivity launcher) throws Exception {
		final ForceUpdateDialogFragment[] dialog = new ForceUpdateDialogFragment[1];
		waitUntil("the forced update dialog", new Condition() {
			public boolean ok() {
				// The launcher adds the dialog under the tag "dialog", and it is used only once
				// its view exists.
				Fragment f = launcher.getSupportFragmentManager().findFragmentByTag("dialog");
				if (f instanceof ForceUpdateDialogFragment && f.getView() != null) {
					dialog[0] = (ForceUpdateDialogFragment) f;
				}
				return dialog[0] != null;
			}
		});
		return dialog[0];
	}
}
