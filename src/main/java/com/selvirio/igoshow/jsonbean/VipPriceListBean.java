package com.selvirio.igoshow.jsonbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a VIP product's priceList: the price id (the duration choice) and its price, kept
 * as the strings received.
 */
public class VipPriceListBean implements Parcelable {

	public String id;
	public String price;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(price);
	}

	public static final Parcelable.Creator<VipPriceListBean> CREATOR = new Parcelable.Creator<VipPriceListBean>() {

		@Override
		public VipPriceListBean createFromParcel(Parcel in) {
			VipPriceListBean bean = new VipPriceListBean();
			bean.id = in.readString();
			bean.price = in.readString();
			return bean;
		}

		@Override
		public VipPriceListBean[] newArray(int size) {
			return new VipPriceListBean[size];
		}
	};
}
