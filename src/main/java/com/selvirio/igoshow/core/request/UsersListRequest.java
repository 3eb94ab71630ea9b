/*
 * Abstract base for requests whose reply "body" is an array of users. parseBody delegates to
 * parseResult, which parses each element into a UserInfo, skips elements that fail, and stores the
 * list in the message's bundle under ido.result.userlist. Subclasses choose a constructor, either
 * with an explicit HTTP method or the base default, and inherit this parsing.
 */
package com.selvirio.igoshow.core.request;

import android.os.Message;

import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for requests whose "body" is a list of users
 *
 */
public abstract class UsersListRequest extends BaseJSONRequest{

    private static final String TAG = "UsersListRequest";
    public UsersListRequest(int method, String url, com.android.volley.Response.Listener<Message> listener,
            com.android.volley.Response.ErrorListener errorListener, Message pMsg) {
        super(method, url, listener, errorListener, pMsg);
    }

    public UsersListRequest(String url, com.android.volley.Response.Listener<Message> listener,
            com.android.volley.Response.ErrorListener errorListener, Message pMsg) {
        super(url, listener, errorListener, pMsg);
    }

    @Override
    protected Object parseBody(JSONObject result) {
        return parseResult(result);
    }

    /**
     * message.arg1 is 0 when body was read as an array, even if every element was skipped, and 1
     * when body is missing or is not an array.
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
                // The list is sized to the array length; entries that fail to parse leave that
                // capacity unused.
                ArrayList<UserInfo> roomInfoList = new ArrayList<UserInfo>(len);
                for (int i = 0; i < len; i++) {
                    UserInfo roomInfo = new UserInfo();
                    // Example: body [{...},"x",{...}] gives two users, because the string element
                    // makes getJSONObject throw and is dropped, and arg1 stays 0.
                    try {
                        roomInfo.fromJSONData(roomInfoListObj.getJSONObject(i));
                        roomInfoList.add(roomInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                ((ParcelablePoolObject)message.obj).getData().putParcelableArrayList("ido.result.userlist", roomInfoList);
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
}
