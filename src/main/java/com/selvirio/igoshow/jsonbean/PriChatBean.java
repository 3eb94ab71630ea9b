/*
 * Turns a private chat message into a stored, displayable bean and back. newMessage copies sender,
 * recipient, room and role from a ChatMessage and tags the bean with flag "6". getSpannanable and
 * getSimpleText render the whisper line, and fillinDataBase and fromCursorData move the content
 * column to and from the database beside the inherited fields. toFormatMessage rebuilds a
 * ChatMessage from the bean.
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

/**
 * 
 * 私聊消息
 */
public class PriChatBean extends ExtendBean{
	
	/** 内容*/
	@JSONField(name = "chatMsg")
	public String				content;
	
	public String				director;
	
	/**
	 * Kept out of JSON. toFormatMessage refills and returns this one instance on every call, so a
	 * caller holding an earlier result sees it overwritten.
	 */
	@JSONField(serialize = false)
	public ChatMessage mMessage = new ChatMessage(1);
	
	public static PriChatBean newMessage (ChatMessage message){
		PriChatBean bean = new PriChatBean();
		bean.flag = "6";
		bean.mOpt = message.userIDFrom;
		bean.mOptName = message.userNickNameFrom;
		bean.mOptOn = message.userIDTo;
		bean.mOptOnName = message.userNickNameTo;
		bean.mRoomId = message.roomId;
		bean.director = message.role;
		bean.content =  Utils.decodeString(message.content);
		// The timestamp is the local creation time, not a time carried by the incoming message.
		bean.setTimestamp(System.currentTimeMillis());
		return bean;
	}
	
	@Override
	@JSONField(serialize = false)
	public SpannableStringBuilder getSpannanable() {
		SpannableStringBuilder sb = new SpannableStringBuilder(mOptName);
		sb.append("对");
		// For sender "Ann", the text "Ann对" is 4 chars long, so a recipient name "Bo" is coloured
		// over positions 4 to 6.
		int start = sb.length();
		sb.append(mOptOnName).append("悄悄地说：").append(content);
		sb.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		sb.setSpan(new ForegroundColorSpan(sTextColor), start, start+mOptOnName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return sb;
	}
	
	@Override
	public void fillinDataBase(ContentValues values) {
		super.fillinDataBase(values);
		values.put("content", content);
		// The row is always marked confirmed, whatever state the message arrived in.
		values.put("is_confirm", true);
	}
	
	@Override
	public void fromCursorData(Cursor... cursors) {
		super.fromCursorData(cursors);
		if(cursors != null && cursors.length >= 1){
			int index = cursors[0].getColumnIndex("content");
			if(index != -1){
				content = cursors[0].getString(index);
			}
		}
	}
	
	@Override
	@JSONField(serialize = false)
	public String getSimpleText() {
		StringBuilder sb = new StringBuilder(mOptName);
		sb.append("对");
		sb.append(mOptOnName).append("悄悄地说：").append(content);
		return sb.toString();
	}
	
	public ChatMessage toFormatMessage(){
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
