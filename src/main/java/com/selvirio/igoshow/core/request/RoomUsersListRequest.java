/*
 * Fetches one page of a room's users and overrides parseResult from UsersListRequest. Here the
 * users are read from a "result" array nested inside a "body" object, not from "body" itself. The
 * parsed ExtSrcUser list goes into the Bundle under "ido.result.userlist". arg1 is 1 when "body"
 * is missing or has the wrong shape.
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

public class RoomUsersListRequest extends UsersListRequest {

	private static final String TAG = "RoomUsersListRequest";

	public RoomUsersListRequest(String url, com.android.volley.Response.Listener<Message> listener, com.android.volley.Response.ErrorListener error,
			Message requestMessage) {
		super(url, listener, error, requestMessage);
	}

	/**
	 * Reads the users from the "result" array inside the "body" object.
	 */
	@Override
	protected Message parseResult(JSONObject jo) {
		Logger.i(TAG, "" + jo);
		int resultCode = 0;
		if (jo.has("body")) {
			try {
				// If "body" is an array or lacks "result", getJSONObject or getJSONArray throws
				// and the result code becomes 1.
				JSONArray list = jo.getJSONObject("body").getJSONArray(
						"result");
				int roomCount = list == null ? 0 : list.length();
				ArrayList<ExtSrcUser> roomList = new ArrayList<ExtSrcUser>(roomCount);
				for (int i = 0; i < roomCount; i++) {
					ExtSrcUser user = new ExtSrcUser();
					try {
						// A malformed user entry is printed and left out; the rest of the page is
						// kept.
						user.fromJSONData(list.getJSONObject(i));
						roomList.add(user);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				Bundle data = ((ParcelablePoolObject) message.obj).getData();
				data.putParcelableArrayList("ido.result.userlist", roomList);
			} catch (JSONException e) {
				e.printStackTrace();
				resultCode = 1;
			}
		} else {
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
		params.put("pageNo",
				bundle.getString("ido.roomadmin.pageno"));
		// The page size is fixed at 50; the page number is passed through as the string stored in
		// the Bundle.
		params.put("pageSize", "50");
		return params;
	}
}
