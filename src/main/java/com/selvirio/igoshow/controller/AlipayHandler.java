/*
 * Handles, on the controller's handler thread, both the pay result posted by AlipayPayThread (what
 * 0) and the delayed poll messages scheduled by AlipayController. A signed, successful pay result
 * starts order polling and is forwarded to the listener as MISC_EVENT_TYPE_PAY_RESULT, with arg1
 * holding the outcome. Any other what triggers one more order query.
 */
package com.selvirio.igoshow.controller;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.controller.alipay.PayResult;
import com.selvirio.igoshow.ui.widget.MessageHandler;

class AlipayHandler extends Handler {
    final AlipayController controller;

    AlipayHandler(AlipayController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // result of the pay call
            MessageHandler listener = controller.listener.get();

            // With no live listener the pay result is dropped and no polling starts.
            if (listener != null) {
                PayResult payResult = new PayResult((String) msg.obj);

                if (payResult.isSignOk()) {
                    if (!TextUtils.isEmpty(payResult.getResultContent())
                            && payResult.isPaySuccess()) {
                        controller.queryOrderStatus(controller.extractOutTradeNo(payResult
                                .getResultContent()));
                        msg.arg1 = AlipayController.RESULT_SUCCESS;
                    } else {
                        msg.arg1 = AlipayController.RESULT_FAILURE;
                    }
                } else {
                    msg.arg1 = AlipayController.RESULT_FAILURE;
                }

                // The same message is reused for forwarding, so obj still holds the raw SDK result
                // string.
                msg.what = MsgDef.MISC_EVENT_TYPE_PAY_RESULT;
                listener.handleMessage(msg);
            }
        } else {
            // Poll messages carry the trade number as obj.
            controller.queryOrderStatus((String) msg.obj);
            controller.pollCount++;
        }

    }
}
