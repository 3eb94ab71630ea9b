package com.selvirio.igoshow.ui.animation;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

/**
 * Wraps a view's drawable callback to report once when a one-shot frame animation reaches its last
 * frame.
 */
public abstract class AnimationEndCallback implements Drawable.Callback {
    private boolean finished = false;
    private Drawable lastFrame;
    private Drawable.Callback delegate;

    public AnimationEndCallback(AnimationDrawable drawable, Drawable.Callback delegate) {
        // The last frame is captured here, so frames must be added to the drawable before this is
        // constructed.
        lastFrame = drawable.getFrame(drawable.getNumberOfFrames() - 1);
        this.delegate = delegate;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        if(delegate != null){
            delegate.invalidateDrawable(who);
        }
        // Fires only once, the first time the captured last frame becomes current.
        if(!finished && lastFrame != null && lastFrame.equals(who.getCurrent())){
            finished = true;
            onAnimationComplete();
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        if(delegate != null){
            delegate.scheduleDrawable(who, what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if(delegate != null){
            // Only an unschedule of a hidden drawable counts as a stop: a running AnimationDrawable
            // also unschedules itself on start and at every frame. onAnimationStop can run more than once.
            delegate.unscheduleDrawable(who, what);
            if (!who.isVisible()) onAnimationStop();
        }
    }

    public abstract void onAnimationComplete();

    public abstract void onAnimationStop();
}
