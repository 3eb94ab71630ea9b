/*
 * Rebuilds a UserInfo from a parcel by creating an empty instance and letting readFromParcel fill
 * it in the order writeToParcel wrote.
 */
package com.selvirio.igoshow.model.data;

import android.os.Parcel;
import android.os.Parcelable;

class UserInfoCreator implements Parcelable.Creator<UserInfo> {

	@Override
	public UserInfo createFromParcel(Parcel source) {
		UserInfo target = new UserInfo();
		target.readFromParcel(source);
		return target;
	}

	@Override
	public UserInfo[] newArray(int size) {
		return new UserInfo[size];
	}

}
