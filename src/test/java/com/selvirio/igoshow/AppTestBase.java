package com.selvirio.igoshow;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.selvirio.igoshow.common.ParcelablePoolObject;

import com.selvirio.igoshow.common.environment.NetworkStatusManager;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.core.download.DownloadService;
import com.selvirio.igoshow.core.download.DownloadTaskList;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.image.ImageCache;
import com.selvirio.igoshow.model.data.RoomInfo;
import com.selvirio.igoshow.ui.acitivty.LauncherActivity;
import com.selvirio.igoshow.ui.acitivty.MainActivity;
import com.selvirio.igoshow.ui.fragment.HomePageTabFragment;
import com.selvirio.igoshow.ui.fragment.RoomFragment;
import com.selvirio.igoshow.ui.fragment.SetPhoneFragment;
import com.selvirio.igoshow.ui.fragment.VideoContentFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

import standin.StandInServer;

/**
 * Starts the stand-in server, points the app at it and starts the app as Android does. Each test is a
 * new process for the app: its singletons are cleared first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	public interface Condition {
		boolean ok() throws Exception;
	}

	protected StandInServer server;
	protected MainActivity main;
	private ActivityController<MainActivity> mainController;

	@Before
	public void startServer() throws Exception {
		server = StandInServer.start(0);
		System.setProperty("igoshow.server", server.baseUrl());
		newProcess();
	}

	/** Models a new start of the app's process: its screens and singletons go, its database and prefs stay. */
	protected void newProcess() throws Exception {
		endMain();
		DownloadTaskList.clearTask();
		ImageCache.cacheDir = StaticApplication.peekInstance().getCacheDir(1);
		clear(AppController.class, "_instance");
		clear(DataManager.class, "instance");
		clear(NetworkStatusManager.class, "sInstance");
		// screens' static state that a new process starts without
		clear(VideoContentFragment.class, "sGuidString");
		clear(SetPhoneFragment.class, "sIsVaricationImageRequesting");
		clear(HomePageTabFragment.class, "sLastRefreshTimes");
		clear(HomePageTabFragment.class, "sFirstRequested");
		// Android delivers the bound service's binder; Robolectric needs to be told which one.
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		app.setComponentNameAndServiceForBindService(new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class),
				service.onBind(new Intent()));
	}

	/** The earlier process's main screen ends with it, so late replies find no screen of it. */
	private void endMain() {
		if (mainController != null) {
			mainController.pause().stop().destroy();
			mainController = null;
		}
	}

	@After
	public void stopServer() {
		endMain();
		server.stop();
		System.clearProperty("igoshow.server");
	}

	private static void clear(Class<?> type, String field) throws Exception {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, f.getType() == boolean.class ? Boolean.FALSE : null);
	}

	/** Runs the launcher and follows the intent it starts; returns the main screen. */
	protected MainActivity launch() throws Exception {
		final LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		final Intent[] next = new Intent[1];
		waitUntil("the launcher to open the main screen", new Condition() {
			public boolean ok() {
				next[0] = shadowOf(launcher).getNextStartedActivity();
				return next[0] != null;
			}
		});
		mainController = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
		main = mainController.get();
		return main;
	}

	/** Logs in through the app's login call (as the login panel sends it) and waits for the logged-in status. */
	protected void loginAs(String name, String password) throws Exception {
		ParcelablePoolObject pool = DataManager.peekInstance().getPoolObject();
		Bundle d = pool.getData();
		d.putString("ido.request.url", "https://www.usercenter.example/usercenter/service/client/v1/user/loginSingle");
		d.putString("ido.login.name", name);
		d.putString("ido.login.pw", password);
		AppController.peekInstance().asyncLogin(Message.obtain(null, 16399, pool));
		waitUntil(name + " to be logged in", new Condition() {
			public boolean ok() {
				return AppController.peekInstance().getLoginStatus() == 1;
			}
		});
	}

	/** Taps the Home tile of the room with the given id and waits until the room is entered (its reply handled). */
	protected RoomFragment enterRoom(final String roomId) throws Exception {
		// The gift resource screen that new gifts open covers Home: back to Home first, as a user would.
		if (!main.findViewById(R.id.menu_text1).isShown()) {
			main.onBackPressed();
			waitUntil("Home with its menu", new Condition() {
				public boolean ok() {
					return main.findViewById(R.id.menu_text1).isShown();
				}
			});
		}
		final GridView[] grid = new GridView[1];
		waitUntil("room " + roomId + " on Home", new Condition() {
			public boolean ok() {
				grid[0] = (GridView) main.findViewById(android.R.id.list);
				return grid[0] != null && position(grid[0], roomId) >= 0;
			}
		});
		int p = position(grid[0], roomId);
		grid[0].performItemClick(null, p, p);
		final RoomFragment[] room = new RoomFragment[1];
		waitUntil("the room screen", new Condition() {
			public boolean ok() {
				for (Fragment f : main.getSupportFragmentManager().getFragments()) {
					if (f instanceof RoomFragment && f.isResumed()) {
						room[0] = (RoomFragment) f;
					}
				}
				// entered once the server's reply put up the video info panel
				return room[0] != null && main.findViewById(R.id.show_gift_panel_button) != null;
			}
		});
		return room[0];
	}

	private static int position(GridView grid, String roomId) {
		for (int i = 0; i < grid.getCount(); i++) {
			if (roomId.equals(((RoomInfo) grid.getItemAtPosition(i)).mRoomId)) {
				return i;
			}
		}
		return -1;
	}

	/** Waits until the room screen of the room is shown. */
	protected void waitForRoom(final String roomId) throws Exception {
		waitUntil("room " + roomId, new Condition() {
			public boolean ok() {
				for (Fragment f : main.getSupportFragmentManager().getFragments()) {
					if (f instanceof RoomFragment && f.isResumed()
							&& roomId.equals(((RoomInfo) f.getArguments().getParcelable("roominfo")).mRoomId)) {
						return true;
					}
				}
				return false;
			}
		});
	}

	/**
	 * Lets the main looper run until the condition holds, for at most 30 s (a loaded machine is slow).
	 * The fake clock moves 20 ms a round, so that delayed tasks (timers, retries, animations) come due.
	 */
	protected void waitUntil(String what, Condition condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.ok()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what + (main == null ? "" : "; the screen shows:\n" + shownTexts(main.getWindow().getDecorView())));
			}
			runDueTasks();
			ShadowSystemClock.advanceBy(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	/**
	 * Runs the main looper's due tasks like idle(), but at most 1000: a view that asks for frame after
	 * frame (an animation that never ends) would keep idle() running for ever.
	 */
	public static void runDueTasks() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int i = 0; i < 1000 && !looper.isIdle(); i++) {
			looper.runOneTask();
		}
	}

	/** The first view of the type under a view, depth first, or null. */
	public static <T extends View> T findView(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = findView(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The texts of the shown text views under a view, in layout order. */
	public static String shownTexts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
