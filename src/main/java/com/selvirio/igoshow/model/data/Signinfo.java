/*
 * Holds one day's sign-in entry, a date string and a repair flag, both kept as strings. It can be
 * filled from JSON, where missing keys leave fields unchanged, and written to a Parcel.
 */
package com.selvirio.igoshow.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Signinfo implements Parcelable {

	public String dateStr;
	public String isRepair;

	public Signinfo() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(dateStr);
		dest.writeString(isRepair);
	}

	
	public void fromJSONData(JSONObject json) throws JSONException {
		if (json.has("dateStr")) {
			dateStr = json.getString("dateStr");
		}
		if (json.has("isRepair")) {
			isRepair = json.getString("isRepair");
		}
		
	}
	
}
