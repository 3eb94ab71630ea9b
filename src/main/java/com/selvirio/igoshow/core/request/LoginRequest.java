/*
 * Performs name/password login, WeChat login and ticket checks, telling them apart by URL path,
 * and records the resulting UserInfo. buildParams picks the form fields for the endpoint.
 * parseLoginResult either builds a new UserInfo from a login response or updates the one the
 * caller put in the Bundle. It then caches the UserInfo by globalId and saves that globalId as
 * "ust.current" in shared preferences. arg1 is 0 on success and 1 on a JSON failure; arg2 is
 * FLAG_SET unless a login response lacks ticketId, which gives FLAG_CLEAR.
 */
package com.selvirio.igoshow.core.request;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Response;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.model.cache.Cache;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.util.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends BaseJSONRequest{
	private static final String TAG="LoginRequest";
	
	public static final int FLAG_CLEAR=0;
	
	public static final int FLAG_SET=1;
	
	/**
	 * Only a weak reference is kept, so the cache is reachable here only while another object
	 * holds it.
	 */
	private WeakReference<Cache<String, UserInfo>> userCache;
	
	@Override
	protected Object parseBody(JSONObject body) {
		return parseLoginResult(body);
	}

	public LoginRequest(String url, Response.Listener<Message> listener,Response.ErrorListener errorListener,Message message,Cache<String,UserInfo> ucache) {
		super(url, listener, errorListener, message);
		userCache=new WeakReference<Cache<String,UserInfo>>(ucache);
	}
	
	protected Message parseLoginResult(JSONObject responseInfo){
		int errorCode=0;
		
		if(responseInfo.has("body")){
			try {

				JSONObject body=responseInfo.getJSONObject("body");
				
				ParcelablePoolObject ppO=(ParcelablePoolObject)message.obj;
				Bundle requestInfo=ppO.getData();
				// Callers pass https and other hosts, so only the path tells the endpoints apart.
				String requestUrl= "http://www.liveshow.example" + Uri.parse(requestInfo.getString("ido.request.url")).getPath();
				
				// Set first so that only the missing-ticket branch below can lower it to
				// FLAG_CLEAR.
				message.arg2=FLAG_SET;
				
				UserInfo userInfo;
				if("http://www.liveshow.example/usercenter/service/client/v1/user/loginSingle".equals(requestUrl) || "http://www.liveshow.example/usercenter/service/client/v1/user/loginSingleWeixin".equals(requestUrl)){
					// login by name or WeChat: the user info is built from the response
					userInfo = new UserInfo();
					if (body.has("ticketId")) {
						userInfo.ticketId=body.getString("ticketId");
					} else {
						Logger.w(TAG, "why we don't have a ticketID part when login?????");
						message.arg2=FLAG_CLEAR;
					}
					if("http://www.liveshow.example/usercenter/service/client/v1/user/loginSingle".equals(requestUrl)){
						userInfo.userName=ppO.getData().getString("ido.login.name");
					}
					else if ("http://www.liveshow.example/usercenter/service/client/v1/user/loginSingleWeixin".equals(requestUrl)){
						// All three fields are required for WeChat login; a missing one throws,
						// which skips the cache and preference writes.
						userInfo.userName=body.getString("userName");
						userInfo.globalId=body.getString("globalId");
						userInfo.userImageurl=body.getString("userImageurl");						
					}
					
					// An empty nickname falls back to the user name; this runs before the optional
					// "user" object is applied.
					if(TextUtils.isEmpty(userInfo.nickName)){
						userInfo.nickName=userInfo.userName;
					}
					
					if(body.has("user")){
						userInfo.fromJSONData(body.getJSONObject("user"));
					}
					
					requestInfo.putParcelable("ido.param.result.userinfo", userInfo);
					
				}else{
					// Ticket check or any other path: the caller must have put the UserInfo in the
					// Bundle. A non-empty ticket from the Bundle replaces its ticketId before the
					// body's fields are merged in.
					userInfo= requestInfo.getParcelable("ido.param.result.userinfo");
					String ticketId=requestInfo.getString("ido.login.ticket");

					if(!TextUtils.isEmpty(ticketId)){
						userInfo.ticketId=ticketId;
					}
					
					userInfo.fromJSONData(body);
				}
				
				// For name login, nothing in that branch sets globalId except the "user" object.
				userCache.get().put(userInfo.globalId, userInfo);

				SharedPreferences sharedPreferences=StaticApplication.peekInstance().getSharedPreferences("pref_file_common", 0);
				SharedPreferences.Editor ed=sharedPreferences.edit();
				
				ed.putString("ust.current", userInfo.globalId);
				ed.commit();

			} catch (JSONException e) {
				errorCode=1;
				e.printStackTrace();
			}
		}
		
		// With no body, arg1 stays 0 and arg2 keeps whatever value the Message already had.
		message.arg1=errorCode;
		return message;
	}

	@Override
	protected Map<String, String> buildParams(Bundle requestInfo) {
		Map<String, String> map=new HashMap<String, String>();
		
		// The path is placed behind a fixed host, as in parseLoginResult, so endpoints match
		// whatever scheme or host the caller used; an unmatched path yields an empty map.
		String requestUrl="http://www.liveshow.example" + Uri.parse(requestInfo.getString("ido.request.url")).getPath();
		if("http://www.liveshow.example/usercenter/service/client/v1/user/loginSingle".equals(requestUrl)){
			map.put("userName", requestInfo.getString("ido.login.name"));
			map.put("password", requestInfo.getString("ido.login.pw"));
			requestInfo.remove("password");
		}else if ("http://www.liveshow.example/usercenter/service/client/v1/user/checkSingle".equals(requestUrl)){
			map.put("ticketId", requestInfo.getString("ido.login.ticket"));
			map.put("globalId",requestInfo.getString("igo.login.globalid"));
		}else if("http://www.liveshow.example/usercenter/service/client/v1/user/loginSingleWeixin".equals(requestUrl)){
			map.put("accessToken", requestInfo.getString("ido.login.accessToken"));
			map.put("weixinId", requestInfo.getString("ido.login.weixinId"));
		}
		
		return map;
	}

}
