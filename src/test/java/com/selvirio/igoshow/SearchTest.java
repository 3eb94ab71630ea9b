/*
 * Drives the search screen of the main activity: openSearch reaches it from the menu and keeps the
 * resumed SearchFragment in the search field, type fills the search box, and searches start from
 * the search button or the keyboard action. The helpers then read the fragment's two child panels.
 * The extra panel holds the no-result page and must be empty while results show. The content panel
 * holds either the result page or the history panel. panel, results, resultIds and history all go
 * through search, so openSearch must run before any of them.
 */
package com.selvirio.igoshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.selvirio.igoshow.model.data.RoomInfo;
import com.selvirio.igoshow.model.data.SearchHistoryInfo;
import com.selvirio.igoshow.ui.fragment.LoadingFailedFragment;
import com.selvirio.igoshow.ui.fragment.SearchFragment;
import com.selvirio.igoshow.ui.fragment.SearchHistoryPanelFragment;
import com.selvirio.igoshow.ui.fragment.SearchTabPageFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Search anchors and rooms, with search history. */
public class SearchTest extends AppTestBase {

	/**
	 * Replaced each time openSearch reaches the screen; panel dereferences it, so the helpers
	 * throw a NullPointerException before the first openSearch.
	 */
	private SearchFragment search;

	@Test
	public void chineseNicknameAndRoomIdFindTheirRooms() throws Exception {
		openSearch();
		// A nickname search, which must find room 8001 and nothing else.
		type("小美");
		main.findViewById(R.id.search_button).performClick();
		assertEquals("[8001]", resultIds().toString());

		// Switches the search type to room id before typing, so "8002" is matched as a room id.
		main.findViewById(R.id.search_type_roomid).performClick();
		type("8002");
		// the keyboard's search action
		((EditText) main.findViewById(R.id.seach_extra_edit_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("[8002]", resultIds().toString());
		// Taps the single result, which must open room 8002.
		results().performItemClick(null, 0, 0);
		waitForRoom("8002");
	}

	@Test
	public void missShowsNoResultAndBlankSearchesNothing() throws Exception {
		openSearch();
		// Whitespace only, so the search button must not put any page in the extra panel; this is
		// checked right after the tap, without waiting.
		type("   ");
		main.findViewById(R.id.search_button).performClick();
		assertNull(panel(R.id.search_extra_panel));

		type("nobody");
		main.findViewById(R.id.search_button).performClick();
		// The expected text comes from the app's resources, so the check follows whatever that
		// string holds.
		final String text = RuntimeEnvironment.getApplication().getString(R.string.custom_search_result);
		waitUntil("the no-result page", new Condition() {
			public boolean ok() {
				Fragment f = panel(R.id.search_extra_panel);
				return f instanceof LoadingFailedFragment && f.getView() != null && shownTexts(f.getView()).contains(text);
			}
		});
		// a miss is recorded too
		type("");
		// Only [nobody] may be listed, so the blank search above left no history entry.
		history("[nobody]");
	}

	@Test
	public void historyListsNewestFirstSearchesAgainAndClears() throws Exception {
		openSearch();
		type("Luna");
		main.findViewById(R.id.search_button).performClick();
		// Waits for each answer before the next search, so the two history entries are written in
		// a fixed order.
		resultIds();
		type("小美");
		main.findViewById(R.id.search_button).performClick();
		resultIds();

		// away and back: the history comes from the database
		main.findViewById(R.id.menu_text1).performClick();
		// main is already set here, so this reopens search in the same activity without a
		// relaunch.
		openSearch();
		// Newest first: "小美" was searched last. Tapping position 1 searches "Luna" again, which
		// finds 8002 and moves "Luna" to the front, giving the order checked at the next history
		// call.
		history("[小美, Luna]").performItemClick(null, 1, 1);
		assertEquals("[8002]", resultIds().toString());

		type("");
		history("[Luna, 小美]");
		main.findViewById(R.id.clear_hitory_textview).performClick();
		history("[]");
	}

	/**
	 * Launches only when no activity exists yet, so a second call reuses the running one.
	 */
	private void openSearch() throws Exception {
		if (main == null) {
			launch();
		}
		main.findViewById(R.id.menu_text3).performClick();
		waitUntil("the search box", new Condition() {
			public boolean ok() {
				Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.main_content_layout);
				// Accepts only a resumed SearchFragment, so a fragment still being added or
				// removed does not count.
				search = f instanceof SearchFragment && f.isResumed() ? (SearchFragment) f : null;
				return search != null && main.findViewById(R.id.seach_extra_edit_text) != null;
			}
		});
	}

	private void type(String text) {
		((EditText) main.findViewById(R.id.seach_extra_edit_text)).setText(text);
		// Runs what the text change queued on the main looper before the caller goes on.
		waitIdle();
	}

	private void waitIdle() {
		// Runs every task already queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Fragment panel(int id) {
		// Null when nothing sits in that container.
		return search.getChildFragmentManager().findFragmentById(id);
	}

	private ListView results() {
		Fragment f = panel(R.id.search_content_panel);
		// Null until the result page has a view; callers poll it.
		return f instanceof SearchTabPageFragment && f.getView() != null ? (ListView) f.getView().findViewById(R.id.page_list) : null;
	}

	/** The room ids of the result list once a search has answered. */
	private List<String> resultIds() throws Exception {
		// Lets the click's queued work run before polling starts.
		waitIdle();
		waitUntil("search results", new Condition() {
			public boolean ok() {
				// The extra panel must be empty, so a search that shows the no-result page never
				// satisfies this.
				return panel(R.id.search_extra_panel) == null && results() != null && results().getCount() > 0;
			}
		});
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < results().getCount(); i++) {
			// Ids are collected in list position order, so callers can compare them as a string
			// such as "[8002]".
			ids.add(((RoomInfo) results().getItemAtPosition(i)).mRoomId);
		}
		return ids;
	}

	/** The history panel once it lists the keywords given. */
	private ListView history(final String keywords) throws Exception {
		// A one-slot array, because the anonymous Condition cannot assign a captured local; it
		// keeps the last list seen.
		final ListView[] list = new ListView[1];
		waitUntil("the history " + keywords, new Condition() {
			public boolean ok() {
				Fragment f = panel(R.id.search_content_panel);
				if (!(f instanceof SearchHistoryPanelFragment) || f.getView() == null) {
					return false;
				}
				list[0] = (ListView) f.getView().findViewById(R.id.search_history_content);
				List<String> shown = new ArrayList<String>();
				for (int i = 0; i < list[0].getCount(); i++) {
					shown.add(((SearchHistoryInfo) list[0].getItemAtPosition(i)).keywords);
				}
				// Compares the list's string form, so both count and order must match exactly, for
				// example "[Luna, 小美]".
				return shown.toString().equals(keywords);
			}
		});
		return list[0];
	}
}
