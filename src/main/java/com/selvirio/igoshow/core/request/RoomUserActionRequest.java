/*
 * A room action request that sends the room id and user id from the Bundle and returns its Message
 * unchanged whatever the reply contains.
 */
package com.selvirio.igoshow.core.request;

import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RoomUserActionRequest extends BaseJSONRequest {

	@Override
	protected Object parseBody(JSONObject object) {
		return handleResponse(object);
	}

	public RoomUserActionRequest(String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener error,
			Message requestMessage) {
		super(url, listener, error, requestMessage);
	}

	protected Message handleResponse(JSONObject jo) {
		// arg1 and the Bundle are left exactly as the caller set them; the response body is not
		// read.
		return message;
	}

	@Override
	protected Map<String, String> buildParams(Bundle bundle) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("roomId",
				bundle.getString("ido.roomadmin.roomid"));
		params.put("userId",
				bundle.getString("ido.roomadmin.userid"));
		return params;
	}
}
