// Stand-in for the UnionPay plugin entry (billing stand-in): answers unpaid ("fail") through the caller's onActivityResult.
// Switch: only test code may set UPPayAssistEx.paid = true; then the answer is "success".
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
	/** Default unpaid. Set only by test code. */
	public static volatile boolean paid = false;

	/** Request code of the pay result. */
	public static final int REQUEST_CODE = 10;

	/**
	 * Posts the plugin's answer to activity.onActivityResult on the main looper, with extra
	 * "pay_result" = "success" or "fail".
	 */
	public static void startPayByJAR(final Activity activity, Class<?> payActivity, String spId, String sysProvide,
			String tn, String mode) {
		final Intent data = new Intent();
		data.putExtra("pay_result", paid ? "success" : "fail");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
					m.setAccessible(true);
					m.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}
}
