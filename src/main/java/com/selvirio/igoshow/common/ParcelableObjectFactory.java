/*
 * Object-pool factory whose every call creates a new, empty ParcelablePoolObject.
 */
package com.selvirio.igoshow.common;

/**
 * 自定义对象池工厂.
 */
public class ParcelableObjectFactory implements IPoolObjectFactory {
    @Override
    public ParcelablePoolObject createPoolObject() {
        return new ParcelablePoolObject();
    }
}
