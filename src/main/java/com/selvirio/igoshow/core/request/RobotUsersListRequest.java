/*
 * Reads a JSON array in "body" into a list of ExtSrcUser objects and stores it in the message
 * Bundle under "ido.result.robotuserlist". The request sends the room global id taken from the
 * Bundle. Result code 1 in arg1 covers both a missing "body" and a body that is not an array; 0
 * means the list was stored.
 */
package com.selvirio.igoshow.core.request;

import android.os.Bundle;
import android.os.Message;

import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.model.data.ExtSrcUser;
import com.selvirio.igoshow.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RobotUsersListRequest extends BaseJSONRequest {

	@Override
	protected Object parseBody(JSONObject object) {
		return handleResponse(object);
	}

	private static final String TAG = "RoomUsersListRequest2";

	public RobotUsersListRequest(String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener error,
			Message requestMessage) {
		super(url, listener, error, requestMessage);
	}

	/**
	 * Reads the users from the "body" array.
	 */
	protected Message handleResponse(JSONObject jo) {
		// Logs the whole response object.
		Logger.i(TAG, "" + jo);
		int resultCode = 0;
		if (jo.has("body")) {
			try {
				JSONArray list = jo.getJSONArray("body");
				int roomCount = list == null ? 0 : list.length();
				ArrayList<ExtSrcUser> roomList = new ArrayList<ExtSrcUser>(roomCount);
				for (int i = 0; i < roomCount; i++) {
					ExtSrcUser hotList = new ExtSrcUser();
					try {
						// A bad element is printed and skipped; the other users are still returned
						// with code 0.
						hotList.fromJSONData(list.getJSONObject(i));
						roomList.add(hotList);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				Bundle data = ((ParcelablePoolObject) message.obj).getData();
				// An empty array still stores an empty list, so readers always find the key after
				// success.
				data.putParcelableArrayList("ido.result.robotuserlist", roomList);
			} catch (JSONException e) {
				e.printStackTrace();
				resultCode = 1;
			}
		} else {
			// A missing body uses the same code as a parse failure, so callers cannot tell the two
			// apart.
			resultCode = 1;
			Logger.e(TAG, "why we dont have a body part in room list data!");
		}
		message.arg1 = resultCode;
		return message;
	}

	@Override
	protected Map<String, String> buildParams(Bundle bundle) {
		Map<String, String> params = new HashMap<String, String>();
		// The parameter name "roomGlobalId" is filled from the "ido.roomadmin.roomglobalid" Bundle
		// key.
		params.put("roomGlobalId",
				bundle.getString("ido.roomadmin.roomglobalid"));
		return params;
	}
}
