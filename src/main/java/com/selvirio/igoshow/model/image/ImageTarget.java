/*
 * Tracks which ImageItem a view target shows, whether its bitmap has been delivered, and which
 * placeholder resource to draw until then; subclasses draw in applySize and setBitmap.
 */
package com.selvirio.igoshow.model.image;

import android.graphics.Bitmap;

import com.selvirio.igoshow.R;

public abstract class ImageTarget {
    protected ImageItem imageItem = null;
    protected boolean loaded = false;
    protected int placeholderRes = 0;

    public ImageTarget() {
        placeholderRes = R.drawable.ic_room_default;
    }

    public ImageTarget(int placeholderRes){
        this.placeholderRes = placeholderRes;
    }

    /**
     * True only after setBitmap succeeded for an item equal to target; any new setImageItem call
     * resets it to false.
     */
    public boolean isLoaded(ImageItem target) {
        return loaded && this.imageItem != null && this.imageItem.equals(target);
    }

    public void setImageItem(ImageItem target) {
        this.imageItem = target;
        this.loaded = false;

        applySize(target.width, target.height);
    }

    /**
     * Like setImageItem but skips applySize, so the placeholder is not redrawn.
     */
    public void setImageItemWithoutDealChange(ImageItem target) {
        this.imageItem = target;
        this.loaded = false;
    }

    public ImageItem getImageItem() {
        return imageItem;
    }

    public abstract void setBitmap(Bitmap bitmap, boolean fade, boolean isNeedDynamicChangeBitmap);

    protected abstract void applySize(int width, int height);
}
