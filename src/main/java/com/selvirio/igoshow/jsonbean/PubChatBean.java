/*
 * Builds public chat beans the same way: newMessage creates a bean with flag "4" from a
 * ChatMessage, and the two render methods produce the visible line. The persistence pair stores
 * and restores the content column, and toFormatMessage writes the bean back into one reused
 * ChatMessage. Rendering depends on mOptOn: the value "all" means a broadcast shown as
 * "sender：content", and anything else names a recipient.
 */
package com.selvirio.igoshow.jsonbean;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvirio.igoshow.common.Utils;
import com.selvirio.igoshow.model.data.ChatMessage;

public class PubChatBean extends ExtendBean {

	public String content;
	public String director;

	@JSONField(serialize = false)
	public ChatMessage mMessage = new ChatMessage();

	public static PubChatBean newMessage(ChatMessage message) {
		PubChatBean bean = new PubChatBean();
		bean.flag = "4";
		bean.mOpt = message.userIDFrom;
		bean.mOptName = message.userNickNameFrom;
		bean.mOptOn = message.userIDTo;
		bean.mOptOnName = message.userNickNameTo;
		bean.mRoomId = message.roomId;
		bean.director = message.role;
		bean.content = Utils.decodeString(message.content);
		bean.setTimestamp(System.currentTimeMillis());
		return bean;
	}

	@JSONField(serialize = false)
	@Override
	public SpannableStringBuilder getSpannanable() {

		SpannableStringBuilder sb = null;
		// Only the sender is coloured here and the recipient nickname is ignored, so "Ann：hi" is
		// coloured over 0 to 3.
		if (mOptOn.equals("all")) {
			sb = new SpannableStringBuilder(mOptName);
			sb.append("：").append(content);
			sb.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		} else {
			sb = new SpannableStringBuilder(mOptName);
			sb.append("对");
			// start marks where the recipient nickname begins, right after the sender name and
			// "对", so its colour span covers exactly that name.
			int start = sb.length();
			sb.append(mOptOnName).append("说：").append(content);
			sb.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			sb.setSpan(new ForegroundColorSpan(sTextColor), start, start + mOptOnName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		return sb;
	}

	@Override
	public void fillinDataBase(ContentValues values) {
		super.fillinDataBase(values);
		values.put("content", content);
		values.put("is_confirm", true);
	}

	@Override
	public void fromCursorData(Cursor... cursors) {
		super.fromCursorData(cursors);
		// Only the first cursor is read. A missing content column leaves content as it was.
		if (cursors != null && cursors.length >= 1) {
			int index = cursors[0].getColumnIndex("content");
			if (index != -1) {
				content = cursors[0].getString(index);
			}
		}
	}

	@Override
	@JSONField(serialize = false)
	public String getSimpleText() {
		StringBuilder sb = new StringBuilder(mOptName);
		// This test must match the "all" test in getSpannanable so that the plain text and the
		// styled line read the same.
		if (mOptOn.equals("all")) {
			sb.append("：").append(content);
		} else {
			sb.append("对");
			sb.append(mOptOnName).append("说：").append(content);
		}
		return sb.toString();
	}

	public ChatMessage toFormatMessage() {
		mMessage.userIDFrom = mOpt;
		mMessage.userNickNameFrom = mOptName;
		mMessage.userIDTo = mOptOn;
		mMessage.userNickNameTo = mOptOnName;
		mMessage.roomId = mRoomId;
		mMessage.role = director;
		mMessage.content = Utils.decodeString(content);
		mMessage.setTimestamp(getTimestamp());
		return mMessage;
	}
}
