/*
 * Reads, adds or removes search history in a cache, always on the local path. The operation code
 * in the bundle selects the action: 0 copies the history for a key into the bundle, 1 stores the
 * history entry carried in the bundle, and 2 removes the key's history. Any other code does
 * nothing, and the step always reports true.
 */
package com.selvirio.igoshow.core.task;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;

import com.android.volley.Request;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.core.TaskFilter;
import com.selvirio.igoshow.model.data.SearchHistoryCache;
import com.selvirio.igoshow.model.data.SearchHistoryInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryTask extends AbstractTask {

    private SearchHistoryCache historyCache;
    public SearchHistoryTask(Message msg,
            ResultListener<Message> callback, SearchHistoryCache cache) {
        super(msg, callback);
        historyCache = cache;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean perfromPretreat() {
        Bundle data = ((ParcelablePoolObject<Bundle>)msg.obj).getData();
        int type = data.getInt("ido.search.history.op");
        // A missing or null key falls back to the visitor entry.
        String key = data.getString("ido.cache.search.hisyory",
                "ido.search_his.value.visitor");
        if (type == 0) {
            List<SearchHistoryInfo> values = historyCache
                    .getCache(key);
            if (values != null) {
                data.putParcelableArrayList("ido.search.history",
                        (ArrayList<? extends Parcelable>) values);
            }
        } else if (type == 1) {
            // The entry is read from the same bundle key that a read writes its results to.
            SearchHistoryInfo value = data.getParcelable("ido.search.history");
            historyCache.putHistory(value);
        } else if (type == 2) {
            historyCache.remove(key);
        }

        return true;
    }

    @Override
    public Request<?> getVolleyRequest() {
        return null;
    }

    @Override
    public boolean executeOnExecutors(TaskFilter filter) {
        return filter.executeOnLocal(this);
    }

}
