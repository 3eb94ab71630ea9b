/*
 * Describes a live room and its host, filled from a JSON object or passed between components as a
 * Parcelable. fromJSONData copies each key only when it is present, so absent keys leave earlier
 * values untouched. writeToParcel writes the fields in declaration order.
 */
package com.selvirio.igoshow.jsonbean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWardBean implements Parcelable {
	
	public String roomGlobalId;	//直播间globalId
	public String roomImage;	//直播间头像
	public String liveState;
	public int roomUserCount;	//直播间人数
	public String roomId;		//直播间ID
	public String globalId;		//播主identify
	public String userNickname;	//播主昵称

	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(roomGlobalId);
		dest.writeString(roomImage);
		dest.writeString(liveState);
		// roomUserCount is written as an int, unlike the string fields around it, so a reader must
		// use readInt at this position.
		dest.writeInt(roomUserCount);
		dest.writeString(roomId);
		dest.writeString(globalId);
		dest.writeString(userNickname);
	}
	
	/**
	 * Each getter runs only after has(), so a missing key is skipped instead of throwing. A
	 * present key of the wrong type can still throw JSONException, for example getInt on a
	 * non-numeric roomUserCount.
	 */
	public void fromJSONData(JSONObject jsonData) throws JSONException {
		if (jsonData.has("roomGlobalId")) {this.roomGlobalId = jsonData.getString("roomGlobalId");}
		if (jsonData.has("roomImage")) {this.roomImage = jsonData.getString("roomImage");}
		if (jsonData.has("liveState")) {this.liveState = jsonData.getString("liveState");}
		if (jsonData.has("roomUserCount")) {this.roomUserCount = jsonData.getInt("roomUserCount");}
		if (jsonData.has("roomId")) {this.roomId = jsonData.getString("roomId");}
		if (jsonData.has("globalId")) {this.globalId = jsonData.getString("globalId");}
		if (jsonData.has("userNickname")) {this.userNickname = jsonData.getString("userNickname");}
	}

}
