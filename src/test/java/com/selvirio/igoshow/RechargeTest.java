/*
 * Drives the recharge panel reached from row 5 of the Me profile as user g1001, and checks both
 * the orders the test server records and what the panel shows. openRecharge logs in, waits for the
 * profile rows, taps the row, waits for a ConsumeFragment and checks its account name. pay clears
 * toasts and taps the pay button, and results are read from the latest toast. AliPay.paid is set
 * to true only in the paid test, the UnionPay path needs answerUnionPay to run the started pay
 * screen and return its result, and unpaid resets the flag after each test.
 */
package com.selvirio.igoshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.selvirio.igoshow.ui.fragment.ConsumeFragment;
import com.selvirio.igoshow.ui.fragment.UserStatusFragment;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Recharge from the profile's recharge row with Alipay, WeChat Pay and UnionPay. */
public class RechargeTest extends AppTestBase {

	@After
	public void unpaid() {
		// The flag is static, so it is reset after every test to keep a paid setting from reaching
		// later tests.
		AliPay.paid = false;
	}

	@Test
	public void eachMethodPlacesAnOrderAndEndsUnpaid() throws Exception {
		ConsumeFragment consume = openRecharge();
		int[] methods = { R.id.consume_method_alipay, R.id.consume_method_wxpay, R.id.consume_method_unionpay };
		String previous = null;
		for (int method : methods) {
			consume.getView().findViewById(method).performClick();
			pay(consume);
			if (method == R.id.consume_method_unionpay) {
				// Only this method starts a screen for a result, and that screen must be answered
				// before the result toast can appear.
				answerUnionPay();
			}
			waitForToast(R.string.pay_failed);
			assertNotNull(server.lastOrderId());
			// Each method must place a new order; on the first pass previous is null.
			assertNotEquals(previous, server.lastOrderId());
			previous = server.lastOrderId();
			// After an unpaid order the balance stays at the starting 5000, both on the server and
			// on screen.
			assertEquals(5000, server.balance("g1001"));
			assertEquals("5000个秀币", remaining(consume));
		}
	}

	@Test
	public void paidAlipayOrderConfirmedByTheServerRaisesTheBalance() throws Exception {
		AliPay.paid = true;
		final ConsumeFragment consume = openRecharge();
		consume.getView().findViewById(R.id.consume_type_1).performClick();
		pay(consume);
		waitUntil("the order", new Condition() {
			public boolean ok() {
				return server.lastOrderId() != null;
			}
		});
		// The server marks the order paid only here, after the app has placed it.
		server.confirmOrder(server.lastOrderId());
		final String success = RuntimeEnvironment.getApplication().getString(R.string.consume_success);
		waitUntil("the confirmed payment", new Condition() {
			public boolean ok() {
				// the app checks the order again after its poll delay
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				return success.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		int amount = RuntimeEnvironment.getApplication().getResources().getIntArray(R.array.consume_money_value)[1];
		// The coins added are the chosen amount times 100; an amount of 10 would give 5000 + 1000
		// = 6000.
		assertEquals(5000 + amount * 100, server.balance("g1001"));
		waitUntil("the new balance", new Condition() {
			public boolean ok() {
				return remaining(consume).equals(server.balance("g1001") + "个秀币");
			}
		});
	}

	@Test
	public void orderRefusedByTheServerShowsItsText() throws Exception {
		ConsumeFragment consume = openRecharge();
		// Revoking the ticket after the panel is open makes the order request fail, so no order is
		// recorded and the balance still shows 5000.
		server.revokeTicket("g1001");
		pay(consume);
		waitForToast(R.string.get_order_failed);
		assertEquals(null, server.lastOrderId());
		assertEquals("5000个秀币", remaining(consume));
	}

	/** Logs in as alice, taps Me and the recharge row. */
	private ConsumeFragment openRecharge() throws Exception {
		launch();
		loginAs("alice", "alice123");
		final UserStatusFragment status = LoginTest.openMe(this);
		final ListView[] rows = new ListView[1];
		waitUntil("the profile rows", new Condition() {
			public boolean ok() {
				Fragment f = status.getChildFragmentManager().findFragmentById(R.id.user_content);
				rows[0] = f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.user_info_panel);
				return rows[0] != null && rows[0].getChildCount() > 5;
			}
		});
		rows[0].performItemClick(rows[0].getChildAt(5), 5, 0);
		final ConsumeFragment[] consume = new ConsumeFragment[1];
		waitUntil("the recharge panel", new Condition() {
			public boolean ok() {
				Fragment f = status.getChildFragmentManager().findFragmentById(R.id.user_content);
				consume[0] = f instanceof ConsumeFragment && f.getView() != null ? (ConsumeFragment) f : null;
				return consume[0] != null;
			}
		});
		assertEquals("Alice", ((TextView) consume[0].getView().findViewById(R.id.accont_name_text)).getText().toString());
		return consume[0];
	}

	private void pay(ConsumeFragment consume) {
		// Clearing toasts first makes the latest toast belong to this press.
		ShadowToast.reset();
		consume.getView().findViewById(R.id.consume_button).performClick();
	}

	/** As Android does: runs the pay screen the app started for a result and hands its result back. */
	private void answerUnionPay() throws Exception {
		final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		waitUntil("the UnionPay screen", new Condition() {
			public boolean ok() {
				started[0] = shadowOf(main).getNextStartedActivityForResult();
				// Other started intents are taken off the queue and skipped until the pay screen's
				// intent appears.
				return started[0] != null && started[0].intent.getComponent().getClassName().equals(PayActivity.class.getName());
			}
		});
		assertEquals(UPPayAssistEx.REQUEST_CODE, started[0].requestCode);
		assertNotNull(started[0].intent.getStringExtra("tn"));
		// setup() creates and resumes the pay screen, which sets its result; receiveResult hands
		// that result to main under the request that started it.
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, started[0].intent).setup().get();
		shadowOf(main).receiveResult(started[0].intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
	}

	private void waitForToast(int res) throws Exception {
		final String text = RuntimeEnvironment.getApplication().getString(res);
		waitUntil(text, new Condition() {
			public boolean ok() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	private static String remaining(ConsumeFragment consume) {
		return ((TextView) consume.getView().findViewById(R.id.accont_remaining_text)).getText().toString();
	}
}
