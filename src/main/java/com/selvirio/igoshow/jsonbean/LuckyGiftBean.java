/*
 * Parcelable record of one lucky-gift configuration: config id, image URL, product code, type,
 * count, price and name, all as strings. writeToParcel writes them in its own order, from imgUrl
 * to configId, which is not the declaration order, so a reader must follow the write order.
 */
package com.selvirio.igoshow.jsonbean;

import android.os.Parcel;
import android.os.Parcelable;

public class LuckyGiftBean implements Parcelable{

	public String configId;
	public String imgUrl;
	public String productCode;
	public String configType;
	public String productNum;
	public String productPrice;
	public String productName;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(imgUrl);
		dest.writeString(configType);
		dest.writeString(productCode);
		dest.writeString(productNum);
		dest.writeString(productPrice);
		dest.writeString(productName);
		dest.writeString(configId);
	}
	
	
}
