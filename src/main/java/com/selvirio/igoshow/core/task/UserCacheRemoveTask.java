/*
 * Evicts one user from the user cache on the local path. The pretreat step removes the entry for
 * the global id in the message's bundle and always reports true, and no network request is built.
 */
package com.selvirio.igoshow.core.task;

import android.os.Bundle;
import android.os.Message;

import com.android.volley.Request;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.core.TaskFilter;
import com.selvirio.igoshow.model.cache.Cache;
import com.selvirio.igoshow.model.data.UserInfo;

public class UserCacheRemoveTask extends AbstractTask {
    private Cache<String, UserInfo> userCache;

    public UserCacheRemoveTask(Message msg, ResultListener<Message> callback,
            Cache<String, UserInfo> cache) {
        super(msg, callback);
        userCache = cache;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean perfromPretreat() {
        Bundle data = ((ParcelablePoolObject<Bundle>)msg.obj).getData();
        // A bundle without the id passes null to remove.
        userCache.remove(data.getString("ido.userop.gid"));
        return true;
    }

    @Override
    public Request<?> getVolleyRequest() {
        return null;
    }

    @Override
    public boolean executeOnExecutors(TaskFilter filter) {
        filter.executeOnLocal(this);
        return false;
    }

}
