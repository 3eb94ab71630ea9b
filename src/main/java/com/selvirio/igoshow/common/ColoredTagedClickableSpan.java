/*
 * Clickable text span that paints its text in one fixed color with no underline and carries a
 * weakly held tag; subclasses supply onClick.
 */
package com.selvirio.igoshow.common;

import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Span changes not only color but also underlining status
 * 
 */
public abstract class ColoredTagedClickableSpan extends ClickableSpan implements ITaggable {
    private final int mColor;
    /**
     * Held weakly so the span does not keep the tag alive. geTag needs setTag to be called first
     * and returns null once the tag is collected.
     */
    private WeakReference<Object> mAttachedTag;

    public ColoredTagedClickableSpan(int color) {
        super();
        mColor = color;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mColor);
    }

    public int getForegroundColor() {
        return mColor;
    }

    @Override
    public void setTag(Object tag) {
        mAttachedTag = new WeakReference<Object>(tag);
    }

    @Override
    public Object geTag() {
        return mAttachedTag.get();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mColor);
        ds.setUnderlineText(false);
    }

    @Override
    public abstract void onClick(View widget);

}
