/*
 * Drives a UnionPay payment and then polls the server until the order is settled. newUnipayRequest
 * stores the order id and a weakly held listener, then launches the payment. handleUnipayResult
 * reads the outcome the payment activity returns and reports it to the listener; on success it
 * also starts queryPayResult. Replies to request 16419 arrive in handleMessage, which schedules
 * another query through the AlipayHandler2 instance after RETRY_DELAY_MS. Polling stops when the
 * server reports success or the shared retryCount passes MAX_RETRIES, and then the listener gets
 * an order-result event.
 */
package com.selvirio.igoshow.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.common.UnionpayUtils;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.ui.widget.MessageHandler;

import java.lang.ref.WeakReference;

public class AlipayController2 implements StatusCodes,
        com.selvirio.igoshow.ui.widget.MessageHandler {
    protected static final String TAG = "AlipayController";

    /**
     * Wait between a failed order query and the next one. The AlipayHandler2 instance posts the
     * next query after this delay.
     */
    public static final int RETRY_DELAY_MS = 10000;
    public static final int MAX_RETRIES = 30;
    int retryCount = 0;

    private String orderId;
    /**
     * Held weakly so that a pending payment does not keep the caller alive. If the caller has been
     * collected, payment and order results are dropped without notice.
     */
    private WeakReference<com.selvirio.igoshow.ui.widget.MessageHandler> listener;

    @SuppressLint("HandlerLeak")
    private Handler handler = new AlipayHandler2(this);

    /**
     * Must run before handleUnipayResult and before any reply to 16419 arrives, because both read
     * the orderId and listener stored here.
     */
    public void newUnipayRequest(Activity activity, com.selvirio.igoshow.ui.widget.MessageHandler handler, String ido_orderid, String tn) {
        this.orderId = ido_orderid;
        this.listener = new WeakReference<MessageHandler>(handler);
        UnionpayUtils.pay(activity, tn, "00");
    }

    /**
     * requestCode and resultCode are not read; only the "pay_result" extra decides the outcome. A
     * null intent reports nothing at all.
     */
    public void handleUnipayResult(int requestCode, int resultCode, Intent data) {
        int code = -1;
        String str;
        boolean successed = false;
        if (data != null) {
            str = data.getExtras().getString("pay_result");
            // Maps the result string to a code: "success" gives 0, "fail" gives -1 and "cancel"
            // gives -2. Any other string keeps the initial -1 and is not counted as a success.
            if (str.equalsIgnoreCase("success")) {
                successed = true;
                code = 0;
            } else if (str.equalsIgnoreCase("fail")) {
                code = -1;
            } else if (str.equalsIgnoreCase("cancel")) {
                code = -2;
            }
            // Only a success starts server-side polling. A failure or cancel is reported once, and
            // the flow ends there.
            if (successed) {
                queryPayResult(orderId);
            }
            WeakReference<com.selvirio.igoshow.ui.widget.MessageHandler> weak = listener;
            com.selvirio.igoshow.ui.widget.MessageHandler h = weak.get();
            if (h != null) {
                Message m = Message.obtain(null, MsgDef.MISC_EVENT_TYPE_PAY_RESULT, code, 0);
                h.handleMessage(m);
            }
        }
    }

    final void queryPayResult(String orderid) {
        // The pool object borrowed here is returned in handleMessage when the reply arrives, so
        // each query holds one pool object until its reply is handled.
        ParcelablePoolObject objPtr = DataManager.peekInstance().getPoolObject();
        Bundle data = objPtr.getData();
        data.putString("ido.pay.gid", AppController.peekInstance().getCurrentUserInfo().globalId);
        data.putString("ido.pay.orderid", orderid);
        data.putString("ido.pay.ticketid", AppController.peekInstance().getCurrentUserInfo().ticketId);
        Message msg = Message.obtain(null, 16419, objPtr);
        AppController.peekInstance().requestDataOperation(this, msg);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 16419) {
            ParcelablePoolObject objPtr = (ParcelablePoolObject) msg.obj;
            // A nonzero arg1 is a failed check. The test uses the counter's value before the
            // increment. For example, at 30 the test passes (30 <= 30) and the counter becomes 31;
            // on the next failure it fails, and the else branch reports code -1. A reply with arg1
            // 0 also goes to the else branch, which reports code 0 unless the counter is already
            // above MAX_RETRIES.
            if (msg.arg1 != 0 && retryCount++ <= MAX_RETRIES) {
                handler.sendMessageDelayed(
                        Message.obtain(null, 0, objPtr.getData().getString("ido.pay.orderid")),
                        RETRY_DELAY_MS);
            } else {
                int code = 0;
                if (retryCount > MAX_RETRIES) {
                    code = -1;
                }
                WeakReference<com.selvirio.igoshow.ui.widget.MessageHandler> weak = listener;
                com.selvirio.igoshow.ui.widget.MessageHandler l = weak.get();
                if (l != null) {
                    Message m = Message.obtain(null, MsgDef.MISC_EVENT_TYPE_ORDER_RESULT, code, 0);
                    l.handleMessage(m);
                    // The counter is cleared only when a listener actually received the result.
                    retryCount = 0; // reset
                }
            }

            // Freed on every path, including a retry, because the delayed message carries only the
            // order id string and queryPayResult borrows a fresh pool object.
            DataManager.peekInstance().freePoolObject(objPtr);
        }
        return true;
    }

}
