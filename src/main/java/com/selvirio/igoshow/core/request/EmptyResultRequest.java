package com.selvirio.igoshow.core.request;

import android.os.Bundle;
import android.os.Message;

import java.util.Map;

import org.json.JSONObject;

/***
 * This request returns no result message and sends no params
 */
public class EmptyResultRequest extends BaseJSONRequest{

    public EmptyResultRequest(int method, String url, com.a.a.r.b_2<Message> listener,
            com.a.a.r.a_2 errorListener, Message pMsg) {
        super(method, url, listener, errorListener, pMsg);
    }

    @Override
    protected Object parseBody(JSONObject result) {
        return parseResult(result);
    }

    /**
     * Always null, whatever the response holds; parseBody passes this null on unchanged.
     */
    protected Message parseResult(JSONObject result) {
        return null;
    }

    @Override
    protected Map<String, String> buildParams(Bundle data) {
        // Null rather than an empty map.
        return null;
    }

}
