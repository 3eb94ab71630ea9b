package com.selvirio.igoshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.ui.fragment.UserInfoFragment;
import com.selvirio.igoshow.ui.fragment.UserRegisterFragment;
import com.selvirio.igoshow.ui.fragment.UserStatusFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import standin.StandInServer;

/** Registering an account with a captcha from the login panel. */
public class RegisterTest extends AppTestBase {

	@Test
	public void registerWithCaptchaLogsInWithZeroBalance() throws Exception {
		UserRegisterFragment reg = openRegisterPanel();
		// The right answer is the one the server holds for the cookie of the captcha now shown.
		fill(reg, "dora", "dora123", "dora@mail.cn", server.captchaCode(cookie()));
		reg.getView().findViewById(R.id.regsiter_button).performClick();
		final UserStatusFragment status = LoginTest.meFragment(this);
		waitUntil("the new user's profile", new Condition() {
			public boolean ok() {
				Fragment f = status.getChildFragmentManager().findFragmentById(R.id.user_content);
				return f instanceof UserInfoFragment && f.getView() != null && shownTexts(f.getView()).contains("dora");
			}
		});
		// A login status of 1 is taken as logged in; the wrong-code case asserts it is not 1.
		assertEquals(1, AppController.peekInstance().getLoginStatus());
		String shown = shownTexts(status.getView());
		assertTrue(shown, shown.contains("用户昵称：dora"));
		assertTrue(shown, shown.contains(RuntimeEnvironment.getApplication().getString(R.string.igo_money) + "：0个"));
		// A reply code of 0 means the server accepts the new account; the refused cases expect -1.
		assertEquals(0, login("dora", "dora123"));
	}

	@Test
	public void wrongCodeIsRefusedAndCaptchaReloads() throws Exception {
		final UserRegisterFragment reg = openRegisterPanel();
		final String first = cookie();
		String code = server.captchaCode(first);
		// This sends a code that surely differs from the real one: a real "1000" gets "1001", and
		// any other code gets "1000".
		fill(reg, "dora", "dora123", "dora@mail.cn", code.equals("1000") ? "1001" : "1000");
		reg.getView().findViewById(R.id.regsiter_button).performClick();
		// A new captcha counts only once the cookie has changed and the spinner is gone.
		waitUntil("a new captcha", new Condition() {
			public boolean ok() throws Exception {
				return !first.equals(cookie()) && captchaShown(reg);
			}
		});
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNotNull(server.captchaCode(cookie()));
		assertTrue(AppController.peekInstance().getLoginStatus() != 1);
		assertEquals(-1, login("dora", "dora123"));
	}

	@Test
	public void captchaThatCannotLoadStopsSpinningAndRefreshLoadsAnother() throws Exception {
		final UserRegisterFragment reg = openRegisterPanel();
		final String first = cookie();
		// The port is kept so a new server can come up at the same base URL.
		int port = new URL(server.baseUrl()).getPort();
		server.stop();
		reg.getView().findViewById(R.id.verify_button).performClick();
		// Right after the click the spinner is visible, so the request is still in flight.
		assertFalse(captchaShown(reg));
		// The spinner must go away even though the request fails.
		waitUntil("the failed captcha request to end", new Condition() {
			public boolean ok() {
				return captchaShown(reg);
			}
		});
		// The field is reassigned so later server calls reach the new instance.
		server = StandInServer.start(port);
		reg.getView().findViewById(R.id.verify_button).performClick();
		waitUntil("a new captcha", new Condition() {
			public boolean ok() throws Exception {
				return !first.equals(cookie()) && captchaShown(reg);
			}
		});
		assertNotNull(server.captchaCode(cookie()));
	}

	@Test
	public void invalidEmailIsCaughtBeforeSending() throws Exception {
		UserRegisterFragment reg = openRegisterPanel();
		fill(reg, "dora", "dora123", "dora-at-mail", server.captchaCode(cookie()));
		reg.getView().findViewById(R.id.regsiter_button).performClick();
		waitUntil("the form check", new Condition() {
			public boolean ok() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.email_invalid), ShadowToast.getTextOfLatestToast());
		// A reply of -1 shows that no account was created.
		assertEquals(-1, login("dora", "dora123"));
	}

	/** Me, the visitor panel, then the title's right button; waits for the captcha image. */
	private UserRegisterFragment openRegisterPanel() throws Exception {
		LoginTest.openLoginPanel(this);
		main.findViewById(R.id.title_right_text).performClick();
		final UserStatusFragment status = LoginTest.meFragment(this);
		final UserRegisterFragment[] reg = new UserRegisterFragment[1];
		waitUntil("the register panel with its captcha", new Condition() {
			public boolean ok() {
				Fragment f = status.getChildFragmentManager().findFragmentById(R.id.user_content);
				// This resets to null on every poll, so a stale fragment is never returned.
				reg[0] = f instanceof UserRegisterFragment && f.getView() != null ? (UserRegisterFragment) f : null;
				return reg[0] != null && captchaShown(reg[0]);
			}
		});
		return reg[0];
	}

	private static boolean captchaShown(UserRegisterFragment reg) {
		// A hidden spinner is all this checks, so it also holds after a failed load, which the
		// unreachable-server case relies on.
		return reg.getView().findViewById(R.id.varication_code_progress).getVisibility() == View.GONE;
	}

	/** The cookie the register panel keeps with the captcha it shows. */
	private static String cookie() throws Exception {
		// The value is read by reflection from the static field, without an instance.
		Field f = UserRegisterFragment.class.getDeclaredField("sCookie");
		f.setAccessible(true);
		return (String) f.get(null);
	}

	private static void fill(UserRegisterFragment reg, String name, String pw, String mail, String code) {
		View v = reg.getView();
		((EditText) v.findViewById(R.id.user_edit)).setText(name);
		((EditText) v.findViewById(R.id.login_user_pw_edit)).setText(pw);
		((EditText) v.findViewById(R.id.mail_edit)).setText(mail);
		((EditText) v.findViewById(R.id.verify_edit)).setText(code);
	}

	/** The server's reply code to a login with these credentials, as a client sends it. */
	private int login(String name, String pw) throws Exception {
		// setDoOutput makes the request a POST carrying the form body.
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/usercenter/service/client/v1/user/loginSingle").openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(("userName=" + name + "&password=" + pw).getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		// The "\A" delimiter makes the Scanner return the whole stream as one token.
		String reply = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return com.alibaba.fastjson.JSON.parseObject(reply).getIntValue("code");
	}
}
