package com.selvirio.igoshow.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selvirio.igoshow.bean.WxJsonBean;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.ui.widget.MessageHandler;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.lang.ref.WeakReference;

/**
 * Starts a WeChat payment, then polls the server for the order's result until it is confirmed or
 * retries run out. The listener gets 772 with the pay outcome and 773 with the order outcome.
 */
public class WxpayController implements StatusCodes, MessageHandler {
    protected static final String TAG = "WxpayController";

    public static final int RETRY_DELAY_MS = 10000;
    public static final int MAX_RETRIES = 30;
    int retryCount = 0;

    private String orderId;
    private WeakReference<MessageHandler> listener;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            queryPayResult((String) msg.obj);
        }
    };

    public void newWxpayRequest(IWXAPI api, Activity activity, MessageHandler handler, WxJsonBean bean) {
        this.orderId = bean.orderId;
        // Held weakly so a pending payment does not keep the caller alive.
        this.listener = new WeakReference<MessageHandler>(handler);
        PayReq req = new PayReq();
        req.appId = bean.appid;
        req.partnerId = bean.partnerid;
        req.prepayId = bean.prepayid;
        req.nonceStr = bean.noncestr;
        req.timeStamp = bean.timestamp;
        req.packageValue = bean.packageValue;
        req.sign = bean.sign;
        // The SDK answers through MainActivity.onNewIntent, which calls handleWxpayResult.
        if (!api.sendReq(req)) {
            handleWxpayResult(RESULT_FAILURE);
        }
    }

    /**
     * resultCode is WeChat's ErrCode: 0 paid, -2 cancelled, anything else failed.
     */
    public void handleWxpayResult(int resultCode) {
        int code = resultCode == 0 ? RESULT_SUCCESS : (resultCode == -2 ? RESULT_CANCELLED : RESULT_FAILURE);
        if (code == RESULT_SUCCESS) {
            // Only a success asks the server to confirm; the reply comes back as 16447.
            queryPayResult(orderId);
        }
        MessageHandler h = listener != null ? listener.get() : null;
        if (h != null) {
            h.handleMessage(Message.obtain(null, MsgDef.MISC_EVENT_TYPE_PAY_RESULT, code, 0));
        }
    }

    final void queryPayResult(String orderid) {
        ParcelablePoolObject objPtr = DataManager.peekInstance().getPoolObject();
        Bundle data = objPtr.getData();
        data.putString("ido.pay.gid", AppController.peekInstance().getCurrentUserInfo().globalId);
        data.putString("ido.pay.orderid", orderid);
        data.putString("ido.pay.ticketid", AppController.peekInstance().getCurrentUserInfo().ticketId);
        Message msg = Message.obtain(null, 16447, objPtr);
        AppController.peekInstance().requestDataOperation(this, msg);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 16447) {
            ParcelablePoolObject objPtr = (ParcelablePoolObject) msg.obj;
            // Not confirmed yet: ask again after RETRY_DELAY_MS, at most MAX_RETRIES times.
            if (msg.arg1 != 0 && retryCount++ < MAX_RETRIES) {
                handler.sendMessageDelayed(
                        Message.obtain(null, 0, objPtr.getData().getString("ido.pay.orderid")),
                        RETRY_DELAY_MS);
            } else {
                int code = msg.arg1 == 0 ? RESULT_SUCCESS : RESULT_FAILURE;
                retryCount = 0;
                MessageHandler l = listener != null ? listener.get() : null;
                if (l != null) {
                    l.handleMessage(Message.obtain(null, MsgDef.MISC_EVENT_TYPE_ORDER_RESULT, code, 0));
                }
            }
            DataManager.peekInstance().freePoolObject(objPtr);
        }
        return true;
    }
}
