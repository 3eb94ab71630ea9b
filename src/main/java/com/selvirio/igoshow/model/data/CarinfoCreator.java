/*
 * Rebuilds a Carinfo from a Parcel by creating an empty instance and letting readFromParcel read
 * its three fields.
 */
package com.selvirio.igoshow.model.data;

import android.os.Parcel;

class CarinfoCreator implements android.os.Parcelable.Creator<Carinfo> {

	@Override
	public Carinfo createFromParcel(Parcel source) {
		Carinfo carInfo = new Carinfo();
		carInfo.readFromParcel(source);
		return carInfo;
	}

	@Override
	public Carinfo[] newArray(int size) {
		return new Carinfo[size];
	}

}
