/*
 * Represents the host approving a user's request to become an administrator, as both a styled chat
 * line and a plain-text line. getSpannanable appends the name, then one image span for each badge
 * that has an image, then the fixed suffix, and colours only the name. The persistence overrides
 * add badge rows and put mUserImage in the extra1 column on top of what the base class writes.
 * getTargetUserInfo builds a UserInfo from the target id and name together with mUserImage and
 * mBadges.
 */
package com.selvirio.igoshow.jsonbean;

import android.content.ContentValues;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.BadgeInfoHelper;
import com.selvirio.igoshow.model.IgoDatabase;
import com.selvirio.igoshow.model.data.BadgeInfo;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.model.data.asmackcompat.IWithDetailUserExtension;

import java.util.List;

public class ApproveAdminBean extends ExtendBean implements IWithDetailUserExtension {

	/**
	 * 用户头像
	 */
	@JSONField(name = "userImageurl")
	public String mUserImage;
	
	/**
	 * 申请者badge
	 */
	@JSONField(name = "optBadge")
	public List<BadgeInfo> mBadges;
	
	/**
	 * 管理员的badge
	 */
	@JSONField(name = "optOnBadge")
	public String optOnBadge;

	public String optOnImageurl;

	@Override
	public void toDataBase(IgoDatabase dbDao, boolean bLight) {
		super.toDataBase(dbDao, bLight);
		
		// The delete and the rewrite run in one transaction, so badge rows keyed by mOptOn are
		// replaced as a group.
		dbDao.beginTransation();
		dbDao.delete("badge_info", "user_global_id=?", new String[] { mOptOn });
		for (BadgeInfo bi : mBadges) {
			bi.toDataBase(dbDao, bLight);
		}
		dbDao.endTransation();
	}

	@Override
	public void fillinDataBase(ContentValues cv) {
		super.fillinDataBase(cv);
		cv.put("extra1", mUserImage);
	}

	@Override
	public SpannableStringBuilder getSpannanable() {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append("主播批准了");
		// nameStart is fixed before the badges are appended, so the colour span set at the end still
		// covers only the name.
		int nameStart = ssb.length();
		ssb.append(mOptOnName);
		if (mBadges != null) {
			for (BadgeInfo bi : mBadges) {
				int s = ssb.length();
				// A result of 0 means no image, so that badge adds no text at all.
				int bt = BadgeInfoHelper.getBadgeImage(bi.getBadgeCategory(), bi.badgeLevel);
				if (bt != 0) {
					// The badge title is inserted as placeholder text and then covered by the
					// ImageSpan, so the image is drawn in place of those characters. For example,
					// a 3-character title appended at offset s gets the span s..s+3.
					ssb.append(bi.badgeTitle);
					ImageSpan is = new ImageSpan(StaticApplication.peekInstance(), bt,
							ImageSpan.ALIGN_BOTTOM);
					ssb.setSpan(is, s, s + bi.badgeTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}
			}
		}

		ssb.append("的管理申请请求");
		ssb.setSpan(new ForegroundColorSpan(sTextColor), nameStart, nameStart + mOptOnName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return ssb;
	}

	@Override
	public UserInfo getTargetUserInfo() {
		UserInfo ui = new UserInfo();
		ui.globalId = mOptOn;
		ui.userImageurl = mUserImage;
		ui.mBadges = mBadges;
		ui.nickName = mOptOnName;
		return ui;
	}

	@Override
	public String getSimpleText() {
		return "主播批准了" + mOptOnName + "的管理申请请求";
	}

}
