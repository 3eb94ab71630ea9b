/*
 * Turns a response whose "body" is a JSON array of rooms into a list of RoomInfo objects, puts
 * that list into the Bundle carried by the request's Message, and stores it in a shared cache.
 * parseBody passes the parsed object to handleResponse, which reports the outcome in message.arg1:
 * 0 on success, 1 when "body" is not an array, and 2 when "body" is missing.
 */
package com.selvirio.igoshow.core.request;

import android.os.Bundle;
import android.os.Message;

import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.model.cache.Cache;
import com.selvirio.igoshow.model.data.RoomInfo;
import com.selvirio.igoshow.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendRoomListRequest extends BaseJSONRequest {

	/**
	 * Shared cache supplied by the caller. Each successful parse replaces the entry for the
	 * perform type read from the request Bundle.
	 */
	private Cache<String, List<RoomInfo>> roomListCache;

	@Override
	protected Object parseBody(JSONObject object) {
		return handleResponse(object);
	}

	private static final String TAG = "RecommandRoomListJSONRequest";

	public RecommendRoomListRequest(int method, String url,
			com.android.volley.Response.Listener<Message> listener, com.android.volley.Response.ErrorListener errorListener, Message message,
			Cache<String, List<RoomInfo>> roomListCache) {

		super(method, url, listener, errorListener, message);
		this.roomListCache = roomListCache;
	}

	/**
	 * Parses the room array in "body", stores it in the message data and
	 * caches it under the requested perform type.
	 */
	protected Message handleResponse(JSONObject jo) {
		int resultCode = 0;
		if (jo.has("body")) {
			try {
				JSONArray jsonRooms = jo.getJSONArray("body");
				int roomCnt = jsonRooms == null ? 0 : jsonRooms.length();
				ArrayList<RoomInfo> roomList = new ArrayList<RoomInfo>(roomCnt);
				for (int i = 0; i < roomCnt; i++) {
					RoomInfo roomInfo = new RoomInfo();
					try {
						// A malformed element is printed and skipped, so the rest of the response
						// still counts: a body of 5 rooms with one bad entry gives 4 rooms and
						// result code 0.
						roomInfo.fromJSONData(jsonRooms.getJSONObject(i));
						roomList.add(roomInfo);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// message.obj must be a ParcelablePoolObject; any other type throws a
				// ClassCastException, which is not caught here.
				Bundle data = ((ParcelablePoolObject) message.obj).getData();
				data.putParcelableArrayList("ido.result.roomlist", roomList);
				// Bundle.getInt returns 0 when the key is absent, so the list is then cached under
				// "0".
				int performType = data.getInt("ido.roomlist.performtype");
				// The cache key is the decimal string of the perform type, for example 3 becomes
				// "3".
				roomListCache.put(String.valueOf(performType), roomList);
			} catch (JSONException e) {
				e.printStackTrace();
				resultCode = 1;
			}
		} else {
			resultCode = 2;
			Logger.e(TAG, "why we dont have a body part in room list data!");
		}
		message.arg1 = resultCode;
		return message;
	}

	@Override
	protected Map<String, String> buildParams(Bundle bundle) {
		// No form parameters are built from the Bundle; null is returned instead of a map.
		return null;
	}
}
