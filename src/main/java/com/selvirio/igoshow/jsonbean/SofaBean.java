/*
 * Holds a seat-grab event: the seat position, the price, the winner's avatar and a product id, on
 * top of the inherited sender fields. getTargetUserInfo repackages the seat and the winner into a
 * fresh SofaInfo, and the render methods show "name抢座成功". The persistence pair maps index, price
 * and avatar onto the generic extra1 to extra3 columns.
 */
package com.selvirio.igoshow.jsonbean;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvirio.igoshow.model.data.SofaInfo;
import com.selvirio.igoshow.model.data.UserInfo;

public class SofaBean extends ExtendBean {
	/** 获得者头像 */
	public String	userImageurl;

	@JSONField(name = "sofaPlace")
	public int sofaIndex;

	/** 价格 */
	@JSONField(name = "sofaNum")
	public int sofaPrice;

	public String productId; // 商品id

	/**
	 * Builds new SofaInfo and UserInfo objects on each call, so changing the result leaves the
	 * bean untouched.
	 */
	public SofaInfo getTargetUserInfo (){
		SofaInfo info = new SofaInfo();
		info.sofaUser = new UserInfo();
		info.sofaIndex = sofaIndex;
		info.sofaPrice = sofaPrice;
		info.sofaUser.userImageurl = userImageurl;
		info.sofaUser.nickName = mOptName;
		info.sofaUser.globalId = mOpt;
		return info;
	}

	@Override
	public SpannableStringBuilder getSpannanable() {
		SpannableStringBuilder sb = null;
		// With no nickname, a "???" placeholder stands in and nothing is coloured.
		if (TextUtils.isEmpty(mOptName)) {
			sb = new SpannableStringBuilder("???抢座成功");
		} else {
			sb = new SpannableStringBuilder(mOptName);
			sb.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			// This text is appended after setSpan, and the exclusive end keeps the colour on the
			// name only.
			sb.append("抢座成功");
		}
		return sb;
	}

	@Override
	public void fillinDataBase(ContentValues values) {
		super.fillinDataBase(values);
		// The extra1 to extra3 keys must match the columns read back in fromCursorData. productId
		// is not stored.
		values.put("extra1", sofaIndex);
		values.put("extra2", sofaPrice);
		values.put("extra3", userImageurl);
	}

	@Override
	public void fromCursorData(Cursor... cursors) {
		super.fromCursorData(cursors);
		if (cursors != null && cursors.length >= 1) {
			int index = cursors[0].getColumnIndex("extra1");
			if (index != -1) {
				sofaIndex = cursors[0].getInt(index);
			}
			index = cursors[0].getColumnIndex("extra2");
			if (index != -1) {
				sofaPrice = cursors[0].getInt(index);
			}
			index = cursors[0].getColumnIndex("extra3");
			if (index != -1) {
				userImageurl = cursors[0].getString(index);
			}
		}
	}

	@Override
	public String getSimpleText() {
		StringBuilder sb = new StringBuilder();

		if (TextUtils.isEmpty(mOptName)) {
			sb = new StringBuilder("???抢座成功");
		} else {
			sb = new StringBuilder(mOptName);
			sb.append("抢座成功");
		}

		return sb.toString();
	}
}
