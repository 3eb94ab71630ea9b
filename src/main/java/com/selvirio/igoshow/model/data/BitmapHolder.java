package com.selvirio.igoshow.model.data;

import android.graphics.Bitmap;

import com.selvirio.igoshow.common.ParcelablePoolObject;

/**
 * The reply of an image request (Message.obj of 16638/16639): the decoded bitmap, null when it
 * failed, and the pool object the request was sent with.
 */
public class BitmapHolder {

    private final ParcelablePoolObject mParam;
    private Bitmap mBitmap;

    public BitmapHolder(ParcelablePoolObject param) {
        mParam = param;
    }

    public ParcelablePoolObject getParam() {
        return mParam;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }
}
