/*
 * Checks the profile panel that Me shows for a logged-in user, after a gift and for a visitor,
 * reading what is on screen against the test server's data. Each test launches and may log in
 * through loginAs. It then opens Me through the private openMe, which waits on LoginTest.openMe
 * and then on a UserInfoFragment with more than five laid-out rows, so that row indexes up to 5
 * can be used. Images are compared by the drawable resource they were created from, and strings by
 * resource id.
 */
package com.selvirio.igoshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.data.SelectableGift;
import com.selvirio.igoshow.ui.fragment.RoomFragment;
import com.selvirio.igoshow.ui.fragment.SettingsFragment;
import com.selvirio.igoshow.ui.fragment.UserInfoFragment;
import com.selvirio.igoshow.ui.fragment.UserStatusFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The Me section's profile with levels, badges and account. */
public class ProfileTest extends AppTestBase {

	@Test
	public void profileShowsLevelsBadgesAndBalanceAsTheServerHolds() throws Exception {
		launch();
		loginAs("carol", "carol123");
		final View info = openMe().getView();
		waitUntil("carol's red envelopes", new Condition() {
			public boolean ok() {
				// The wait is on the red envelope row because it is filled only once the profile
				// data has arrived; the balance below is then read from the server rather than
				// written out.
				return shownTexts(info).contains(text(R.string.igo_red) + "：1个");
			}
		});
		String shown = shownTexts(info);
		assertTrue(shown, shown.contains("用户昵称：Carol"));
		assertTrue(shown, shown.contains(text(R.string.igo_money) + "：" + server.balance("g1003") + "个"));
		// carol spent 25000: rich level 4; she is no anchor; her extra badge is shine level 1
		ListView rows = (ListView) info.findViewById(R.id.user_info_panel);
		// Row 0 holds the rich level image and row 1 the anchor level image.
		assertEquals(R.drawable.ic_rich_level_4, imageOf(rows.getChildAt(0).findViewById(R.id.extra_image)));
		assertEquals(R.drawable.ic_anchor_level_0, imageOf(rows.getChildAt(1).findViewById(R.id.extra_image)));
		ViewGroup badges = (ViewGroup) info.findViewById(R.id.badge_container);
		assertEquals(1, badges.getChildCount());
		assertEquals(R.drawable.ic_shining_level_1, imageOf(badges.getChildAt(0)));

		info.findViewById(R.id.button_nav_settings).performClick();
		waitUntil("the settings", new Condition() {
			public boolean ok() {
				for (Fragment f : main.getSupportFragmentManager().getFragments()) {
					if (f instanceof SettingsFragment && f.isResumed()) {
						return true;
					}
				}
				return false;
			}
		});
	}

	@Test
	public void balanceAfterAGiftIsTheServersNewBalance() throws Exception {
		launch();
		openMe();
		loginAs("alice", "alice123");
		main.findViewById(R.id.menu_text1).performClick();
		RoomFragment room = enterRoom("8001");
		// Sends gift 10001 to g2001 in room 8001 straight through the room fragment; the wait ends
		// once the controller's balance drops below the 5000 it starts with.
		room.sendGift(new SelectableGift(DataManager.peekInstance().getGift(10001)), "g2001", 1);
		waitUntil("the gift's reply", new Condition() {
			public boolean ok() {
				return AppController.peekInstance().getCurrentUserInfo().moneyCount < 5000;
			}
		});
		// Back leaves the room so that Me can be tapped again.
		main.onBackPressed();
		final View info = openMe().getView();
		waitUntil("the new balance on Me", new Condition() {
			public boolean ok() {
				return shownTexts(info).contains(text(R.string.igo_money) + "：" + server.balance("g1001") + "个");
			}
		});
	}

	@Test
	public void visitorSeesTheVisitorPanelAndNoAccountRows() throws Exception {
		launch();
		UserInfoFragment info = openMe();
		View v = info.getView();
		// A visitor has no login description panel.
		assertEquals(View.GONE, v.findViewById(R.id.login_user_des_panel).getVisibility());
		String shown = shownTexts(v);
		assertTrue(shown, shown.contains(text(R.string.user_status_login_hint)));
		assertTrue(shown, shown.contains(text(R.string.igo_money) + "：0个"));
		ListView rows = (ListView) v.findViewById(R.id.user_info_panel);
		// Row 5 is the recharge row; for a visitor the click must leave the same profile fragment
		// in user_content, which is checked after the main looper has run.
		rows.performItemClick(rows.getChildAt(5), 5, 0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(LoginTest.meFragment(this).getChildFragmentManager().findFragmentById(R.id.user_content) == info);
	}

	/** Taps Me and returns its profile panel once its rows are laid out. */
	private UserInfoFragment openMe() throws Exception {
		final UserStatusFragment status = LoginTest.openMe(this);
		final UserInfoFragment[] info = new UserInfoFragment[1];
		waitUntil("the profile rows", new Condition() {
			public boolean ok() {
				Fragment f = status.getChildFragmentManager().findFragmentById(R.id.user_content);
				info[0] = f instanceof UserInfoFragment ? (UserInfoFragment) f : null;
				// More than five children are needed because callers use getChildAt(5).
				return info[0] != null && ((ListView) f.getView().findViewById(R.id.user_info_panel)).getChildCount() > 5;
			}
		});
		return info[0];
	}

	private static int imageOf(View image) {
		// Robolectric's drawable shadow records which resource id a drawable came from, so the
		// test compares ids instead of pixels.
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	private static String text(int res) {
		return RuntimeEnvironment.getApplication().getString(res);
	}
}
