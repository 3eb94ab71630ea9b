/*
 * Tests for the gift resource screen. The network type set on the shadow ConnectivityManager
 * before launch decides whether the download prompt appears. On Wi-Fi, confirming the prompt
 * records a batch service start, which the test delivers to the download service itself. It then
 * waits until every grid row shows the finished status and every file exists, reopens the screen
 * from the profile list and deletes everything. On mobile data nothing starts until the title
 * button is pressed, and that start carries one task per gift.
 */
package com.selvirio.igoshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvirio.igoshow.common.GiftInfoHelper;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.data.GiftInfo;
import com.selvirio.igoshow.ui.fragment.GiftDeleteConfirmFragment;
import com.selvirio.igoshow.ui.fragment.GiftResDLHintDialog;
import com.selvirio.igoshow.ui.fragment.GiftResManageFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;

/** Downloading and deleting the gift resources. */
public class GiftResTest extends AppTestBase {

	@Test
	public void onWifiAcceptingDownloadsEveryGiftAndDeleteRemovesThem() throws Exception {
		// Set before launch, so the type is already in place when the gift screen opens.
		network(ConnectivityManager.TYPE_WIFI);
		launch();
		final GiftResManageFragment screen = giftScreen();
		// The wake lock is held while the screen is showing and is checked again as released after
		// leaving.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		dialog(screen, GiftResDLHintDialog.class).getView().findViewById(R.id.confirm_button).performClick();

		// Android runs the started service's onStartCommand; here the test hands the intent on.
		Intent start = startedBatch();
		assertEquals("action_start_batch_task", start.getAction());
		// The intent that the shadow recorded is passed to onStartCommand by hand; startId 1 is
		// the first start.
		main.getDownloadService().onStartCommand(start, 0, 1);
		final SparseArray<GiftInfo> gifts = DataManager.peekInstance().getGiftStore();
		// A non-empty store keeps the later row-count equality from passing trivially with zero
		// rows.
		assertTrue(gifts.size() > 0);
		waitUntil("every gift to show as downloaded", new Condition() {
			public boolean ok() {
				return count(screen, "已完成") == gifts.size();
			}
		});
		for (int i = 0; i < gifts.size(); i++) {
			// A length above zero shows that bytes were written, not just that an empty file was
			// created.
			assertTrue(file(gifts.valueAt(i)).length() > 0);
		}

		// Back, then Me -> gift resources: with everything downloaded the title's button deletes.
		main.findViewById(R.id.title_left_icon).performClick();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		// The profile list is reached as a logged-in user before the menu entry is tapped.
		loginAs("alice", "alice123");
		main.findViewById(R.id.menu_text4).performClick();
		waitUntil("the profile rows", new Condition() {
			public boolean ok() {
				return main.findViewById(R.id.user_info_panel) != null && main.findViewById(R.id.user_info_panel).isShown();
			}
		});
		ListView panel = (ListView) main.findViewById(R.id.user_info_panel);
		// Position and id 7 are taken as the gift resources row of the profile list.
		panel.performItemClick(null, 7, 7);
		final GiftResManageFragment again = giftScreen();
		assertEquals("删除", String.valueOf(((TextView) main.findViewById(R.id.title_right_text)).getText()));
		main.findViewById(R.id.title_right_text).performClick();
		dialog(again, GiftDeleteConfirmFragment.class).getView().findViewById(R.id.confirm_button).performClick();
		waitUntil("the gift files to be deleted", new Condition() {
			public boolean ok() {
				for (int i = 0; i < gifts.size(); i++) {
					if (file(gifts.valueAt(i)).exists()) {
						return false;
					}
				}
				// Deletion counts as done only when every file is gone and the grid has no rows
				// left.
				return grid(again).getCount() == 0;
			}
		});
	}

	@Test
	public void offWifiTheDownloadIsNotOfferedButItsButtonStartsIt() throws Exception {
		network(ConnectivityManager.TYPE_MOBILE);
		launch();
		final GiftResManageFragment screen = giftScreen();
		final int all = DataManager.peekInstance().getGiftStore().size();
		waitUntil("the gifts to download", new Condition() {
			public boolean ok() {
				return count(screen, "未下载") == all;
			}
		});
		// No fragment is tagged "dialog", so no prompt was shown off Wi-Fi.
		assertEquals(null, screen.getChildFragmentManager().findFragmentByTag("dialog"));
		// startedBatch gives null here because no service start with an action has been recorded
		// yet.
		assertEquals(null, startedBatch());
		assertEquals("下载", String.valueOf(((TextView) main.findViewById(R.id.title_right_text)).getText()));
		main.findViewById(R.id.title_right_text).performClick();
		Intent start = startedBatch();
		assertEquals("action_start_batch_task", start.getAction());
		// The batch extra holds one task for each gift in the store.
		assertEquals(all, start.getParcelableArrayListExtra("task_batch").size());
	}

	private static void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Makes a connected NetworkInfo of the given type the active network.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED));
	}

	/** The next service start with an action (binding the download service is recorded too). */
	private Intent startedBatch() {
		Intent intent;
		do {
			// Each call consumes queued starts, so action-less starts (the bind) are skipped, and
			// null comes back once the queue is empty.
			intent = shadowOf(main).getNextStartedService();
		} while (intent != null && intent.getAction() == null);
		return intent;
	}

	private static File file(GiftInfo gift) {
		return new File(GiftInfoHelper.getGiftDownloadPath(gift.giftCode));
	}

	private GiftResManageFragment giftScreen() throws Exception {
		final GiftResManageFragment[] screen = new GiftResManageFragment[1];
		waitUntil("the gift resource screen", new Condition() {
			public boolean ok() {
				// The screen may sit inside another fragment's child manager, so the search
				// recurses through nested managers.
				for (Fragment f : main.getSupportFragmentManager().getFragments()) {
					collect(f);
				}
				return screen[0] != null;
			}

			private void collect(Fragment f) {
				if (f instanceof GiftResManageFragment && f.isResumed() && f.getView() != null) {
					screen[0] = (GiftResManageFragment) f;
				} else if (f != null && f.isAdded() && f.getChildFragmentManager().getFragments() != null) {
					for (Fragment c : f.getChildFragmentManager().getFragments()) {
						collect(c);
					}
				}
			}
		});
		return screen[0];
	}

	private <T extends Fragment> T dialog(final GiftResManageFragment screen, final Class<T> type) throws Exception {
		waitUntil(type.getSimpleName(), new Condition() {
			public boolean ok() {
				Fragment f = screen.getChildFragmentManager().findFragmentByTag("dialog");
				// isInstance is false for null, which covers the case where no dialog has been
				// added yet.
				return type.isInstance(f) && f.getView() != null;
			}
		});
		// Looked up again after the wait, because the Condition cannot return the fragment.
		return type.cast(screen.getChildFragmentManager().findFragmentByTag("dialog"));
	}

	private static GridView grid(GiftResManageFragment screen) {
		return (GridView) screen.getView().findViewById(R.id.gift_res_grid);
	}

	/** How many gift rows show this status, each row as the grid's adapter binds it. */
	private static int count(GiftResManageFragment screen, String status) {
		GridView grid = grid(screen);
		int n = 0;
		for (int i = 0; i < grid.getCount(); i++) {
			// Each position is bound afresh with getView(i, null, grid), so rows that are off
			// screen are counted too.
			TextView text = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.download_status_text);
			if (status.equals(text.getText().toString())) {
				n++;
			}
		}
		return n;
	}
}
