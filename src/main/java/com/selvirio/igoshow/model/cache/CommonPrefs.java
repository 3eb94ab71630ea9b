/*
 * Reads and writes strings, string lists and longs in the private pref_file_common preferences
 * file, fetching it from the application instance on every call. Writes use commit, so each put
 * returns only after the value is saved, and every method locks this object.
 */
package com.selvirio.igoshow.model.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.selvirio.igoshow.StaticApplication;

import java.util.ArrayList;
import java.util.List;

public class CommonPrefs {
    
    public CommonPrefs() {
        
    }
    
    /**
     * Returns an empty string, not null, when the key is absent.
     */
    public synchronized String getString(String key) {
        SharedPreferences prefs = StaticApplication.peekInstance()
                .getSharedPreferences("pref_file_common", Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }
    
    public synchronized void put(String key, String value) {
        Editor editor = StaticApplication.peekInstance()
                .getSharedPreferences("pref_file_common", Context.MODE_PRIVATE)
                .edit();
        
        editor.putString(key, value);
        editor.commit();
    }
    
    /**
     * Lists are stored as a count under the key plus one string per element under the key followed
     * by its index; for key tags with two values that is tags=2, tags0 and tags1. An absent count
     * gives an empty list, and a missing element comes back as null.
     */
    public synchronized List<String> getStringArray(String key) {
        SharedPreferences prefs = StaticApplication.peekInstance()
                .getSharedPreferences("pref_file_common", Context.MODE_PRIVATE);
        int count = prefs.getInt(key, 0);
        List<String> array = new ArrayList<String>(count);
        for (int idx = 0; idx < count; idx++) {
            array.add(prefs.getString(key + idx, null));
        }
        return array;
    }
    
    public synchronized void put(String key, List<String> values) {
        Editor editor = StaticApplication.peekInstance()
                .getSharedPreferences("pref_file_common", Context.MODE_PRIVATE)
                .edit();
        
        // The count caps later reads, so when a shorter list replaces a longer one the leftover
        // indexed entries are never read back.
        editor.putInt(key, values.size());
        
        int idx = 0;
        for(String s : values) {
            editor.putString(key + idx++, s);
        }
        
        editor.commit();
    }
    
    public synchronized void put(String key, long value) {
        Editor editor = StaticApplication.peekInstance()
                .getSharedPreferences("pref_file_common", Context.MODE_PRIVATE)
                .edit();
        
        editor.putLong(key, value);
        editor.commit();
    }
    
    /**
     * Returns 0 when the key has never been stored.
     */
    public synchronized long get(String key) {
        SharedPreferences prefs = StaticApplication.peekInstance()
                .getSharedPreferences("pref_file_common", Context.MODE_PRIVATE);
        
        return prefs.getLong(key, 0L);
    }
    
    /**
     * For a list key this removes only the count, which is enough for getStringArray to return an
     * empty list afterwards.
     */
    public synchronized void remove(String key) {
        Editor editor = StaticApplication.peekInstance()
                .getSharedPreferences("pref_file_common", Context.MODE_PRIVATE)
                .edit();
        
        editor.remove(key);
        
        editor.commit();
    }
}
