/*
 * Holds one badge and converts it between Parcel, JSON, a cursor row, the badge_info table and a
 * byte buffer. The Parcel and byte-buffer writers and readers walk the same seven fields in the
 * same order, so a change to one side must be mirrored on the other. JSON and cursor loading only
 * overwrite fields whose key or column is present.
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

public class BadgeInfo extends BaseInfo {

	/** 徽章ID **/
	public String badgeId;

	/** 徽章所属用户的全局ID (user_global_id) **/
	public String badgeName;

	/** 同类徽章的ID **/
	public String badgeAid;

	/** 在同类型徽章中的Id **/
	public String badgeTypeId;

	/** 徽章称号 **/
	public String badgeTitle;

	/** 徽章等级 **/
	public int badgeLevel;

	/** 徽章描述 **/
	public String badgeDesc;

	/** 徽章图片 **/
	public String badgeImage;

	/**
	 * Sets only badgeName; every other field keeps its default.
	 */
	public BadgeInfo(String badgeName) {
		this.badgeName = badgeName;
	}

	public BadgeInfo() {
	}

	/**
	 * Kept out of fastjson output; getBadgeCategory builds its value from badgeAid and badgeTypeId
	 * instead of reading this field.
	 */
	@JSONField(serialize = false)
	private String badgeCategory;

	public static final Parcelable.Creator<BadgeInfo> CREATOR = new BadgeInfoCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(badgeId);
		dest.writeString(badgeName);
		dest.writeString(badgeAid);
		dest.writeString(badgeTypeId);
		dest.writeString(badgeTitle);
		dest.writeInt(badgeLevel);
		dest.writeString(badgeImage);
	}

	@Override
	protected void readFromParcel(Parcel in) {
		badgeId = in.readString();
		badgeName = in.readString();
		badgeAid = in.readString();
		badgeTypeId = in.readString();
		badgeTitle = in.readString();
		badgeLevel = in.readInt();
		badgeImage = in.readString();
	}

	@Override
	public void fromJSONData(JSONObject jsonData) throws JSONException {
		if (jsonData.has("badgeId")) {
			badgeId = jsonData.getString("badgeId");
		}

		// badgeAid is taken only when badgeTypeId is also present, so a badgeAid without a type id
		// leaves the field unchanged.
		if (jsonData.has("badgeAid") && jsonData.has("badgeTypeId")) {
			badgeAid = jsonData.getString("badgeAid");
		}

		if (jsonData.has("badgeTypeId")) {
			badgeTypeId = jsonData.getString("badgeTypeId");
		}

		if (jsonData.has("badgeTitle")) {
			badgeTitle = jsonData.getString("badgeTitle");
		}

		if (jsonData.has("badgeLevel")) {
			badgeLevel = jsonData.getInt("badgeLevel");
		}

		if (jsonData.has("badgeImage")) {
			badgeImage = jsonData.getString("badgeImage");
		}
	}

	public void fromCursorData(Cursor... cursor) {
		// Reads the cursor's current row, and only when exactly one cursor is passed; a missing
		// column leaves its field untouched.
		if (cursor != null && cursor.length == 1) {

			int columIndex = cursor[0].getColumnIndex("id");
			if (columIndex != -1)
				badgeId = cursor[0].getString(columIndex);

			// The category column holds badgeAid, matching what toDataBase writes.
			columIndex = cursor[0]
					.getColumnIndex("category");
			if (columIndex != -1)
				badgeAid = cursor[0].getString(columIndex);

			columIndex = cursor[0]
					.getColumnIndex("type_id");
			if (columIndex != -1)
				badgeTypeId = cursor[0].getString(columIndex);

			columIndex = cursor[0].getColumnIndex("title");
			if (columIndex != -1) {
				badgeTitle = cursor[0].getString(columIndex);
			}

			columIndex = cursor[0].getColumnIndex("level");
			if (columIndex != -1) {
				badgeLevel = cursor[0].getInt(columIndex);
			}

			columIndex = cursor[0].getColumnIndex("image");
			if (columIndex != -1) {
				badgeImage = cursor[0].getString(columIndex);
			}

		}
	}

	/**
	 * Joins the two ids with an underscore, so badgeAid "3" and badgeTypeId "7" give "3_7"; a null
	 * part becomes the text null.
	 */
	public String getBadgeCategory() {
		return new StringBuilder(String.valueOf(badgeAid)).append("_")
				.append(badgeTypeId).toString();
	}

	/**
	 * Each call inserts a row whatever toUpdate is, with badgeName stored under user_global_id.
	 */
	public void toDataBase(IgoDatabase igoDatabase, boolean toUpdate) {
		ContentValues values = new ContentValues();
		values.put("user_global_id", badgeName);
		values.put("id", badgeId);
		values.put("category", badgeAid);
		values.put("type_id", badgeTypeId);
		values.put("title", badgeTitle);
		values.put("level", badgeLevel);
		values.put("image", badgeImage);
		igoDatabase.insert("badge_info", values);
	}

	@Override
	public ByteBuffer toByteBuffer(ByteBuffer byteBuffer) {

		// Each put returns the buffer to use next, so the result is reassigned before the
		// following field is written.
		byteBuffer = putString(byteBuffer, badgeId);
		byteBuffer = putString(byteBuffer, badgeName);
		byteBuffer = putString(byteBuffer, badgeAid);
		byteBuffer = putString(byteBuffer, badgeTypeId);
		byteBuffer = putString(byteBuffer, badgeTitle);
		byteBuffer = putInt(byteBuffer, badgeLevel);
		byteBuffer = putString(byteBuffer, badgeImage);
		return byteBuffer;
	}

	@Override
	public void fromByteBuffer(ByteBuffer byteBuffer) {

		// Reads in the exact order toByteBuffer writes: five strings, the level int, then the
		// image.
		badgeId = getString(byteBuffer);
		badgeName = getString(byteBuffer);
		badgeAid = getString(byteBuffer);
		badgeTypeId = getString(byteBuffer);
		badgeTitle = getString(byteBuffer);
		badgeLevel = getInt(byteBuffer);
		badgeImage = getString(byteBuffer);
	}

}
