/*
 * Drives the login panel of the Me section end to end through the running shell and checks what
 * each path leaves behind: the child fragment in R.id.user_content, AppController's login status,
 * the saved id in shared preferences, toasts and started intents. Every test launches, taps Me,
 * taps the visitor panel and waits for a resumed UserLoginFragment before it types and taps. The
 * static helpers openMe, meFragment and openLoginPanel take any AppTestBase, and ProfileTest and
 * RechargeTest call them too, so a change to them reaches those tests.
 */
package com.selvirio.igoshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.ui.fragment.UserInfoFragment;
import com.selvirio.igoshow.ui.fragment.UserLoginFragment;
import com.selvirio.igoshow.ui.fragment.UserStatusFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logging in through the Me section's login panel. */
public class LoginTest extends AppTestBase {

	@Test
	public void loginShowsProfileAndIsKeptForNextStart() throws Exception {
		UserLoginFragment login = openLoginPanel(this);
		type(login, "alice", "alice123");
		login.getView().findViewById(R.id.login_button).performClick();
		final UserStatusFragment status = meFragment(this);
		waitUntil("the profile after login", new Condition() {
			public boolean ok() {
				// The status fragment swaps its own child in R.id.user_content, so the profile
				// counts as shown only once that child is a UserInfoFragment whose view already
				// holds the nickname.
				Fragment f = status.getChildFragmentManager().findFragmentById(R.id.user_content);
				return f instanceof UserInfoFragment && f.getView() != null
						&& shownTexts(f.getView()).contains("Alice");
			}
		});
		String shown = shownTexts(status.getView());
		assertTrue(shown, shown.contains("用户昵称：Alice"));
		assertTrue(shown, shown.contains("：5000个"));
		// A status of 1 is what these tests treat as logged in; the failure tests assert only that
		// it is not 1.
		assertEquals(1, AppController.peekInstance().getLoginStatus());
		// The logged-in global id must be written under ust.current in pref_file_common, which is
		// what the test name ties to the next start.
		assertEquals("g1001", RuntimeEnvironment.getApplication().getSharedPreferences("pref_file_common", 0)
				.getString("ust.current", null));
	}

	@Test
	public void wrongPasswordKeepsVisitorAndShowsServerError() throws Exception {
		final UserLoginFragment login = openLoginPanel(this);
		type(login, "alice", "wrong-pw");
		login.getView().findViewById(R.id.login_button).performClick();
		waitUntil("the server's error", new Condition() {
			public boolean ok() {
				// The error must be the server's own text, compared with the latest toast.
				return "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// Staying resumed means the login panel is still the one on screen.
		assertTrue(login.isResumed());
		assertTrue(AppController.peekInstance().getLoginStatus() != 1);
	}

	@Test
	public void loginButtonNeedsBothFields() throws Exception {
		UserLoginFragment login = openLoginPanel(this);
		View button = login.getView().findViewById(R.id.login_button);
		assertFalse(button.isEnabled());
		// A password of only spaces must count as empty and leave the button disabled.
		type(login, "alice", "   ");
		assertFalse(button.isEnabled());
		type(login, "", "alice123");
		assertFalse(button.isEnabled());
		type(login, "alice", "alice123");
		assertTrue(button.isEnabled());
	}

	@Test
	public void weChatWithoutTheAppOpensItsDownloadPage() throws Exception {
		UserLoginFragment login = openLoginPanel(this);
		login.getView().findViewById(R.id.wxlogin_button).performClick();
		// A one-element array lets the anonymous Condition hand its result back to the test.
		final Intent[] started = new Intent[1];
		waitUntil("the WeChat download page", new Condition() {
			public boolean ok() {
				// getNextStartedActivity takes the intent off the queue, so the wait ends on the
				// first poll that gets one, and that intent is kept.
				started[0] = shadowOf(main).getNextStartedActivity();
				return started[0] != null;
			}
		});
		assertEquals(Intent.ACTION_VIEW, started[0].getAction());
		assertTrue(started[0].getDataString().startsWith("http://app.qq.com/"));
		assertTrue(AppController.peekInstance().getLoginStatus() != 1);
	}

	@Test
	public void weChatLoginWithTheAppShowsTheServersWeChatUser() throws Exception {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// Installing this package is the only setup that differs from the download-page test, so
		// it is what turns the same tap into a login.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
		final UserLoginFragment login = openLoginPanel(this);
		login.getView().findViewById(R.id.wxlogin_button).performClick();
		final UserStatusFragment status = meFragment(this);
		waitUntil("the WeChat user's profile", new Condition() {
			public boolean ok() {
				Fragment f = status.getChildFragmentManager().findFragmentById(R.id.user_content);
				return f instanceof UserInfoFragment && f.getView() != null
						&& shownTexts(f.getView()).contains("用户昵称：微信用户");
			}
		});
		assertEquals(1, AppController.peekInstance().getLoginStatus());
		String gid = RuntimeEnvironment.getApplication().getSharedPreferences("pref_file_common", 0)
				.getString("ust.current", null);
		// The nickname is the fixed prefix followed by the saved id without its first character;
		// an id g1004, for example, would give the prefix plus 1004.
		assertTrue(shownTexts(status.getView()).contains("用户昵称：微信用户" + gid.substring(1)));
		// No ProgressBar left under the status view means loading has finished.
		assertNull(findView(status.getView(), ProgressBar.class));
	}

	/** Taps Me and waits for its panel. */
	static UserStatusFragment openMe(final AppTestBase t) throws Exception {
		t.main.findViewById(R.id.menu_text4).performClick();
		t.waitUntil("the Me section", new Condition() {
			public boolean ok() {
				UserStatusFragment f = meFragment(t);
				// Ready once the resumed status fragment has any child in user_content, whichever
				// panel it is.
				return f != null && f.getView() != null && f.getChildFragmentManager().findFragmentById(R.id.user_content) != null;
			}
		});
		return meFragment(t);
	}

	static UserStatusFragment meFragment(AppTestBase t) {
		// Returns the first resumed UserStatusFragment, or null when none is resumed, for example
		// before Me has been tapped.
		for (Fragment f : t.main.getSupportFragmentManager().getFragments()) {
			if (f instanceof UserStatusFragment && f.isResumed()) {
				return (UserStatusFragment) f;
			}
		}
		return null;
	}

	/** Launches the app, taps Me, then the visitor panel. */
	static UserLoginFragment openLoginPanel(AppTestBase t) throws Exception {
		t.launch();
		final UserStatusFragment status = openMe(t);
		// The child here is the visitor's panel; tapping its user_panel asks for the login panel.
		status.getChildFragmentManager().findFragmentById(R.id.user_content).getView().findViewById(R.id.user_panel).performClick();
		final UserLoginFragment[] login = new UserLoginFragment[1];
		t.waitUntil("the login panel", new Condition() {
			public boolean ok() {
				Fragment f = status.getChildFragmentManager().findFragmentById(R.id.user_content);
				// Reset on every poll so that a fragment seen earlier and then replaced is not
				// returned.
				login[0] = f instanceof UserLoginFragment && f.getView() != null ? (UserLoginFragment) f : null;
				return login[0] != null;
			}
		});
		return login[0];
	}

	static void type(UserLoginFragment login, String name, String password) {
		((EditText) login.getView().findViewById(R.id.login_user_name_edit)).setText(name);
		((EditText) login.getView().findViewById(R.id.login_user_pw_edit)).setText(password);
	}
}
