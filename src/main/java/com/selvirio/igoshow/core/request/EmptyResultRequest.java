/*
 * Request that passes an explicit HTTP method and url to its base, builds a null parameter map,
 * and returns null from body parsing. It is a starting point for subclasses that override
 * parseResult to supply a reply Message.
 */
package com.selvirio.igoshow.core.request;

import android.os.Bundle;
import android.os.Message;

import java.util.Map;

import org.json.JSONObject;

/***
 * This request returns no result message and sends no params
 */
public class EmptyResultRequest extends BaseJSONRequest{

    public EmptyResultRequest(int method, String url, com.android.volley.Response.Listener<Message> listener,
            com.android.volley.Response.ErrorListener errorListener, Message pMsg) {
        super(method, url, listener, errorListener, pMsg);
    }

    @Override
    protected Object parseBody(JSONObject result) {
        return parseResult(result);
    }

    /**
     * Returns null here; parseBody returns whatever this method gives, so an override changes the
     * parsed result.
     */
    protected Message parseResult(JSONObject result) {
        return null;
    }

    @Override
    protected Map<String, String> buildParams(Bundle data) {
        return null;
    }

}
