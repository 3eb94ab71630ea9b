/*
 * Adds one step to the shared room-operation response handling: after the parent builds the reply
 * message, a "body" object, if present, is copied as a JSON string into that message's bundle.
 */
package com.selvirio.igoshow.core.request;

import android.os.Message;

import com.selvirio.igoshow.common.ParcelablePoolObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * this request stores the "body" part of the response as a JSON string
 */
public class RoomAdminJsonBackupRequest extends RoomOperationRequest{

    public RoomAdminJsonBackupRequest(String url, com.android.volley.Response.Listener<Message> listener,
            com.android.volley.Response.ErrorListener errorListener, Message pMsg) {
        super(url, listener, errorListener, pMsg);
    }

    @Override
    protected Message handleResponse(JSONObject result) {
        // The parent's result comes first; this method only adds a bundle entry and never changes
        // arg1 or the returned message.
        Message msg = super.handleResponse(result);
        try {
            if (result.has("body")) {
                // A body that is not an object throws here, and the catch leaves the content key
                // unset while still returning the parent's message.
                JSONObject body = result.getJSONObject("body");
                ((ParcelablePoolObject) msg.obj).getData().putString("ido.rooadmin.json.content", body.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

}
