package com.selvirio.igoshow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.selvirio.igoshow.model.data.RoomInfo;
import com.selvirio.igoshow.ui.fragment.HomePageFragment2;
import com.selvirio.igoshow.ui.fragment.HomePageTabFragment;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** Browse live rooms by category and enter one. */
public class HomeTest extends AppTestBase {

	private static final String NO_SERVER = "http://127.0.0.1:1";

	@Test
	public void categoryTabsShowTheirRoomsAndATileOpensItsRoom() throws Exception {
		launch();
		String tabs = shownTexts(home().getView());
		assertTrue(tabs, tabs.contains("全部\n唱歌\n跳舞\n聊天"));
		assertEquals("[8001, 8002, 8003]", roomIds(loadedGrid(0)).toString());

		tapTab("唱歌");
		GridView singing = loadedGrid(1);
		assertEquals("[8001, 8003]", roomIds(singing).toString());
		singing.performItemClick(null, 0, 0);
		waitForRoom("8001");
	}

	@Test
	public void failedLoadOffersReloadAndAnEmptyCategoryShowsNoData() throws Exception {
		launch();
		loadedGrid(0);
		System.setProperty("igoshow.server", NO_SERVER);
		tapTab("跳舞");
		waitForPage(2, "网络连接失败");
		System.setProperty("igoshow.server", server.baseUrl());
		tab(2).getView().findViewById(R.id.button_reload).performClick();
		assertEquals("[8002]", roomIds(loadedGrid(2)).toString());

		tapTab("聊天");
		// the chat page was built beside the dance page while the server was away
		waitForPage(3, "网络连接失败");
		tab(3).getView().findViewById(R.id.button_reload).performClick();
		waitForPage(3, "暂无数据");
	}

	@Test
	public void tabsShownAgainReadTheListTheMemoryDroppedFromDiskAndANewStartLoadsAfresh() throws Exception {
		// Echo's room moves to 聊天: all four tabs hold a list, and the memory tier keeps three.
		server.setPerformType("8003", 3);
		launch();
		List<RoomInfo> all = rooms(loadedGrid(0));
		tapTab("唱歌");
		List<RoomInfo> singing = rooms(loadedGrid(1));
		tapTab("跳舞");
		loadedGrid(2);
		tapTab("聊天");
		loadedGrid(3);
		waitUntil("the pager to drop the first two tabs' views", new Condition() {
			public boolean ok() {
				return tab(0) == null && tab(1) == null;
			}
		});
		// No server now: within the hour the two tabs' new views ask the caches. The first two lists
		// came in together, so either may be the one the memory dropped: that one is read from disk.
		System.setProperty("igoshow.server", NO_SERVER);
		tapTab("全部");
		boolean fromDisk = sameRooms(all, rooms(loadedGrid(0)));
		fromDisk |= sameRooms(singing, rooms(loadedGrid(1)));
		assertTrue(fromDisk);

		// a new process forces a refresh, which fails without the server
		newProcess();
		launch();
		waitForPage(0, "网络连接失败");
	}

	/** Asserts the two lists hold the same rooms, byte for byte; true when they are other objects. */
	private static boolean sameRooms(List<RoomInfo> first, List<RoomInfo> second) {
		assertEquals(first.size(), second.size());
		for (int i = 0; i < first.size(); i++) {
			assertArrayEquals(bytes(first.get(i)), bytes(second.get(i)));
		}
		return second.get(0) != first.get(0);
	}

	private HomePageFragment2 home() {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof HomePageFragment2 && f.isResumed()) {
				return (HomePageFragment2) f;
			}
		}
		return null;
	}

	private HomePageTabFragment tab(int type) {
		HomePageFragment2 home = home();
		if (home != null) {
			for (Fragment f : home.getChildFragmentManager().getFragments()) {
				if (f instanceof HomePageTabFragment && f.getArguments().getInt("type") == type && f.getView() != null) {
					return (HomePageTabFragment) f;
				}
			}
		}
		return null;
	}

	private void tapTab(String name) {
		ArrayList<View> found = new ArrayList<View>();
		home().getView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	/** The grid of a tab once it holds rooms. */
	private GridView loadedGrid(final int type) throws Exception {
		final GridView[] grid = new GridView[1];
		waitUntil("the rooms of tab " + type, new Condition() {
			public boolean ok() {
				HomePageTabFragment f = tab(type);
				grid[0] = f == null ? null : (GridView) f.getView().findViewById(android.R.id.list);
				return grid[0] != null && grid[0].getCount() > 0;
			}
		});
		return grid[0];
	}

	private void waitForPage(final int type, final String text) throws Exception {
		waitUntil("'" + text + "' on tab " + type, new Condition() {
			public boolean ok() {
				HomePageTabFragment f = tab(type);
				return f != null && shownTexts(f.getView()).contains(text);
			}
		});
	}

	private static List<RoomInfo> rooms(GridView grid) {
		List<RoomInfo> list = new ArrayList<RoomInfo>();
		for (int i = 0; i < grid.getCount(); i++) {
			list.add((RoomInfo) grid.getItemAtPosition(i));
		}
		return list;
	}

	private static List<String> roomIds(GridView grid) {
		List<String> ids = new ArrayList<String>();
		for (RoomInfo room : rooms(grid)) {
			ids.add(room.mRoomId);
		}
		return ids;
	}

	private static byte[] bytes(RoomInfo room) {
		ByteBuffer buffer = room.toByteBuffer(ByteBuffer.allocate(64));
		buffer.flip();
		byte[] out = new byte[buffer.remaining()];
		buffer.get(out);
		return out;
	}
}
