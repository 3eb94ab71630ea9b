/*
 * Turns a gift-list response into per-category gift lists kept in the Bundle carried by the
 * request's Message, and builds the typeId parameter. parseBody passes the response to
 * parseGiftList. That method reads the category names from body.keys and, for each name, the gift
 * array stored under that same name in body. Each category's GiftInfo list goes into the Bundle
 * under the category name, and the ordered names go under "ido.giftload.gifttypes", so a reader
 * fetches the names first and then each list. arg1 is 0 on success and 1 when body is missing or a
 * JSON lookup fails.
 */
package com.selvirio.igoshow.core.request;

import android.os.Bundle;
import android.os.Message;

import com.android.volley.Response;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.model.data.GiftInfo;
import com.selvirio.igoshow.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGiftsRequest extends BaseJSONRequest{
	public GetGiftsRequest(String url, Response.Listener<Message> listener,Response.ErrorListener errorListener,Message message) {
		super(url, listener, errorListener, message);
	}

	private static final String TAG="GetGiftsRequest";

	@Override
	protected Object parseBody(JSONObject body) {
		return parseGiftList(body);
	}
	
	protected Message parseGiftList(JSONObject responseInfo){
		int errorCode=0;
		Bundle requestBundle=((ParcelablePoolObject)message.obj).getData();
		
		if(responseInfo.has("body")){
			
			List<String> keys=new ArrayList<String>();
			
			try {
				JSONObject body=responseInfo.getJSONObject("body");
				
				JSONArray keyArray=body.getJSONArray("keys");
				
				int keyLen=keyArray.length();
				// A JSONException partway through leaves the earlier categories in the Bundle but
				// skips writing the name list.
				for(int index1=0;index1<keyLen;index1++){
					
					String presentCatory=keyArray.getString(index1);
					
					JSONArray presentList=body.getJSONArray(presentCatory);
					int len1=presentList.length();
					List<GiftInfo> presentInfos=new ArrayList<GiftInfo>();
					
					for(int index2=0;index2<len1;index2++){
						GiftInfo gInfo=new GiftInfo();
						gInfo.fromJSONData(presentList.getJSONObject(index2));
						
						presentInfos.add(gInfo);
					}
					keys.add(presentCatory);
					requestBundle.putParcelableArrayList(presentCatory, (ArrayList<GiftInfo>) presentInfos);
				}
				
				requestBundle.putStringArrayList("ido.giftload.gifttypes", (ArrayList<String>) keys);
			} catch (JSONException e) {
				errorCode=1;
				e.printStackTrace();
			}
		}else{
			errorCode=1;
			Logger.e(TAG, "why we dont have a body part in gifts list data!");
		}
		
		message.arg1=errorCode;
		
		return message;
		
	}

	@Override
	protected Map<String, String> buildParams(Bundle requestInfo) {
		Map<String,String> params=new HashMap<String, String>();
		
		// getInt yields 0 for a missing key, so no effect type means typeId 2; any value other
		// than 0 or 1 sends no parameters.
		int gfttPrestype=requestInfo.getInt("ido.giftload.efftectstype");
		if(gfttPrestype==0){
			params.put("typeId","2");
		}else if(gfttPrestype==1){
			params.put("typeId", "3");
		}
		
		return params;
	}

}
