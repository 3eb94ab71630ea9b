package com.selvirio.igoshow.common.gif;

import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * Shows an AnimatedGifDrawable in text; pause and resume stop and restart its animation.
 */
public class AnimatedImageSpan extends DynamicDrawableSpan {

    private final AnimatedGifDrawable mDrawable;

    public AnimatedImageSpan(AnimatedGifDrawable drawable) {
        super(ALIGN_BOTTOM);
        mDrawable = drawable;
    }

    @Override
    public Drawable getDrawable() {
        return mDrawable;
    }

    public void pause() {
        mDrawable.stop();
    }

    public void resume() {
        mDrawable.start();
    }
}
