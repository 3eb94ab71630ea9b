/*
 * Describes one sofa seat with its place, the number tied to it and the user in it, filled only
 * from JSON. The Parcel and byte-buffer methods write and read nothing. Equality and hashCode use
 * only the place, so two seats with the same place match whatever user they hold.
 */
package com.selvirio.igoshow.model.data;

import android.os.Parcel;

import com.alibaba.fastjson.annotation.JSONField;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class SofaInfo extends BaseInfo {
	@JSONField(name = "sofaPlace")
	public int sofaIndex;
	@JSONField(name = "sofaNum")
	public int sofaPrice;
	public UserInfo sofaUser;

	@Override
	protected void readFromParcel(Parcel in) {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	@Override
	public void fromJSONData(JSONObject json) throws JSONException {
		// User fields are parsed from the same JSON object as the seat, not from a nested object,
		// and each call replaces any earlier UserInfo.
		sofaUser = new UserInfo();
		sofaUser.fromJSONData(json);
		if (json.has("sofaPlace")) {
			sofaIndex = json.getInt("sofaPlace");
		}
		if (json.has("sofaNum")) {
			sofaPrice = json.getInt("sofaNum");
		}
	}

	@Override
	public ByteBuffer toByteBuffer(ByteBuffer bb) {
		return bb;
	}

	@Override
	public void fromByteBuffer(ByteBuffer bb) {
	}
	
	@Override
	public boolean equals(Object o) {
		return o != null && o instanceof SofaInfo &&
				((SofaInfo)o).sofaIndex == sofaIndex;
	}
	
	@Override
	public int hashCode() {
		return sofaIndex;
	}
}
