/*
 * Follow record that pairs a fan with a followed host, with nested objects for the host, the
 * joining user and the room. writeToParcel writes six strings and then the three nested objects
 * with writeParcelable, so a reader must keep that order. Equality and hashing depend only on
 * roomUserMap.roomGlobalId. Two records for the same room therefore compare equal and collapse
 * into one entry in a HashSet.
 */
package com.selvirio.igoshow.jsonbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class FollowInfoBean implements Parcelable {
	
	public String fansId;		//当前登陆用户的直播间id
	public String masterUserId;	//被关注主播的globalId
	public String joinUserId;	//加入者Id
	public String createTime;
	public String importent;
	public String fansNum;   //关注的个数
	
	public masterUserMap masterUserMap;
	public joinUserMap joinUserMap;
	public roomUserMap roomUserMap;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(fansId);
		dest.writeString(masterUserId);
		dest.writeString(joinUserId);
		dest.writeString(createTime);
		dest.writeString(importent);
		dest.writeString(fansNum);
		dest.writeParcelable(masterUserMap, flags);
		dest.writeParcelable(joinUserMap, flags);
		dest.writeParcelable(roomUserMap, flags);
	}
	
	/**
	 * Hashing uses roomUserMap.roomGlobalId; roomUserMap must be non-null.
	 */
	@JSONField(serialize = false)
	@Override
	public int hashCode(){
	    return roomUserMap.roomGlobalId.hashCode();
	}
	
	@JSONField(serialize = false)
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof FollowInfoBean) {
			FollowInfoBean collectInfo = (FollowInfoBean) obj;
			return roomUserMap.roomGlobalId.equals(collectInfo.roomUserMap.roomGlobalId);
		} else {
			// Objects that are not a FollowInfoBean fall back to Object.equals, which is identity
			// comparison, because the class extends nothing else.
			return super.equals(obj);
		}
	}
	
}
