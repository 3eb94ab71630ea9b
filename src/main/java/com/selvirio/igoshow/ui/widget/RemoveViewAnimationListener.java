/*
 * Animation listener that FrameAnimateContainer attaches to each added image. It sets the image
 * GONE when the animation starts and again when it ends, and it does not remove the image from the
 * container.
 */
package com.selvirio.igoshow.ui.widget;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class RemoveViewAnimationListener implements Animation.AnimationListener {

    RemoveViewAnimationListener(FrameAnimateContainer container, ImageView imageView) {
        this.container = container;
        this.imageView = imageView;
    }

    final FrameAnimateContainer container;

    private final ImageView imageView;

    @Override
    public void onAnimationStart(Animation animation) {
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        imageView.setVisibility(View.GONE);
    }
}
