/*
 * Rebuilds a WardPriceInfo from a parcel by creating an empty instance and letting readFromParcel
 * read the five fields in the order writeToParcel wrote them.
 */
package com.selvirio.igoshow.model.data;

import android.os.Parcel;
import android.os.Parcelable;

class WardPriceInfoCreator implements Parcelable.Creator<WardPriceInfo> {

	@Override
	public WardPriceInfo createFromParcel(Parcel source) {
		WardPriceInfo target = new WardPriceInfo();
		target.readFromParcel(source);
		return target;
	}

	@Override
	public WardPriceInfo[] newArray(int size) {
		return new WardPriceInfo[size];
	}

}
