/*
 * Renders an image-message broadcast as a notice that names the sender in color and points to the
 * PC client; getSimpleText keeps only the sender and the kind of message.
 */
package com.selvirio.igoshow.model.data.asmackcompat;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class BRDImageMessage extends BRDJSONExtension{

	public BRDImageMessage(int type) {
		super(type);
	}

	@Override
	public SpannableStringBuilder getSpannanable() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(mOptName).append("发送了一条图片消息, 请使用PC版客户端查看");
		builder.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return builder;
	}

	@Override
	public String getSimpleText() {
		StringBuilder builder = new StringBuilder();
		builder.append(mOptName).append("发送了一条图片消息");
		return builder.toString();
	}

}
