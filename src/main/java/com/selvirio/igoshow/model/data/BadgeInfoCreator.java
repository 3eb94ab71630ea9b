/*
 * Rebuilds a BadgeInfo from a Parcel by creating an empty instance and letting readFromParcel fill
 * its seven fields.
 */
package com.selvirio.igoshow.model.data;

import android.os.Parcel;

class BadgeInfoCreator implements android.os.Parcelable.Creator<BadgeInfo> {

	@Override
	public BadgeInfo createFromParcel(Parcel source) {
		BadgeInfo BadgeInfo = new BadgeInfo();
		BadgeInfo.readFromParcel(source);
		return BadgeInfo;
	}

	@Override
	public BadgeInfo[] newArray(int size) {
		return new BadgeInfo[size];
	}

}
