/*
 * Renders a kick-from-room event as the target's name, a fixed phrase, the operator's name and a
 * closing phrase, colouring both names. It also exposes the target as a UserInfo. The spannable
 * and plain forms share one character sequence, so their lengths and offsets agree.
 */
package com.selvirio.igoshow.jsonbean;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.model.data.asmackcompat.IWithDetailUserExtension;

public class UserKickBean extends ExtendBean implements IWithDetailUserExtension {

	@JSONField(name = "userAgent")
	public String muserAgent;
	@JSONField(name = "userImageurl")
	public String muserImageurl;
	public String optOnImageurl;

	@Override
	public SpannableStringBuilder getSpannanable() {
		SpannableStringBuilder spB = new SpannableStringBuilder(mOptOnName);
		spB.append("已被");
		// optNameStart is the offset just past "已被". A 4-char target gives optNameStart = 6, and the operator's name is
		// coloured from 6 to 6 + its length.
		int optNameStart = spB.length();
		spB.append(mOptName).append("踢出房间");
		// Both spans are built from the names' own lengths, so the fixed phrases between and after
		// the names stay uncoloured.
		spB.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptOnName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		spB.setSpan(new ForegroundColorSpan(sTextColor), optNameStart, optNameStart + mOptName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return spB;
	}

	@Override
	public UserInfo getTargetUserInfo() {
		// Only globalId and nickName are set from the target fields; the rest of UserInfo stays at
		// its defaults.
		UserInfo info = new UserInfo();
		info.globalId = mOptOn;
		info.nickName = mOptOnName;
		return info;
	}

	@Override
	public String getSimpleText() {
		StringBuilder sb = new StringBuilder(mOptOnName);
		sb.append("已被");
		sb.append(mOptName).append("踢出房间");
		return sb.toString();
	}

}
