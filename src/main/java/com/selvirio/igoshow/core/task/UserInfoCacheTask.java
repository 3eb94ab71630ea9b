/*
 * Reads or writes a cached user on the local path, selected by an operation type in the bundle. A
 * read of type 0 returns the cached user only if it has a non-empty ticketId. Any other type
 * stores the bundle's user in the cache and records its global id in shared preferences as the
 * current user.
 */
package com.selvirio.igoshow.core.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Request;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.core.TaskFilter;
import com.selvirio.igoshow.model.cache.Cache;
import com.selvirio.igoshow.model.data.UserInfo;

public class UserInfoCacheTask extends AbstractTask {

    private Cache<String, UserInfo> userCache;
    public UserInfoCacheTask(Message msg,
            ResultListener<Message> callback, Cache<String, UserInfo> cache) {
        super(msg, callback);
        userCache = cache;
    }

    @Override
    public boolean executeOnExecutors(TaskFilter filter) {
        filter.executeOnLocal(this);
        return false;
    }

    @Override
    public Request<?> getVolleyRequest() {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean perfromPretreat() {
        Bundle data = ((ParcelablePoolObject<Bundle>)msg.obj).getData();
        boolean isConsumed = false;
        int type = data.getInt("ido.userop.type", 0);
        if (type == 0) {
            UserInfo info = userCache.getCache(data.getString("ido.userop.gid"));
            // An entry without a ticketId counts as a miss and is evicted, so the next read also
            // misses and the step reports false.
            if (info != null && !TextUtils.isEmpty(info.ticketId)) {
                data.putParcelable("ido.param.result.userinfo", info);
                isConsumed = true;
            } else {
                userCache.remove(data.getString("ido.userop.gid"));
            }
        } else {
            UserInfo info = data.getParcelable("ido.param.result.userinfo");
            // The bundle must carry a user here, since its globalId is read below.
            userCache.put(data.getString("ido.userop.gid"), info);
            Context context = StaticApplication.peekInstance();
            SharedPreferences pref = context.getSharedPreferences("pref_file_common",
                    Context.MODE_PRIVATE);
            Editor editor = pref.edit();
            editor.putString("ust.current", info.globalId);
            // commit writes synchronously on the calling thread, unlike apply.
            editor.commit();
            isConsumed = true;
        }
        
        return isConsumed;
    }

}
