/*
 * Renders a flash-screen broadcast from mOptName as a notice that it can only be viewed on the PC
 * client, with the sender's name colored.
 */
package com.selvirio.igoshow.model.data.asmackcompat;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class BRDFlayScreenMessage extends BRDJSONExtension{

	/**
	 * 闪屏
	 */
	public BRDFlayScreenMessage(int type) {
		super(type);
	}

	@Override
	public SpannableStringBuilder getSpannanable() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(mOptName).append("发送了一条闪屏消息, 请在PC上查看");
		builder.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return builder;
	}

	@Override
	public String getSimpleText() {
		// The plain text ends after the message description and leaves out the PC-viewing hint
		// that the rich text has.
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(mOptName).append("发送了一条闪屏消息");
		return builder.toString();
	}
	
}
