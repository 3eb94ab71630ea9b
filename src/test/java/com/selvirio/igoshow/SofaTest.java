/*
 * Sofa bidding in room 8001. In the first test, alice bids from the app against carol, a RoomPeer
 * seated through the room API. The outcome is checked on alice's seat grid and toast, in what
 * carol receives, and in the server's and the app's balances. In the second test, bob's bid goes
 * straight to the room's handler and is refused because it exceeds his balance.
 */
package com.selvirio.igoshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.model.data.SofaInfo;
import com.selvirio.igoshow.ui.fragment.RoomFragment;
import com.selvirio.igoshow.ui.fragment.SofaDialogFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Bid for a sofa seat; the seat goes to a bid above its price, for everyone in the room. */
public class SofaTest extends AppTestBase {

	@Test
	public void aliceOutbidsCarolAndBothSeeTheNewHolder() throws Exception {
		launch();
		loginAs("alice", "alice123");
		final RoomFragment room = enterRoom("8001");
		final RoomPeer carol = new RoomPeer(server, "carol", "carol123", "8001");
		// Carol takes sofaPlace 1 for 100 directly on the server, so the app already sees a held
		// seat before alice bids; sofaPlace 1 is grid position 0.
		carol.call("roomManager/robSofa", "sofaPlace", "1", "sofaNum", "100");
		final GridView seats = (GridView) main.findViewById(R.id.sofa_grid);
		waitUntil("carol on the first seat", new Condition() {
			public boolean ok() {
				SofaInfo seat = (SofaInfo) seats.getAdapter().getItem(0);
				return seat != null && "Carol".equals(seat.sofaUser.nickName);
			}
		});

		// Opens the bid dialog, which the room adds as a child fragment tagged "dialog".
		seats.performItemClick(seats.getChildAt(0), 0, 0);
		final SofaDialogFragment[] dialog = new SofaDialogFragment[1];
		waitUntil("the bid dialog", new Condition() {
			public boolean ok() {
				Fragment f = room.getChildFragmentManager().findFragmentByTag("dialog");
				dialog[0] = f instanceof SofaDialogFragment && f.getView() != null ? (SofaDialogFragment) f : null;
				return dialog[0] != null;
			}
		});
		View content = dialog[0].getView();
		EditText amount = (EditText) content.findViewById(R.id.sofa_edit_panel);
		View confirm = content.findViewById(R.id.confirm_button);
		// The dialog shows the seat's current price of 100.
		assertTrue(shownTexts(content).contains("100"));
		amount.setText("100");
		// A bid equal to the price keeps confirm disabled and 200 enables it, so a bid must exceed
		// the price.
		assertFalse(confirm.isEnabled());
		amount.setText("200");
		assertTrue(confirm.isEnabled());
		confirm.performClick();

		final String done = RuntimeEnvironment.getApplication().getString(R.string.persue_sofa_succeeded);
		waitUntil("the seat to be taken", new Condition() {
			public boolean ok() {
				SofaInfo seat = (SofaInfo) seats.getAdapter().getItem(0);
				// Waits for the toast, the seat's new holder and at least two messages of that
				// kind at carol; the last one is checked below.
				return done.equals(ShadowToast.getTextOfLatestToast()) && seat != null && "Alice".equals(seat.sofaUser.nickName)
						&& !carol.received(28).isEmpty() && carol.received(28).size() >= 2;
			}
		});
		// The seat's price becomes the winning bid.
		assertEquals(200, ((SofaInfo) seats.getAdapter().getItem(0)).sofaPrice);
		JSONObject taken = carol.received(28).get(carol.received(28).size() - 1);
		assertEquals("g1001", taken.getString("opt"));
		assertEquals(200, taken.getIntValue("sofaNum"));
		assertEquals(1, taken.getIntValue("sofaPlace"));
		// Alice's account starts at 5000 and pays the full bid: 5000 - 200 = 4800, the figure the
		// app must then show.
		assertEquals(5000 - 200, server.balance("g1001"));
		waitUntil("the app to refresh alice's balance", new Condition() {
			public boolean ok() {
				return AppController.peekInstance().getCurrentUserInfo().moneyCount == 4800;
			}
		});
		// Closes carol's connection.
		carol.close();
	}

	@Test
	public void bidBeyondTheBalanceIsRefusedAndTheSeatStays() throws Exception {
		launch();
		loginAs("bob", "bob123");
		RoomFragment room = enterRoom("8001");
		// Skips the dialog and bids 150 for sofaPlace 2, that is grid position 1, while bob has
		// 100.
		room.onPersueSofa(2, 150);
		final String failed = RuntimeEnvironment.getApplication().getString(R.string.persue_sofa_failed);
		waitUntil("the refusal", new Condition() {
			public boolean ok() {
				return failed.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The refused bid costs nothing, and grid position 1 stays empty.
		assertEquals(100, server.balance("g1002"));
		assertNull(((GridView) main.findViewById(R.id.sofa_grid)).getAdapter().getItem(1));
	}
}
