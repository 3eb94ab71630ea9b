/*
 * Sends a private chat message and returns the response body as text in the Bundle of the
 * request's Message, under "ido.privatechat.result". arg1 is 0 on success and 1 when body is
 * missing or is not an object.
 */
package com.selvirio.igoshow.core.request;

import android.os.Bundle;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateChatContentRequest extends BaseJSONRequest{

	private static final String TAG="PrivateChatContentRequest";
	@Override
	protected Object parseBody(JSONObject body) {
		return parsePrivateChatResult(body);
	}
	

	public PrivateChatContentRequest(String url,
			Response.Listener listener,Response.ErrorListener errorListener,Message message) {
		super(url, listener, errorListener, message);
	}
	
	protected Message parsePrivateChatResult(JSONObject responseInfo){
		int errorCode=0;
		Logger.i(TAG,JSON.toJSONString(responseInfo ) +"私聊返回数据");
		if(responseInfo.has("body")){
			try {
				JSONObject body=responseInfo.getJSONObject("body");
				Bundle requestInfo=((ParcelablePoolObject)message.obj).getData();
				// The body is stored as a string rather than parsed, so whoever reads the Bundle
				// must parse it.
				requestInfo.putString("ido.privatechat.result", body.toString());
			} catch (JSONException e) {
				errorCode=1;
				e.printStackTrace();
			}
		}else{
			errorCode=1;
			Logger.e(TAG, "why we dont have a body part!");
		}
		
		message.arg1=errorCode;
		
		return message;
	}


	@Override
	protected Map<String, String> buildParams(Bundle requestInfo) {
		Map<String, String> map= new HashMap<String, String>();
		// Both the sender and the recipient UserInfo must be in the Bundle. The sender supplies
		// globalId and ticketId, and the recipient's globalId is sent as optOn.
		UserInfo userget=requestInfo.getParcelable("ido.privatechat.userfrom");
		UserInfo userTo=requestInfo.getParcelable("ido.privatechat.userto");
		map.put("chatMsg", requestInfo.getString("ido.roomadmin.privatemsg"));
		map.put("roomId", requestInfo.getString("ido.roomadmin.roomid"));
		map.put("globalId", userget.globalId);
		map.put("optOn", userTo.globalId);
		map.put("ticketId", userget.ticketId);
		
		return map;
	}

}
