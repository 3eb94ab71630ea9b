/*
 * Wraps a GiftInfo for selection lists, passing price, category, name, code and cover image
 * straight through while keeping its own selected flag.
 */
package com.selvirio.igoshow.model.data;

import com.selvirio.igoshow.model.image.ImageItem;

public class SelectableGift implements ISelectableGiftWrapper {
    private GiftInfo mInternalInfo;
    private boolean isSelected = false;

    public SelectableGift(GiftInfo item) {
        mInternalInfo = item;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSeleceted(boolean seleceted) {
        isSelected = seleceted;
    }

    @Override
    public int getGiftPrice() {
        return mInternalInfo.giftPrice;
    }

    @Override
    public String getGiftCategory() {
        return mInternalInfo.giftCategory;
    }

    @Override
    public String getGiftName() {
        return mInternalInfo.giftName;
    }

    @Override
    public int getGiftCode() {
        return mInternalInfo.giftCode;
    }

    @Override
    public ImageItem getCoverImage() {
        return mInternalInfo.mCoverImage;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses only the gift code, so a wrapper matches any ISelectableGiftWrapper with
        // the same code whatever its selection state. hashCode returns that code to stay
        // consistent.
        return o != null && o instanceof ISelectableGiftWrapper
                && getGiftCode() == ((ISelectableGiftWrapper) o).getGiftCode();
    }

    @Override
    public int hashCode() {
        return getGiftCode();
    }
}
