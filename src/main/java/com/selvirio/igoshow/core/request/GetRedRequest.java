/*
 * Fetches a user's count by globalId and stores it in the Bundle of the request's Message as
 * "ido.getred.count". buildParams sends the Bundle's "ido.roomadmin.usergid" as globalId. parseRed
 * sets arg1 to 0 on success, or to 1 when body is missing or unreadable.
 */
package com.selvirio.igoshow.core.request;

import android.os.Bundle;
import android.os.Message;

import com.android.volley.Response;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRedRequest extends BaseJSONRequest{

	private static final String TAG="GetRedRequest";
	
	@Override
	protected Object parseBody(JSONObject body) {
		return parseRed(body);
	}

	public GetRedRequest(String url, Response.Listener<Message> listener,Response.ErrorListener errorListener,Message message) {
		super(url, listener, errorListener, message);
	}
	
	protected Message parseRed(JSONObject responseInfo){
		int errorCode=0;
		
		if(responseInfo.has("body")){
			try {
				JSONObject body=responseInfo.getJSONObject("body");
				Bundle requestInfo=((ParcelablePoolObject)message.obj).getData();
				// An absent redNum counts as 0, not as an error; a redNum that is present but not
				// an integer throws and sets arg1 to 1.
				requestInfo.putInt("ido.getred.count", body.has("redNum")?body.getInt("redNum"):0);
			} catch (JSONException e) {
				e.printStackTrace();
				errorCode=1;
			}
		}else{
			errorCode=1;
			Logger.e(TAG, "why we dont have a body part in user get red result!");
		}
		
		message.arg1=errorCode;
		
		return message;
	}

	@Override
	protected Map<String, String> buildParams(Bundle requestInfo) {
		Map<String, String> map=new HashMap<String, String>();
		
		map.put("globalId", requestInfo.getString("ido.roomadmin.usergid"));
		
		return map;
	}

}
