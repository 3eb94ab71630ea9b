/*
 * A no-op Cache for user lists: getCache always returns null, and put, remove, limitCache and
 * clearCache discard their input, so callers never get a cached list back.
 */
package com.selvirio.igoshow.model.cache;

import com.selvirio.igoshow.model.data.UserInfo;

import java.util.List;

public class EmptyUserListCache implements Cache<String, List<UserInfo>> {
    
    @Override
    public List<UserInfo> getCache(String k) {
        return null;
    }
    
    @Override
    public void put(String k, List<UserInfo> v) {
        return ;
    }
    
    @Override
    public void remove(String k) {
        
    }
    
    @Override
    public void limitCache(int maxCount) {
        
    }
    
    @Override
    public void clearCache() {
        
    }
}
