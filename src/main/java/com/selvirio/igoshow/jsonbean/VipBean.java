/*
 * Holds one VIP product record, with every field kept as a string plus a list of price options,
 * and lets it cross Android component boundaries as a Parcelable. writeToParcel writes 29 strings
 * and then the typed price list in declaration order, and CREATOR reads them back in exactly that
 * order. Adding, removing or reordering a field means changing both sides together; otherwise
 * every later field is read into the wrong slot.
 */
package com.selvirio.igoshow.jsonbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VipBean implements Parcelable {

	public String subtag;
	public String productTypeId;
	public String countTime;
	public String productImage;
	public String aproductImage;
	public String ver;
	public String hotvalue;
	public String asmallImage;
	public String level;
	public String productStatus;
	public String familyZhuoRebate;
	public String smallImage;
	public String swfImage;
	public String fcode;
	public String productRebate;
	public String productTagId;
	public String canDown;
	public String updateTime;

	public String creatTime;
	public String code;

	public String transePrice;
	public String productId;
	public String totalNum;
	public String productDesc;
	public String price;
	public String realNum;
	public String brandImage;
	public String productName;

	public String famillyRoomRebate;

	/**
	 * Written with writeTypedList and rebuilt through VipPriceListBean.CREATOR, so the elements
	 * must be that Parcelable type. A null list is written as length -1 and reads back as null.
	 */
	public List<VipPriceListBean> priceList;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Any of these strings may be null; writeString records the null and readString returns
		// null for it.
		dest.writeString(subtag);
		dest.writeString(productTypeId);
		dest.writeString(countTime);
		dest.writeString(productImage);
		dest.writeString(aproductImage);
		dest.writeString(ver);
		dest.writeString(hotvalue);
		dest.writeString(asmallImage);
		dest.writeString(level);
		dest.writeString(productStatus);
		dest.writeString(familyZhuoRebate);
		dest.writeString(smallImage);
		dest.writeString(swfImage);
		dest.writeString(fcode);
		dest.writeString(productRebate);
		dest.writeString(productTagId);
		dest.writeString(canDown);
		dest.writeString(updateTime);
		dest.writeString(creatTime);
		dest.writeString(code);
		dest.writeString(transePrice);
		dest.writeString(productId);
		dest.writeString(totalNum);
		dest.writeString(productDesc);
		dest.writeString(price);
		dest.writeString(realNum);
		dest.writeString(brandImage);
		dest.writeString(productName);
		dest.writeString(famillyRoomRebate);
		// The list goes last, after all the strings, to match the final read in createFromParcel.
		dest.writeTypedList(priceList);

	}

	/**
	 * Reads the fields back in the same order and types as writeToParcel.
	 */
	public static final Parcelable.Creator<VipBean> CREATOR = new Parcelable.Creator<VipBean>() {

		@Override
		public VipBean createFromParcel(Parcel in) {
			VipBean bean = new VipBean();
			bean.subtag = in.readString();
			bean.productTypeId = in.readString();
			bean.countTime = in.readString();
			bean.productImage = in.readString();
			bean.aproductImage = in.readString();
			bean.ver = in.readString();
			bean.hotvalue = in.readString();
			bean.asmallImage = in.readString();
			bean.level = in.readString();
			bean.productStatus = in.readString();
			bean.familyZhuoRebate = in.readString();
			bean.smallImage = in.readString();
			bean.swfImage = in.readString();
			bean.fcode = in.readString();
			bean.productRebate = in.readString();
			bean.productTagId = in.readString();
			bean.canDown = in.readString();
			bean.updateTime = in.readString();
			bean.creatTime = in.readString();
			bean.code = in.readString();
			bean.transePrice = in.readString();
			bean.productId = in.readString();
			bean.totalNum = in.readString();
			bean.productDesc = in.readString();
			bean.price = in.readString();
			bean.realNum = in.readString();
			bean.brandImage = in.readString();
			bean.productName = in.readString();
			bean.famillyRoomRebate = in.readString();
			bean.priceList = in.createTypedArrayList(VipPriceListBean.CREATOR);
			return bean;
		}

		@Override
		public VipBean[] newArray(int size) {
			return new VipBean[size];
		}
	};

}
