/*
 * Runs a keyword search and stores the matching RoomInfo entries in the message's bundle under
 * ido.result.userlist. One constructor lets the caller choose the HTTP method and the other leaves
 * it to the base. parseResult treats a missing body as success, so arg1 is 1 only when body exists
 * but is not a readable array.
 */
package com.selvirio.igoshow.core.request;

import android.os.Bundle;
import android.os.Message;

import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.model.data.RoomInfo;
import com.selvirio.igoshow.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchRequest extends BaseJSONRequest{

    private static final String TAG = "SearchRequest";

    public SearchRequest(String url, com.android.volley.Response.Listener<Message> listener,
            com.android.volley.Response.ErrorListener errorListener, Message pMsg) {
        super(url, listener, errorListener, pMsg);
    }


    public SearchRequest(int method, String url, com.android.volley.Response.Listener<Message> listener,
            com.android.volley.Response.ErrorListener errorListener, Message pMsg) {
        super(method, url, listener, errorListener, pMsg);
    }

    @Override
    protected Object parseBody(JSONObject result) {
        return parseResult(result);
    }

    protected Message parseResult(JSONObject result) {
        // The bundle is fetched before parsing, so message.obj must already be a
        // ParcelablePoolObject even when the reply has no body.
        Bundle retData = ((ParcelablePoolObject) message.obj).getData();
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
                ArrayList<RoomInfo> roomInfoList = new ArrayList<RoomInfo>(len);
                // Each element is parsed separately; one that fails is left out and the rest are
                // kept.
                for (int i = 0; i < len; i++) {
                    RoomInfo roomInfo = new RoomInfo();
                    try {
                        roomInfo.fromJSONData(roomInfoListObj.getJSONObject(i));
                        roomInfoList.add(roomInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                retData.putParcelableArrayList("ido.result.userlist", roomInfoList);
            } catch (JSONException e) {
                e.printStackTrace();
                retc = 1;
            }
        }
        else {
            //a missing body is not treated as an error
            Logger.e(TAG, "why we dont have a body part in user search result!");
            // With no body, nothing is written to the bundle, so the caller sees whatever the list
            // key already held and arg1 0.
            retc = 0;
        }
        message.arg1 = retc;
        return message;
    }

    @Override
    protected Map<String, String> buildParams(Bundle data) {
        Map<String, String> params = new HashMap<String, String>();
        // familyType is always sent as "0".
        params.put("familyType", "0");
        // Bundle.getInt gives 0 when ido.search.type is absent, so the type then goes out as "0".
        params.put("type", String.valueOf(data.getInt("ido.search.type")));
        try {
            // The keyword is URL-encoded as UTF-8 before it is placed in the map; for example, "a
            // b" becomes "a+b". If encoding throws, context is left out of the map.
            params.put("context", URLEncoder.encode(data.getString("ido.reg.kw"), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return params;
    }

}
