/*
 * Holds a car's global id, product id and name, and moves these three fields between Parcel, JSON,
 * the car_info table, a cursor row and a byte buffer. The JSONField names set the fastjson keys,
 * and fromJSONData reads the same keys by hand. The writers and readers of each binary form use
 * one fixed order.
 */
package com.selvirio.igoshow.model.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvirio.igoshow.model.IgoDatabase;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class Carinfo extends BaseInfo {

	/** 座驾的全球ID **/
	@JSONField(name = "globalId")
	public String mOwnGid;

	@JSONField(name = "productId")
	public String mCarBrand;

	@JSONField(name = "carName")
	public String mCarDes;

	public String carBrand;
	public String carImageSmall;
	public String carImageBig;

	public static final Parcelable.Creator<Carinfo> CREATOR = new CarinfoCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mOwnGid);
		dest.writeString(mCarBrand);
		dest.writeString(mCarDes);
	}

	@Override
	protected void readFromParcel(Parcel in) {
		mOwnGid = in.readString();
		mCarBrand = in.readString();
		mCarDes = in.readString();
	}

	@Override
	public void fromJSONData(JSONObject jsonData) throws JSONException {
		// Only keys present in the object are copied; the others keep their earlier values.
		if (jsonData.has("globalId")) {
			mOwnGid = jsonData.getString("globalId");
		}

		if (jsonData.has("productId")) {
			mCarBrand = jsonData.getString("productId");
		}

		if (jsonData.has("carName")) {
			mCarDes = jsonData.getString("carName");
		}
	}

	public void fromCursorData(Cursor... cursor) {
		// Works only when exactly one cursor is passed, reading its current row; absent columns
		// leave their fields unchanged.
		if (cursor != null && cursor.length == 1) {

			int columIndex = cursor[0].getColumnIndex("car_global_id");
			if (columIndex != -1)
				mOwnGid = cursor[0].getString(columIndex);

			columIndex = cursor[0].getColumnIndex("car_brand");
			if (columIndex != -1)
				mCarBrand = cursor[0].getString(columIndex);

			columIndex = cursor[0].getColumnIndex("car_des");
			if (columIndex != -1) {
				mCarDes = cursor[0].getString(columIndex);
			}
		}
	}

	public void toDataBase(IgoDatabase igoDatabase, boolean toUpdate) {
		ContentValues values = new ContentValues();
		values.put("car_global_id", mOwnGid);
		values.put("car_brand", mCarBrand);
		values.put("car_des", mCarDes);
		// An update rewrites the row whose car_global_id equals mOwnGid; otherwise a new row is
		// inserted.
		if (toUpdate) {
			igoDatabase
					.update("car_info", values,
							"car_global_id=?",
							new String[] { mOwnGid });
		} else {
			igoDatabase.insert("car_info", values);
		}
	}

	@Override
	public ByteBuffer toByteBuffer(ByteBuffer byteBuffer) {
		// The order must match fromByteBuffer: global id, product id, then name.
		byteBuffer = putString(byteBuffer, mOwnGid);
		byteBuffer = putString(byteBuffer, mCarBrand);
		byteBuffer = putString(byteBuffer, mCarDes);
		return byteBuffer;
	}

	@Override
	public void fromByteBuffer(ByteBuffer byteBuffer) {
		mOwnGid = getString(byteBuffer);
		mCarBrand = getString(byteBuffer);
		mCarDes = getString(byteBuffer);
	}

}
