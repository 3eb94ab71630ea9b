/*
 * Fetches a room's guard list and overrides parseResult from UsersListRequest to turn the "body"
 * array into RoomWardWrapper objects. The list is stored in the Bundle under
 * "ido.result.wardlist". The request sends the room id and the anchor's global id.
 */
package com.selvirio.igoshow.core.request;

import android.os.Bundle;
import android.os.Message;

import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.model.data.RoomWardWrapper;
import com.selvirio.igoshow.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomGuardListRequest extends UsersListRequest {

	public RoomGuardListRequest(String url, com.android.volley.Response.Listener<Message> listener, com.android.volley.Response.ErrorListener error,
			Message requestMessage) {
		super(url, listener, error, requestMessage);
	}

	private static final String TAG = "RoomGuardRequest";

	@Override
	protected Message parseResult(JSONObject jo) {
		int resultCode = 0;
		if (jo.has("body")) {
			try {
				JSONArray list = jo.getJSONArray("body");
				int guardCount = list == null ? 0 : list.length();
				ArrayList<RoomWardWrapper> guardList = new ArrayList<RoomWardWrapper>(guardCount);
				for (int i = 0; i < guardCount; i++) {
					RoomWardWrapper hotList = new RoomWardWrapper();
					try {
						// Each element that fails to parse is printed and skipped without changing
						// the result code.
						hotList.fromJSONData(list.getJSONObject(i));
						guardList.add(hotList);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				Bundle data = ((ParcelablePoolObject) message.obj).getData();
				// The result key is "ido.result.wardlist".
				data.putParcelableArrayList("ido.result.wardlist",
						guardList);
			} catch (JSONException e) {
				e.printStackTrace();
				resultCode = 1;
			}
		} else {
			// A missing body is reported as code 1, the same as a body that is not an array.
			resultCode = 1;
			Logger.e(TAG, "why we dont have a body part in room list data!");
		}
		message.arg1 = resultCode;
		return message;
	}

	@Override
	protected Map<String, String> buildParams(Bundle bundle) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("roomId",
				bundle.getString("ido.roomadmin.roomid"));
		// "proxyId" is filled from the anchor global id key "ido.roomadmin.anchorgid".
		params.put("proxyId",
				bundle.getString("ido.roomadmin.anchorgid"));
		return params;
	}
}
