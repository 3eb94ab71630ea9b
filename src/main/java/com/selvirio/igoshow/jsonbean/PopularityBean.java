package com.selvirio.igoshow.jsonbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Seven strings are written in declaration order; the read side must use the same order.
 */
public class PopularityBean implements Parcelable {

	public String familyType;
	public String csSource;
	public String dmSource;
	public String amsSource;
	public String roomCount;
	public String roomGlobalId;
	public String roomLevel;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(familyType);
		dest.writeString(csSource);
		dest.writeString(dmSource);
		dest.writeString(amsSource);
		dest.writeString(roomCount);
		dest.writeString(roomGlobalId);
		dest.writeString(roomLevel);
	}
	

}
