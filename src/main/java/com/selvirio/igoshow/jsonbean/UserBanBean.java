/*
 * Renders a mute event as the target's name, a fixed phrase, then the operator's name, with both
 * names coloured. It also exposes the target as a UserInfo for detail lookups. getSpannanable and
 * getSimpleText build the same characters in the same order, so the styled and plain forms match.
 */
package com.selvirio.igoshow.jsonbean;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.model.data.asmackcompat.IWithDetailUserExtension;

public class UserBanBean extends ExtendBean implements IWithDetailUserExtension {

	@JSONField(name = "userAgent")
	public String muserAgent;
	@JSONField(name = "userImageurl")
	public String muserImageurl;
	public String optOnImageurl;

	@Override
	public SpannableStringBuilder getSpannanable() {
		SpannableStringBuilder spB = new SpannableStringBuilder(mOptOnName);
		spB.append("已被");
		// optNameStart is where the operator's name starts. For a target "Tom", optNameStart = 3 + 2 = 5, so an operator
		// "Ann" is coloured over [5, 8).
		int optNameStart = spB.length();
		spB.append(mOptName).append("禁言");
		// The first span covers the target name at the start, [0, length). The second span relies
		// on optNameStart having been measured before the operator name was appended.
		spB.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptOnName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		spB.setSpan(new ForegroundColorSpan(sTextColor), optNameStart, optNameStart + mOptName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return spB;
	}

	@Override
	public String getSimpleText() {
		StringBuilder buff = new StringBuilder(mOptOnName);
		buff.append("已被");
		buff.append(mOptName).append("禁言");
		return buff.toString();
	}

	@Override
	public UserInfo getTargetUserInfo() {
		// Only the id and nickname are copied; other UserInfo fields keep their defaults.
		UserInfo info = new UserInfo();
		info.globalId = mOptOn;
		info.nickName = mOptOnName;
		return info;
	}

}
