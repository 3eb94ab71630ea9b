package com.selvirio.igoshow.model.data;

import android.os.Parcelable;

/**
 * One group of watch records (one day bucket) with its time label.
 */
public interface IRecordsWrapper extends Parcelable {

    RecordInfo getRecord(int index);

    int size();

    void append(RecordInfo record);

    void setTimeDesIndex(int index);

    String getTimeDes();
}
