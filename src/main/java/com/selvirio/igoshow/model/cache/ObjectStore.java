/*
 * Contract for loading and saving a value by key, then releasing the store's resources.
 */
package com.selvirio.igoshow.model.cache;

public interface ObjectStore<K, V> {
    public V deserialize(K k);
    
    public void serialize(K k, V v);
    
    public void release();
}
