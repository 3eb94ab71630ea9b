/*
 * Shows an ImageTarget's content in an ImageView: applySize fills it with the placeholder drawn at
 * the item's width and height, and setBitmap replaces that with the loaded bitmap, with an
 * optional fade-in, then marks the target loaded.
 */
package com.selvirio.igoshow.model.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.selvirio.igoshow.common.BitmapUtils;

public class ImageViewTarget extends ImageTarget {
    protected ImageView imageView = null;
    private Context context;
    public ImageViewTarget(Context context, ImageView iv, int placeholderRes){
        super(placeholderRes);
        this.imageView = iv;
        this.context = context;
    }

    /**
     * Uses the base class default placeholder.
     */
    public ImageViewTarget(Context context, ImageView iv) {
        this.imageView = iv;
        this.context = context;
    }

    @Override
    protected void applySize(int width, int height) {
        if(imageView != null){
            // The placeholder resource is rendered at the item's width and height and
            // center-cropped into the view.
            Bitmap bitmap = BitmapUtils.createNewBitmapWithResource(context.getResources(), placeholderRes, new int[]{width, height}, true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setBitmap(Bitmap bitmap, boolean fade, boolean isNeedDynamicChangeScaleType) {
        // A null view or bitmap returns early and leaves loaded unchanged.
        if(imageView == null || bitmap == null)
            return;
        if(isNeedDynamicChangeScaleType){
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (fade) {
            showWithFade(imageView, bitmap);
        } else {
            imageView.setImageBitmap(bitmap);
        }

        this.loaded = true;
    }

    private static final int FADE_DURATION_MS = 400;

    private void showWithFade(ImageView iv, Bitmap bitmap) {
        // Cross-fades from a transparent layer to the bitmap over FADE_DURATION_MS, 400 ms; the
        // TransitionDrawable stays as the view's drawable.
        Drawable[] arrayDrawable = new Drawable[2];
        arrayDrawable[0] = new ColorDrawable(Color.TRANSPARENT);
        arrayDrawable[1] = new BitmapDrawable(context.getResources(), bitmap);
        final TransitionDrawable transition =
                new TransitionDrawable(arrayDrawable);
        iv.setImageDrawable(transition);
        transition.startTransition(FADE_DURATION_MS);
    }
}
