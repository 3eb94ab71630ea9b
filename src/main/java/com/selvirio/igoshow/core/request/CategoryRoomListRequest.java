/*
 * Fetches the room list for one perform type, stores it in the request's Bundle and puts it in a
 * shared cache keyed by that type. The type comes from the same Bundle key both when the request
 * is built and when the cache entry is written, so the two agree for a given message.
 */
package com.selvirio.igoshow.core.request;

import android.os.Bundle;
import android.os.Message;

import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.model.cache.Cache;
import com.selvirio.igoshow.model.data.RoomInfo;
import com.selvirio.igoshow.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送请求获取不同类型的主播列表
 *
 */
public class CategoryRoomListRequest extends BaseJSONRequest<Message> {

    /**
     * 房间列表缓存
     */
    private Cache<String, List<RoomInfo>>roomCache;
    
    private static final String CATEGORY_ROOM_LIST_TAG = "CategoryRoomListJSONRequest";

    @Override
    protected Message parseBody(JSONObject response) {
        return parseRoomListResponse(response);
    }

    /**
     * The method is passed through, so this request may send its parameter in the query string.
     */
    public CategoryRoomListRequest(int method, String url, com.android.volley.Response.Listener<Message> listener, com.android.volley.Response.ErrorListener errorListener, Message message,Cache<String, List<RoomInfo>>roomCache) {
        super(method, url, listener, errorListener, message);
        this.roomCache = roomCache;
    }

    /**
     * Sets message.arg1 to 0 when parsed, 1 when "body" is not an array and 2 when there is no
     * "body". Entries that fail fromJSONData are skipped, so 5 entries with one bad entry give 4
     * rooms and a result of 0.
     */
    protected Message parseRoomListResponse(JSONObject data) {
        int result = 0;
        if (data.has("body")) {
            try {
                JSONArray roomlist = data.getJSONArray("body");
                final int roomCount = roomlist == null ? 0 : roomlist.length();
                ArrayList<RoomInfo> list = new ArrayList<RoomInfo>(roomCount);
                RoomInfo roomInfo = null;
                for (int i = 0; i < roomCount; i++) {
                    roomInfo = new RoomInfo();
                    try {
                        roomInfo.fromJSONData(roomlist.getJSONObject(i));
                        list.add(roomInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Bundle data2 = ((ParcelablePoolObject)message.obj).getData();
                data2.putParcelableArrayList("ido.result.roomlist", list);
                //将获取到的房间列表缓存
                roomCache.put(data2.getInt("ido.roomlist.performtype")+"", list);
            } catch (JSONException e) {
                e.printStackTrace();
                result = 1;
            }
        } else {
            Logger.e(CATEGORY_ROOM_LIST_TAG, "why we dont have a body part in room list data!");
            result = 2;
        }
        message.arg1 = result;
        return message;
    }
    
    @Override
    protected Map<String, String> buildParams(Bundle params) {
        Map<String, String> args = new HashMap<String, String>();
        // getInt gives 0 when the key is absent, so a missing type is sent as "0".
        args.put("performType", params.getInt("ido.roomlist.performtype")+"");
        return args;
    }
}
