package com.selvirio.igoshow.jsonbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The follower of a FollowInfoBean, as the JSON names it. No field of it is read.
 */
public class joinUserMap implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
