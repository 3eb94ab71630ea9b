/*
 * Fetches the room of a user given by global id and stores one RoomInfo in the message's bundle
 * under ido.gur.globalid. The reply's "body" is expected to be an array, and only its first
 * element is used. message.arg1 is 1 when body is present but cannot give a first object, and 0
 * otherwise, including when body is absent.
 */
package com.selvirio.igoshow.core.request;

import android.os.Bundle;
import android.os.Message;

import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.model.data.RoomInfo;
import com.selvirio.igoshow.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * use user's global id to get the room info of this user
 *
 */
public class UserRoomRequest extends BaseJSONRequest{

    private static final String TAG = "UserRoomRequest";

    public UserRoomRequest(String url, com.android.volley.Response.Listener<Message> listener,
            com.android.volley.Response.ErrorListener errorListener, Message pMsg) {
        super(url, listener, errorListener, pMsg);
    }

    @Override
    protected Object parseBody(JSONObject result) {
        return parseResult(result);
    }

    protected Message parseResult(JSONObject result) {
        Bundle retData = ((ParcelablePoolObject)message.obj).getData();
        int retc = 0;
        if (result.has("body")) {
            try {
                JSONArray gidArray = result.getJSONArray("body");
                // An empty array makes getJSONObject(0) throw, which gives arg1 1 and stores
                // nothing; any elements after the first are ignored.
                JSONObject body = gidArray.getJSONObject(0);
                RoomInfo roomInfo = new RoomInfo();
                // A failure while filling the RoomInfo is caught here, so the possibly partly
                // filled object is still stored and arg1 stays 0.
                try {
                    roomInfo.fromJSONData(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                retData.putParcelable("ido.gur.globalid", roomInfo);
            } catch (JSONException e) {
                e.printStackTrace();
                retc = 1;
            }
        }
        else {
            //a missing body is not treated as an error
            Logger.e(TAG, "why we dont have a body part in user search result!");
            // With no body, no room is stored, yet the caller still sees arg1 0.
            retc = 0;
        }
        message.arg1 = retc;
        return message;
    }

    @Override
    protected Map<String, String> buildParams(Bundle data) {
        Map<String, String> params = new HashMap<String, String>();
        // The global id is read from the caller's bundle under ido.userop.gid.
        params.put("globalId", data.getString("ido.userop.gid"));
        return params;
    }

}
