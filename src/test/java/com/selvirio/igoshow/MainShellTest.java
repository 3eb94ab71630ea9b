package com.selvirio.igoshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.ui.fragment.GiftResManageFragment;
import com.selvirio.igoshow.ui.fragment.HomePageFragment2;
import com.selvirio.igoshow.ui.fragment.RankFragment;
import com.selvirio.igoshow.ui.fragment.SearchFragment;
import com.selvirio.igoshow.ui.fragment.SettingsFragment;
import com.selvirio.igoshow.ui.fragment.UserStatusFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The main shell's title bar, bottom menu, back, exit and the previous user. */
public class MainShellTest extends AppTestBase {

	@Test
	public void menuSwitchesSectionsAndBackReturnsFromPushedScreens() throws Exception {
		launchToHome();

		main.findViewById(R.id.menu_text2).performClick();
		showsSection(RankFragment.class, "主播榜");
		assertTrue(main.findViewById(R.id.menu_text2).isSelected());
		assertFalse(main.findViewById(R.id.menu_text1).isSelected());
		main.findViewById(R.id.menu_text3).performClick();
		showsSection(SearchFragment.class, null);
		assertTrue(main.findViewById(R.id.title_extra_layout).isShown());
		main.findViewById(R.id.menu_text4).performClick();
		showsSection(UserStatusFragment.class, null);

		// A pushed screen (settings) goes back with the back key, to the same section.
		main.findViewById(R.id.button_nav_settings).performClick();
		showsSection(SettingsFragment.class, "设置");
		main.onBackPressed();
		showsSection(UserStatusFragment.class, null);
		assertFalse(main.isFinishing());
		main.findViewById(R.id.menu_text1).performClick();
		showsSection(HomePageFragment2.class, "全部");
	}

	@Test
	public void backAtTheRootExitsOnlyWhenPressedTwiceWithinTwoSeconds() throws Exception {
		launchToHome();
		// At the root Android's back key ends in the activity's finish(); Robolectric's
		// Activity.onBackPressed skips the override, so the presses call it as Android would.
		main.finish();
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// After two seconds the first press no longer counts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		main.finish();
		assertFalse(main.isFinishing());
		main.finish();
		assertTrue(main.isFinishing());
	}

	@Test
	public void aUserSavedByAnEarlierLoginIsLoggedInOnTheNextStart() throws Exception {
		launch();
		loginAs("carol", "carol123");
		newProcess();
		launch();
		waitUntil("the saved user to be logged in again", new Condition() {
			public boolean ok() {
				return AppController.peekInstance().getLoginStatus() == 1;
			}
		});
		assertEquals("g1003", AppController.peekInstance().getCurrentUserInfo().globalId);

		// A ticket that the server no longer accepts leaves the next start logged out.
		server.revokeTicket("g1003");
		newProcess();
		launch();
		waitUntil("the check to fail", new Condition() {
			public boolean ok() {
				int status = AppController.peekInstance().getLoginStatus();
				return status != 0 && status != 3;
			}
		});
		assertTrue(AppController.peekInstance().getLoginStatus() != 1);
	}

	/** The first run opens the gift resource screen on top of Home; the title's back icon closes it. */
	private void launchToHome() throws Exception {
		launch();
		showsSection(GiftResManageFragment.class, "礼物资源管理");
		main.findViewById(R.id.title_left_icon).performClick();
		showsSection(HomePageFragment2.class, "全部");
	}

	private Fragment content() {
		return main.getSupportFragmentManager().findFragmentById(R.id.main_content_layout);
	}

	private String title() {
		return ((TextView) main.findViewById(R.id.title_text)).getText().toString();
	}

	private void showsSection(final Class<?> type, String title) throws Exception {
		waitUntil(type.getSimpleName(), new Condition() {
			public boolean ok() {
				return type.isInstance(content()) && content().isResumed();
			}
		});
		if (title != null) {
			assertEquals(title, title());
		}
	}
}
