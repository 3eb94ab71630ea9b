/*
 * Holds a list of RecordInfo entries together with a text label for how long ago they fall, but
 * only the list goes into a Parcel. setTimeDesIndex picks the label from a bucket index counted
 * back from today's midnight, and getTimeDes returns it. The label stays null until
 * setTimeDesIndex is called with a value from 0 to 7.
 */
package com.selvirio.igoshow.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class SimpleRecordsWrapper implements IRecordsWrapper {
	private static SimpleDateFormat sSDF = new SimpleDateFormat("yyyy/MM/dd/");
	/**
	 * The creator rebuilds the wrapper from the typed list alone, so an unparcelled wrapper has no
	 * label until setTimeDesIndex runs again.
	 */
	public static final Parcelable.Creator<SimpleRecordsWrapper> CREATOR = new SimpleRecordsWrapperCreator();
	private List<RecordInfo> mRecord;
	private String mTimeDesString;

	/**
	 * The list reference is kept as given, and append adds to it, so the list passed here must
	 * accept add.
	 */
	public SimpleRecordsWrapper(List<RecordInfo> record) {
		mRecord = record;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(mRecord);
	}

	@Override
	public void append(RecordInfo record) {
		mRecord.add(record);
	}

	@Override
	public RecordInfo getRecord(int index) {
		return mRecord.get(index);
	}

	@Override
	public int size() {
		return mRecord.size();
	}

	@Override
	public void setTimeDesIndex(int index) {
		// Truncates the current time to midnight in the default time zone; only the 2 to 6 branch
		// reads the date, e.g. index 3 formats midnight three days back as year/month/day with a
		// trailing slash.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		switch (index) {
		case 0:// 今天
			mTimeDesString = "今天";
			break;
		case 1:// 昨天
			cal.add(Calendar.DAY_OF_MONTH, -1);
			mTimeDesString = "昨天";
			break;
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			cal.add(Calendar.DAY_OF_MONTH, -index);
			mTimeDesString = sSDF.format(cal.getTime());
			break;
		case 7:
			cal.add(Calendar.DAY_OF_MONTH, -7);
			mTimeDesString = "一周以前";
			break;

		// Any other index leaves the previous label unchanged, including null.
		default:
			break;
		}
	}

	@Override
	public String getTimeDes() {
		return mTimeDesString;
	}
}
