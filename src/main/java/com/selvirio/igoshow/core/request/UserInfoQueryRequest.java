/*
 * Looks up a user by global id and parses the reply's "body" object into a UserInfo. The result
 * goes in two places: the message's bundle and the cache passed to the constructor, keyed by the
 * global id held in that same bundle. message.arg1 is 0 when the user was parsed and 1 when body
 * is missing or parsing fails.
 */
package com.selvirio.igoshow.core.request;

import android.os.Bundle;
import android.os.Message;

import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.model.cache.Cache;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * use global id to get user's account info and put it into the cache
 *
 */
public class UserInfoQueryRequest extends BaseJSONRequest{

    private static final String TAG = "UserInfoQueryRequest";
    /**
     * Supplied by the caller and written on every successful parse; this class never reads from
     * it.
     */
    private Cache<String, UserInfo> userInfoCache;

    public UserInfoQueryRequest(String url, com.android.volley.Response.Listener<Message> listener,
            com.android.volley.Response.ErrorListener errorListener, Message pMsg, Cache<String, UserInfo> userInfoCache) {
        super(url, listener, errorListener, pMsg);
        this.userInfoCache = userInfoCache;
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
                UserInfo userInfo = new UserInfo();
                // If fromJSONData throws, the catch skips both the bundle write and the cache
                // write, so neither is left holding a partial user.
                userInfo.fromJSONData(bodyObj);
                ((ParcelablePoolObject)message.obj).getData().putParcelable("ido.param.result.userinfo", userInfo);
                // The cache key is read from the message's bundle under ido.userop.gid, the same
                // key name buildParams reads from its data bundle.
                userInfoCache.put(((ParcelablePoolObject)message.obj).getData().getString("ido.userop.gid"), userInfo);
            } catch (JSONException e) {
                e.printStackTrace();
                retc = 1;
            }
        }else {
            Logger.e(TAG, "why we dont have a body part in user info data!");
            retc = 1;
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
