/*
 * Builds the network request for login or registration, chosen by msg.what, and hands the user
 * cache to either request. Two codes share the login request, whose URL comes from the bundle. The
 * register code uses a fixed endpoint and needs a cookie from the bundle. Any other code yields no
 * request.
 */
package com.selvirio.igoshow.core.task;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Request;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.core.request.LoginRequest;
import com.selvirio.igoshow.core.request.RegisterRequest;
import com.selvirio.igoshow.model.cache.Cache;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.util.Logger;

public class UserOpTask extends RequestFactoryTask {

    private static final String TAG = "UserOpTask";

    @Override
    public Request<?> getVolleyRequest() {
        @SuppressWarnings("unchecked")
        ParcelablePoolObject<Bundle> poolObject = (ParcelablePoolObject<Bundle>) msg.obj;
        Bundle data = poolObject.getData();

        Request<?> result = null;

        switch (msg.what) {
            case 16399:
            case 16427:
                Logger.i(TAG, data.getString("ido.request.url"));
                result = new LoginRequest(data.getString("ido.request.url"),
                        this, this, msg, userCache);
                break;

            case 16400:
                result = new RegisterRequest("http://www.liveshow.example/usercenter/service/client/v1/user/regist",
                        this, this, msg, userCache);
                String cookie = data.getString("ido.param.cookie");
                // An empty or missing cookie discards the register request just built and returns
                // null.
                if (TextUtils.isEmpty(cookie)) {
                    Logger.e(TAG, "empty cookie when try to register!");
                    return null;
                }
                ((RegisterRequest) result).setCookie(cookie);
            default:
                break;
        }

        return result;
    }

    /**
     * Set by the constructor and passed to both the login and the register request.
     */
    private Cache<String, UserInfo> userCache;

    public UserOpTask(Message msg, ResultListener<Message> callback, Cache<String, UserInfo> cache) {
        super(msg, callback);
        userCache = cache;
    }
}
