/*
 * Buying a guard in room 8001. The first test opens the guard page, picks silver, opens the price
 * dialog, takes the first price and confirms, then checks what carol's RoomPeer receives and the
 * server balance. The second test calls the room's buyWard directly without a top-up and expects a
 * refusal. shown() polls any Finder until it returns a fragment.
 */
package com.selvirio.igoshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.selvirio.igoshow.ui.fragment.RoomFragment;
import com.selvirio.igoshow.ui.fragment.WardFragment2;
import com.selvirio.igoshow.ui.fragment.WardTypeDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Buy a guard for the anchor from the guard page; the room learns of the new guard. */
public class WardTest extends AppTestBase {

	@Test
	public void aliceBuysASilverGuard() throws Exception {
		// Adds 10000 to alice's 5000, giving 15000: enough for the 10000 price, which leaves 5000
		// at the end.
		server.addMoney("g1001", 10000);
		launch();
		loginAs("alice", "alice123");
		enterRoom("8001");
		final RoomPeer carol = new RoomPeer(server, "carol", "carol123", "8001");
		main.findViewById(R.id.show_guard_panel_button).performClick();
		// The guard page is searched for in the activity's fragment manager, not the room's.
		final WardFragment2 page = (WardFragment2) shown(new Finder() {
			public Fragment find() {
				for (Fragment f : main.getSupportFragmentManager().getFragments()) {
					if (f instanceof WardFragment2 && f.getView() != null) {
						return f;
					}
				}
				return null;
			}
		});
		// The page must show the nickname 小美.
		assertTrue(shownTexts(page.getView()).contains("小美"));
		page.getView().findViewById(R.id.ward_type_silver).performClick();
		page.getView().findViewById(R.id.button_buy_ward).performClick();
		final WardTypeDialog dialog = (WardTypeDialog) shown(new Finder() {
			public Fragment find() {
				Fragment f = page.getChildFragmentManager().findFragmentByTag("dialog");
				return f != null && f.getView() != null ? f : null;
			}
		});
		final ListView prices = (ListView) dialog.getView().findViewById(R.id.price_list);
		// Waits until both price rows exist as child views, because the click below uses
		// getChildAt(0).
		waitUntil("the silver prices", new Condition() {
			public boolean ok() {
				return prices.getChildCount() == 2;
			}
		});
		// One of the rows must show the 10000 price.
		assertTrue(shownTexts(prices).contains("10000个秀币"));
		prices.performItemClick(prices.getChildAt(0), 0, 0);
		dialog.getView().findViewById(R.id.buttom_buy_ward_confirm).performClick();

		waitUntil("carol to hear of the new guard", new Condition() {
			public boolean ok() {
				return !carol.received(58).isEmpty();
			}
		});
		// The first such message must name alice's id g1001 as opt and product 109.
		JSONObject bought = carol.received(58).get(0);
		assertEquals("g1001", bought.getString("opt"));
		assertEquals("109", bought.getString("productId"));
		assertEquals(15000 - 10000, server.balance("g1001"));
		carol.close();
	}

	@Test
	public void guardBeyondTheBalanceIsRefused() throws Exception {
		launch();
		loginAs("alice", "alice123");
		RoomFragment room = enterRoom("8001");
		// Without a top-up alice has 5000, so this purchase must be refused and leave the balance
		// at 5000.
		room.buyWard("1091", "109");
		final String failed = RuntimeEnvironment.getApplication().getString(R.string.buy_ward_failed);
		waitUntil("the refusal", new Condition() {
			public boolean ok() {
				return failed.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(5000, server.balance("g1001"));
	}

	/**
	 * Lets shown poll any lookup.
	 */
	private interface Finder {
		Fragment find();
	}

	private Fragment shown(final Finder finder) throws Exception {
		// A one-slot array, because the anonymous Condition cannot assign a captured local.
		final Fragment[] found = new Fragment[1];
		waitUntil("the screen", new Condition() {
			public boolean ok() {
				found[0] = finder.find();
				return found[0] != null;
			}
		});
		return found[0];
	}
}
