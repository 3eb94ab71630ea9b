/*
 * Chat event for the host refusing a user's song request, laid out like the refused-admin message
 * but with a song-request suffix. songName is kept as a field, but neither text method includes
 * it. The coloured span covers the mOptOnName target, not the sender.
 */
package com.selvirio.igoshow.jsonbean;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class RefustSongBean extends ExtendBean {

	public String songName;

	@Override
	public SpannableStringBuilder getSpannanable() {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append("主播拒绝了");
		// nameStart is 5, the length of "主播拒绝了". Only the name that follows is coloured.
		int nameStart = ssb.length();
		ssb.append(mOptOnName).append("的点唱请求");
		ssb.setSpan(new ForegroundColorSpan(sTextColor), nameStart, nameStart + mOptOnName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return ssb;
	}

	@Override
	public String getSimpleText() {
		StringBuilder sb = new StringBuilder();
		sb.append("主播拒绝了").append(mOptOnName).append("的点唱请求");
		return sb.toString();
	}

}
