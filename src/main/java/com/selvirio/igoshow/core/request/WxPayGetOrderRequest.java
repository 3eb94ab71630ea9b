/*
 * Requests a payment order for a user and an amount, and stores the reply's "body" as a string
 * under the order key of the message's Bundle. The class extends BaseJSONRequest without a type
 * argument, so parseBody returns Object while the listener is typed for Message. message.arg1 is 0
 * when the body was stored and 1 otherwise.
 */
package com.selvirio.igoshow.core.request;

import android.os.Bundle;
import android.os.Message;

import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取微信支付订单数据
 *
 */
public class WxPayGetOrderRequest extends BaseJSONRequest {
    
    private static final String WX_PAY_ORDER_TAG = " WxPayGetOrderRequest ";
    
    @Override
    protected Object parseBody(JSONObject response) {
        return parseOrderResponse(response);
    }

    public WxPayGetOrderRequest(String url, com.android.volley.Response.Listener<Message> listener, com.android.volley.Response.ErrorListener errorListener, Message message) {
        super(url, listener, errorListener, message);
    }

    protected Message parseOrderResponse(JSONObject data) {
        boolean success = true;
        if (data.has("body")) {
            try {
                // A numeric body is stored as its text, so 12345 becomes "12345".
                String orderId = data.getString("body");
                ((ParcelablePoolObject)message.obj).getData().putString("ido.result.order", orderId);
            } catch (JSONException e) {
                e.printStackTrace();
                success = false;
            }
        } else {
            Logger.e(WX_PAY_ORDER_TAG, "why we dont have a body part in get order request!");
            success = false;
        }
        message.arg1 = success ? 0 : 1;
        return message;
    }

    @Override
    protected Map<String, String> buildParams(Bundle params) {
        Map<String, String> args = new HashMap<String, String>();
        args.put("globalId", params.getString("ido.pay.gid"));
        args.put("ticketId", params.getString("ido.pay.ticketid"));
        // The amount is passed on exactly as the string stored in the Bundle.
        args.put("amount", params.getString("ido.pay.amount"));
        return args;
    }
}
