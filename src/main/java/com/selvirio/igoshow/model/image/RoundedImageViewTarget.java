/*
 * Follows the same flow as ImageViewTarget, but every drawable it puts in the ImageView,
 * placeholder and loaded bitmap alike, is a RoundedBitmapDrawable with cornerRadius corners.
 * applySize shows the placeholder rendered at the item's size; setBitmap shows the bitmap, either
 * directly or through a fade, and marks the target loaded.
 */
package com.selvirio.igoshow.model.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.selvirio.igoshow.common.BitmapUtils;

public class RoundedImageViewTarget extends ImageTarget {
    protected ImageView imageView = null;
    private Context context;
    private float cornerRadius;

    public RoundedImageViewTarget(Context context, ImageView iv, int placeholderRes, float cornerRadius) {
        super(placeholderRes);
        this.imageView = iv;
        this.cornerRadius = cornerRadius;
        this.context = context;
    }

    /**
     * Keeps the base class default placeholder.
     */
    public RoundedImageViewTarget(Context context, ImageView iv, float cornerRadius) {
        this.cornerRadius = cornerRadius;
        this.imageView = iv;
        this.context = context;
    }

    @Override
    protected void applySize(int width, int height) {
        if (imageView != null) {
            Bitmap bitmap = BitmapUtils.createNewBitmapWithResource(context.getResources(), placeholderRes, new int[]{width, height}, true);
            // Wraps the sized placeholder so its corners match those of the final image.
            RoundedBitmapDrawable roundedBitmap = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
            roundedBitmap.setCornerRadius(cornerRadius);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageDrawable(roundedBitmap);
        }
    }

    @Override
    public void setBitmap(Bitmap bitmap, boolean fade, boolean isNeedDynamicChangeScaleType) {
        // With a null view or bitmap nothing is drawn and loaded stays as it was.
        if (imageView == null || bitmap == null)
            return;
        // The scale type is reset to CENTER_CROP only when asked; otherwise the view keeps
        // whatever applySize or callers set.
        if (isNeedDynamicChangeScaleType) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (fade) {
            showWithFade(imageView, bitmap);
        } else {
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
            drawable.setCornerRadius(cornerRadius);
            imageView.setImageDrawable(drawable);
        }

        this.loaded = true;
    }

    private static final int FADE_DURATION_MS = 400;

    /**
     * Rounding is applied before the transition, so the fade shows rounded corners from its first
     * frame; it fades in from transparent over 400 ms.
     */
    private void showWithFade(ImageView iv, Bitmap bitmap) {
        RoundedBitmapDrawable roundedBitmap = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        roundedBitmap.setCornerRadius(cornerRadius);
        Drawable[] arrayDrawable = new Drawable[2];
        arrayDrawable[0] = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        arrayDrawable[1] = roundedBitmap;
        final TransitionDrawable transition = new TransitionDrawable(arrayDrawable);
        iv.setImageDrawable(transition);
        transition.startTransition(FADE_DURATION_MS);
    }
}
