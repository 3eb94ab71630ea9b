/*
 * Renders an unmute event as the target's name, a fixed phrase, the operator's name and a closing
 * phrase, colouring both names. It also exposes the target as a UserInfo for detail lookups.
 * getSpannanable and getSimpleText produce the same text, one styled and one plain.
 */
package com.selvirio.igoshow.jsonbean;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.model.data.asmackcompat.IWithDetailUserExtension;

public class UserUNBanBean extends ExtendBean implements IWithDetailUserExtension {

	@JSONField(name = "userAgent")
	public String muserAgent;
	@JSONField(name = "userImageurl")
	public String muserImageurl;
	public String optOnImageurl;

	@Override
	public SpannableStringBuilder getSpannanable() {
		SpannableStringBuilder spB = new SpannableStringBuilder(mOptOnName);
		spB.append("已被");
		// optNameStart is the start of the operator's name. A target "Li" gives optNameStart = 2 + 2 = 4, so an operator
		// "Bo" spans [4, 6).
		int optNameStart = spB.length();
		spB.append(mOptName).append("恢复发言");
		// The target span starts at 0; the operator span starts at optNameStart, which was taken
		// before the operator name was appended.
		spB.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptOnName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		spB.setSpan(new ForegroundColorSpan(sTextColor), optNameStart, optNameStart + mOptName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return spB;
	}

	@Override
	public String getSimpleText() {
		StringBuilder buff = new StringBuilder(mOptOnName);
		buff.append("已被");
		buff.append(mOptName).append("恢复发言");
		return buff.toString();
	}

	@Override
	public UserInfo getTargetUserInfo() {
		// Only the id and nickname come from the event; other UserInfo fields stay at their
		// defaults.
		UserInfo info = new UserInfo();
		info.globalId = mOptOn;
		info.nickName = mOptOnName;
		return info;
	}

}
