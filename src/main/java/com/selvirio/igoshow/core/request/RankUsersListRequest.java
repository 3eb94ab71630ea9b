/*
 * Requests ranking lists chosen by a range (0 to 3) and a category (0 to 2) from the Bundle,
 * caches each list returned and passes the requested one back in the Message. parseResult sends
 * each array to saveUsers with a target slot. saveUsers parses the users, stamps an update time in
 * shared preferences and stores the list in userListCache under the same slot key. It puts the
 * list in the Bundle as "ido.result.userlist" only when the slot equals the requested range and
 * category. arg1 is 0 on success, 1 on a JSON failure and 2 when body is missing.
 */
package com.selvirio.igoshow.core.request;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import com.android.volley.Response;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.model.cache.Cache;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankUsersListRequest extends UsersListRequest{

	private static final String TAG="RankUsersListRequest";
	
	private Cache<String,List<UserInfo>> userListCache;
	
	public RankUsersListRequest(int method,String url,Response.Listener<Message> listener, Response.ErrorListener errorListener, Message message,Cache<String,List<UserInfo>> cache){
		super(method,url,listener,errorListener,message);
		
		userListCache=cache;
	}

	
	@Override
	protected Message parseResult(JSONObject responseInfo) {
		Bundle requestInfo=((ParcelablePoolObject)message.obj).getData();

		int errorCode=0;
		
		if(responseInfo.has("body")) {
			
			try {
				int range=requestInfo.getInt("igo.rank.range");
				int category=requestInfo.getInt("igo.rank.category");
				// True when category is 2 or range is 0. The body is then an object whose "dou",
				// "bill" and "pop" arrays go to slots (0,0), (0,1) and (3,2). "pop" is passed 3 as
				// its type, so it matches the request whenever category is 2.
				if (category==2 || (category!=2 && range==0)) {
					JSONObject body = responseInfo.getJSONObject("body");
					if(body.has("dou")) {
						JSONArray dataList = body.getJSONArray("dou");
						saveUsers(dataList, range, category,0,0);
					}
	
					if(body.has("bill")) {
						JSONArray dataList = body.getJSONArray("bill");
						saveUsers(dataList, range, category,0,1);
					}
					
					if(body.has("pop")) {
						JSONArray dataList = body.getJSONArray("pop");
						saveUsers(dataList, 3, category,3,2);
					}
				} else {
					// Otherwise body is a plain array, saved to the requested slot itself.
					JSONArray dataList=responseInfo.getJSONArray("body");
					saveUsers(dataList, range, category,range,category);
				}
				
			} catch (JSONException e) {
				errorCode=1;
				e.printStackTrace();
			}
		}else{
			errorCode=2;
			Logger.e(TAG, "why we dont have a body part in user list data!");
		}
		
		message.arg1=errorCode;
		
		return message;
		
	}
	
	private ArrayList<UserInfo> saveUsers(JSONArray dataList,int type,int category,int typeArrary,int categoryArray){
		
		int len = dataList==null?0:dataList.length();
		
		ArrayList<UserInfo> infos=new ArrayList<UserInfo>(len);
		
		for(int index2=0;index2<len;index2++){
			UserInfo user=new UserInfo();
			
			try {
				// An entry that fails to parse is skipped, and the rest of the list is kept.
				user.fromJSONData(dataList.getJSONObject(index2));
				infos.add(user);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		
		SharedPreferences sharedPreferences=StaticApplication.peekInstance().getSharedPreferences("pref_file_common", 0);
		
		SharedPreferences.Editor edit=sharedPreferences.edit();
		// The slot key joins the two numbers as text, so range 3 and category 1 give
		// "pref_key_rank_update_time_31". The time is written even for an empty list.
		edit.putLong("pref_key_rank_update_time_"+typeArrary+categoryArray, System.currentTimeMillis());
		edit.commit();
		
		// only the list that was asked for goes back with the message
		if(type==typeArrary && categoryArray==category){
			((ParcelablePoolObject)message.obj).getData().putParcelableArrayList("ido.result.userlist", infos);
		}
		
		userListCache.put("pref_key_rank_update_time_"+typeArrary+categoryArray,infos);
		
		return infos;
	}
	
	@Override
	protected Map<String, String> buildParams(Bundle requestInfo) { 
		
		Map<String,String> params=new HashMap<String,String>();
		
		int type=requestInfo.getInt("igo.rank.range");
		int category=requestInfo.getInt("igo.rank.category");
		
		switch(type){
		case 0:
			// Range 0 returns null before the category is checked; category 2 also ends with null.
			return null;
		case 1:
			params.put("rankBy", "week");
			break;
		case 2:
			params.put("rankBy", "month");
			break;
		case 3:
			params.put("rankBy", "total");
			break;
		}
		
		
		if(category==0){
			params.put("rankType", "dou");

		}else if(category==1){
			params.put("rankType", "bill");

		}else if(category==2){
			params=null;
		}
		
		return params;
	}

}
