/*
 * Sends the global id, order id and ticket id of a payment, and treats any reply that reaches
 * parseBody as a success without reading its content.
 */
package com.selvirio.igoshow.core.request;

import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付请求接口
 *
 */
public class PayRequest extends BaseJSONRequest<Message> {

    @Override
    protected Message parseBody(JSONObject response) {
        return parseSuccess(response);
    }

    public PayRequest(String url, com.android.volley.Response.Listener<Message> listener, com.android.volley.Response.ErrorListener errorListener, Message message) {
        super(url, listener, errorListener, message);
    }

    /**
     * Only replies with a non-negative code reach this method, because BaseJSONRequest turns
     * negative or missing codes into errors, so arg1 is always 0 here.
     */
    protected Message parseSuccess(JSONObject data) {
        message.arg1 = 0;
        return message;
    }

    @Override
    protected Map<String, String> buildParams(Bundle params) {
        Map<String, String> args = new HashMap<String, String>();
        args.put("globalId", params.getString("ido.pay.gid"));
        args.put("orderId", params.getString("ido.pay.orderid"));
        args.put("ticketId", params.getString("ido.pay.ticketid"));
        return args;
    }
}
