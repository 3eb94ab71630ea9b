/*
 * Runs an Alipay payment and then polls the server for the order's status until it is confirmed or
 * the poll limit is passed. newAlipayRequest stores the listener weakly and starts
 * AlipayPayThread, which posts the SDK result to AlipayHandler through handler. AlipayHandler
 * reports the pay result and calls queryOrderStatus. Each query reply reaches handleMessage, which
 * either reports the final order result to the listener or schedules another query through handler
 * after POLL_DELAY_MS. pollCount is shared with AlipayHandler and is reset only after a result
 * reaches a live listener.
 */
package com.selvirio.igoshow.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.ui.widget.MessageHandler;

import java.lang.ref.WeakReference;

public class AlipayController implements StatusCodes, MessageHandler {
    public static final String KEY_RESULT_STATUS = "resultStatus";

    public static final String KEY_MEMO = "memo";

    public static final String KEY_RESULT = "result";

    public static final String KEY_OUT_TRADE_NO = "out_trade_no";

    public static final int PAY_SUCCESS_CODE = 9000;

    /**
     * Matches the what value AlipayHandler tests for; a plain new Message has what 0, so the pay
     * thread's message is handled as the pay result.
     */
    private static final int MSG_PAY_RESULT = 0;

    private static final int MSG_POLL_ORDER = 1;

    /**
     * Delay between order-status queries in milliseconds, ten seconds.
     */
    public static final int POLL_DELAY_MS = 10000;

    public static final int MAX_POLL_COUNT = 30;

    protected static final String TAG = "AlipayController";

    /**
     * Held weakly so a listener tied to a screen can be collected while a payment or poll is
     * pending; every use must null-check get().
     */
    WeakReference<MessageHandler> listener;

    /**
     * Advanced both by the limit test in handleMessage and by AlipayHandler for each scheduled
     * query.
     */
    int pollCount = 0;

    /**
     * The handler binds to the Looper of the thread that builds this controller, and pay and poll
     * messages are handled there.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new AlipayHandler(this);

    /**
     * A new request replaces the listener of any earlier one.
     */
    public void newAlipayRequest(Activity activity, MessageHandler listener, String orderInfo) {
        this.listener = new WeakReference<MessageHandler>(listener);
        new AlipayPayThread(this, activity, orderInfo).start();
    }

    /**
     * Builds a status request from the current user's globalId and ticketId plus the trade number
     * and sends it with this as the reply target. The reply comes back to handleMessage under the
     * same what. The current user is dereferenced without a null check.
     */
    final void queryOrderStatus(String outTradeNo) {
        ParcelablePoolObject poolObj = DataManager.peekInstance().getPoolObject();
        Bundle data = poolObj.getData();

        data.putString("ido.pay.gid", AppController.peekInstance()
                .getCurrentUserInfo().globalId);
        data.putString("ido.pay.orderid", outTradeNo);
        data.putString("ido.pay.ticketid", AppController.peekInstance()
                .getCurrentUserInfo().ticketId);
        // The pool object travels with the request and is freed in handleMessage once the reply
        // has been read.
        Message dataMsg = Message.obtain(null, 16415, poolObj);

        AppController.peekInstance().requestDataOperation(this, dataMsg);

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case 16415: {
            ParcelablePoolObject poolObj = (ParcelablePoolObject) msg.obj;

            // stop polling once the order is confirmed or the poll limit is passed
            if (msg.arg1 == 0 || pollCount++ > MAX_POLL_COUNT) {
                // The || short-circuits, so pollCount advances only on a non-zero arg1. If it was
                // 31, the test 31 > 30 ends polling, pollCount becomes 32 and the check below
                // turns the result into a failure. An arg1 of 0 with pollCount at most 30 gives
                // success.
                int result = RESULT_SUCCESS;

                if (pollCount > MAX_POLL_COUNT) {
                    result = RESULT_FAILURE;
                }
                // If the listener has been collected, the result is dropped and pollCount is not
                // reset.
                MessageHandler listener = this.listener.get();

                if (listener != null) {
                    listener.handleMessage(Message.obtain(null, MsgDef.MISC_EVENT_TYPE_ORDER_RESULT,
                            result, 0));
                    pollCount = 0;
                }
            } else {
                // The trade number is read back from the request bundle and carried as obj of
                // MSG_POLL_ORDER, which AlipayHandler turns into another query.
                handler.sendMessageDelayed(
                        Message.obtain(null, MSG_POLL_ORDER,
                                poolObj.getData().getString("ido.pay.orderid")),
                        POLL_DELAY_MS);
            }
            // Freed only after the order id has been read from it for the next poll.
            DataManager.peekInstance().freePoolObject(poolObj);
            break;
        }

        }
        // Returns true for every what, including ones not handled.
        return true;
    }

    /**
     * Splits on & and then =, skipping any pair that does not split into exactly two parts. The
     * first and last characters of the value are dropped without checking them, so
     * out_trade_no="A1" yields A1. Returns null when the key is absent.
     */
    final String extractOutTradeNo(String resultInfo) {
        String[] keyValuePairs = resultInfo.split("&");

        if (keyValuePairs != null) {
            for (String keyValue : keyValuePairs) {
                String[] namevalue = keyValue.split("=");

                if (namevalue != null && namevalue.length == 2) {
                    if (namevalue[0].equals(KEY_OUT_TRADE_NO)) {
                        // the value is wrapped in quotes
                        return namevalue[1].substring(1, namevalue[1].length() - 1);
                    }
                }

            }
        }
        return null;
    }
}
