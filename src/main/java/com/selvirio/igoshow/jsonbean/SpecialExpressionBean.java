/*
 * Chat event for a special expression, where mChatMsg holds the expression key. getSpannanable and
 * fromCursorData both look the key up with ExpressionInfoHelper.findExpressionRes and cache the
 * result in mResId. When a resource is found, the key text is appended and covered by an animated
 * GIF span read from that raw resource. The key is stored in and restored from the content column.
 */
package com.selvirio.igoshow.jsonbean;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.ExpressionInfoHelper;
import com.selvirio.igoshow.common.gif.PreAnimationGifSpan;

public class SpecialExpressionBean extends Bean {

	@JSONField(name = "chatMsg")
	public String mChatMsg;

	public int mResId = 0;

	@Override
	public SpannableStringBuilder getSpannanable() {

		// The lookup runs on every call, so mResId matches the current mChatMsg even if the key
		// changed since the last lookup.
		mResId = ExpressionInfoHelper.findExpressionRes(mChatMsg);

		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(mOptName).append("发送了一个表情");
		int sei = ssb.length();
		ssb.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		// Both 0 and -1 count as no resource. In that case the message ends with a note to view it
		// on PC instead of the animation.
		if (mResId != 0 && mResId != -1) {
			ssb.append(mChatMsg);
			// sei is the length after the fixed phrase, so the GIF span covers exactly the
			// appended key. For example, with a 2-character name sei is 2+7=9, and a 4-character
			// key gets the span 9..13.
			ssb.setSpan(new PreAnimationGifSpan(StaticApplication.peekInstance().getResources().openRawResource(mResId)), sei, sei + mChatMsg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		} else {
			ssb.append("请在PC上查看");
		}
		return ssb;
	}

	@Override
	public void fillinDataBase(ContentValues cv) {
		super.fillinDataBase(cv);
		cv.put("content", mChatMsg);
	}

	@Override
	public void fromCursorData(Cursor... data) {
		super.fromCursorData(data);
		if (data != null && data.length >= 1) {
			int columnIndex = data[0].getColumnIndex("content");
			if (columnIndex != -1) {
				mChatMsg = data[0].getString(columnIndex);
			}
			// The key is resolved after reading so the cached id matches the restored key. If the
			// column is absent, the lookup uses whatever mChatMsg already held.
			mResId = ExpressionInfoHelper.findExpressionRes(mChatMsg);
		}
	}

	@Override
	public String getSimpleText() {
		StringBuilder sb = new StringBuilder();
		sb.append(mOptName).append("发送了一个表情：");
		return sb.toString();
	}

}
