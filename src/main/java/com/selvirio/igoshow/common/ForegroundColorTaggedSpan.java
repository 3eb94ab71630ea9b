/*
 * A text span that colours the foreground of its range and carries a tag held only by a weak
 * reference, so holding the tag here does not keep it from being garbage-collected.
 */
package com.selvirio.igoshow.common;

import android.text.style.ForegroundColorSpan;

import java.lang.ref.WeakReference;

public class ForegroundColorTaggedSpan extends ForegroundColorSpan implements ITaggable {

    private WeakReference<Object> mAttachedTag;

    public ForegroundColorTaggedSpan(int color) {
        super(color);
    }

    @Override
    public void setTag(Object tag) {
        mAttachedTag = new WeakReference<Object>(tag);
    }

    @Override
    public Object geTag() {
        // Returns null before any setTag call, after the tag has been collected, or when null was
        // set.
        return mAttachedTag != null ? mAttachedTag.get() : null;
    }

}
