/*
 * System chat message whose whole text is mChatMsg: getSpannanable wraps it without styling and
 * getSimpleText returns it as is. fillinDataBase stores it in the content column, and
 * fromCursorData reads it back from the first cursor only when that column exists.
 */
package com.selvirio.igoshow.jsonbean;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.SpannableStringBuilder;

import com.alibaba.fastjson.annotation.JSONField;

public class SysBean extends Bean{
	
	/*系统消息内容*/
	@JSONField(name = "chatMsg")
	public String mChatMsg;

	@Override
	public SpannableStringBuilder getSpannanable() {
		return new SpannableStringBuilder(mChatMsg);
	}
	
	@Override
	public void fillinDataBase(ContentValues cv) {
		super.fillinDataBase(cv);
		cv.put("content", mChatMsg);
		// Every system message row is saved with is_confirm set to true, and fromCursorData does
		// not read this value back.
		cv.put("is_confirm", true);
	}
	
	@Override
	public void fromCursorData(Cursor... data) {
		super.fromCursorData(data);
		if (data != null && data.length >= 1) {
			int columnIndex = data[0].getColumnIndex("content");
			if (columnIndex != -1) {
				mChatMsg = data[0].getString(columnIndex);
			}
		}
	}

	@Override
	public String getSimpleText() {
		return mChatMsg;
	}
}
