/*
 * Gets a user's base info from the user cache when possible, and otherwise from a fixed network
 * endpoint that also receives the cache. Execution tries the local path first and falls back to
 * Volley when it reports false. A forced refresh in the bundle skips the local path and goes
 * straight to the network.
 */
package com.selvirio.igoshow.core.task;

import android.os.Bundle;
import android.os.Message;

import com.android.volley.Request;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.core.TaskFilter;
import com.selvirio.igoshow.core.request.UserInfoQueryRequest;
import com.selvirio.igoshow.model.cache.Cache;
import com.selvirio.igoshow.model.data.UserInfo;

public class UserInfoFetchTask extends AbstractTask {

    private Cache<String, UserInfo> userCache;
    public UserInfoFetchTask(Message msg,
            ResultListener<Message> callback, Cache<String, UserInfo> cache) {
        super(msg, callback);
        userCache = cache;
    }

    @Override
    public boolean executeOnExecutors(TaskFilter filter) {
        @SuppressWarnings("unchecked")
        ParcelablePoolObject<Bundle> poolObject = (ParcelablePoolObject<Bundle>) msg.obj;
        Bundle data = poolObject.getData();
        boolean forceRefresh = data.getBoolean("ido.userop.force.refresh", false);
        
        // The short-circuit matters: with forceRefresh true, the local lookup is never run.
        if (forceRefresh || !filter.executeOnLocal(this)) {
            filter.executeOnVolley(this);
        }
        return false;
    }

    @Override
    public Request<?> getVolleyRequest() {
        return new UserInfoQueryRequest(
                "http://www.liveshow.example/usercenter/service/client/v1/user/findUserBaseInfoByGlobalId",
                this, this, msg, userCache);
    }

    @Override
    public boolean perfromPretreat() {
        @SuppressWarnings("unchecked")
        ParcelablePoolObject<Bundle> poolObject = (ParcelablePoolObject<Bundle>) msg.obj;
        Bundle data = poolObject.getData();
        String key = data.getString("ido.userop.gid");
        boolean isConsumed = false;
        UserInfo info = userCache.getCache(key);
        // Any cached entry counts as a hit here, without the ticketId check done by the cache
        // task.
        if (info != null) {
            poolObject.getData().putParcelable("ido.param.result.userinfo", info);
            isConsumed = true;
        }
        
        return isConsumed;
    }

    @Override
    public boolean isCanceled() {
        return false;
    }
    
}
