/*
 * The service sets the status and byte counts of a task while other threads read them. Tasks cross
 * processes as parcels and are also saved as JSON objects. Both forms carry the same seven fields
 * in one fixed order.
 */
package com.selvirio.igoshow.core.download;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One file to download: its URL, the local path it is saved to, and its status and progress.
 * Subclasses add their own fields after these in the parcel and the JSON object.
 */
public abstract class DownloadTask implements Parcelable {

    /**
     * A task goes from WAITING, when queued, to DOWNLOADING, and then to COMPLETE or FAILED.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_WAITING = 2;
    public static final int STATUS_COMPLETE = 4;
    public static final int STATUS_FAILED = 5;

    public String mUniqueName;
    public String mTitle;
    public String mTaskUrl;
    public String mLocalPath;
    /**
     * These fields are volatile because the download thread writes them while the main thread's
     * observers read them.
     */
    public volatile int mStatus = STATUS_IDLE;
    public volatile long mTotal;
    public volatile long mTransfered;

    /**
     * Must read in the same order as writeToParcel. A subclass reads its own fields after calling
     * this.
     */
    protected void readFromParcel(Parcel in) {
        mUniqueName = in.readString();
        mTitle = in.readString();
        mTaskUrl = in.readString();
        mLocalPath = in.readString();
        mStatus = in.readInt();
        mTotal = in.readLong();
        mTransfered = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUniqueName);
        dest.writeString(mTitle);
        dest.writeString(mTaskUrl);
        dest.writeString(mLocalPath);
        dest.writeInt(mStatus);
        dest.writeLong(mTotal);
        dest.writeLong(mTransfered);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public JSONObject generateJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("unique_name", mUniqueName);
        json.put("title", mTitle);
        json.put("task_url", mTaskUrl);
        json.put("local_path", mLocalPath);
        json.put("status", mStatus);
        json.put("total", mTotal);
        json.put("transfered", mTransfered);
        return json;
    }

    public void readFromJSON(JSONObject json) throws JSONException {
        // A missing key reads as null for strings and 0 for numbers, so a missing status becomes
        // STATUS_IDLE.
        mUniqueName = json.optString("unique_name", null);
        mTitle = json.optString("title", null);
        mTaskUrl = json.optString("task_url", null);
        mLocalPath = json.optString("local_path", null);
        mStatus = json.optInt("status");
        mTotal = json.optLong("total");
        mTransfered = json.optLong("transfered");
    }
}
