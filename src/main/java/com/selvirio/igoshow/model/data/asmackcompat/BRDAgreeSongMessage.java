/*
 * Renders the broadcast saying the host accepted a user's song request, with the requester's name
 * (mOptName) colored; getSimpleText gives the same sentence as plain text.
 */
package com.selvirio.igoshow.model.data.asmackcompat;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class BRDAgreeSongMessage extends BRDExtendMessage{

	public BRDAgreeSongMessage(int type) {
		super(type);
	}

	@Override
	public SpannableStringBuilder getSpannanable() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append("主播允许了");
		// start marks where the name begins, after the fixed prefix, so only the name gets the
		// color.
		int start = builder.length();
		builder.append(mOptName).append("的点唱请求");
		builder.setSpan(new ForegroundColorSpan(sTextColor), start, start+mOptName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return builder;
	}

	@Override
	public String getSimpleText() {
		StringBuilder mSpannableName = new StringBuilder();
		mSpannableName.append("主播允许了").append(mOptName).append("的点唱请求");
		return mSpannableName.toString();
	}
	
}
