/*
 * Chat event for a user requesting a song. getSpannanable colours the sender name mOptName and
 * then appends songName after the colon, while getSimpleText leaves the song name out.
 */
package com.selvirio.igoshow.jsonbean;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class RequestSongBean extends ExtendBean {
	public String songName;

	@Override
	public SpannableStringBuilder getSpannanable() {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append("用户");
		// nameStart is 2, the length of "用户", so a 3-character name is coloured over indices 2..5.
		// The span ends before the following "点唱:" text, so neither that text nor songName is
		// coloured.
		int nameStart = ssb.length();
		ssb.append(mOptName).append("点唱:");
		ssb.setSpan(new ForegroundColorSpan(sTextColor), nameStart, nameStart + mOptName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		ssb.append(songName);
		return ssb;
	}

	@Override
	public String getSimpleText() {
		StringBuilder sb = new StringBuilder();
		sb.append("用户").append(mOptName).append("点唱");
		return sb.toString();
	}

}
