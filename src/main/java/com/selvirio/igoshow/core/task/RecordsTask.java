/*
 * Serves watch records from a cache on the local path, with the action chosen by msg.what: one
 * code reads a user's records and groups them into day buckets, one stores a record, and one
 * deletes a record or clears the cache. Day boundaries live in static fields shared by every
 * instance. They are built once when the class loads and rolled forward by each constructor once
 * midnight has passed, so bucketing measures against the current day. Every branch reports true
 * from the pretreat step, and no Volley request is built.
 */
package com.selvirio.igoshow.core.task;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.util.SparseArray;

import com.android.volley.Request;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.core.TaskFilter;
import com.selvirio.igoshow.model.data.IRecordsWrapper;
import com.selvirio.igoshow.model.data.RecordInfo;
import com.selvirio.igoshow.model.data.RecordsWrapperCache;
import com.selvirio.igoshow.model.data.SimpleRecordsWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class RecordsTask extends AbstractTask {

    private static final String TAG = "RecordsOperationTask";

    /**
     * Supplied by the creator; each of the three handled codes reads or writes it.
     */
    private RecordsWrapperCache recordsCache;

    public RecordsTask(Message msg, ResultListener<Message> callback, RecordsWrapperCache cache) {
        super(msg, callback);
        // a new day has begun: move every day start forward by the days that have passed
        if (System.currentTimeMillis() - tomorrowStart > 0) {
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(System.currentTimeMillis());
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            day.add(Calendar.DATE, 1);
            // Example: if the stored start of tomorrow is midnight after day D and the task is
            // built at 10:00 on day D+1, the new tomorrow is midnight after D+1. The shift is then
            // one day, and each of the eight starts moves by one day.
            long shift = day.getTimeInMillis() - tomorrowStart;
            int size = dayStarts.size();
            for (int i = 0; i < size; i++) {
                dayStarts.set(i, dayStarts.get(i) + shift);
            }
            tomorrowStart = day.getTimeInMillis();
        }
        this.recordsCache = cache;
    }

    @Override
    public boolean perfromPretreat() {
        @SuppressWarnings("unchecked")
        ParcelablePoolObject<Bundle> poolData = (ParcelablePoolObject<Bundle>) this.msg.obj;
        Bundle data = poolData.getData();
        switch (msg.what) {
            case 16402:
                String userId = data.getString("ido.userop.gid");
                List<RecordInfo> records = recordsCache.getCache(userId);
                if (records != null) {
                    // Sorts the list returned by the cache in place, using RecordInfo's natural
                    // order.
                    Collections.sort(records);
                    int size = records.size();
                    SparseArray<List<RecordInfo>> recordsMap = new SparseArray<List<RecordInfo>>();
                    // Walking from the end means each bucket receives its records in reverse of
                    // the sorted order.
                    for (int i = size - 1; i >= 0; i--) {
                        long time = records.get(i).mTime;

                        // buckets 0..6 hold one day each, bucket 7 holds everything older
                        for (int index = 0; index < 8; index++) {
                            if (index == 7) {
                                // Records newer than the end of today, or with a time of zero or
                                // less, match no bucket and are left out of the result.
                                if (time > 0 && time < dayStarts.get(index) + 24 * 60 * 60 * 1000) {
                                    List<RecordInfo> iRecords = recordsMap.get(index);
                                    if (iRecords == null) {
                                        iRecords = new ArrayList<RecordInfo>();
                                        recordsMap.put(index, iRecords);
                                    }
                                    iRecords.add(records.get(i));
                                    break;
                                }
                            } else if (time >= dayStarts.get(index)
                                    && time < dayStarts.get(index) + 24 * 60 * 60 * 1000) {
                                List<RecordInfo> iRecords = recordsMap.get(index);
                                if (iRecords == null) {
                                    iRecords = new ArrayList<RecordInfo>();
                                    recordsMap.put(index, iRecords);
                                }
                                iRecords.add(records.get(i));
                                break;
                            }
                        }

                    }
                    // Only non-empty buckets are added, so a wrapper's list position can differ
                    // from its bucket number, which setTimeDesIndex keeps. For example, records
                    // from today and three days ago give two wrappers tagged 0 and 3.
                    List<IRecordsWrapper> returnData = new ArrayList<IRecordsWrapper>(8);
                    for (int i = 0; i < 8; i++) {
                        List<RecordInfo> iRecords = recordsMap.get(i);
                        if (iRecords != null) {
                            IRecordsWrapper wrapper = new SimpleRecordsWrapper(iRecords);
                            wrapper.setTimeDesIndex(i);
                            returnData.add(wrapper);
                        }
                    }
                    poolData.getData().putParcelableArrayList("ido.result.watch.records",
                            (ArrayList<? extends Parcelable>) returnData);
                }
                break;
            case 16403:
                RecordInfo recordInfo = poolData.getData().getParcelable("ido.record.record");
                recordsCache.putRecord(recordInfo);
                break;

            case 16404:
                long rdTime = poolData.getData().getLong("ido.record.time");
                // -1 clears everything. A bundle without this key yields 0 from getLong, so it
                // removes by time 0 rather than clearing.
                if (rdTime != -1) {
                    recordsCache.removeRecord(rdTime);
                } else {
                    recordsCache.clearCache();
                }
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    public Request<?> getVolleyRequest() {
        return null;
    }

    @Override
    public boolean executeOnExecutors(TaskFilter filter) {
        filter.executeOnLocal(this);
        return false;
    }

    /**
     * Index 0 is the start of today and indexes 1 to 7 are the starts of the seven preceding days,
     * in milliseconds.
     */
    private static List<Long> dayStarts = new ArrayList<Long>(8);
    private static long tomorrowStart = 0;

    // start of tomorrow, then the starts of today and the seven days before
    static {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(System.currentTimeMillis());
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DATE, 1);
        tomorrowStart = day.getTimeInMillis();

        day.add(Calendar.DATE, -1);
        dayStarts.add(day.getTimeInMillis());

        for (int i = 0; i < 7; i++) {
            day.add(Calendar.DATE, -1);
            dayStarts.add(day.getTimeInMillis());
        }
    }
}
