/*
 * Turns an admin-revocation event parsed by fastjson into chat display forms: a coloured span
 * string, a plain string, the affected user's info and a ChatMessage. The operator and target ids
 * and names, the room id and the timestamp come from ExtendBean. The badge and image fields are
 * filled only from JSON.
 */
package com.selvirio.igoshow.jsonbean;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvirio.igoshow.model.data.BadgeInfo;
import com.selvirio.igoshow.model.data.ChatMessage;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.model.data.asmackcompat.IWithDetailUserExtension;

import java.util.List;

public class UnDoAdminBean extends ExtendBean implements IWithDetailUserExtension {

	@JSONField(name = "badge")
	public List<BadgeInfo> mBadges;
	@JSONField(name = "userImageurl")
	public String mUserImage;
	public String optOnImageurl;

	@JSONField(name = "optOnBadge")
	public String optOnBadge;

	/**
	 * The bean holds a single message object. Each toFormatMessage call overwrites it and returns
	 * this same instance, and serialize = false keeps it out of JSON output.
	 */
	@JSONField(serialize = false)
	public ChatMessage mMessage = new ChatMessage();

	@Override
	public SpannableStringBuilder getSpannanable() {
		SpannableStringBuilder spb = new SpannableStringBuilder();
		spb.append(mOptOnName).append("被主播撤销管理员");
		// Only the target's name is coloured. For "Tom" the span is [0, 3), and
		// INCLUSIVE_EXCLUSIVE means text inserted at index 0 takes the colour but text at index 3
		// does not.
		spb.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptOnName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return spb;
	}

	@Override
	public UserInfo getTargetUserInfo() {
		UserInfo info = new UserInfo();
		info.globalId = mOptOn;
		info.nickName = mOptOnName;
		return info;
	}

	@Override
	public String getSimpleText() {
		StringBuilder text = new StringBuilder();
		text.append(mOptOnName).append("被主播撤销管理员");
		return text.toString();
	}

	/**
	 * Copies operator, target, room and timestamp onto mMessage, so a second call returns the same
	 * object refilled.
	 */
	public ChatMessage toFormatMessage() {
		mMessage.userIDFrom = mOpt;
		mMessage.userNickNameFrom = mOptName;
		mMessage.userIDTo = mOptOn;
		mMessage.userNickNameTo = mOptOnName;
		mMessage.roomId = mRoomId;
		mMessage.setTimestamp(getTimestamp());

		return mMessage;
	}

}
