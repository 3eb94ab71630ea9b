/*
 * Fetches an id for a room and user, and keeps it both in shared preferences and in the Bundle of
 * the request's Message. parseGuid reads body.id and commits it to the "pref_file_common"
 * preferences under "pref_key_mts_guid". It then puts the id in the Bundle as "ido.mts.guid". arg1
 * becomes 0 on success and 1 when body or id is missing.
 */
package com.selvirio.igoshow.core.request;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import com.android.volley.Response;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMtsGuidRequest extends BaseJSONRequest{
	private static final String TAG="GetMtsGuidRequest";
	
	@Override
	protected Object parseBody(JSONObject body) {
		return parseGuid(body);
	}

	public GetMtsGuidRequest(String url, Response.Listener<Message> listener,Response.ErrorListener errorListener,Message message) {
		super(0, url, listener, errorListener, message);
	}
	
	protected Message parseGuid(JSONObject responseInfo) {
		int errorCode = 0;
		 
		if (responseInfo.has("body")) {
			try {
				JSONObject body = responseInfo.getJSONObject("body");
				// A missing id throws here, so neither the preferences nor the Bundle are touched.
				String id = body.getString("id");
				
				Bundle requestInfo=((ParcelablePoolObject) message.obj).getData();

				SharedPreferences sharedPreferences=StaticApplication.peekInstance().getSharedPreferences("pref_file_common", 0);
				SharedPreferences.Editor sharedPrefEditor=sharedPreferences.edit();
				sharedPrefEditor.putString("pref_key_mts_guid", id);
				sharedPrefEditor.commit();
				
				requestInfo.putString("ido.mts.guid", id);
			} catch (JSONException e) {
				errorCode = 1;
				e.printStackTrace();
			}
		} else {
			errorCode = 1;
			Logger.e(TAG, "why we dont have a body part in guid data!");
		}
 
		message.arg1 = errorCode;
 
		return message;
	}


	@Override
	protected Map<String, String> buildParams(Bundle requestInfo) {
		Map<String, String> map = new HashMap<String, String>();
		// Both values come from the caller's Bundle; getString gives null for an absent key.
		map.put("roomId", requestInfo.getString("ido.roomadmin.roomid"));
		map.put("userId", requestInfo.getString("ido.roomadmin.userid"));
		return map;
	}

}
