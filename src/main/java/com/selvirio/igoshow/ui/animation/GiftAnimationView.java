/*
 * Describes the surface a gift animation plays on: an ImageView host plus show, hide and click
 * hooks.
 */
package com.selvirio.igoshow.ui.animation;

import android.view.View;
import android.widget.ImageView;

public interface GiftAnimationView {

    public ImageView getAnimatedImageView();

    public void show();

    public void hide();
    
    public void clearFrames();

    public void setOnClickListener(View.OnClickListener listener);

    public void startInnerAnimation();
}
