/*
 * Rebuilds a SimpleRecordsWrapper from a parcel by reading the typed RecordInfo list that
 * writeToParcel wrote; the time label is not restored.
 */
package com.selvirio.igoshow.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

class SimpleRecordsWrapperCreator implements Parcelable.Creator<SimpleRecordsWrapper> {

	@Override
	public SimpleRecordsWrapper createFromParcel(Parcel source) {
		List<RecordInfo> records = source.createTypedArrayList(RecordInfo.CREATOR);
		return new SimpleRecordsWrapper(records);
	}

	@Override
	public SimpleRecordsWrapper[] newArray(int size) {
		return new SimpleRecordsWrapper[size];
	}

}
