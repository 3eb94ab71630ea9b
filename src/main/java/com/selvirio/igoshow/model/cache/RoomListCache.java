/*
 * Two-level room-list cache: a small MemoryCache sits in front of an ObjectStore, both are written
 * together on put, and reads try memory first.
 */
package com.selvirio.igoshow.model.cache;

import com.selvirio.igoshow.model.data.RoomInfo;

import java.util.List;

public class RoomListCache implements Cache<String, List<RoomInfo>> {
    
    private MemoryCache<List<RoomInfo>> memoryCache;
    
    private ObjectStore<String,List<RoomInfo>> diskCache;
    
    public RoomListCache(ObjectStore<String,List<RoomInfo>> serializeStore) {
        memoryCache = new MemoryCache<List<RoomInfo>>(3);
        
        this.diskCache = serializeStore;
    }
    
    @Override
    public List<RoomInfo> getCache(String k) {
        
        // A hit in the store isn't copied back into memory, so each later memory miss reads the
        // store again.
        List<RoomInfo> cache = memoryCache.getCache(k);
        if (cache == null) {
            cache = diskCache.deserialize(k);
        }
        
        return cache;
    }
    
    @Override
    public void put(String k, List<RoomInfo> v) {
        memoryCache.put(k, v);
        diskCache.serialize(k, v);
    }
    
    /**
     * Only the memory copy is removed; getCache can still return the persisted list from the
     * store.
     */
    @Override
    public void remove(String k) {
        
        memoryCache.remove(k);
        
    }
    
    @Override
    public void limitCache(int maxCount) {
        
    }
    
    /**
     * Clears memory only; persisted lists stay in the store.
     */
    @Override
    public void clearCache() {
        memoryCache.clearCache();
    }
    
}
