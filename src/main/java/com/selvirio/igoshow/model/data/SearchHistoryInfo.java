/*
 * One search history entry: a global id, the keywords searched and the search time. It moves
 * through Parcel and ByteBuffer in the same field order. fromCursorData and toDataBase map it to
 * the "search_history" columns, where the id and keywords pair identifies a row.
 */
package com.selvirio.igoshow.model.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import com.selvirio.igoshow.model.IgoDatabase;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchHistoryInfo extends BaseInfo {

    public String globalId;
    
    public String keywords;
    
    public long time;

    @Override
    protected void readFromParcel(Parcel in) {
        globalId = in.readString();
        keywords = in.readString();
        time = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(globalId);
        dest.writeString(keywords);
        dest.writeLong(time);
    }

    @Override
    public void fromJSONData(JSONObject jsonObject) throws JSONException {
    }

    @Override
    public ByteBuffer toByteBuffer(ByteBuffer byteBuffer) {
        putString(byteBuffer, globalId);
        putString(byteBuffer, keywords);
        putLong(byteBuffer, time);
        return byteBuffer;
    }

    @Override
    public void fromByteBuffer(ByteBuffer byteBuffer) {
        globalId = getString(byteBuffer);
        keywords = getString(byteBuffer);
        time = getLong(byteBuffer);
    }

    /**
     * Reads only when exactly one cursor is given, from its current row; otherwise the fields stay
     * as they were. getColumnIndexOrThrow throws IllegalArgumentException if a column is missing
     * from the query projection.
     */
    public void fromCursorData(Cursor... cursors) {
        if (cursors != null && cursors.length == 1) {
            int timeIdx = cursors[0]
                    .getColumnIndexOrThrow("search_time");
            time = cursors[0].getLong(timeIdx);
            int globalIdIdx = cursors[0]
                    .getColumnIndexOrThrow("search_global_id");
            globalId = cursors[0].getString(globalIdIdx);
            int keywordsIdx = cursors[0].getColumnIndexOrThrow("keywords");
            keywords = cursors[0].getString(keywordsIdx);
        }
    }

    /**
     * With update true, it rewrites the row matching this globalId and keywords with the new time.
     * With false, it inserts a new row, so the caller must check for an existing row first, as
     * putHistory does.
     */
    public void toDataBase(IgoDatabase dataBase, boolean update) {
        ContentValues values = new ContentValues();
        values.put("search_time", time);
        values.put("search_global_id", globalId);
        values.put("keywords", keywords);
        if (update) {
            dataBase.update("search_history",values,
                    "(search_global_id=? ) AND (keywords=? )",
                    new String[] {globalId, keywords});
        }else {
            dataBase.insert("search_history", values);
        }

    }

    @Override
    public int hashCode() {
        // Built from the same two fields that equals compares, so equal entries hash alike.
        return globalId.hashCode() + keywords.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // True when both globalId and keywords match another SearchHistoryInfo, or when the base
        // equals says so.
        return obj != null && obj instanceof SearchHistoryInfo
                && globalId.equals(((SearchHistoryInfo) obj).globalId)
                && keywords.equals(((SearchHistoryInfo) obj).keywords)
                || super.equals(obj);
    }
}
