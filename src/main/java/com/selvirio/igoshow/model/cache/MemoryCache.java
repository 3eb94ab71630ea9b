/*
 * Keeps values in an Android support LruCache keyed by string, passing each Cache call straight
 * through to it; with the default sizeOf every entry counts as one, so capacity is an entry count.
 */
package com.selvirio.igoshow.model.cache;

import android.support.v4.util.LruCache;

public class MemoryCache<T> implements Cache<String, T> {

	private static final int DEFAULT_CAPACITY = 3;

	private LruCache<String, T> lruCache;

	public MemoryCache() {
		lruCache = new LruCache<String, T>(DEFAULT_CAPACITY);
	}

	public MemoryCache(int capacity) {
		lruCache = new LruCache<String, T>(capacity);
	}

	@Override
	public T getCache(String key) {
		return lruCache.get(key);
	}

	@Override
	public void put(String key, T value) {
		lruCache.put(key, value);
	}

	@Override
	public void remove(String key) {
		lruCache.remove(key);
	}

	@Override
	public void limitCache(int size) {
		lruCache.trimToSize(size);
	}

	@Override
	public void clearCache() {
		lruCache.evictAll();
	}
}
