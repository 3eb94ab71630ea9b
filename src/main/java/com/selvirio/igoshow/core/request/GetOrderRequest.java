/*
 * Requests an order for a payment and hands the reply's body back as text in the message's bundle
 * under ido.result.order. parseBody delegates to parseResult. That method sets message.arg1 to 0
 * when body was read and to 1 when body is missing or cannot be read as a string.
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

public class GetOrderRequest extends BaseJSONRequest{
    private static final String TAG = "GetOrderRequest";

    public GetOrderRequest(String url, com.android.volley.Response.Listener<Message> listener,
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
                // The whole body value is taken with getString, not split into fields, so the
                // caller receives it unparsed.
                String retStr = result.getString("body");
                ((ParcelablePoolObject) message.obj).getData().putString("ido.result.order", retStr);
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
        // All three parameters come from the caller's bundle. A key that is absent gives a null
        // value in the map.
        Map<String, String> params = new HashMap<String, String>();
        params.put("globalId", data.getString("ido.pay.gid"));
        params.put("amount", data.getString("ido.pay.amount"));
        params.put("ticketId", data.getString("ido.pay.ticketid"));
        return params;
    }

}
