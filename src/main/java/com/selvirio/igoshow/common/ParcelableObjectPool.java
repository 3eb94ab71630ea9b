package com.selvirio.igoshow.common;

import java.util.ArrayList;
import java.util.List;

/**
 * A pool of ParcelablePoolObjects made by a factory. It keeps at most maxSize free objects; beyond
 * that freed objects are left to the garbage collector.
 */
public class ParcelableObjectPool {

    private final IPoolObjectFactory mFactory;
    private final int mMaxSize;
    private final List<ParcelablePoolObject> mFreeObjects;

    public ParcelableObjectPool(IPoolObjectFactory factory, int maxSize) {
        mFactory = factory;
        mMaxSize = maxSize;
        mFreeObjects = new ArrayList<ParcelablePoolObject>(maxSize);
    }

    public synchronized ParcelablePoolObject newObject() {
        ParcelablePoolObject object;
        int size = mFreeObjects.size();
        if (size > 0) {
            object = mFreeObjects.remove(size - 1);
        } else {
            object = (ParcelablePoolObject) mFactory.createPoolObject();
        }
        object.initializePoolObject();
        return object;
    }

    public synchronized void freeObject(ParcelablePoolObject object) {
        if (object == null) {
            return;
        }
        object.finalizePoolObject();
        // An object freed twice is kept once.
        if (mFreeObjects.size() < mMaxSize && !mFreeObjects.contains(object)) {
            mFreeObjects.add(object);
        }
    }
}
