// Stand-in for the UnionPay plugin entry (billing stand-in): starts the plugin's pay screen for a result.
// Switch: only test code may set UPPayAssistEx.paid = true; then the pay screen answers "success".
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
	/** Default unpaid. Set only by test code. */
	public static volatile boolean paid = false;

	/** Request code of the pay result. */
	public static final int REQUEST_CODE = 10;

	/**
	 * Starts the pay screen with the transaction number and mode; its answer comes back to
	 * activity.onActivityResult with extra "pay_result".
	 */
	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvide,
			String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
