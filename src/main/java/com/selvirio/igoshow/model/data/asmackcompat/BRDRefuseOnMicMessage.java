/*
 * Renders the notice that the host refused a user's request to go on mic, as coloured display text
 * and as plain text.
 */
package com.selvirio.igoshow.model.data.asmackcompat;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class BRDRefuseOnMicMessage extends BRDExtendMessage{
	public BRDRefuseOnMicMessage(int type) {
		super(type);
	}

	@Override
	public SpannableStringBuilder getSpannanable() {
		SpannableStringBuilder spannanable = new SpannableStringBuilder();
		spannanable.append("主播拒绝了");
		// start marks where the name begins, after the five-character prefix. The span length
		// comes from mOptOnName, so the appended suffix stays uncoloured.
		int start = spannanable.length();
		spannanable.append(mOptOnName).append("的上麦请求");
		spannanable.setSpan(new ForegroundColorSpan(sTextColor), start, start + mOptOnName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannanable;
	}

	@Override
	public String getSimpleText() {
		StringBuilder iOSMsg = new StringBuilder();
		iOSMsg.append("主播拒绝了");
		iOSMsg.append(mOptOnName).append("的上麦请求");
		return iOSMsg.toString();
	}
}
