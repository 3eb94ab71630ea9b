/*
 * Creates a VideoInfo for a parcel through readFromParcel, which reads nothing, so the result has
 * no fields set.
 */
package com.selvirio.igoshow.model.data;

import android.os.Parcel;
import android.os.Parcelable;

class VideoInfoCreator implements Parcelable.Creator<VideoInfo> {

	@Override
	public VideoInfo createFromParcel(Parcel source) {
		VideoInfo target = new VideoInfo();
		target.readFromParcel(source);
		return target;
	}

	@Override
	public VideoInfo[] newArray(int size) {
		return new VideoInfo[size];
	}

}
