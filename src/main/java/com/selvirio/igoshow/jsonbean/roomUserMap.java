package com.selvirio.igoshow.jsonbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The followed room of a FollowInfoBean, as the JSON names it.
 */
public class roomUserMap implements Parcelable {

	public String globalId;
	public String roomGlobalId;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(globalId);
		dest.writeString(roomGlobalId);
	}
}
