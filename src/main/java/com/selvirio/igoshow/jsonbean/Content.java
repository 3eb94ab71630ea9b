/*
 * Parcelable holder for a room's family type, ids, image and owner nickname. writeToParcel writes
 * the five strings in declaration order, so any reader must read them back in that same order.
 */
package com.selvirio.igoshow.jsonbean;

import android.os.Parcel;
import android.os.Parcelable;

public class Content implements Parcelable  {

	public String familyType;
	
	public String roomId;
	public String roomImage;
	public String globalId;
	public String userNickname;
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(familyType);
		dest.writeString(roomId);
		dest.writeString(roomImage);
		dest.writeString(globalId);
		dest.writeString(userNickname);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
}
