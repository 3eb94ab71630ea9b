/*
 * Describes one gift, filled from optional JSON keys such as productId, price and productName, and
 * carried across Parcels and ByteBuffers. The cover image is wrapped as an ImageItem sized by a
 * dimension resource read once at class load. Identity rests on giftCode alone: equals and
 * hashCode ignore every other field.
 */
package com.selvirio.igoshow.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.model.image.ImageItem;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftInfo extends BaseInfo{
	
	private static int sGiftCoverSize = 0;
	
	static {
		// Read once when the class loads, so StaticApplication must already have an instance; used
		// as the first ImageItem argument for every cover built from JSON.
		sGiftCoverSize = StaticApplication.peekInstance().getResources()
									.getDimensionPixelSize(R.dimen.gift_cover_size);
	}
	
	//礼物id,即productId
	public int giftCode;
	
	//礼物价格,对应price
	public int giftPrice;
		
	//礼物名称,对应productName
	public String giftName;
	
	public String giftDownloadUrl;
	
	public ImageItem mCoverImage;
	
	public String giftCategory;
	
	public GiftInfo(){
		
	}
	
	@Override
	public void fromJSONData(JSONObject jsonObj) throws JSONException {
		// Each key is optional; an absent key leaves its field at its previous value.
		if(jsonObj.has("productId")){
			this.giftCode = jsonObj.getInt("productId");
		}
		if(jsonObj.has("price")){
			this.giftPrice = jsonObj.getInt("price");
		}
		if (jsonObj.has("asmallImage")) {
			String url = jsonObj.getString("asmallImage");
			mCoverImage = new ImageItem(sGiftCoverSize, -1, url);
		}
		if (jsonObj.has("aproductImage")) {
			giftDownloadUrl = jsonObj.getString("aproductImage");
		}
		if (jsonObj.has("productName")) {
			giftName = jsonObj.getString("productName");
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order must match readFromParcel; the cover image is nested as its own Parcelable and
		// read back with ImageItem's class loader.
		dest.writeInt(giftCode);
		dest.writeInt(this.giftPrice);
		dest.writeString(this.giftName);
		dest.writeString(this.giftDownloadUrl);
		dest.writeParcelable(mCoverImage, flags);
		dest.writeString(giftCategory);
	}
	
	@Override
	protected void readFromParcel(Parcel source) {
		giftCode = source.readInt();
		this.giftPrice = source.readInt();
		this.giftName = source.readString();
		this.giftDownloadUrl = source.readString();
		mCoverImage = source.readParcelable(ImageItem.class.getClassLoader());
		giftCategory = source.readString();
	}
	
	public static final Parcelable.Creator<GiftInfo> CREATOR
	= new Parcelable.Creator<GiftInfo>() {
		public GiftInfo createFromParcel(Parcel source) {
			GiftInfo info = new GiftInfo();
			info.readFromParcel(source);
			return info;
		}
		
		public GiftInfo[] newArray(int size) {
			return new GiftInfo[size];
    }
	};

	@Override
	public ByteBuffer toByteBuffer(ByteBuffer buffer) {
		// fromByteBuffer reads in exactly this sequence, so any change here must be mirrored
		// there; each helper returns the buffer to continue with, which is reassigned every step.
		buffer = putInt(buffer, giftCode);
		buffer = putInt(buffer, giftPrice);
		buffer = putInt(buffer, giftCode);
		buffer = putString(buffer, giftName);
		buffer = putString(buffer, giftDownloadUrl);
		buffer = putBaseInfo(buffer, mCoverImage);
		buffer = putString(buffer, giftCategory);
		return buffer;
	}

	@Override
	public void fromByteBuffer(ByteBuffer buffer) {
		giftCode = getInt(buffer);
		giftPrice = getInt(buffer);
		giftCode = getInt(buffer);
		giftName = getString(buffer);
		giftDownloadUrl = getString(buffer);
		mCoverImage = (ImageItem) getBaseInfo(buffer);
		giftCategory = getString(buffer);
	}
	
	@Override
	public boolean equals(Object o) {
		return o instanceof GiftInfo ? ((GiftInfo)o).giftCode == giftCode : false;
	}
	
	@Override
	public int hashCode() {
		int result = 17;
		// For giftCode 5 this gives 31*5+17 = 172; it depends only on giftCode, consistent with
		// equals.
		return result = 31 * giftCode + result;
	}
}
