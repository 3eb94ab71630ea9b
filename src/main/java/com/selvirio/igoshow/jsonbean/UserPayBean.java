/*
 * Renders a top-up event as the operator's name, a fixed phrase, then payMount joined to a unit
 * suffix, with only the operator's name coloured.
 */
package com.selvirio.igoshow.jsonbean;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvirio.igoshow.model.data.BadgeInfo;

import java.util.List;

public class UserPayBean extends Bean {

	public String userImageurl;
	public String payMount;

	public List<BadgeInfo> optBadge;

	@Override
	public SpannableStringBuilder getSpannanable() {
		SpannableStringBuilder spB = new SpannableStringBuilder();
		// payMount is concatenated as-is, so a null amount prints as "null" before the suffix.
		spB.append(mOptName).append("充值").append(payMount + "秀币");
		spB.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return spB;
	}

	@Override
	@JSONField(serialize = false)
	public String getSimpleText() {
		StringBuilder sb = new StringBuilder();
		sb.append(mOptName).append("充值").append(payMount + "秀币");
		return sb.toString();
	}

}
