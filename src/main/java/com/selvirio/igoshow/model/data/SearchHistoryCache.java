/*
 * Stores search history rows in the "search_history" table, keyed by a global id and keyword pair
 * and read newest first. Reads and whole-id removals first resolve the special key "ust.current"
 * to the id stored in shared preferences. putHistory inserts or refreshes one row, and
 * removeHistory deletes one.
 */
package com.selvirio.igoshow.model.data;

import android.database.Cursor;

import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.model.IgoDatabase;
import com.selvirio.igoshow.model.cache.Cache;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryCache implements Cache<String, List<SearchHistoryInfo>> {
    private IgoDatabase mHelper;

    public SearchHistoryCache(IgoDatabase helper) {
        mHelper = helper;
    }

    @Override
    public List<SearchHistoryInfo> getCache(String key) {
        List<SearchHistoryInfo> searchHistoryInfos = null;
        Cursor cursor = null;
        // When the key is "ust.current", the real id comes from the "pref_file_common" preferences
        // under that same key, or is an empty string if unset.
        key = key.equals("ust.current") ? 
                StaticApplication.peekInstance().getSharedPreferences("pref_file_common", 0).getString(key, "") : key;

        try {
            cursor = mHelper.query("search_history", Igo.SEARCH_HISTORY_COMMON_PROJECTION,
                    "search_global_id=?",
                    new String[] {key},
                    "search_time DESC");

            // Returns null rather than an empty list when no row matches; otherwise it returns one
            // entry per row, newest first.
            if (cursor != null && cursor.moveToFirst()) {
                searchHistoryInfos = new ArrayList<SearchHistoryInfo>(cursor.getCount());
                do {
                    SearchHistoryInfo searchHistoryInfo = new SearchHistoryInfo();
                    searchHistoryInfo.fromCursorData(cursor);
                    searchHistoryInfos.add(searchHistoryInfo);
                } while (cursor.moveToNext());
            }

        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return searchHistoryInfos;
    }

    @Override
    public void put(String key, List<SearchHistoryInfo> value) {

    }

    /**
     * Inserts when no row exists for this globalId and keywords. Otherwise it updates only if the
     * stored time is older: stored 1000 with a new 2000 updates, while stored 2000 with a new 1000
     * leaves the row alone.
     */
    public void putHistory(SearchHistoryInfo userInfo) {
        Cursor cursor = null;
        try {
            cursor = mHelper.query("search_history",
                    Igo.SEARCH_HISTORY_COMMON_PROJECTION,
                    "(search_global_id=? ) AND (keywords=? )",
                    new String[] {userInfo.globalId,userInfo.keywords},
                    "search_time DESC");

            if (cursor == null || !cursor.moveToFirst()) {
                userInfo.toDataBase(mHelper, false);
            } else {
                long time = cursor.getLong(cursor.getColumnIndexOrThrow("search_time"));
                if (time < userInfo.time) {
                    userInfo.toDataBase(mHelper, true);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void remove(String key) {
        // Deletes every row for the resolved global id, whatever the keywords.
        key = key.equals("ust.current") ? 
                StaticApplication.peekInstance().getSharedPreferences("pref_file_common", 0).getString(key, "") : key;
        mHelper.delete("search_history", 
                "search_global_id=?", new String[] {key});
    }

    public void removeHistory(SearchHistoryInfo userInfo) {
        mHelper.delete("search_history",
                "(search_global_id=? ) AND (keywords=? )",
                new String[] {userInfo.globalId,userInfo.keywords});
    }

    @Override
    public void limitCache(int length) {

    }

    @Override
    public void clearCache() {
        // A null where clause deletes all rows for all ids.
        mHelper.delete("search_history", null, null);
    }
}
