/*
 * Checks the rank section against lists that the test server computes from what was spent, with
 * extra gifts sent straight to the server before each test. Each test opens the rank section.
 * page(range) then waits on the RankTabPageFragment whose range argument matches and whose list
 * has loaded; tapTab switches ranges by tab text, and pickCategory switches category through the
 * title popup. Here the default tab is range 0, the week tab range 1 and the total tab range 3,
 * and names are read from the adapter's UserInfo items.
 */
package com.selvirio.igoshow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.ui.fragment.RankFragment;
import com.selvirio.igoshow.ui.fragment.RankTabPageFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Rankings, as the server computes them from what was spent. */
public class RankTest extends AppTestBase {

	/**
	 * Carol spends before the app starts: 25000 on Luna in her room, 10 on Bob in 小美's room. Earlier
	 * spending (data.json): on 小美 one and two days ago, on Luna ten and forty days ago.
	 */
	@Before
	public void carolSpends() throws Exception {
		// Logs carol in directly against the server to get a ticket, which both sends below need;
		// all of this runs before the app starts.
		JSONObject login = RoomPeer.post(server, "/usercenter/service/client/v1/user/loginSingle", "userName", "carol", "password", "carol123");
		String ticket = login.getJSONObject("body").getString("ticketId");
		RoomPeer.post(server, "/room/service/client/v1/roomManager/sendGift", "globalId", "g1003", "ticketId", ticket, "roomId", "8002",
				"giftCode", "40001", "giftNum", "5", "optOn", "");
		RoomPeer.post(server, "/room/service/client/v1/roomManager/sendGift", "globalId", "g1003", "ticketId", ticket, "roomId", "8001",
				"giftCode", "10001", "giftNum", "1", "optOn", "g1002");
	}

	@Test
	public void anchorRanksFollowWhatWasSpentAndARowOpensTheRoom() throws Exception {
		openRank();
		assertEquals("[Luna, Bob]", nicks(page(0)).toString());
		tapTab("总榜");
		assertEquals("[Luna, 小美, Bob]", nicks(page(3)).toString());
		tapTab("周榜");
		ListView week = page(1);
		assertEquals("[Luna, 小美, Bob]", nicks(week).toString());
		// Row 0 of the week list is Luna, so tapping it must open room 8002.
		week.performItemClick(null, 0, 0);
		waitForRoom("8002");
	}

	@Test
	public void eachCategoryShowsItsOwnList() throws Exception {
		openRank();
		page(0);
		pickCategory(1);
		assertEquals("[Carol]", nicks(page(0)).toString());
		tapTab("周榜");
		assertEquals("[Carol, Bob]", nicks(page(1)).toString());
		tapTab("总榜");
		assertEquals("[Carol, Alice, Bob]", nicks(page(3)).toString());
		pickCategory(2);
		// by audience (the rooms' robots and visitors)
		assertEquals("[小美, Luna, Echo]", nicks(page(0)).toString());
	}

	@Test
	public void anchorWithoutARoomShowsTheFailureText() throws Exception {
		openRank();
		// Row 1 of the default page is Bob, who has no room, so the failure text is expected as a
		// toast.
		page(0).performItemClick(null, 1, 1);
		final String text = RuntimeEnvironment.getApplication().getString(R.string.request_user_room_failed);
		waitUntil("the failure text", new Condition() {
			public boolean ok() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	private void openRank() throws Exception {
		launch();
		main.findViewById(R.id.menu_text2).performClick();
	}

	/** The rank page of the range shown now, once its list has loaded. */
	private ListView page(final int range) throws Exception {
		final ListView[] list = new ListView[1];
		waitUntil("rank page " + range, new Condition() {
			public boolean ok() {
				// Cleared on each poll and set only for a non-empty list, so the wait goes on
				// until the matching page has rows; if several pages match, the last one wins.
				list[0] = null;
				for (Fragment f : pages()) {
					if (f instanceof RankTabPageFragment && f.getArguments().getInt("range") == range && f.getView() != null) {
						ListView l = (ListView) f.getView().findViewById(R.id.page_list);
						list[0] = l.getCount() > 0 ? l : null;
					}
				}
				return list[0] != null;
			}
		});
		return list[0];
	}

	/** The pages of the shown RankFragment, or the single page that category 2 shows. */
	private List<Fragment> pages() {
		FragmentManager fm = main.getSupportFragmentManager();
		Fragment content = fm.findFragmentById(R.id.main_content_layout);
		// Category 2 does not show a RankFragment, so its page is looked up among the activity's
		// own fragments.
		return content instanceof RankFragment ? content.getChildFragmentManager().getFragments() : fm.getFragments();
	}

	private void tapTab(String name) {
		ArrayList<View> found = new ArrayList<View>();
		main.getSupportFragmentManager().findFragmentById(R.id.main_content_layout).getView()
				.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
		// findViewsWithText matches text that contains the name, ignoring case; the first match is
		// tapped, and an empty result throws.
		found.get(0).performClick();
	}

	/** Opens the title's category popup and picks an entry. */
	private void pickCategory(int position) throws Exception {
		main.findViewById(R.id.title_text).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) popup.getContentView().findViewById(R.id.pop_menu_list)).performItemClick(null, position, position);
		// Running the main looper here lets the category switch finish before the next page()
		// call.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> nicks(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Each adapter item is cast to UserInfo; any other item type would throw.
			names.add(((UserInfo) list.getItemAtPosition(i)).nickName);
		}
		return names;
	}
}
