/*
 * Tests the watch history: a logged-in user visits two rooms, opens the records list from the Me
 * section, and the test checks the list by turning its adapter into a string and polling until
 * that string matches. Opening a record, deleting one row through its own delete button, and
 * clearing all through the title's right text are checked against that same string. The helpers
 * run in order: watchTwoRooms first, then records, then deleteButton on the list that records
 * returned.
 */
package com.selvirio.igoshow;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.selvirio.igoshow.model.data.IRecordsWrapper;
import com.selvirio.igoshow.model.data.RecordInfo;
import com.selvirio.igoshow.ui.fragment.RecordsFragment;
import com.selvirio.igoshow.ui.fragment.UserStatusFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Watch history. */
public class RecordsTest extends AppTestBase {

	@Test
	public void watchedRoomsAreListedNewestFirstAndARecordOpensItsRoom() throws Exception {
		watchTwoRooms();
		// Both records fall under one group, and 8002 comes first because it was entered after
		// 8001.
		ExpandableListView list = records("[今天: Luna (8002), 小美 (8001)]");
		// Flat position 1 is the first row below the group header at 0, and its id is that of
		// child (0, 0), which is the 8002 record.
		list.performItemClick(null, 1, list.getExpandableListAdapter().getChildId(0, 0));
		waitForRoom("8002");
	}

	@Test
	public void deleteRemovesOneRecordAndClearRemovesAll() throws Exception {
		watchTwoRooms();
		ExpandableListView list = records("[今天: Luna (8002), 小美 (8001)]");
		deleteButton(list, "8002").performClick();
		records("[今天: 小美 (8001)]");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.del_watch_records_succeed), ShadowToast.getTextOfLatestToast());
		// The title's right text clears every record, so the list then describes as "[]".
		main.findViewById(R.id.title_right_text).performClick();
		records("[]");
	}

	/** Logs alice in, enters 8001 and then 8002 from Home, leaving each, and opens Me, watch records. */
	private void watchTwoRooms() throws Exception {
		launch();
		loginAs("alice", "alice123");
		for (String room : new String[] { "8001", "8002" }) {
			enterRoom(room);
			main.onBackPressed();
		}
		main.findViewById(R.id.menu_text4).performClick();
		waitUntil("the Me section", new Condition() {
			public boolean ok() {
				return main.findViewById(R.id.user_info_panel) != null;
			}
		});
		((ListView) main.findViewById(R.id.user_info_panel)).performItemClick(null, 6, 6);
	}

	/** The records list once it shows the groups and records given. */
	private ExpandableListView records(final String shown) throws Exception {
		// A one-slot array lets the anonymous Condition pass the list it found back out; it holds
		// the list seen on the last poll.
		final ExpandableListView[] list = new ExpandableListView[1];
		waitUntil("the records " + shown, new Condition() {
			public boolean ok() {
				// The records page sits inside the status fragment's child manager, so both levels
				// must exist and have a view before the list can be read.
				Fragment status = main.getSupportFragmentManager().findFragmentById(R.id.main_content_layout);
				Fragment f = status instanceof UserStatusFragment
						? status.getChildFragmentManager().findFragmentById(R.id.user_content) : null;
				if (!(f instanceof RecordsFragment) || f.getView() == null) {
					return false;
				}
				list[0] = (ExpandableListView) f.getView().findViewById(R.id.records_list);
				return describe(list[0]).equals(shown);
			}
		});
		return list[0];
	}

	/**
	 * Builds "[" then, for each group, its label and ":" followed by " nick (room)" for each
	 * child, with "," between children and "; " between groups. Two children give "[G: A (1), B
	 * (2)]". A null adapter also gives "[]".
	 */
	private static String describe(ExpandableListView list) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		StringBuilder out = new StringBuilder("[");
		for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
			out.append(g > 0 ? "; " : "").append(((IRecordsWrapper) adapter.getGroup(g)).getTimeDes()).append(':');
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				RecordInfo r = (RecordInfo) adapter.getChild(g, c);
				out.append(c > 0 ? "," : "").append(' ').append(r.mUserNickName).append(" (").append(r.mRoomId).append(')');
			}
		}
		return out.append(']').toString();
	}

	/** The delete button of the shown row of a room. */
	private View deleteButton(ExpandableListView list, String roomId) throws Exception {
		runDueTasks();
		// Only rows that currently exist as children are searched, so a row scrolled off screen
		// ends in the AssertionError.
		for (int i = 0; i < list.getChildCount(); i++) {
			View button = list.getChildAt(i).findViewById(R.id.record_delete);
			// Each delete button carries its row's RecordInfo as its tag.
			if (button != null && roomId.equals(((RecordInfo) button.getTag()).mRoomId)) {
				return button;
			}
		}
		throw new AssertionError("no row for " + roomId);
	}
}
