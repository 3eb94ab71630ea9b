/*
 * Serves watch-history entries from the records_info table as a cache keyed by user global ID.
 * getCache reads one user's entries newest first, putRecord adds a single entry, and the remove
 * methods delete by user, by timestamp or everything. The key "ust.current" is not used as an ID
 * itself; it is replaced by the ID stored under that key in shared preferences.
 */
package com.selvirio.igoshow.model.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.model.cache.Cache;
import com.selvirio.igoshow.model.IgoDatabase;
import com.selvirio.igoshow.model.data.Igo.Records;

import java.util.ArrayList;
import java.util.List;

public class RecordsWrapperCache implements Cache<String, List<RecordInfo>> {

    private static final String TAG      = "RecordsWrapperCache";
    private IgoDatabase         mHelper;

    public RecordsWrapperCache(IgoDatabase helper) {
        mHelper = helper;
    }

    @Override
    public List<RecordInfo> getCache(String key) {
        // The stored ID is read from pref_file_common under the same key. If nothing is stored,
        // the key becomes an empty string and the query only matches rows whose global ID is
        // empty.
        if (key.equals("ust.current")) {
            SharedPreferences preference = StaticApplication
                    .peekInstance().getSharedPreferences("pref_file_common", Context.MODE_PRIVATE);
            key = preference.getString(key, "");
        }
        Cursor c = null;
        List<RecordInfo> result = null;
        try {
            String selection = Records.RECORDS_GLOBAL_ID + "=?";
            c = mHelper.query("records_info", Igo.RECORDS_COMMON_PROJECTION, selection, new String[] { key },
                    Records.TIME + " DESC");
            // With no matching rows the method returns null, not an empty list, so callers must
            // check for null.
            if (null != c && c.moveToFirst()) {
                result = new ArrayList<RecordInfo>(c.getCount());
                do {
                    RecordInfo info = new RecordInfo();
                    info.fromCursorData(c);
                    result.add(info);
                } while (c.moveToNext());
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            if (c != null)
                c.close();
        }
        return result;
    }

    @Override
    public void put(String key, List<RecordInfo> t) {
    }

    public void putRecord(RecordInfo init) {
        init.toDataBase(mHelper, false);
    }

    public void removeRecord(long time) {
        // Deletes every row with exactly that time, whichever user it belongs to.
        mHelper.delete("records_info", Records.TIME + "=?", new String[] { String.valueOf(time) });
    }

    @Override
    public void remove(String key) {
        if (key.equals("ust.current")) {
            SharedPreferences preference = StaticApplication
                    .peekInstance().getSharedPreferences("pref_file_common", Context.MODE_PRIVATE);
            key = preference.getString(key, "");
        }
        // Deletes all entries of the resolved user ID.
        mHelper.delete("records_info", Records.RECORDS_GLOBAL_ID + "=?", new String[] { key });
    }

    @Override
    public void limitCache(int limitSize) {
    }

    @Override
    public void clearCache() {
        mHelper.delete("records_info", null, null);
    }

}
