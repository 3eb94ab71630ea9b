/*
 * Fetches a room's admin list by room id and overrides parseResult from UsersListRequest to turn
 * the "body" array into RoomAudienceWrapper objects. The list is stored in the message Bundle
 * under "ido.result.adminlist", and arg1 gets 1 when "body" is not an array.
 */
package com.selvirio.igoshow.core.request;

import android.os.Bundle;
import android.os.Message;

import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.model.data.RoomAudienceWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomAdminListRequest extends UsersListRequest {

	public RoomAdminListRequest(String url, com.android.volley.Response.Listener<Message> listener, com.android.volley.Response.ErrorListener error,
			Message requestMessage) {
		super(url, listener, error, requestMessage);
	}

	private static final String TAG = "RoomAdminRequest";

	@Override
	protected Message parseResult(JSONObject jo) {
		int resultCode = 0;
		if (jo.has("body")) {
			try {
				JSONArray list = jo.getJSONArray("body");
				int adminCount = list == null ? 0 : list.length();
				ArrayList<RoomAudienceWrapper> adminList = new ArrayList<RoomAudienceWrapper>(
						adminCount);
				for (int i = 0; i < adminCount; i++) {
					RoomAudienceWrapper admin = new RoomAudienceWrapper();
					try {
						// A malformed element is printed and dropped, while the remaining admins
						// are kept.
						admin.fromJSONData(list.getJSONObject(i));
						adminList.add(admin);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				Bundle data = ((ParcelablePoolObject) message.obj).getData();
				data.putParcelableArrayList("ido.result.adminlist",
						adminList);
			} catch (JSONException e) {
				e.printStackTrace();
				resultCode = 1;
			}
		}
		message.arg1 = resultCode;
		return message;
	}

	@Override
	protected Map<String, String> buildParams(Bundle bundle) {
		Map<String, String> params = new HashMap<String, String>();
		// Only the room id from "ido.roomadmin.roomid" is sent.
		params.put("roomId",
				bundle.getString("ido.roomadmin.roomid"));
		return params;
	}
}
