/*
 * Chat event for an image message that the app does not display. The styled form colours the
 * sender name from index 0 and tells the reader to use the PC client, while getSimpleText returns
 * the sentence without that instruction.
 */
package com.selvirio.igoshow.jsonbean;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class ImageBean extends Bean {

	@Override
	public SpannableStringBuilder getSpannanable() {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(mOptName).append("发送了一条图片消息, 请使用PC版客户端查看");
		ssb.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return ssb;
	}

	@Override
	public String getSimpleText() {
		StringBuilder sb = new StringBuilder();
		sb.append(mOptName).append("发送了一条图片消息");
		return sb.toString();
	}

}
