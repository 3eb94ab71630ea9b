/*
 * Holds decoded bitmaps in memory by string key, delegating every operation to a BitmapLruCache.
 */
package com.selvirio.igoshow.model.cache;

import android.graphics.Bitmap;

import com.selvirio.igoshow.common.BitmapLruCache;

public class MemoryBitmapCache implements Cache<String, Bitmap> {
    
    private static final String CACHE_NAME = "BitmapCache" ;
    
    private BitmapLruCache<String> bitmapCache;
    
    private static final int MAX_ENTRIES = 200;
    
    /**
     * Passes 200 and a tenth of the VM's maximum heap in bytes, for example 26843545 for a 256 MiB
     * heap.
     */
    public MemoryBitmapCache() {
        long max = Runtime.getRuntime().maxMemory();
        bitmapCache = new BitmapLruCache<String>(MAX_ENTRIES, max/10);
    }
    
    @Override
    public Bitmap getCache(String key) {
        return bitmapCache.get(key);
    }

    @Override
    public void put(String key, Bitmap value) {
        bitmapCache.put(key, value);
    }

    @Override
    public void remove(String key) {
        bitmapCache.remove(key);
    }

    /**
     * maxCount goes straight to trimToSize, whose unit BitmapLruCache defines.
     */
    @Override
    public void limitCache(int maxCount) {
        bitmapCache.trimToSize(maxCount);
    }

    @Override
    public void clearCache() {
        bitmapCache.evictAll();
    }

}
