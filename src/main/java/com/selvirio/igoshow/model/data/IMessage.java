/*
 * Defines what every message offers: loading from a Cursor, writing ContentValues, persisting
 * through IgoDatabase, a Parcelable form, styled and plain display text, a timestamp and a type
 * code. The int constants name the codes a message type can hold: small values for room events,
 * 0x3001 and 0x3002 for private and public chat, and 0x4000 to 0x4007 for chat connection and
 * heartbeat events. All codes are distinct, so they can be switched on directly.
 */
package com.selvirio.igoshow.model.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import com.selvirio.igoshow.model.IgoDatabase;

/**
 * 表示消息的接口
 *
 */
public interface IMessage extends Parcelable{
	
	//以下为房间内消息类型
	public static final int MSG_TYPE_ROOM_MSG_JOIN_ROOM = 0x01;//加入房间消息“00001”
	
	/**
	 * The trailing comments give each small code in five-bit binary, e.g. 0x03 is 00011 and 0x08
	 * is 01000.
	 */
	public static final int MSG_TYPE_ROOM_MSG_LEAVE_ROOM = 0x03;//离开房间消息“00011”
	
	public static final int MSG_TYPE_ROOM_MSG_NORMAL_PUB_MSG = 0x04;//普通公聊消息“00100”
	
	public static final int MSG_TYPE_ROOM_MSG_NORMAL_PRIVATE_MSG = 0x05;//普通私聊消息“00101”
	
	public static final int MSG_TYPE_ROOM_MSG_SECRETE_PRIVATE_MSG = 0x06;//悄悄话消息“00110”
	
	public static final int MSG_TYPE_ROOM_MSG_SYS_MESSAGE = 0x07;//系统消息“00111”
	
	public static final int MSG_TYPE_ROOM_MSG_USER_UPGRADE = 0x08;//用户升级“01000”
	
	public static final int MSG_TYPE_ROOM_MSG_PERSUME_SOFA = 28;//耗币上沙发
	
	public static final int MSG_TYPE_ROOM_MSG_REQUIRE_ON_MIC = 30;//申请上麦
	
	public static final int MSG_TYPE_ROOM_MSG_ON_MIC = 32;//上麦
	
	public static final int MSG_TYPE_ROOM_MSG_OFF_MIC = 33;//下麦
	
	public static final int MSG_TYPE_ROOM_MSG_SEND_GIFT = 41;//送礼物
	
	public static final int MSG_TYPE_ROOM_MSG_USER_BAN = 23;//禁言
	
	public static final int MSG_TYPE_ROOM_MSG_USER_KICK = 25;//踢人
	
	public static final int MSG_TYPE_ROOM_MSG_USER_UNBAN = 27;//解除禁言
	
	/**
	 * 0x3001 is 12289 and 0x3002 is 12290; ChatMessage uses the first to pick whisper wording and
	 * the second as its default type.
	 */
	public static final int MSG_TYPE_ROOM_MSG_PRIVATE_CHAT_MSG = 0x3001;//房间聊天消息
	
	public static final int MSG_TYPE_ROOM_MSG_PUBLIC_CHAT_MSG = 0x3002;//房间聊天消息
	
	public static final int MSG_TYPE_ROOM_MSG_REQUEST_ADMIN = 21;//普通用户申请管理员
	
	public static final int MSG_TYPE_ROOM_MSG_UPGRADE_ADMIN = 51;//升级为管理员
	
	public static final int MSG_TYPE_ROOM_MSG_UNDO_ADMIN = 52;//撤销管理员
	
	public static final int MSG_TYPE_ROOM_MSG_REFUSE_ON_MIC = 55;//房主拒绝上麦请求
	
	public static final int MSG_TYPE_ROOM_MSG_REFUSE_ON_ADMIN = 56;//房主拒绝管理员申请
	
	public static final int MSG_TYPE_ROOM_MSG_SEND_MAIL = 57;//发送邮件
	
	public static final int MSG_TYPE_ROOM_MSG_BUY_WARD = 58;//购买护身符（藏）
	
	public static final int MSG_TYPE_ROOM_MSG_FLY_SCREEN = 59;//飞屏
	
	public static final int MSG_TYPE_ROOM_MSG_SHIELDING_PRIVATE_CHAT = 53;//屏蔽私聊信息
	
	public static final int MSG_TYPE_ROOM_MSG_APPROVE_ADMIN = 54;//房主通过管理员申请
	
	public static final int MSG_TYPE_ROOM_MSG_PIC_CHAT_MSG = 60;//房间聊天消息(图片)
	
	public static final int MSG_TYPE_ROOM_MSG_SPECIAL_EXPRESSION_MSG = 61;//特殊表情消息
	
	public static final int MSG_TYPE_ROOM_MSG_AGREE_SONG = 63;//点歌通过消息
	
	public static final int MSG_TYPE_ROOM_MSG_SEND_RED = 64;//发红包
	
	/**
	 * 启动心跳
	 */
	public static final int MSG_TYPE_START_HEART_BEAT = 0x4000;
	
	/**
	 * 收到心跳回复
	 */
	public static final int MSG_TYPE_RECEIVE_HEART_BEAT_REPLY = 0x4001;
	
	/**
	 * 收到私聊信息
	 */
	public static final int MSG_TYPE_RECEIVE_PRIVATE_CHAT_MESSAGE = 0x4002;
	
	/**
	 * 收到公聊信息
	 */
	public static final int MSG_TYPE_RECEIVE_PUBLIC_CHAT_MESSAGE = 0x4003;
	
	/**
	 * 收到公聊信息回执
	 */
	public static final int MSG_TYPE_RECEIVE_PUBLIC_CHAT_MESSAGE_REPLY = 0x4004;
	
	/**
	 * 聊天连接状态改变
	 */
	public static final int MSG_TYPE_CHAT_STATUS_CHANGED = 0x4005;
	
	/**
	 * 收到房间内消息
	 */
	public static final int MSG_TYPE_RECEIVE_ROOM_COMMON_MESSAGE = 0x4006;

	/**
	 * 回复私聊信息(应答)
	 */
	public static final int MSG_TYPE_REPLY_PRIVATE_CHAT_MESSAGE = 0x4007;
	
	/**
	 * ChatMessage expects exactly one cursor positioned on a row and ignores calls with any other
	 * count.
	 */
	void fromCursorData(Cursor... cursors);
	
	/**
	 * Writes the fields under the column names that fromCursorData reads, so the two stay paired.
	 */
	void fillinDataBase(ContentValues values);
	
	/**
	 * In ChatMessage, isUpdatePath selects an update keyed on the message ID instead of an insert.
	 */
	void toDataBase(IgoDatabase db, boolean isUpdatePath);
	
	/**
	 * Returns the display line with spans for icons, colors and styles; getSimpleText gives the
	 * same words without spans.
	 */
	SpannableStringBuilder getSpannanable();
	
	/**
	 * ChatMessage.compareTo orders messages by this value.
	 */
	long getTimestamp();
	
	int getMessageType();
	
	String getSimpleText();
}
