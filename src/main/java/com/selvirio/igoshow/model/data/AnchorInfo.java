/*
 * Adds a role id to the user record and carries it through the Parcel, JSON and byte-buffer forms.
 * Each override lets the parent handle its own fields first and then writes or reads roleId. The
 * write and read orders must therefore stay matched for each form.
 */
package com.selvirio.igoshow.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class AnchorInfo extends UserInfo {

	public String roleId;

	public AnchorInfo() {
		super();
	}

	public static final Parcelable.Creator<AnchorInfo> CREATOR = new AnchorInfoCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(roleId);
	}

	@Override
	protected void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		roleId = in.readString();
	}

	@Override
	public void fromJSONData(JSONObject jsonData) throws JSONException {
		super.fromJSONData(jsonData);
		// A missing key leaves roleId at its earlier value.
		if (jsonData.has("roleId")) {
			roleId = jsonData.getString("roleId");
		}
	}

	@Override
	public ByteBuffer toByteBuffer(ByteBuffer byteBuffer) {
		return putString(super.toByteBuffer(byteBuffer), roleId);
	}

	@Override
	public void fromByteBuffer(ByteBuffer byteBuffer) {
		super.fromByteBuffer(byteBuffer);

		roleId = getString(byteBuffer);
	}
}
