/*
 * Builds the chat-line text and the stored form of an event in which the host promotes the mOptOn
 * user to administrator. getSpannanable and getSimpleText produce the same sentence, and the
 * spannable form colours the promoted user's name. toDataBase, fillinDataBase and fromCursorData
 * extend the base class's persistence: the promoted user's badges go to the badge_info table, and
 * optOnImageurl is kept in the extra1 column of the main row. getTargetUserInfo packages the
 * promoted user's id, avatar, badges and nickname into a UserInfo.
 */
package com.selvirio.igoshow.jsonbean;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvirio.igoshow.model.IgoDatabase;
import com.selvirio.igoshow.model.data.BadgeInfo;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.model.data.asmackcompat.IWithDetailUserExtension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdminUpgradeBean extends ExtendBean implements IWithDetailUserExtension {

	/**
	 * 用户头像
	 */
	@JSONField(name = "userImageurl")
	public String mUserImage;
	
	@JSONField(name ="optBadge")
	public List<BadgeInfo> mBadges;
	

	public String optOnImageurl;
	/**
	 * 管理员的badge
	 */
	@JSONField(name = "optOnBadge")
	public List<BadgeInfo> optOnBadge;

	@Override
	public SpannableStringBuilder getSpannanable() {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(mOptOnName).append("被主播提升成为管理员");
		// The span starts at 0 because the name is appended first. For example, a 4-character name
		// colours indices 0..4 and the fixed suffix stays uncoloured.
		ssb.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptOnName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return ssb;
	}

	@Override
	public UserInfo getTargetUserInfo() {
		UserInfo ui = new UserInfo();
		ui.globalId = mOptOn;
		ui.userImageurl = optOnImageurl;
		ui.mBadges = optOnBadge;
		ui.nickName = mOptOnName;
		return ui;
	}

	@Override
	public void toDataBase(IgoDatabase dbDao, boolean bLight) {
		super.toDataBase(dbDao, bLight);
		// Old badge rows for this user id are deleted in the same transaction as the inserts
		// below, so the rows written here replace earlier ones for that user.
		dbDao.beginTransation();
		dbDao.delete("badge_info", "user_global_id=?", new String[] { mOptOn });
		// A null badge list falls back to an empty list. The delete still runs, so the user ends
		// up with no stored badges.
		for (BadgeInfo bi : optOnBadge != null ? optOnBadge : Collections.<BadgeInfo>emptyList()) {
			bi.toDataBase(dbDao, bLight);
		}
		dbDao.endTransation();
	}
	
	@Override
	public void fillinDataBase(ContentValues cv) {
		super.fillinDataBase(cv);
		cv.put("extra1", optOnImageurl);
	}

	@Override
	public void fromCursorData(Cursor... data) {
		super.fromCursorData(data);
		if (data[1] != null) {
			// data[1] is the badge cursor. The do-while reads the current row before moving, so
			// the cursor must already be on its first row. Each BadgeInfo is built with mOptOn,
			// which ties it to the promoted user.
			optOnBadge = new ArrayList<BadgeInfo>(data[1].getCount());
			do {
				BadgeInfo bi = new BadgeInfo(mOptOn);
				bi.fromCursorData(data[1]);
				optOnBadge.add(bi);
			} while (data[1].moveToNext());
		} else {
			// A missing badge cursor gives an empty list rather than null.
			optOnBadge = Collections.emptyList();
		}
		// data[0] is the main row cursor. The image URL is restored only when the extra1 column
		// exists; otherwise optOnImageurl keeps its current value.
		int columnIndex = data[0].getColumnIndex("extra1");
		if (columnIndex != -1) {
			optOnImageurl = data[0].getString(columnIndex);
		}
	}

	@Override
	public String getSimpleText() {
		StringBuilder sb = new StringBuilder(mOptOnName);
		sb.append("被主播提升成为管理员");
		return sb.toString();
	}

}
