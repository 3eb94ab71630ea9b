/*
 * Launches the UnionPay payment screen for a transaction number tn, in either test or production
 * mode.
 */
package com.selvirio.igoshow.common;

import android.app.Activity;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class UnionpayUtils {
    /**
     * 银联模式：01测试，00生产.
     */
    public static final String MODE_TEST = "01";
    public static final String MODE_PRODUCT = "00";

    public static void pay(Activity activity, String tn, String mode) {
        // The mode string is passed through unchanged, so callers should supply MODE_TEST or
        // MODE_PRODUCT.
        UPPayAssistEx.startPayByJAR(activity, PayActivity.class, null, null, tn, mode);
    }
}
