/*
 * Loads a room list, either from a cache keyed by perform type or from one of two network
 * requests. The pretreat step answers from the cache when it holds a list for the type. The Volley
 * step picks the recommended-rooms request for type 0 and the category request otherwise, passing
 * the same cache to it. msg.arg2 decides which path runs, while the type used for the cache key
 * and the request choice comes from the bundle.
 */
package com.selvirio.igoshow.core.task;

import android.os.Bundle;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.core.TaskFilter;
import com.selvirio.igoshow.core.request.CategoryRoomListRequest;
import com.selvirio.igoshow.core.request.RecommendRoomListRequest;
import com.selvirio.igoshow.model.cache.Cache;
import com.selvirio.igoshow.model.data.RoomInfo;

import java.util.ArrayList;
import java.util.List;

public class RoomListTask extends AbstractTask {
    private static final String TAG = "RoomListTask";
    
    private Cache<String, List<RoomInfo>> roomListCache;
    public RoomListTask(Message msg,
            Cache<String, List<RoomInfo>> cache,
            ResultListener<Message> callback) {
        super(msg, callback);
        roomListCache = cache;
    }

    @Override
    public boolean perfromPretreat() {
        @SuppressWarnings("unchecked")
        ParcelablePoolObject<Bundle> poolObject = (ParcelablePoolObject<Bundle>) msg.obj;
        Bundle data = poolObject.getData();
        int performType = data.getInt("ido.roomlist.performtype");
        
        boolean isConsumed = false;
        // The key is the type as text, so type 3 looks up "3". The cached list must be an
        // ArrayList because of this cast.
        ArrayList<RoomInfo> rooms = (ArrayList<RoomInfo>) roomListCache.getCache(String.valueOf(performType));
        if (rooms != null) {
            // On a hit, arg1 is set to 0 along with the result list.
            msg.arg1 = 0;
            data.putParcelableArrayList("ido.result.roomlist", rooms);
            isConsumed = true;
        }

        return isConsumed;
    }

    @Override
    public Request<?> getVolleyRequest() {
        @SuppressWarnings("unchecked")
        ParcelablePoolObject<Bundle> poolObject = (ParcelablePoolObject<Bundle>) msg.obj;
        Bundle data = poolObject.getData();
        int performType = data.getInt("ido.roomlist.performtype");
        
        return (performType == 0 ? new RecommendRoomListRequest(
                Method.GET, "http://www.liveshow.example/datahouse/service/client/v1/homeInfo/getAllUserRoom",
                this, this, msg, roomListCache)
                : new CategoryRoomListRequest(Method.GET,
                        "http://www.liveshow.example/datahouse/service/client/v1/homeInfo/getListByPerformType",
                        this, this, msg, roomListCache));
    }

    @Override
    public boolean executeOnExecutors(TaskFilter filter) {
        int performType = msg.arg2;

        // The cache is tried first only when arg2 is 2, falling back to the network when the local
        // run reports false; any other value goes straight to Volley.
        if (performType == 2) {
            if (!filter.executeOnLocal(this)) {
                filter.executeOnVolley(this);
            }
        } else {
            filter.executeOnVolley(this);
        }
        
        return true;
    }

}
