/*
 * Describes a user level-up. The renderer writes "name升级成为" and, when a level badge is present and
 * BadgeInfoHelper finds an image for it, appends the badge title covered by that image. Only the
 * badge title is saved, in extra1, so a restored bean carries a BadgeInfo rebuilt from mOpt with
 * just that title; the avatar and the owned-badge list are not stored.
 */
package com.selvirio.igoshow.jsonbean;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.BadgeInfoHelper;
import com.selvirio.igoshow.model.data.BadgeInfo;

import java.util.List;

public class UesrUpgradeBean extends ExtendBean{
	/** 获得者头像*/
	@JSONField(name = "userImageurl")
	public String userImageurl;
	
	/*等级徽章*/
	@JSONField(name = "levelBadge")
	public BadgeInfo mlevelBadge;
	
	/** 操作者拥有的徽章 */
	@JSONField(name = "optBadge")
	public List<BadgeInfo> mBadge;
	
	@Override
	public SpannableStringBuilder getSpannanable() {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		sb.append(mOptName).append("升级成为");
		sb.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		if(mlevelBadge != null){
			int start = sb.length();
			String badgeLevel =mlevelBadge.badgeLevel+ "";
			int imagedRes = 0;
			if (badgeLevel!=null) {
				// The image is looked up by a key made of badgeAid, "_" and badgeTypeId, together
				// with the level.
				imagedRes = BadgeInfoHelper.getBadgeImage(mlevelBadge.badgeAid + "_" + mlevelBadge.badgeTypeId, mlevelBadge.badgeLevel);
			} else {
				imagedRes = BadgeInfoHelper.getBadgeImage(mlevelBadge.badgeTypeId, -1);
			}
			// A zero resource means no image was found. The title is then left out of the styled
			// line, though getSimpleText still shows it.
			if(imagedRes != 0){
				sb.append(mlevelBadge.badgeTitle);
				// For "Ann", the prefix "Ann升级成为" is 7 chars long, so a 4-char title is drawn as
				// the image over positions 7 to 11.
				sb.setSpan(new ImageSpan(StaticApplication.peekInstance(), imagedRes, ImageSpan.ALIGN_BOTTOM), start, 
						start + mlevelBadge.badgeTitle.length(),  Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}
		return sb;
	}
	@Override
	public void fillinDataBase(ContentValues values) {
		super.fillinDataBase(values);
		values.put("extra1", mlevelBadge != null ? mlevelBadge.badgeTitle : null);
	}
	
	@Override
	public void fromCursorData(Cursor... cursors) {
		super.fromCursorData(cursors);
		if(cursors != null && cursors.length >= 1){
			// This replaces any badge already held whenever a cursor is given, even if the extra1
			// column is missing.
			mlevelBadge = new BadgeInfo(mOpt);
			int index = cursors[0].getColumnIndex("extra1");
			if(index != -1){
				mlevelBadge.badgeTitle = cursors[0].getString(index);
			}
		}
	}
	
	@Override
	@JSONField(serialize = false)
	public String getSimpleText() {
		StringBuilder sb = new StringBuilder();
		sb.append(mOptName).append("升级成为");
		if (mlevelBadge != null) {
			sb.append(mlevelBadge.badgeTitle);
		}
		return sb.toString();
	}
}
