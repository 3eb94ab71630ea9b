/*
 * Runs the Alipay SDK pay call on its own thread and posts the raw result string to the
 * controller's handler. The message has what 0, which AlipayHandler treats as the pay result.
 */
package com.selvirio.igoshow.controller;

import android.app.Activity;
import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

class AlipayPayThread extends Thread {
    final AlipayController controller;

    private final Activity activity;

    private final String payInfo;

    AlipayPayThread(AlipayController controller, Activity activity, String payInfo) {
        this.controller = controller;
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // The call runs on this worker thread, and its result goes back through the handler so it
        // is processed on the handler's thread.
        String result = new AliPay(activity, controller.handler).pay(payInfo);
        Message msg = new Message();
        msg.obj = result;
        controller.handler.sendMessage(msg);
    }
}
