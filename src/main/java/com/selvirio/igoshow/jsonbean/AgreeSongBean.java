package com.selvirio.igoshow.jsonbean;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * songName is never shown; both texts use only mOptOnName.
 */
public class AgreeSongBean extends ExtendBean {

	public String songName;

	@Override
	public SpannableStringBuilder getSpannanable() {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append("主播允许了");
		// nameStart marks where the name starts, so the colour covers only the name. For example,
		// "主播允许了" has length 5, so the span is 5..5+name length.
		int nameStart = ssb.length();
		ssb.append(mOptOnName).append("的点唱请求");
		ssb.setSpan(new ForegroundColorSpan(sTextColor), nameStart, nameStart + mOptOnName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return ssb;
	}

	@Override
	public String getSimpleText() {
		StringBuilder sb = new StringBuilder();
		sb.append("主播允许了").append(mOptOnName).append("的点唱请求");
		return sb.toString();
	}

}
