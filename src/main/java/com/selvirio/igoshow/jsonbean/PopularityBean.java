/*
 * Parcelable room popularity record holding source fields, room count, room global id and level,
 * all as strings. writeToParcel and CREATOR.createFromParcel handle the seven fields in the same
 * order, which lets a bean survive a round trip through a Parcel unchanged. Changing one order
 * without the other would shift every later value.
 */
package com.selvirio.igoshow.jsonbean;

import android.os.Parcel;
import android.os.Parcelable;

public class PopularityBean implements Parcelable {

	public String familyType;
	public String csSource;
	public String dmSource;
	public String amsSource;
	public String roomCount;
	public String roomGlobalId;
	public String roomLevel;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(familyType);
		dest.writeString(csSource);
		dest.writeString(dmSource);
		dest.writeString(amsSource);
		dest.writeString(roomCount);
		dest.writeString(roomGlobalId);
		dest.writeString(roomLevel);
	}

	/**
	 * CREATOR is the static field Android looks up to rebuild a PopularityBean from a Parcel.
	 * newArray only allocates an empty array of the requested size.
	 */
	public static final Parcelable.Creator<PopularityBean> CREATOR = new Parcelable.Creator<PopularityBean>() {
		@Override
		public PopularityBean createFromParcel(Parcel source) {
			// The reads mirror writeToParcel one for one, with familyType first and roomLevel
			// last.
			PopularityBean bean = new PopularityBean();
			bean.familyType = source.readString();
			bean.csSource = source.readString();
			bean.dmSource = source.readString();
			bean.amsSource = source.readString();
			bean.roomCount = source.readString();
			bean.roomGlobalId = source.readString();
			bean.roomLevel = source.readString();
			return bean;
		}

		@Override
		public PopularityBean[] newArray(int size) {
			return new PopularityBean[size];
		}
	};
	

}
