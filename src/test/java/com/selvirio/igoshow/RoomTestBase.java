package com.selvirio.igoshow;

import android.support.v4.app.Fragment;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.selvirio.igoshow.model.data.IMessage;
import com.selvirio.igoshow.model.data.ISelectableUser;
import com.selvirio.igoshow.ui.fragment.AudienceContentFragment2;
import com.selvirio.igoshow.ui.fragment.RoomContentFragment;
import com.selvirio.igoshow.ui.fragment.RoomFragment;

import org.junit.After;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

/**
 * The room as the app's user sees it. Once in the room, frames come only as the clock moves (the
 * room's pager and chat list scroll with time-based animations, which a still clock never ends).
 */
public abstract class RoomTestBase extends AppTestBase {

	protected RoomFragment room;

	@After
	public void resumeFrames() {
		ShadowChoreographer.setPaused(false);
	}

	/** Launches, logs in, enters the room and waits until the chat is subscribed. */
	protected void enter(String name, String password, final String gid, String roomId) throws Exception {
		launch();
		loginAs(name, password);
		room = enterRoom(roomId);
		ShadowChoreographer.setPaused(true);
		final String rid = roomId;
		waitUntil("the app's chat subscription", new Condition() {
			public boolean ok() {
				return server.chatSubscribers(rid).contains(gid);
			}
		});
	}

	/** The texts of the chat list's messages, one a line. */
	protected String chatTexts() {
		ListView list = (ListView) room.getView().findViewById(R.id.public_chat_list).findViewById(android.R.id.list);
		ListAdapter adapter = list.getAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			sb.append(((IMessage) adapter.getItem(i)).getSpannanable()).append('\n');
		}
		return sb.toString();
	}

	protected void waitForChat(final String text) throws Exception {
		waitUntil("'" + text + "' in the chat", new Condition() {
			public boolean ok() {
				return chatTexts().contains(text);
			}
		});
	}

	/** Opens a room content tab (1 audience, 2 guards, 3 admins) and waits until it lists the user. */
	protected AudienceContentFragment2 openTab(int type, final String nick) throws Exception {
		final RoomContentFragment content = (RoomContentFragment) child(room, RoomContentFragment.class, -1);
		((RadioGroup) content.getView().findViewById(R.id.rg_nav_content)).getChildAt(type).performClick();
		final int t = type;
		final AudienceContentFragment2[] tab = new AudienceContentFragment2[1];
		waitUntil(nick + " in tab " + type, new Condition() {
			public boolean ok() {
				tab[0] = (AudienceContentFragment2) child(content, AudienceContentFragment2.class, t);
				return tab[0] != null && tab[0].getView() != null && listed(tab[0]).contains(nick);
			}
		});
		return tab[0];
	}

	/** The nicknames a tab lists, in order, whether scrolled into view or not. */
	protected static List<String> listed(AudienceContentFragment2 tab) {
		ExpandableListAdapter adapter = ((ExpandableListView) tab.getView()).getExpandableListAdapter();
		List<String> nicks = new ArrayList<String>();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			nicks.add(((ISelectableUser) adapter.getGroup(i)).getUserInfo().nickName);
		}
		return nicks;
	}

	private static Fragment child(Fragment parent, Class<?> type, int category) {
		for (Fragment f : parent.getChildFragmentManager().getFragments()) {
			if (type.isInstance(f) && (category < 0 || ((AudienceContentFragment2) f).getCategoryType() == category)) {
				return f;
			}
		}
		return null;
	}

	/** Expands the user's row in a tab and taps one of its operation buttons. */
	protected void tapOperation(AudienceContentFragment2 tab, String nick, int opId) throws Exception {
		ExpandableListView list = (ExpandableListView) tab.getView();
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			if (nick.equals(((ISelectableUser) adapter.getGroup(i)).getUserInfo().nickName)) {
				list.expandGroup(i);
				// the operation row as the adapter binds it for the expanded user
				adapter.getChildView(i, 0, true, null, list).findViewById(opId).performClick();
				return;
			}
		}
		throw new AssertionError(nick + " not listed");
	}

}
