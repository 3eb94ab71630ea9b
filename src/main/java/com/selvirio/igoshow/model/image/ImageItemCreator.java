/*
 * Rebuilds an ImageItem from a Parcel by creating an empty item and letting it read its own
 * fields, and allocates typed arrays.
 */
package com.selvirio.igoshow.model.image;

import android.os.Parcel;
import android.os.Parcelable;

class ImageItemCreator implements Parcelable.Creator<ImageItem> {

    @Override
    public ImageItem createFromParcel(Parcel source) {
        ImageItem img = new ImageItem();
        img.readFromParcel(source);
        return img;
    }

    @Override
    public ImageItem[] newArray(int size) {
        return new ImageItem[size];
    }
}
