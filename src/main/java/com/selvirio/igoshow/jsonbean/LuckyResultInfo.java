/*
 * Parcelable entry for one prize win: product count, price and name, creation time, winner id and
 * nickname, a display description and the product id, all strings. writeToParcel writes all eight
 * in declaration order, so a reader can make one read per field in the order they are listed.
 */
package com.selvirio.igoshow.jsonbean;

import android.os.Parcel;
import android.os.Parcelable;

public class LuckyResultInfo implements Parcelable {
	
	public String productNum;
	public String price;
	public String productName;
	public String createTime;
	public String globalId;
	public String paiDesc; // 抽中的描述信息,在滚动栏目中显示
	public String userNickName; // 用户昵称
	public String productId;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(productNum);
		dest.writeString(price);
		dest.writeString(productName);
		dest.writeString(createTime);
		dest.writeString(globalId);
		dest.writeString(paiDesc);
		dest.writeString(userNickName);
		dest.writeString(productId);
	}
}
