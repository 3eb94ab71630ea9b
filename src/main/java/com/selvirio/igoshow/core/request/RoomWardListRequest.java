/*
 * Asks for a room's ward list by room global id and turns the reply's "body" array into
 * RoomWardWrapper entries in the message's bundle. parseResult reads each element's nested "user"
 * object, skips elements that fail, and sets message.arg1 to 0 when the array was read. It sets 1
 * when body is missing or is not an array.
 */
package com.selvirio.igoshow.core.request;

import android.os.Bundle;
import android.os.Message;

import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.model.data.RoomWardWrapper;
import com.selvirio.igoshow.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomWardListRequest extends BaseJSONRequest {
    private static final String TAG = "RoomWardRequestRobot";
    public RoomWardListRequest(String url, com.android.volley.Response.Listener<Message> listener,
                                 com.android.volley.Response.ErrorListener errorListener, Message pMsg) {
        super(url, listener, errorListener, pMsg);
    }

    @Override
    protected Object parseBody(JSONObject result) {
        return parseResult(result);
    }

    /**
     * Example: body [{"user":{...}},{}] gives a one-entry list, because the second element has no
     * user object, and arg1 0.
     */
    protected Message parseResult(JSONObject result) {
        int retc = 0;
        if (result.has("body")) {
            try {
                JSONArray roomInfoListObj = result.getJSONArray("body");
                int len = 0;
                if (roomInfoListObj == null) {
                    len = 0;
                } else {
                    len = roomInfoListObj.length();
                }
                ArrayList<RoomWardWrapper> wardList = new ArrayList<RoomWardWrapper>(len);
                for (int i = 0; i < len; i++) {
                    RoomWardWrapper roomInfo = new RoomWardWrapper();
                    try {
                        // Only the nested user object is parsed; other fields of each array
                        // element are ignored.
                        roomInfo.fromJSONData(roomInfoListObj.getJSONObject(i).getJSONObject("user"));
                        wardList.add(roomInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                ((ParcelablePoolObject) message.obj).getData().putParcelableArrayList("ido.result.wardlist", wardList);
            } catch (JSONException e) {
                e.printStackTrace();
                retc = 1;
            }
        }
        else {
            Logger.e(TAG, "why we dont have a body part in room list data!");
            retc = 1;
        }

        message.arg1 = retc;
        return message;
    }

    @Override
    protected Map<String, String> buildParams(Bundle data) {
        Map<String, String> params = new HashMap<String, String>();
        // The room global id is read from the caller's bundle under ido.roomadmin.roomglobalid.
        params.put("roomGlobalId", data.getString("ido.roomadmin.roomglobalid"));
        return params;
    }
}
