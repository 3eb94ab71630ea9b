/*
 * Releases the owning FrameGiftAnimation when its frame animation reaches the last frame or is
 * stopped while hidden; release ignores repeat calls, so both hooks may fire.
 */
package com.selvirio.igoshow.ui.animation;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

class FrameAnimationCallback extends AnimationEndCallback {
    final FrameGiftAnimation.ShowFramesRunnable owner;

    FrameAnimationCallback(FrameGiftAnimation.ShowFramesRunnable owner, AnimationDrawable drawable, Drawable.Callback delegate) {
        super(drawable, delegate);
        this.owner = owner;
    }

    @Override
    public void onAnimationComplete() {
        owner.outer.release();
    }

    @Override
    public void onAnimationStop() {
        owner.outer.release();
    }
}
