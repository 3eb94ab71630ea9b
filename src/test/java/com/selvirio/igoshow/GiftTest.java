/*
 * Tests for gifts in room 8001. RoomPeer clients join through the server and collect the messages
 * of type 41 that carry gifts, which shows what others in the room see. Sends from the panel are
 * checked against server balances, category tabs and count choices. Animations are checked with
 * pre-draw listeners that record what the animation area draws, while ShadowSystemClock steps time
 * forward. Whether a gift animates depends on whether placePackage has copied its package into the
 * download path. Refusals for low balance and for visitors are read from toasts.
 */
package com.selvirio.igoshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.selvirio.igoshow.common.GiftInfoHelper;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.data.SelectableGift;
import com.selvirio.igoshow.ui.fragment.GiftFragment;
import com.selvirio.igoshow.ui.fragment.GiftPageFragment;
import com.selvirio.igoshow.ui.fragment.RoomFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** Send a gift from the panel; everyone in the room sees it, animated when its package is present. */
public class GiftTest extends AppTestBase {

	@Test
	public void giftFromThePanelIsPaidReceivedAndAnimated() throws Exception {
		launch();
		loginAs("alice", "alice123");
		final RoomFragment room = enterRoom("8001");
		// bob joins as a second client so the test can see what other room members receive.
		final RoomPeer bob = new RoomPeer(server, "bob", "bob123", "8001");
		// with its package present the sender's app plays the gift too
		placePackage(10002);
		// The anchor's asset count is read from the anchor's own account before the gift, to
		// compare afterwards.
		int anchorBefore = ownAccount("xiaomei", "anchor123").getIntValue("assetDou");

		main.findViewById(R.id.show_gift_panel_button).performClick();
		final GridView grid = giftGrid(room, "热门");
		// Position 1 of the first category is the gift later asserted as code 10002.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		main.findViewById(R.id.send_gift_des).performClick();
		// The count chooser is the latest popup window; its position 1 yields a giftNum of 10 in
		// the message.
		ListView counts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pop_menu_list);
		counts.performItemClick(null, 1, 1);
		main.findViewById(R.id.button_positive).performClick();

