/*
 * Extends room-operation response handling for gift sending. RoomOperationRequest builds the
 * Message first; this class then copies the response's body object, as text, into that Message's
 * Bundle under "ido.rooadmin.json.content".
 */
package com.selvirio.igoshow.core.request;

import android.os.Bundle;
import android.os.Message;

import com.android.volley.Response;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftSendRequest extends RoomOperationRequest{
	
	public GiftSendRequest(String url, Response.Listener<Message> listener,Response.ErrorListener errorListener,Message message) {
		super(url, listener, errorListener, message);
	}

	private static final String TAG = "GiftSendRequest";
	
	@Override
	protected Message handleResponse(JSONObject responseInfo){
		Logger.i(TAG, ""+responseInfo);
		Message message = super.handleResponse(responseInfo);

		try {
			if(responseInfo.has("body")) {
				JSONObject body = responseInfo.getJSONObject("body");
				Bundle extrasBundle = ((ParcelablePoolObject)message.obj).getData();
				extrasBundle.putString("ido.rooadmin.json.content", body.toString()); 
			}
		} catch (JSONException e) {
			// A JSON failure here is only printed, so the arg values set by the superclass stay as
			// they were.
			e.printStackTrace();
		}
		return message;
	}
}
