/*
 * Renders a broadcast saying mOptName sent a red envelope, ending with the hongbao drawable drawn
 * inline; getSimpleText gives the same sentence without the image.
 */
package com.selvirio.igoshow.model.data.asmackcompat;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.StaticApplication;

public class BRDGiveRedMessage extends BRDExtendMessage{

	public BRDGiveRedMessage(int type) {
		super(type);
	}

	@Override
	public SpannableStringBuilder getSpannanable() {
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		spannableStringBuilder.append(mOptName).append("送了一个红包!");
		// placeholder text replaced by the red envelope image
		spannableStringBuilder.append("aaa");
		// position is the end of the three placeholder characters, so the range position-3 to
		// position covers exactly them, and the image replaces them on display.
		int position = spannableStringBuilder.length();
		ImageSpan span = new ImageSpan(StaticApplication.peekInstance(), R.drawable.hongbao, ImageSpan.ALIGN_BOTTOM);
		spannableStringBuilder.setSpan(span, position-3, position,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannableStringBuilder;
	}

	@Override
	public String getSimpleText() {
		StringBuilder builder = new StringBuilder();
		builder.append(mOptName).append("送了一个红包!");
		return builder.toString();
	}
	
	
	
}
