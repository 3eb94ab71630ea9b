/*
 * One price option, parsed from JSON and passed between components in a Parcel. writeToParcel and
 * readFromParcel share one order of five fields. The ByteBuffer methods write and read nothing.
 */
package com.selvirio.igoshow.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class WardPriceInfo extends BaseInfo {
	public static final Parcelable.Creator<WardPriceInfo> CREATOR = new WardPriceInfoCreator();

	public String productId;
	public String priceId;
	public String consumeTime;
	public String extraTime;
	public int price;

	/**
	 * Order must match readFromParcel: productId, priceId, consumeTime, extraTime, then price.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(productId);
		dest.writeString(priceId);
		dest.writeString(consumeTime);
		dest.writeString(extraTime);
		dest.writeInt(price);
	}

	@Override
	protected void readFromParcel(Parcel in) {
		productId = in.readString();
		priceId = in.readString();
		consumeTime = in.readString();
		extraTime = in.readString();
		price = in.readInt();
	}

	@Override
	public void fromJSONData(JSONObject json) throws JSONException {
		// "id" fills priceId, "name" fills consumeTime and "demo" fills extraTime; absent keys
		// keep old values, and getInt throws JSONException if price is not numeric.
		if (json.has("productId")) {
			productId = json.getString("productId");
		}
		if (json.has("id")) {
			priceId = json.getString("id");
		}
		if (json.has("name")) {
			consumeTime = json.getString("name");
		}
		if (json.has("demo")) {
			extraTime = json.getString("demo");
		}
		if (json.has("price")) {
			price = json.getInt("price");
		}
	}

	@Override
	public ByteBuffer toByteBuffer(ByteBuffer bb) {
		return bb;
	}

	@Override
	public void fromByteBuffer(ByteBuffer bb) {
	}
}
