/*
 * Holds one chat message, public or private, and moves it between SQLite rows in the chat_content
 * table, Android Parcels and styled display text. fromCursorData and fillinDataBase share one set
 * of column names, and writeToParcel and CREATOR share one field order, so each pair must change
 * together. A userIDTo of "all" marks a public message; any other value renders as a directed
 * line, and type then picks the whisper wording. Colors and sizes for display come from
 * application resources once, when the class loads.
 */
package com.selvirio.igoshow.model.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.Utils;
import com.selvirio.igoshow.model.IgoDatabase;

/**
 * 用于存放聊天消息的实体，公聊和私聊都可以用
 */
public class ChatMessage implements IMessage,Comparable<IMessage>{
	
	//------------------static----------------------------//
	private static int sTextColor = 0;
	/**
	 * Twice the expression grid item width, passed as the size argument to
	 * Utils.getExpressionString wherever content is rendered.
	 */
	private static int sDefExpSize = 0;
	private static int sDefBadgeSize = 0;
	static{
		// Runs once at class load and reads resources through StaticApplication.peekInstance(), so
		// the application instance must exist before ChatMessage is first touched.
		sTextColor = StaticApplication.peekInstance().getResources()
						.getColor(R.color.chat_name_color);
		sDefExpSize = StaticApplication.peekInstance().getResources()
				.getDimensionPixelSize(R.dimen.expression_grid_item_width) * 2;
		sDefBadgeSize = StaticApplication.peekInstance().getResources()
				.getDimensionPixelSize(R.dimen.badge_height);
	}
	
	/******************************************************
	 * 内部属性
	 ******************************************************/
	//消息id
	public String messageID;
	
	//消息的发送方的昵称
	public String userNickNameFrom;
	
	//消息的发送方的用户id
	public String userIDFrom;
	
	//消息的接收收方的昵称
	public String userNickNameTo;
	
	//消息的接收方的用户id,公聊为all
	public String userIDTo;
	
	//消息的内容
	public String content;
	
	//用户所在房间的id
	public String roomId;
	
	//消息的发送时间
	long time;
	
	//标记是否收到发送确认
	public boolean isConfirm = false;
	
	/**
	 * 标记消息的种类
	 */
	public int type = IMessage.MSG_TYPE_ROOM_MSG_PUBLIC_CHAT_MSG;
	
	//发送方的角色，１表示导播
	public String role;
	
	/******************************************************
	 * 构造方法
	 ******************************************************/
	
	public ChatMessage(){}
	
	public ChatMessage(int messageType){
		this.type = IMessage.MSG_TYPE_ROOM_MSG_PRIVATE_CHAT_MSG;
	}
	
	/**
	 * Copies every field of mes except type, which comes from the argument; the string fields
	 * share references, which is harmless because Java strings are immutable.
	 */
	public ChatMessage(ChatMessage mes,int type){
		this.type = type;
		this.messageID = mes.messageID;
		this.userNickNameFrom = mes.userNickNameFrom;
		this.userIDFrom = mes.userIDFrom;
		this.userNickNameTo = mes.userNickNameTo;
		this.userIDTo = mes.userIDTo;
		this.content  = mes.content;
		this.roomId = mes.roomId;
		this.time = mes.time;
		this.isConfirm = mes.isConfirm;
		this.role = mes.role;
	}
	
