/*
 * Generic keyed cache contract: look up, store and remove entries, cap the entry count, or empty
 * it.
 */
package com.selvirio.igoshow.model.cache;

public interface Cache<K, V> {
    public V getCache(K k);
    
    public void put(K k, V v);
    
    public void remove(K k);
    
    public void limitCache(int maxCount);
    
    public void clearCache();
}
