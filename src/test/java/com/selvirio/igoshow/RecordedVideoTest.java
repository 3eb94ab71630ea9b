/*
 * Checks how a room whose anchor is not live offers recorded videos, depending on the active
 * network type. network() sets the shadow ConnectivityManager's active network, launch and
 * enterRoom open room 8003, and shownList waits for the video list dialog with two entries. It
 * finds the dialog through videoList, which walks fragment managers recursively. The off-Wi-Fi
 * test has nothing visible to wait on, so it reads the video fragment's private mvideos field by
 * reflection and then checks that no dialog was added.
 */
package com.selvirio.igoshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;
import android.widget.TextView;

import com.selvirio.igoshow.ui.fragment.RoomFragment;
import com.selvirio.igoshow.ui.fragment.VideoContentFragment;
import com.selvirio.igoshow.ui.fragment.VideoListDialogFragment;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import tv.danmaku.ijk.media.a.f;

/** In the room of an anchor who is not live, the recorded videos are offered on Wi-Fi only. */
public class RecordedVideoTest extends AppTestBase {

	@Test
	public void onWifiPickingARecordedVideoPlaysIt() throws Exception {
		network(ConnectivityManager.TYPE_WIFI);
		launch();
		ListView list = shownList(enterRoom("8003"));
		String shown = "";
		for (int i = 0; i < list.getCount(); i++) {
			// Row views are built through the adapter rather than read from laid-out children, and
			// the texts are joined with newlines so that the assert message shows them all.
			shown += ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv)).getText() + "\n";
		}
		assertTrue(shown, shown.contains("昨晚的直播") && shown.contains("周末特别场"));

		// Item 1 is the second video, which is expected to play from the server's /vod/9002.m3u8
		// path.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		final String expected = server.baseUrl() + "/vod/9002.m3u8";
		waitUntil("the player to play the picked video", new Condition() {
			public boolean ok() {
				f video = findView(main.getWindow().getDecorView(), f.class);
				return video != null && video.isPlaying() && expected.equals(video.getVideoPath());
			}
		});
	}

	/** A switch to Wi-Fi while the app runs reaches it. */
	@Test
	public void afterASwitchToWifiTheListIsShown() throws Exception {
		network(ConnectivityManager.TYPE_MOBILE);
		launch();
		network(ConnectivityManager.TYPE_WIFI);
		// The broadcast tells the app about the new network; running due tasks lets it be handled
		// before the room opens.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		runDueTasks();
		shownList(enterRoom("8003"));
	}

	@Test
	public void offWifiNoListIsShown() throws Exception {
		network(ConnectivityManager.TYPE_MOBILE);
		launch();
		final RoomFragment room = enterRoom("8003");
		// The reply leaves no trace on screen off Wi-Fi: wait until the video area holds the list.
		final Field videos = VideoContentFragment.class.getDeclaredField("mvideos");
		videos.setAccessible(true);
		waitUntil("the video list reply", new Condition() {
			public boolean ok() throws Exception {
				Fragment video = room.getChildFragmentManager().findFragmentById(R.id.video_fragment);
				// Field.get throws checked exceptions, which is why this ok() declares throws
				// Exception.
				return videos.get(video) != null;
			}
		});
		// Idling once more lets any dialog the reply would add be attached before the test asserts
		// that there is none.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(videoList(room.getChildFragmentManager()));
		f video = findView(main.getWindow().getDecorView(), f.class);
		assertTrue(video != null && !video.isPlaying());
	}

	private static void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected network of the given type becomes the active one.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED));
	}

	/** Waits until the room shows the video list dialog with the anchor's two videos; returns its list. */
	private ListView shownList(final RoomFragment room) throws Exception {
		final VideoListDialogFragment[] dialog = new VideoListDialogFragment[1];
		waitUntil("the video list", new Condition() {
			public boolean ok() {
				dialog[0] = videoList(room.getChildFragmentManager());
				return dialog[0] != null && dialog[0].getView() != null
						&& ((ListView) dialog[0].getView().findViewById(R.id.list)).getCount() == 2;
			}
		});
		return (ListView) dialog[0].getView().findViewById(R.id.list);
	}

	/** The video list dialog shown anywhere under the fragment manager, or null. */
	private static VideoListDialogFragment videoList(FragmentManager fm) {
		// The fragment list is checked for null, and so is each entry before the recursion into
		// its child manager.
		if (fm.getFragments() == null) {
			return null;
		}
		for (Fragment f : fm.getFragments()) {
			if (f instanceof VideoListDialogFragment && f.isAdded()) {
				return (VideoListDialogFragment) f;
			}
			if (f != null && f.isAdded()) {
				VideoListDialogFragment found = videoList(f.getChildFragmentManager());
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
