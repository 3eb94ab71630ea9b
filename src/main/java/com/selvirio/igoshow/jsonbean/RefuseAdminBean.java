/*
 * Chat event for the host refusing a user's administrator request. getSpannanable colours only the
 * target name that follows the fixed prefix, and getSimpleText builds the same sentence without
 * styling from the same prefix, name and suffix.
 */
package com.selvirio.igoshow.jsonbean;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class RefuseAdminBean extends ExtendBean {

	@Override
	public SpannableStringBuilder getSpannanable() {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append("主播拒绝了");
		// nameStart is the length of "主播拒绝了", which is 5. The colour span is therefore 5..5+name length.
		int nameStart = ssb.length();
		ssb.append(mOptOnName).append("的管理申请请求");
		ssb.setSpan(new ForegroundColorSpan(sTextColor), nameStart, nameStart + mOptOnName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return ssb;
	}

	@Override
	public String getSimpleText() {
		StringBuilder sb = new StringBuilder();
		sb.append("主播拒绝了");
		sb.append(mOptOnName).append("的管理申请请求");
		return sb.toString();
	}

}
