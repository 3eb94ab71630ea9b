/*
 * Single-method factory interface whose createPoolObject returns an IPoolObject.
 */
package com.selvirio.igoshow.common;

public interface IPoolObjectFactory {

    public abstract IPoolObject createPoolObject();
    
}
