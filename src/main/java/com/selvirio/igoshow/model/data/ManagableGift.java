/*
 * Wraps a GiftInfo as a download task, taking the task's unique name, title, URL and local path
 * from the gift, and adds a selection flag for gift-picking lists. The gift and the flag travel
 * with the base task's state in two ways. Parcel goes through writeToParcel and readFromParcel,
 * which CREATOR uses. JSON goes through generateJSONObject and readFromJSON, where
 * GiftInfo.toByteBuffer packs the gift into bytes stored as a string. Equality and hashing rest on
 * the gift code, and so does ordering once both sides hold a gift.
 */
package com.selvirio.igoshow.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvirio.igoshow.common.GiftInfoHelper;
import com.selvirio.igoshow.core.download.DownloadTask;
import com.selvirio.igoshow.model.image.ImageItem;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *	礼物下载状态的包装类
 *
 */
public class ManagableGift  extends DownloadTask  implements ISelectableGiftWrapper,Comparable<ManagableGift> {

    private static final String NAME_SELECTED       = "isSelected";
    private static final String NAME_GIFT_INFO      = "gift_info";

    private GiftInfo            mInternalInfo;
    private boolean             isSelected          = false;

    /**
     * CREATOR uses this constructor and then fills the gift and flag through readFromParcel. Until
     * then mInternalInfo is null and the gift getters would throw.
     */
    ManagableGift() {
    }

    public ManagableGift(GiftInfo giftInfo) {
        // A null gift is accepted but leaves the download fields unset.
        mInternalInfo = giftInfo;
        if (mInternalInfo != null) {
            setUpDownloadInfo(giftInfo);
        }
    }
    /**
     * 下载相关内容在此处制定
     * @param giftInfo
     */
    private void setUpDownloadInfo(GiftInfo giftInfo) {
        // The gift code doubles as the task's unique name, e.g. code 1024 gives "1024", and it
        // also chooses the local path below.
        mUniqueName = String.valueOf(giftInfo.giftCode);
        mTitle = giftInfo.giftName;
        mTaskUrl = giftInfo.giftDownloadUrl;
        mLocalPath = GiftInfoHelper.getGiftDownloadPath( giftInfo.giftCode);
    }

    @Override
    protected void readFromParcel(Parcel in) {
        // The base task's fields come first, then the gift, then the flag. This order must match
        // writeToParcel exactly, or later values are read from the wrong place.
        super.readFromParcel(in);
        mInternalInfo=in.readParcelable(GiftInfo.class.getClassLoader());
        // The flag is written as 1 or 0, so any positive int reads back as true.
        isSelected=in.readInt() > 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(mInternalInfo, flags);
        dest.writeInt(isSelected?1:0);
    }

    @Override
    public JSONObject generateJSONObject() throws JSONException {
        JSONObject jsonObject=super.generateJSONObject();
        // The gift is packed into a fixed 8 KiB buffer; only the bytes actually written are copied
        // out below.
        ByteBuffer byteObject=ByteBuffer.allocate(1024 * 8);
        mInternalInfo.toByteBuffer(byteObject);
        ((Buffer) byteObject).flip();
        byte[] miscData = new byte[byteObject.limit()];
        byteObject.get( miscData, 0, miscData.length );
       try {
        // readFromJSON reverses this by taking the string's ISO-8859-1 bytes and feeding them to
        // GiftInfo.fromByteBuffer.
        jsonObject.put(NAME_GIFT_INFO, new String(miscData,"ISO-8859-1"));
    } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
    }
        jsonObject.put(NAME_SELECTED, isSelected);
        return jsonObject;
    }

    @Override
    public void readFromJSON(JSONObject jsonObject) throws JSONException {
        super.readFromJSON(jsonObject);
        // optString gives an empty string when the key is absent, so a JSON object without a gift
        // still leads to a new GiftInfo fed from an empty buffer.
        String miscData = jsonObject.optString(NAME_GIFT_INFO);
        
        byte[] btName = null;
        try {
            // ISO-8859-1 maps each char from 0 to 255 back to exactly one byte, so the packed
            // bytes come back unchanged.
            btName = miscData.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ByteBuffer byteObject=ByteBuffer.wrap(btName);
        
        mInternalInfo=new GiftInfo();
        mInternalInfo.fromByteBuffer(byteObject);
        isSelected=jsonObject.optBoolean(NAME_SELECTED);
        
    }

    
    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSeleceted(boolean is) {
        isSelected = is;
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

    public String getDownloadUrl() {
        return mInternalInfo.giftDownloadUrl;
    }

    @Override
    public ImageItem getCoverImage() {
        return mInternalInfo.mCoverImage;
    }

    @Override
    public boolean equals(Object o) {
        // This matches any ISelectableGiftWrapper, not only ManagableGift, whenever the gift codes
        // are equal.
        return o == null ? false : ((o instanceof ISelectableGiftWrapper) ? (this.getGiftCode() == ((ISelectableGiftWrapper) o)
                .getGiftCode()) : false);
    }

    @Override
    public int hashCode() {
        // The gift code itself is the hash, which keeps hashCode consistent with equals.
        return this.getGiftCode();
    }

    public GiftInfo getInternalInfo() {
        return mInternalInfo;
    }

    @Override
    public int compareTo(ManagableGift another) {
        int result = 0;
        // Gifts without a GiftInfo sort before those with one, and two such gifts compare as 0.
        // Otherwise the lower gift code comes first, e.g. codes 5 vs 9 give -1, 9 vs 5 give 1, and
        // equal codes give 0.
        if (another == null || another.getInternalInfo() != null || this.getInternalInfo() != null) {
            if (this.getInternalInfo() == null) {
                result = -1;
            } else if (another.getInternalInfo() == null) {
                result = 1;
            } else if (another != null && this.getGiftCode() <= another.getGiftCode()) {
                result = this.getGiftCode() < another.getGiftCode() ? -1 : 0;
            } else {
                result = 1;
            }
        }
        return result;
    }
    /**
     * Rebuilds a wrapper from the no-arg constructor plus readFromParcel.
     */
    public static final Parcelable.Creator<ManagableGift> CREATOR = new Parcelable.Creator<ManagableGift>() {

        @Override
        public ManagableGift createFromParcel(Parcel source) {
            ManagableGift mg=new ManagableGift();
            mg.readFromParcel(source);
            return mg;
        }

        @Override
        public ManagableGift[] newArray(int size) {
            return new ManagableGift[size];
        }

     };
}
