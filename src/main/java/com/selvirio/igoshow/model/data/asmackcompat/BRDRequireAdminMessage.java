/*
 * Renders a user's request to become admin. The requester's name is coloured in the display form
 * and unstyled in the plain form.
 */
package com.selvirio.igoshow.model.data.asmackcompat;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class BRDRequireAdminMessage extends BRDJSONExtension{

	public BRDRequireAdminMessage(int type) {
		super(type);
	}

	@Override
	public SpannableStringBuilder getSpannanable() {
		SpannableStringBuilder spannanable = new SpannableStringBuilder();
		spannanable.append(mOptName).append("申请成为管理员");
		// The name comes first, so the span starts at 0. For "Ann" it covers offsets 0 to 3.
		spannanable.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannanable;
	}
	
	@Override
	public String getSimpleText() {
		StringBuilder iOSMsg = new StringBuilder();
		iOSMsg.append(mOptName).append("申请成为管理员");
		return iOSMsg.toString();
	}
}
