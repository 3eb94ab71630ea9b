package com.selvirio.igoshow.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import com.selvirio.igoshow.ui.widget.MessageHandler;

/**
 * A fixed-size span whose image is loaded asynchronously: the first draw starts
 * asyncLoadImage(), the subclass answers in handleMessage by setting mDrawable and isLoaded, and
 * later draws show it. Until then the span keeps its place empty.
 */
public abstract class AsyncLoadImageSpan extends ReplacementSpan implements MessageHandler {

    protected final int mWidth;
    protected final int mHeight;
    protected final int mMarginRight;
    protected ParcelablePoolObject mExtra;
    protected Drawable mDrawable;
    protected boolean isLoaded;
    private boolean mRequested;

    public AsyncLoadImageSpan(int width, int height, int marginRight, ParcelablePoolObject extra) {
        mWidth = width;
        mHeight = height;
        mMarginRight = marginRight;
        mExtra = extra;
    }

    protected abstract void asyncLoadImage();

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
            Paint.FontMetricsInt fm) {
        if (fm != null) {
            fm.ascent = -mHeight;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        return mWidth + mMarginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
            int y, int bottom, Paint paint) {
        if (!isLoaded) {
            if (!mRequested) {
                mRequested = true;
                asyncLoadImage();
            }
            return;
        }
        if (mDrawable != null) {
            canvas.save();
            canvas.translate(x, bottom - mHeight);
            canvas.clipRect(0, 0, mWidth, mHeight);
            mDrawable.draw(canvas);
            canvas.restore();
        }
    }
}
