// Stand-in for the Alipay SDK's pay call (billing stand-in): answers unpaid.
// Switch: only test code may set AliPay.paid = true; then pay() answers resultStatus 9000 with the order info.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

/**
 * pay() returns the SDK's result string:
 * resultStatus={code};memo={text};result={content}. Unpaid is 6001 (cancelled) with an empty
 * result; paid is 9000 with the order info plus &success="true" as the result content.
 */
public class AliPay {
	/** Default unpaid. Set only by test code. */
	public static volatile boolean paid = false;

	public AliPay(Activity activity, Handler handler) {
	}

	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={cancelled};result={}";
	}
}
