/*
 * Parses the sofa list exactly like SofaListRequest and stores it under the same key,
 * "ido.result.sofalist". It differs only in sending the room global id instead of the room id, so
 * a reader of that key cannot tell which request filled it.
 */
package com.selvirio.igoshow.core.request;

import android.os.Bundle;
import android.os.Message;

import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.model.data.SofaInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SofaListRobotRequest extends UsersListRequest {

	public SofaListRobotRequest(String url, com.android.volley.Response.Listener<Message> listener, com.android.volley.Response.ErrorListener error,
			Message requestMessage) {
		super(url, listener, error, requestMessage);
	}

	private static final String TAG = "SofaRequestRobot";

	@Override
	protected Message parseResult(JSONObject jo) {
		int resultCode = 0;
		if (jo.has("body")) {
			try {
				JSONArray list = jo.getJSONArray("body");
				int audCount = list == null ? 0 : list.length();
				ArrayList<SofaInfo> audList = new ArrayList<SofaInfo>(audCount);
				for (int i = 0; i < audCount; i++) {
					SofaInfo sofa = new SofaInfo();
					try {
						// A bad sofa entry is printed and dropped while the others are kept.
						sofa.fromJSONData(list.getJSONObject(i));
						audList.add(sofa);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				Bundle data = ((ParcelablePoolObject) message.obj).getData();
				data.putParcelableArrayList("ido.result.sofalist",
						audList);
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
		// The parameter name "roomGlobalId" is filled from "ido.roomadmin.roomglobalid".
		params.put("roomGlobalId",
				bundle.getString("ido.roomadmin.roomglobalid"));
		return params;
	}
}
