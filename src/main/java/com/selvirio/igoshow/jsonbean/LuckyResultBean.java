/*
 * Parcelable record of a lucky-draw result, with config, log and product details held as strings.
 * writeToParcel starts with configType and ends with configId rather than following field order,
 * so code that rebuilds the object from a Parcel must read the seven strings in exactly that
 * sequence.
 */
package com.selvirio.igoshow.jsonbean;

import android.os.Parcel;
import android.os.Parcelable;

public class LuckyResultBean implements Parcelable {
	
	public String configId;
	public String logId;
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
		dest.writeString(configType);
		dest.writeString(logId);
		dest.writeString(productCode);
		dest.writeString(productNum);
		dest.writeString(productPrice);
		dest.writeString(productName);
		dest.writeString(configId);
	}

}
