/*
 * Holds a user's profile, balances, level progress and badges, and converts them between a Parcel,
 * a ByteBuffer built with BaseInfo helpers, database cursors and rows, and server JSON. The Parcel
 * pair and the ByteBuffer pair each write fields in one order, and their read side must follow the
 * same order. globalId carries identity: equals and hashCode use it, database updates and badge
 * deletes match rows on it, and each badge is built from it.
 */
package com.selvirio.igoshow.model.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvirio.igoshow.model.IgoDatabase;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 */
public class UserInfo extends BaseInfo {
	/**
	 * These are the values role may take; fromJSONData copies role as a string from the "director"
	 * key.
	 */
	public static final String USER_ROLE_DIRECTOR = "1";
	public static final String USER_ROLE_NORMAL = "0";

	public static final Parcelable.Creator<UserInfo> CREATOR = new UserInfoCreator();

	public String userId;
	@JSONField(name = "opt")
	public String globalId;
	public String userName;
	public String nickName;
	public String userImageurl;
	public String ticketId;
	public String tou;
	public List<BadgeInfo> mBadges;
	public int moneyCount;
	public int totalBeanCount;
	public int availBeanCount;
	public int nextRichExp = 0;
	public int nextAnchorExp = 0;
	public String role;

	/**
	 * Reads must stay in the same order as writeToParcel; tou is not parcelled, so it is null
	 * after unparcelling.
	 */
	@Override
	protected void readFromParcel(Parcel in) {
		userId = in.readString();
		globalId = in.readString();
		userName = in.readString();
		nickName = in.readString();
		userImageurl = in.readString();
		ticketId = in.readString();
		mBadges = in.createTypedArrayList(BadgeInfo.CREATOR);
		moneyCount = in.readInt();
		totalBeanCount = in.readInt();
		availBeanCount = in.readInt();
		nextRichExp = in.readInt();
		nextAnchorExp = in.readInt();
		role = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userId);
		dest.writeString(globalId);
		dest.writeString(userName);
		dest.writeString(nickName);
		dest.writeString(userImageurl);
		dest.writeString(ticketId);
		dest.writeTypedList(mBadges);
		dest.writeInt(moneyCount);
		dest.writeInt(totalBeanCount);
		dest.writeInt(availBeanCount);
		dest.writeInt(nextRichExp);
		dest.writeInt(nextAnchorExp);
		dest.writeString(role);
	}

	/**
	 * Each helper's return value is reassigned, so the next write goes to whatever buffer the
	 * helper hands back.
	 */
	@Override
	public ByteBuffer toByteBuffer(ByteBuffer bb) {
		bb = putString(bb, userId);
		bb = putString(bb, globalId);
		bb = putString(bb, userName);
		bb = putString(bb, nickName);
		bb = putString(bb, userImageurl);
		bb = putString(bb, ticketId);
		bb = putBaseInfoList(bb, mBadges);
		bb = putInt(bb, moneyCount);
		bb = putInt(bb, totalBeanCount);
		bb = putInt(bb, availBeanCount);
		bb = putInt(bb, nextRichExp);
		bb = putInt(bb, nextAnchorExp);
		bb = putString(bb, role);
		return bb;
	}

	@Override
	public void fromByteBuffer(ByteBuffer bb) {
		userId = getString(bb);
		globalId = getString(bb);
		userName = getString(bb);
		nickName = getString(bb);
		userImageurl = getString(bb);
		ticketId = getString(bb);
		// The cast is unchecked, so element types in the returned list are not verified at
		// runtime.
		mBadges = (List<BadgeInfo>) getBaseInfoList(bb);
		moneyCount = getInt(bb);
		totalBeanCount = getInt(bb);
		availBeanCount = getInt(bb);
		nextRichExp = getInt(bb);
		nextAnchorExp = getInt(bb);
		role = getString(bb);
	}

	/**
	 * Expects exactly two cursors: the first positioned on a user row, and the second on that
	 * user's first badge row or null; any other count changes nothing. Columns missing from the
	 * first cursor leave their fields unchanged, and role is never read here.
	 */
	public void fromCursorData(Cursor... megas) {
		if (megas != null && megas.length == 2) {
			int index = megas[0].getColumnIndex("user_index");
			if (index != -1) {
				userId = megas[0].getString(index);
			}

			index = megas[0].getColumnIndex("global_id");
			if (index != -1) {
				globalId = megas[0].getString(index);
			}

			index = megas[0].getColumnIndex("user_name");
			if (index != -1) {
				userName = megas[0].getString(index);
			}

			index = megas[0].getColumnIndex("nick_name");
			if (index != -1) {
				nickName = megas[0].getString(index);
			}

			index = megas[0].getColumnIndex("user_img_url");
			if (index != -1) {
				userImageurl = megas[0].getString(index);
			}

			index = megas[0].getColumnIndex("ticket_id");
			if (index != -1) {
				ticketId = megas[0].getString(index);
			}

			index = megas[0].getColumnIndex("money_count");
			if (index != -1) {
				moneyCount = megas[0].getInt(index);
			}

			index = megas[0].getColumnIndex("recv_dou_count");
			if (index != -1) {
				totalBeanCount = megas[0].getInt(index);
			}

			index = megas[0].getColumnIndex("asset_dou_count");
			if (index != -1) {
				availBeanCount = megas[0].getInt(index);
			}

			index = megas[0].getColumnIndex("next_rich_exp");
			if (index != -1) {
				nextRichExp = megas[0].getInt(index);
			}

			index = megas[0].getColumnIndex("next_zhubo_exp");
			if (index != -1) {
				nextAnchorExp = megas[0].getInt(index);
			}

			if (megas[1] != null) {
				mBadges = new ArrayList<BadgeInfo>(megas[1].getCount());
				// The do-while reads the current row before moving on, so the badge cursor must
				// already sit on a valid row; a user without badges should be passed null.
				do {
					BadgeInfo badge = new BadgeInfo(globalId);
					badge.fromCursorData(megas[1]);
					mBadges.add(badge);
				} while (megas[1].moveToNext());
			} else {
				mBadges = Collections.emptyList();
			}
		}
	}

	/**
	 * With insertOrUpdate true, updates the user_info row matching globalId and deletes that
	 * user's badge_info rows before rewriting them; with false, inserts a new row. role and tou
	 * are not stored.
	 */
	public void toDataBase(IgoDatabase database, boolean insertOrUpdate) {
		ContentValues values = new ContentValues();
		values.put("user_index", userId);
		values.put("global_id", globalId);
		values.put("user_name", userName);
		values.put("nick_name", nickName);
		values.put("user_img_url", userImageurl);
		values.put("ticket_id", ticketId);
		values.put("money_count", moneyCount);
		values.put("recv_dou_count", totalBeanCount);
		values.put("asset_dou_count", availBeanCount);
		values.put("next_rich_exp", nextRichExp);
		values.put("next_zhubo_exp", nextAnchorExp);
		if (insertOrUpdate) {
			database.update("user_info", values,
					"global_id=?",
					new String[] { globalId });
			database.delete("badge_info",
					"user_global_id=?",
					new String[] { globalId });
		} else {
			database.insert("user_info", values);
		}

		if (mBadges != null) {
			// All badge writes run between one begin and end call so they go in as a group.
			database.beginTransation();
			for (BadgeInfo badge : mBadges) {
				// Badge rows are keyed by their owner; a badge parsed from a message has none.
				badge.badgeName = globalId;
				badge.toDataBase(database, insertOrUpdate);
			}
			database.endTransation();
		}
	}

	@Override
	public void fromJSONData(JSONObject json) throws JSONException {
		// Only keys present in the JSON overwrite fields; userName and ticketId are never set
		// here, and the nickname comes from "userNickname".
		if (json.has("userId")) {
			userId = json.getString("userId");
		}
		if (json.has("globalId")) {
			globalId = json.getString("globalId");
		}
		if (json.has("userImageurl")) {
			userImageurl = json.getString("userImageurl");
		}
		if (json.has("userNickname")) {
			nickName = json.getString("userNickname");
		}
		if (json.has("assetBill")) {
			moneyCount = json.getInt("assetBill");
		}
		if (json.has("assetDou")) {
			availBeanCount = json.getInt("assetDou");
		}
		if (json.has("revDou")) {
			totalBeanCount = json.getInt("revDou");
		}
		if (json.has("director")) {
			role = json.getString("director");
		}
		// Each BadgeInfo is built with the globalId parsed above; if both "badge" and "badges" are
		// present, the "badges" list replaces this one because it is parsed later.
		if (json.has("badge")) {
			JSONArray badges = json.getJSONArray("badge");
			int size;
			if (badges == null) {
				size = 0;
			} else {
				size = badges.length();
			}
			mBadges = new ArrayList<BadgeInfo>(size);

			for (int i = 0; i < size; i++) {
				BadgeInfo badge = new BadgeInfo(globalId);
				badge.fromJSONData(badges.getJSONObject(i));
				mBadges.add(badge);
			}
		}

		if (json.has("badges")) {
			JSONArray badges = json.getJSONArray("badges");
			int size;
			if (badges == null) {
				size = 0;
			} else {
				size = badges.length();
			}
			mBadges = new ArrayList<BadgeInfo>(size);

			for (int i = 0; i < size; i++) {
				BadgeInfo badge = new BadgeInfo(globalId);
				badge.fromJSONData(badges.getJSONObject(i));
				mBadges.add(badge);
			}
		}

		if (json.has("richNextNum")) {
			nextRichExp = json.getInt("richNextNum");
		}

		if (json.has("zhuboNextNum")) {
			nextAnchorExp = json.getInt("zhuboNextNum");
		}
	}

	@Override
	public boolean equals(Object o) {
		// Equality is by globalId only. While this object's globalId is null, only the same
		// instance is equal, matching hashCode.
		return o == this || (o != null && o instanceof UserInfo && globalId != null && globalId.equals(((UserInfo) o).globalId));
	}

	/**
	 * Returns the first badge whose category is "rich_1000", or null when there is none or the
	 * list is null.
	 */
	public BadgeInfo getRichBadge() {
		if (mBadges != null) {
			for (BadgeInfo badge : mBadges) {
				if ("rich_1000".equals(badge.getBadgeCategory())) {
					return badge;
				}
			}
		}
		return null;
	}

	/**
	 * Same search as getRichBadge, for the "anchor_1000" category.
	 */
	public BadgeInfo getAnchorBadge() {
		if (mBadges != null) {
			for (BadgeInfo badge : mBadges) {
				if ("anchor_1000".equals(badge.getBadgeCategory())) {
					return badge;
				}
			}
		}
		return null;
	}

	@Override
	public int hashCode() {
		// The hash follows globalId, so changing globalId while the object sits in a hash-based
		// collection puts it in the wrong bucket.
		return globalId != null ? globalId.hashCode() : super.hashCode();
	}
}
