/*
 * Rebuilds an AnchorInfo from a Parcel by creating an empty instance and letting readFromParcel
 * fill it in the order the fields were written.
 */
package com.selvirio.igoshow.model.data;

import android.os.Parcel;

class AnchorInfoCreator implements android.os.Parcelable.Creator<AnchorInfo> {

	@Override
	public AnchorInfo createFromParcel(Parcel source) {
		AnchorInfo anchorInfo = new AnchorInfo();
		anchorInfo.readFromParcel(source);
		return anchorInfo;
	}

	@Override
	public AnchorInfo[] newArray(int size) {
		return new AnchorInfo[size];
	}

}
