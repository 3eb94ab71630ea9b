/*
 * Keeps a record of image files saved on disk in the file_cache table, each with the time it was
 * last stored, along with a running total of their sizes. The total lives in an AtomicLong that is
 * reloaded from CommonPrefs at construction and written back after every change, so it survives
 * restarts without rescanning files. putImage adds or refreshes records and grows the total.
 * trimToSize deletes the least recently touched files until the total fits under a limit, then
 * shrinks the total by the bytes actually removed.
 */
package com.selvirio.igoshow.model.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.selvirio.igoshow.model.IgoDatabase;
import com.selvirio.igoshow.model.image.ImageCache;
import com.selvirio.igoshow.model.image.ImageItem;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

public class DiskImageCache {
    
    /**
     * Preference key under which the running byte total is persisted.
     */
    private static final String SIZE_KEY = "com.selvirio.igoshow.model.cache.diskcache.size";
    
    private IgoDatabase db;
    
    private CommonPrefs prefs;
    
    /**
     * Bytes of all recorded files as measured when each was first inserted; it is bookkeeping only
     * and isn't re-measured from disk.
     */
    private AtomicLong currentSize;
    
    public DiskImageCache(IgoDatabase db, CommonPrefs prefs) {
        this.currentSize = new AtomicLong();
        this.db = db;
        this.prefs = prefs;
        restoreSize();
    }
    
    /**
     * Files that are missing or empty, with length 0, are skipped. A path already in the table
     * only gets a new last_touch_time, so storing the same image twice counts its bytes once.
     */
    public void putImage(ImageItem item) {
        
        String filePath = ImageCache.getImageSavedPath(item);
        long fileSize = fileSize(filePath);
        
        if (fileSize > 0) {
            Cursor existCursor = null;
            try {
        
                synchronized (db) {
                    
                    existCursor = db.query("file_cache", 
                                new String[] {"file_path"}, 
                                "file_path=?", 
                                new String[] {filePath}, null);
                    
                    ContentValues values = new ContentValues();
                    
                    values.put("file_path", filePath);
                    values.put("last_touch_time", System.currentTimeMillis());
                    
                    if (existCursor != null && existCursor.moveToFirst()) {
                        db.update("file_cache", values, "file_path=?", new String[] {filePath});
                    } else {
                        
                        db.insert("file_cache", values);
                        
                        addSize(fileSize);
                    }
                    
                }
                
            } finally {
                
                if (existCursor != null) {
                    existCursor.close();                
                }
            }
            
        }
        
    }
    
    /**
     * Skips the existence lookup and relies on the caller. With updateRecord true it refreshes the
     * touch time. With false it inserts a new row and adds the file's size, so false must only be
     * used for a path not yet recorded.
     */
    public void putImage(ImageItem item, boolean updateRecord) {
        String filePath = ImageCache.getImageSavedPath(item);
        long fileSize = fileSize(filePath);
        
        if (fileSize > 0) {
            Cursor existCursor = null;
            try {
        
                synchronized (db) {
                    
                    ContentValues values = new ContentValues();
                    
                    values.put("file_path", filePath);
                    values.put("last_touch_time", System.currentTimeMillis());
                    
                    if (updateRecord) {
                        db.update("file_cache", values, "file_path=?", new String[] {filePath});
                    } else {
                        
                        db.insert("file_cache", values);
                        
                        addSize(fileSize);
                    }
                    
                }
                
            } finally {
                
                if (existCursor != null) {
                    existCursor.close();                
                }
            }
            
        }
        
    }
    
    public void putFile(String filePath, String primary) {
        
    }
    
    /**
     * Frees space starting with the oldest touch time until at least the current total minus
     * maxSize is gone, and returns the bytes freed. For example, with 100 MB tracked and maxSize
     * 80 MB it must free 20 MB; if the two oldest files are 8 MB and 15 MB, both are deleted and
     * 23 MB is returned.
     */
    public long trimToSize(long maxSize) {
        long freed = 0;
        
        // Nothing to do when the total is already within the limit; returns 0.
        if (maxSize >= this.currentSize.get()) {
            return freed;
        }
        
        long need2free = currentSize.get() - maxSize;
        
        Cursor cursor = null;
        synchronized (db) {
            
            cursor = db.query("file_cache", new String[] {"file_path"}, null, null, "last_touch_time asc");
            try {
                
                db.beginTransation();
                try {
                    // freed is checked only after each deletion, so the last file removed can
                    // overshoot the target.
                    while (cursor != null && cursor.moveToNext() && freed < need2free) {
                        
                        String filePath = cursor.getString(0);
                        File file = new File(filePath);
                        // A row whose file is already gone is still dropped but adds nothing to
                        // freed.
                        if (file.exists()) {
                            freed += file.length();
                            file.delete();
                        }
                        
                        db.delete("file_cache", "file_path=?", new String[] {filePath});
                    }
                } finally {
                    db.endTransation();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        
        // The total shrinks by the bytes measured at deletion, and this happens after the database
        // lock is released.
        reduceSize(freed);
        
        return freed;
    }
    
    private void restoreSize() {
        currentSize.set(prefs.get(SIZE_KEY));
    }
    
    private void addSize(long diff) {
        
        currentSize.addAndGet(diff);
        
        prefs.put(SIZE_KEY, currentSize.get());
        
    }
    
    /**
     * Clamps at zero: with 10 tracked and 15 freed, the total becomes 0, not -5.
     */
    private void reduceSize(long diff) {
        if (currentSize.addAndGet(-diff) < 0) {
            currentSize.set(0);
        }
        
        prefs.put(SIZE_KEY, currentSize.get());
    }
    
    /**
     * File.length gives 0 for a missing file, which is what makes the callers skip absent images.
     */
    private long fileSize(String filePath) {
        File file = new File(filePath);
        return file.length();
    }
    
    /**
     * Returns the tracked total, not a measurement of the disk.
     */
    public long getCurrentSize() {
        return this.currentSize.get();
    }
}
