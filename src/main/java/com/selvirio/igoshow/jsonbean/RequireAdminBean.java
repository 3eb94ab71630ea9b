/*
 * Renders an admin request as the sender's nickname followed by "申请成为管理员", with only the nickname
 * coloured in the styled version and no extra fields stored.
 */
package com.selvirio.igoshow.jsonbean;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class RequireAdminBean extends Bean {
	@Override
	public SpannableStringBuilder getSpannanable() {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		sb.append(mOptName).append("申请成为管理员");
		sb.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return sb;
	}

	@Override
	public String getSimpleText() {
		StringBuilder sb = new StringBuilder();
		sb.append(mOptName).append("申请成为管理员");
		return sb.toString();
	}
}
