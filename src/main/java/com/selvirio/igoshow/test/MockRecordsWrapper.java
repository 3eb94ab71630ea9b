/*
 * Provides a fixed list of five default RecordInfo entries; only getRecord and size return data,
 * while append, setTimeDesIndex and writeToParcel do nothing and getTimeDes returns null.
 */
package com.selvirio.igoshow.test;

import android.os.Parcel;

import com.selvirio.igoshow.model.data.IRecordsWrapper;
import com.selvirio.igoshow.model.data.RecordInfo;

import java.util.ArrayList;
import java.util.List;

public class MockRecordsWrapper implements IRecordsWrapper {
    private List<RecordInfo> records = new ArrayList<>(5);

    public MockRecordsWrapper(){
        for(int i = 0; i < 5; ++i){
            records.add(new RecordInfo());
        }
    }
    @Override
    public RecordInfo getRecord(int pos) {
        // Positions outside 0 to 4 throw IndexOutOfBoundsException.
        return records.get(pos);
    }

    @Override
    public int size() {
        return records.size();
    }

    @Override
    public void append(RecordInfo record) {

    }

    @Override
    public void setTimeDesIndex(int timeDesIndex) {

    }

    @Override
    public String getTimeDes() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
