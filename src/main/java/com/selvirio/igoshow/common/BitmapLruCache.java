/*
 * Keeps bitmaps in an access-ordered LinkedHashMap and tracks their total pixel bytes in mBytes.
 * Every put or remove adjusts mBytes, and put then trims entries from the least recently used end.
 * The public methods synchronize on the cache.
 */
package com.selvirio.igoshow.common;

import android.graphics.Bitmap;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A least-recently-used bitmap cache bounded both by entry count and by bitmap bytes.
 */
public class BitmapLruCache<K> {

    private final int mMaxEntries;
    private final long mMaxBytes;
    private long mBytes;
    /**
     * The true flag orders entries by access, so get also makes an entry the newest, and the
     * iterator in trim starts at the oldest.
     */
    private final LinkedHashMap<K, Bitmap> mMap = new LinkedHashMap<K, Bitmap>(16, 0.75f, true);

    public BitmapLruCache(int maxEntries, long maxBytes) {
        mMaxEntries = maxEntries;
        mMaxBytes = maxBytes;
    }

    public synchronized Bitmap get(K key) {
        return mMap.get(key);
    }

    public synchronized void put(K key, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return;
        }
        // When a key is replaced, the old bitmap's bytes are subtracted so they are not counted
        // twice.
        Bitmap previous = mMap.put(key, bitmap);
        if (previous != null) {
            mBytes -= sizeOf(previous);
        }
        mBytes += sizeOf(bitmap);
        trim(mMaxEntries, mMaxBytes);
    }

    public synchronized void remove(K key) {
        Bitmap previous = mMap.remove(key);
        if (previous != null) {
            mBytes -= sizeOf(previous);
        }
    }

    /**
     * Drops the least recently used entries until at most maxCount remain.
     */
    public synchronized void trimToSize(int maxCount) {
        trim(maxCount, mMaxBytes);
    }

    public synchronized void evictAll() {
        mMap.clear();
        mBytes = 0;
    }

    private void trim(int maxCount, long maxBytes) {
        Iterator<Map.Entry<K, Bitmap>> it = mMap.entrySet().iterator();
        // A single bitmap larger than mMaxBytes is dropped again right after it is put, because
        // the loop runs until the bytes fit or the map is empty.
        while ((mMap.size() > maxCount || mBytes > maxBytes) && it.hasNext()) {
            mBytes -= sizeOf(it.next().getValue());
            it.remove();
        }
    }

    private static long sizeOf(Bitmap bitmap) {
        // A 100x100 ARGB_8888 bitmap has 400 row bytes, which gives 40000.
        return (long) bitmap.getRowBytes() * bitmap.getHeight();
    }
}
