/*
 * Requests a payment order and extracts two fields, a transaction number and an order id, from the
 * reply's "body" object into the message's bundle. parseBody delegates to parseResult. That method
 * sets message.arg1 to 0 only when both fields were read, and to 1 when body is missing, is not an
 * object, or lacks either field.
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

public class UnipayOrderRequest extends BaseJSONRequest{
    private static final String TAG = "GetOrderRequest";

    public UnipayOrderRequest(String url, com.android.volley.Response.Listener<Message> listener,
            com.android.volley.Response.ErrorListener errorListener, Message pMsg) {
        super(url, listener, errorListener, pMsg);
    }

    @Override
    protected Object parseBody(JSONObject result) {
        return parseResult(result);
    }

    protected Message parseResult(JSONObject result) {
        int retc = 0;
        if (result.has("body")) {
            try {
                JSONObject bodyObj = result.getJSONObject("body");
                // Both fields are read before anything is written. If either is missing, getString
                // throws and neither key is stored.
                String tn = bodyObj.getString("tn");
                String orderId = bodyObj.getString("orderId");
                Bundle retData =  ((ParcelablePoolObject) message.obj).getData();
                retData.putString("ido.result.unipay.tn", tn);
                // The order id uses the same bundle key that other order requests use for their
                // order result.
                retData.putString("ido.result.order", orderId);

            } catch (JSONException e) {
                e.printStackTrace();
                retc = 1;
            }
        }
        else {
            Logger.e(TAG, "why we dont have a body part in get order request!");
            retc = 1;
        }
        message.arg1 = retc;
        return message;
    }

    @Override
    protected Map<String, String> buildParams(Bundle data) {
        // All three parameters come from the caller's bundle. A missing key gives a null value in
        // the map.
        Map<String, String> params = new HashMap<String, String>();
        params.put("globalId", data.getString("ido.pay.gid"));
        params.put("amount", data.getString("ido.pay.amount"));
        params.put("ticketId", data.getString("ido.pay.ticketid"));
        return params;
    }

}
