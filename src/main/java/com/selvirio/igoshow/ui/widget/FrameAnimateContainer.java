/*
 * A FrameLayout serving as a GiftAnimationView. show and hide toggle its visibility. addNewImageAt
 * places a drawable at a pixel position as a new child that plays the gift_anime_fade_in_out
 * animation. Each such child gets a RemoveViewAnimationListener that sets it GONE when its
 * animation starts and ends, and the child stays attached until clearFrames. clearFrames empties
 * the container and re-adds the fixed image found at inflate time.
 */
package com.selvirio.igoshow.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.ui.animation.GiftAnimationView;

/**
 * container to add customized animated images
 */
public class FrameAnimateContainer extends FrameLayout implements GiftAnimationView {

    private Context context;

    private ImageView animatedImage;

    public FrameAnimateContainer(Context context) {
        super(context);
        this.context = context;
    }

    public FrameAnimateContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FrameAnimateContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        animatedImage = (ImageView) findViewById(R.id.fixed_animation_imageview);
    }

    @Override
    public ImageView getAnimatedImageView() {
        return animatedImage;
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void startInnerAnimation() {
        // nothing here
    }

    /**
     * Re-adding animatedImage after removeAllViews keeps the fixed image through a reset. This
     * depends on onFinishInflate having found it.
     */
    @Override
    public void clearFrames() {
        removeAllViews();
        addView(animatedImage);
    }

    /**
     * Height comes before width in these arguments, while LayoutParams takes width first. left and
     * top become margins from the top-left corner.
     */
    public void addNewImageAt(int left, int top, Drawable d, int height, int width) {

        ImageView image = new ImageView(context);
        image.setImageDrawable(d);
        image.setScaleType(ImageView.ScaleType.FIT_XY);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.topMargin = top;
        params.leftMargin = left;

        addView(image, params);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.gift_anime_fade_in_out);
        anim.setAnimationListener(new RemoveViewAnimationListener(this, image));
        image.startAnimation(anim);
    }

}
