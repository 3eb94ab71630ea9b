/*
 * Caches UserInfo in a three-entry MemoryCache in front of the user_info and badge_info database
 * tables, keyed by a user's global id. The key "ust.current" is an alias resolved through the
 * "pref_file_common" preferences to the stored id, or to an empty string if none is stored. Every
 * database access synchronizes on the database object.
 */
package com.selvirio.igoshow.model.cache;

import android.content.SharedPreferences;
import android.database.Cursor;

import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.model.IgoDatabase;
import com.selvirio.igoshow.model.data.Igo;
import com.selvirio.igoshow.model.data.UserInfo;

public class UserInfoCache implements Cache<String, UserInfo> {

	private static final String TAG = "UserInfoCache";

	private MemoryCache<UserInfo> memoryCache;
	private IgoDatabase database;

	public UserInfoCache(IgoDatabase database) {
		this.database = database;
		memoryCache = new MemoryCache<UserInfo>();
	}

	@Override
	public UserInfo getCache(String key) {
		if (key.equals("ust.current")) {
			StaticApplication app = StaticApplication.peekInstance();
			SharedPreferences pref = app.getSharedPreferences("pref_file_common", 0);
			key = pref.getString(key, "");
		}
		UserInfo info = memoryCache.getCache(key);
		if (info == null) {
			// On a memory miss the user row is read, together with the badge cursor when it has
			// rows; the result is returned without being added to memoryCache, and stays null if
			// no user row matches.
			synchronized (database) {
				Cursor cursor = database.query("user_info", Igo.USERINFO_COMMON_PROJECTION, "global_id=?", new String[] { key }, null);
				Cursor badgeCursor = null;
				if (cursor != null) {
					try {
						if (cursor.moveToFirst()) {
							badgeCursor = database.query("badge_info", Igo.BADGE_COMMON_PROJECTION, "user_global_id=?", new String[] { key }, null);
							info = new UserInfo();
							if (badgeCursor != null && badgeCursor.moveToFirst()) {
								info.fromCursorData(cursor, badgeCursor);
							} else {
								info.fromCursorData(cursor, null);
							}
						}
					} finally {

						if (cursor != null)
							cursor.close();
						if (badgeCursor != null)
							badgeCursor.close();
					}
				}
			}
		}
		return info;
	}

	@Override
	public void put(String key, UserInfo value) {
		if (value == null) {
			return;
		}
		if (key.equals("ust.current")) {
			StaticApplication app = StaticApplication.peekInstance();
			SharedPreferences pref = app.getSharedPreferences("pref_file_common", 0);
			key = pref.getString(key, "");
		}
		memoryCache.put(key, value);
		synchronized (database) {
			Cursor cursor = null;
			try {
				// Only the existence of a user_info row with this global_id is checked; toDataBase
				// gets true when one exists and false otherwise.
				cursor = database.query("user_info", new String[] { "_id" }, "global_id=?", new String[] { key }, null);
				if (cursor != null && cursor.moveToFirst()) {

					value.toDataBase(database, true);
				} else {
					value.toDataBase(database, false);
				}
			} finally {
				cursor.close();
			}
		}
	}

	@Override
	public void remove(String key) {
		if (key.equals("ust.current")) {
			StaticApplication app = StaticApplication.peekInstance();
			SharedPreferences pref = app.getSharedPreferences("pref_file_common", 0);
			// The alias is resolved before its preference entry is removed, so the deletes below
			// target the real id.
			key = pref.getString(key, "");
			// remove the current user key.
			SharedPreferences.Editor editor = pref.edit();
			editor.remove("ust.current");
			editor.commit();
		}
		memoryCache.remove(key);
		synchronized (database) {
			database.delete("user_info", "global_id=?", new String[] { key });
			database.delete("badge_info", "user_global_id=?", new String[] { key });
		}
	}

	@Override
	public void limitCache(int size) {
		// Only the memory layer is trimmed; database rows are kept.
		memoryCache.limitCache(size);
	}

	@Override
	public void clearCache() {
		memoryCache.clearCache();
		synchronized (database) {
			// Null where clauses delete every row of both tables.
			database.delete("user_info", null, null);
			database.delete("badge_info", null, null);
		}
	}
}
