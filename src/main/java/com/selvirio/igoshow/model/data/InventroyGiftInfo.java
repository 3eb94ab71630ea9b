/*
 * Represents a gift held in inventory: GiftInfo plus a count, giftnum. It can be filled from a
 * server JSON object, copied through an Android Parcel, and written to or read from a ByteBuffer
 * with the inherited put and get helpers. Each writer and its reader must walk the fields in the
 * same order. Equality and hashing rest on giftCode alone.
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

/**
 * 表示一个礼物的数据
 * 
 */
public class InventroyGiftInfo extends GiftInfo {
	
	/**
	 * The count is kept as the server's string and is not parsed.
	 */
	public String giftnum;
	
	public static final Parcelable.Creator<InventroyGiftInfo> CREATOR = new Parcelable.Creator<InventroyGiftInfo>() {
		@Override
		public InventroyGiftInfo createFromParcel(Parcel source) {
			InventroyGiftInfo info = new InventroyGiftInfo();
			info.readFromParcel(source);
			return info;
		}

		@Override
		public InventroyGiftInfo[] newArray(int size) {
			return new InventroyGiftInfo[size];
		}
	};

	@Override
	protected void readFromParcel(Parcel source) {
		giftCode = source.readInt();
		giftPrice = source.readInt();
		giftName = source.readString();
		giftDownloadUrl = source.readString();
		mCoverImage = source.readParcelable(ImageItem.class.getClassLoader());
		giftCategory = source.readString();
		giftnum  = source.readString();

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(giftCode);
		dest.writeInt(giftPrice);
		dest.writeString(giftName);
		dest.writeString(giftDownloadUrl);
		dest.writeParcelable(mCoverImage, flags);
		dest.writeString(giftCategory);
		dest.writeString(giftnum);
	}

	@Override
	public void fromJSONData(JSONObject json) throws JSONException {
		// Each key is optional, and a missing key leaves the current value untouched. A present
		// key with the wrong type makes getInt or getJSONObject throw JSONException.
		if (json.has("userProduct")) {
			JSONObject userProduct = json.getJSONObject("userProduct");
			if (userProduct.has("productId")) {
				giftCode = userProduct.getInt("productId");
			}
			if (userProduct.has("productNum")) {
				giftnum = userProduct.getString("productNum");
			}
		}
		
		if (json.has("info")) {
			JSONObject info = json.getJSONObject("info");
			if (info.has("price")) {
				giftPrice = info.getInt("price");
			}
			if(info.has("asmallImage")){
				String coverImageUrl = info.getString("asmallImage");
				// The cover URL is the fixed host prefix plus asmallImage, sized to the
				// gift_cover_size dimension read through StaticApplication.peekInstance().
				mCoverImage = new ImageItem(StaticApplication.peekInstance().getResources()
						.getDimensionPixelSize(R.dimen.gift_cover_size), -1, "http://www.showroom.example" + coverImageUrl);
			}
			if (info.has("aproductImage")) {
				giftDownloadUrl = info.getString("aproductImage");
			}
			if (info.has("productName")) {
				giftName = info.getString("productName");
			}
		}

	}

	@Override
	public ByteBuffer toByteBuffer(ByteBuffer buffer) {
		buffer = putInt(buffer, giftCode);
		buffer = putInt(buffer, giftPrice);
		// giftCode is written twice. fromByteBuffer reads two ints into giftCode to stay aligned,
		// so the buffer layout depends on both writes.
		buffer = putInt(buffer, giftCode);
		buffer = putString(buffer, giftName);
		buffer = putString(buffer, giftDownloadUrl);
		buffer = putBaseInfo(buffer, mCoverImage);
		buffer = putString(buffer, giftCategory);
		buffer = putString(buffer, giftnum);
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
		giftnum = getString(buffer);
	}

	

	@Override
	public boolean equals(Object o) {
		// Any GiftInfo with the same giftCode counts as equal.
		if (o instanceof GiftInfo) {
			GiftInfo info = (GiftInfo) o;
			return info.giftCode == giftCode;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Matches equals by using only giftCode; giftCode 5 gives 5 * 31 + 17 = 172.
		return giftCode * 31 + 17;
	}
}
