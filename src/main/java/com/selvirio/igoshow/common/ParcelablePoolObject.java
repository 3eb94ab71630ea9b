package com.selvirio.igoshow.common;

import android.os.Bundle;

/**
 * The pooled carrier of a request's parameters and results: a Bundle that travels in Message.obj
 * and is emptied when the object goes back to the pool.
 */
public class ParcelablePoolObject<T extends Bundle> implements IPoolObject {

    private T mData;

    @SuppressWarnings("unchecked")
    public ParcelablePoolObject() {
        mData = (T) new Bundle();
    }

    public T getData() {
        return mData;
    }

    @Override
    public void initializePoolObject() {
        mData.clear();
    }

    @Override
    public void finalizePoolObject() {
        mData.clear();
    }
}