	/******************************************************
	 * 实现Parcelable所需方法
	 ******************************************************/
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// A Parcel carries no field names, so this order must match createFromParcel exactly; the
		// boolean travels as an int, 1 or 0.
		dest.writeString(this.messageID);
		dest.writeString(this.userNickNameFrom);
		dest.writeString(this.userIDFrom);
		dest.writeString(this.userNickNameTo);
		dest.writeString(this.userIDTo);
		dest.writeString(this.content);
		dest.writeString(this.roomId);
		dest.writeLong(this.time);
		dest.writeInt(isConfirm ? 1 : 0);
		dest.writeInt(this.type);
		dest.writeString(this.role);
		
	}
	
	public static final Parcelable.Creator<ChatMessage> CREATOR
	= new Parcelable.Creator<ChatMessage>() {
		public ChatMessage createFromParcel(Parcel in) {
			
			ChatMessage mes = new ChatMessage();
			mes.messageID = in.readString();
			mes.userNickNameFrom = in.readString();
			mes.userIDFrom = in.readString();
			mes.userNickNameTo = in.readString();
			mes.userIDTo = in.readString();
			mes.content = in.readString();
			mes.roomId = in.readString();
			mes.time = in.readLong();
			mes.isConfirm = (in.readInt() == 1);
			mes.type = in.readInt();
			mes.role = in.readString();
			return mes;
		}
		
		public ChatMessage[] newArray(int size) {
			return new ChatMessage[size];
		}
	};
	
	//-------------------------------------------//
	@Override
	public void fromCursorData(Cursor... cursors) {
		// Takes exactly one cursor already positioned on a row and returns untouched with none or
		// several. Each column is looked up by name, and a missing column (index -1) leaves that
		// field at its current value, so partial projections work.
		if(cursors == null || cursors.length != 1) return;
		int index = cursors[0].getColumnIndex("message_type");
		if(index != -1){
			this.type = cursors[0].getInt(index);
		}
		index = cursors[0].getColumnIndex("message_id");
		if(index != -1){
			this.messageID = cursors[0].getString(index);
		}
		index = cursors[0].getColumnIndex("from_nick");
		if(index != -1){
			this.userNickNameFrom = cursors[0].getString(index);
		}
		index = cursors[0].getColumnIndex("from_id");
		if(index != -1){
			this.userIDFrom = cursors[0].getString(index);
		}
		index = cursors[0].getColumnIndex("to_nick");
		if(index != -1){
			this.userNickNameTo = cursors[0].getString(index);
		}
		index = cursors[0].getColumnIndex("to_id");
		if(index != -1){
			this.userIDTo = cursors[0].getString(index);
		}
		index = cursors[0].getColumnIndex("content");
		if(index != -1){
			this.content = cursors[0].getString(index);
		}
		index = cursors[0].getColumnIndex("room_id");
		if(index != -1){
			this.roomId = cursors[0].getString(index);
		}
		index = cursors[0].getColumnIndex("is_confirm");
		if(index != -1){
			// Any positive stored value counts as confirmed, which matches the 1 or 0 written by
			// fillinDataBase.
			this.isConfirm = (cursors[0].getInt(index) > 0);
		}
		index = cursors[0].getColumnIndex("time");
		if(index != -1){
			this.time = cursors[0].getLong(index);
		}
		index = cursors[0].getColumnIndex("role");
		if (index != -1) {
			this.role = cursors[0].getString(index);
		}
	}

	@Override
	public void fillinDataBase(ContentValues values) {
		// These column names must match the ones read in fromCursorData, or a stored message will
		// not load back the same.
		values.put("message_type", this.type);
		values.put("message_id", this.messageID);
		values.put("from_nick", this.userNickNameFrom);
		values.put("from_id", this.userIDFrom);
		values.put("to_nick", this.userNickNameTo);
		values.put("to_id", this.userIDTo);
		values.put("content", this.content);
		values.put("room_id", this.roomId);
		values.put("is_confirm", this.isConfirm ? 1 : 0);
		values.put("time", this.time);
		values.put("role", this.role);
	}
	
	/**
	 * 将此实例存入到数据库
	 */
	@Override
	public void toDataBase(IgoDatabase db,boolean isUpdatePath){
		final ContentValues values = new ContentValues();
		this.fillinDataBase(values);
		// With isUpdatePath the row whose message_id equals this.messageID is overwritten;
		// otherwise a new row is inserted.
		if (isUpdatePath) {
			db.update("chat_content", values, "message_id=?", new String[]{this.messageID});
		} else {
			db.insert("chat_content", values);
		}
	}

	@Override
	public SpannableStringBuilder getSpannanable() {
		// Role "1" prepends a two-character label that an ImageSpan then covers with the director
		// icon, and headLen shifts every later span by that length. Example: role "1", sender
		// "Tom", userIDTo "all" gives label plus "Tom" (5 chars), icon on 0–2, name color on 2–5,
		// then the colon, so content starts at 6.
		String superName = ("1".equals(role)) ? "导播" : "";
		int headLen = superName.length();
		SpannableStringBuilder sb = new SpannableStringBuilder((superName + this.userNickNameFrom));
		if (headLen != 0) {
			ImageSpan span = new ImageSpan(StaticApplication.peekInstance(),
					R.drawable.ic_director, ImageSpan.ALIGN_BOTTOM);
			sb.setSpan(span, 0, headLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		int contentStart = 0;
		if (this.userIDTo.equals("all")) {
			sb.append("：");
			contentStart = sb.length();
			sb.append(Utils.getExpressionString(this.content, sDefExpSize));
			sb.setSpan(new ForegroundColorSpan(sTextColor), headLen,
					headLen + this.userNickNameFrom.length() , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}else {
			// Directed message: sender, a "to" marker, receiver, then the whisper label when type
			// is MSG_TYPE_ROOM_MSG_PRIVATE_CHAT_MSG or the plain "says" label otherwise; both
			// names get the name color, with nameStart marking where the receiver begins.
			sb.append("对");
			int nameStart = sb.length();
			sb.append(this.userNickNameTo);
			if (this.type == IMessage.MSG_TYPE_ROOM_MSG_PRIVATE_CHAT_MSG) {
				sb.append("悄悄地说：");
				contentStart = sb.length();
				sb.append(Utils.getExpressionString(this.content, sDefExpSize));
			} else {
				sb.append("说：");
				contentStart = sb.length();
				sb.append(Utils.getExpressionString(this.content, sDefExpSize));
			}
			sb.setSpan(new ForegroundColorSpan(sTextColor), headLen,
					headLen + this.userNickNameFrom.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			sb.setSpan(new ForegroundColorSpan(sTextColor), nameStart,
					nameStart + this.userNickNameTo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		
		// Director messages also get directorTextStyle, from contentStart over the length of the
		// raw content.
		if ("1".equals(role)) {
			sb.setSpan(new TextAppearanceSpan(StaticApplication.peekInstance(), 
					R.style.directorTextStyle), 
					contentStart, contentStart + this.content.length(), 
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		return sb;
	}
	
	@Override
	public boolean equals(Object o) {
		// Two messages are equal when their messageIDs are equal, whatever their other fields;
		// hashCode uses the same ID, so the two agree in hash sets and maps.
		if(o instanceof ChatMessage){
			return messageID.equals(((ChatMessage)o).messageID);
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		return messageID.hashCode();
	}
	
	@Override
	public int compareTo(IMessage another) {
		// Orders by timestamp ascending, e.g. 100 against 200 gives -1; a null argument yields 1,
		// so this message sorts after null.
		return (another != null) ? (getTimestamp() < another.getTimestamp() ? -1
				: (getTimestamp() == another.getTimestamp() ? 0 : 1)) : 1;
	}

	public void setTimestamp(long time) {
		this.time = time;
	}
	
	@Override
	public long getTimestamp() {
		return this.time;
	}

	@Override
	public int getMessageType() {
		return this.type;
	}

	@Override
	public String getSimpleText() {
		// Builds the same sender and receiver wording as getSpannanable but as a plain String,
		// without the director label, icon or colors.
		StringBuilder sb = new StringBuilder(this.userNickNameFrom);
		if (this.userIDTo.equals("all")) {
			sb.append("：").append(Utils.getExpressionString(this.content, sDefExpSize));
		}else {
			sb.append("对").append(this.userNickNameTo);
			if (this.type == IMessage.MSG_TYPE_ROOM_MSG_PRIVATE_CHAT_MSG) {
				sb.append("悄悄的说：");
			} else {
				sb.append("说：");
			}
			sb.append(Utils.getExpressionString(this.content, sDefExpSize));
		}
		return sb.toString();
	}
}