		waitUntil("bob to get the gift message", new Condition() {
			public boolean ok() {
				return !bob.received(41).isEmpty();
			}
		});
		JSONObject gift = bob.received(41).get(0);
		assertEquals(10002, gift.getIntValue("giftCode"));
		assertEquals(10, gift.getIntValue("giftNum"));
		assertEquals("g1001", gift.getString("opt"));
		// Ten units at 50 each take 500 from alice's 5000, leaving 4500, and the anchor gains the
		// same 500.
		assertEquals(5000 - 50 * 10, server.balance("g1001"));
		assertEquals(anchorBefore + 500, ownAccount("xiaomei", "anchor123").getIntValue("assetDou"));
		// The app's own copy of the balance is updated later than the server's, so it is polled.
		waitUntil("the app to refresh alice's balance", new Condition() {
			public boolean ok() {
				return AppController.peekInstance().getCurrentUserInfo().moneyCount == 4500;
			}
		});
		bob.close();
	}

	@Test
	public void checkedCategoryGivesItsOwnFirstGift() throws Exception {
		launch();
		loginAs("alice", "alice123");
		final RoomFragment room = enterRoom("8001");
		final RoomPeer bob = new RoomPeer(server, "bob", "bob123", "8001");
		main.findViewById(R.id.show_gift_panel_button).performClick();
		giftGrid(room, "热门");
		View panel = null;
		for (Fragment f : room.getChildFragmentManager().getFragments()) {
			if (f instanceof GiftFragment) {
				panel = f.getView();
			}
		}
		// Checking the second tab and then the first again makes the first category the checked
		// one; with no cell tapped, the send uses that category's first gift, 10001.
		RadioGroup tabs = (RadioGroup) panel.findViewById(R.id.rg_nav_content);
		((RadioButton) tabs.getChildAt(1)).setChecked(true);
		((RadioButton) tabs.getChildAt(0)).setChecked(true);
		panel.findViewById(R.id.button_positive).performClick();
		waitUntil("bob to get the gift message", new Condition() {
			public boolean ok() {
				return !bob.received(41).isEmpty();
			}
		});
		assertEquals(10001, bob.received(41).get(0).getIntValue("giftCode"));
		bob.close();
	}

	@Test
	public void giftOfAnotherUserAnimatesOnlyWithItsPackage() throws Exception {
		launch();
		loginAs("alice", "alice123");
		enterRoom("8001");
		final RoomPeer carol = new RoomPeer(server, "carol", "carol123", "8001");
		final boolean[] animation = watchAnimation();
		// carol sends straight through the room call while the package is still missing, so no
		// animation may appear.
		carol.call("roomManager/sendGift", "giftCode", "10001", "giftNum", "1");
		waitUntil("the first gift to reach the room", new Condition() {
			public boolean ok() {
				return carol.received(41).size() == 1;
			}
		});
		// Twenty rounds of idling and 20 ms sleeps give a wrongly started animation time to draw
		// before the flag is checked.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertFalse(animation[0]);

		placePackage(10001);
		carol.call("roomManager/sendGift", "giftCode", "10001", "giftNum", "1");
		waitUntil("the single image animation", new Condition() {
			public boolean ok() {
				return animation[0];
			}
		});
		carol.close();
	}

	@Test
	public void giftBeyondTheBalanceIsRefusedWithTheFundsText() throws Exception {
		launch();
		loginAs("alice", "alice123");
		RoomFragment room = enterRoom("8001");
		// Takes 4990 from 5000, leaving 10, which is below the 50 that one unit of 10002 costs, so
		// the send is refused and the balance stays at 10.
		server.addMoney("g1001", -4990);
		room.sendGift(new SelectableGift(DataManager.peekInstance().getGift(10002)), "g2001", 1);
		final String text = RuntimeEnvironment.getApplication().getString(R.string.insufficient_funds_error);
		waitUntil("the refusal", new Condition() {
			public boolean ok() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(10, server.balance("g1001"));
	}

	@Test
	public void visitorGetsTheLoginHint() throws Exception {
		launch();
		enterRoom("8001");
		String hint = RuntimeEnvironment.getApplication().getString(R.string.login_hint);
		int[] buttons = { R.id.show_gift_panel_button, R.id.show_guard_panel_button, R.id.send_red_panel };
		// Each button must add exactly one toast, and that toast must be the login hint.
		for (int id : buttons) {
			int before = ShadowToast.shownToastCount();
			main.findViewById(id).performClick();
			assertEquals(before + 1, ShadowToast.shownToastCount());
			assertEquals(hint, ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void manyFramePackagePlaysFrameByFrameUntilItsEnd() throws Exception {
		final RoomPeer carol = aliceInShownRoomWithCarol(10002);
		final View area = main.findViewById(R.id.fixed_animation_container);
		final ImageView image = (ImageView) main.findViewById(R.id.fixed_animation_imageview);
		final Set<Drawable> drawn = new HashSet<Drawable>();
		// Records each distinct frame that the AnimationDrawable background draws while the area
		// is visible; the set ignores repeats of the same frame.
		area.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			public boolean onPreDraw() {
				if (area.getVisibility() == View.VISIBLE && image.getBackground() instanceof AnimationDrawable) {
					drawn.add(image.getBackground().getCurrent());
				}
				return true;
			}
		});
		// 10002's package holds 4 frames of 300 ms: they are drawn one after another, then the area hides
		carol.call("roomManager/sendGift", "giftCode", "10002", "giftNum", "1");
		waitUntil("three frames drawn and the animation ended", new Condition() {
			public boolean ok() {
				// Each poll moves the clock forward 50 ms, so the 300 ms frames advance across
				// several polls.
				ShadowSystemClock.advanceBy(Duration.ofMillis(50));
				return drawn.size() >= 3 && area.getVisibility() == View.GONE && image.getBackground() == null;
			}
		});
		carol.close();
	}

	@Test
	public void oneFrameGiftWithACountShowsItsCopiesThenEnds() throws Exception {
		final RoomPeer carol = aliceInShownRoomWithCarol(10001);
		final ViewGroup area = (ViewGroup) main.findViewById(R.id.fixed_animation_container);
		final int[] copies = new int[1];
		// Counts the copies in mid-animation on each draw and keeps the highest count seen.
		area.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			public boolean onPreDraw() {
				int shown = 0;
				for (int i = 0; area.getVisibility() == View.VISIBLE && i < area.getChildCount(); i++) {
					// a copy fading in or out is drawn, though its listener already marked it gone
					View v = area.getChildAt(i);
					Animation a = v.getAnimation();
					shown += ((ImageView) v).getDrawable() instanceof BitmapDrawable && a != null && a.hasStarted() && !a.hasEnded() ? 1 : 0;
				}
				copies[0] = Math.max(copies[0], shown);
				return true;
			}
		});
		carol.call("roomManager/sendGift", "giftCode", "10001", "giftNum", "3");
		waitUntil("three copies drawn, then the area hidden and cleared", new Condition() {
			public boolean ok() {
				ShadowSystemClock.advanceBy(Duration.ofMillis(50));
				// The run ends with three copies having been seen, the area gone and a single
				// child left in it.
				return copies[0] == 3 && area.getVisibility() == View.GONE && area.getChildCount() == 1;
			}
		});
		carol.close();
	}

	/** alice in room 8001 with carol as a peer and the gift's package present, the window shown. */
	private RoomPeer aliceInShownRoomWithCarol(int giftCode) throws Exception {
		launch();
		// Robolectric leaves the window hidden to its views (app visibility off), and a hidden
		// AnimationDrawable does not run: show it as the device does
		ReflectionHelpers.callInstanceMethod(main.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
				ReflectionHelpers.ClassParameter.from(boolean.class, true));
		loginAs("alice", "alice123");
		enterRoom("8001");
		RoomPeer carol = new RoomPeer(server, "carol", "carol123", "8001");
		// The package is placed after carol joins and before any gift is sent.
		placePackage(giftCode);
		return carol;
	}

	/** A flag set once a frame is drawn with the animation area showing a gift (one image or frames). */
	private boolean[] watchAnimation() {
		final boolean[] seen = new boolean[1];
		final View area = main.findViewById(R.id.fixed_animation_container);
		final ImageView image = (ImageView) main.findViewById(R.id.fixed_animation_imageview);
		area.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			public boolean onPreDraw() {
				// The |= makes the flag stay set once any draw has shown a gift.
				seen[0] |= area.getVisibility() == View.VISIBLE
						&& (image.getDrawable() instanceof BitmapDrawable || image.getBackground() instanceof AnimationDrawable);
				return true;
			}
		});
		return seen;
	}

	/** The grid of a category in the open gift panel, once its cells are laid out. */
	private GridView giftGrid(final RoomFragment room, final String category) throws Exception {
		final GridView[] grid = new GridView[1];
		waitUntil("the " + category + " gifts", new Condition() {
			public boolean ok() {
				for (Fragment f : room.getChildFragmentManager().getFragments()) {
					if (f instanceof GiftFragment) {
						for (Fragment page : f.getChildFragmentManager().getFragments()) {
							if (page instanceof GiftPageFragment && page.getView() != null
									&& category.equals(page.getArguments().getString(GiftPageFragment.CATEGORY))) {
								grid[0] = (GridView) page.getView().findViewById(R.id.gift_res_content);
							}
						}
					}
				}
				// More than one child means the grid's cells are laid out, not just started.
				return grid[0] != null && grid[0].getChildCount() > 1;
			}
		});
		return grid[0];
	}

	/** Puts the server's package of the gift where the app keeps downloaded gifts. */
	private void placePackage(int giftCode) throws Exception {
		InputStream in = new URL(server.baseUrl() + "/gift/" + giftCode + ".zip").openStream();
		OutputStream out = new FileOutputStream(GiftInfoHelper.getGiftDownloadPath(giftCode));
		byte[] buffer = new byte[4096];
		// read returns -1 at end of stream, and the n > 0 test stops the copy there.
		for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
			out.write(buffer, 0, n);
		}
		in.close();
		out.close();
	}

	/** The account of a user as the user sees it (login, then checkSingle). */
	private JSONObject ownAccount(String name, String password) throws Exception {
		// Login returns a ticket and a global id, and checkSingle uses both to return the account
		// body.
		JSONObject login = RoomPeer.post(server, "/usercenter/service/client/v1/user/loginSingle", "userName", name, "password", password)
				.getJSONObject("body");
		return RoomPeer.post(server, "/usercenter/service/client/v1/user/checkSingle", "globalId",
				login.getJSONObject("user").getString("globalId"), "ticketId", login.getString("ticketId")).getJSONObject("body");
	}
}
