/*
 * Renders a mute notice naming the muted user and the user who muted them. It also gives the muted
 * user as the target UserInfo.
 */
package com.selvirio.igoshow.model.data.asmackcompat;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.selvirio.igoshow.model.data.UserInfo;

public class BRDUserBanMessage extends BRDExtendMessage implements IWithDetailUserExtension{


	public BRDUserBanMessage(int type) {
		super(type);
	}

	@Override
	public SpannableStringBuilder getSpannanable() {
		SpannableStringBuilder spannanable = new SpannableStringBuilder(mOptOnName);
		spannanable.append("已被");
		// start1 marks where mOptName begins. For target "Bo" and operator "Ann", "Bo已被" makes
		// start1 4, so the spans cover 0 to 2 and 4 to 7.
		int start1 = spannanable.length();
		spannanable.append(mOptName).append("禁言");		
		spannanable.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptOnName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		spannanable.setSpan(new ForegroundColorSpan(sTextColor), start1, start1 + mOptName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannanable;
	}
	
	@Override
	public String getSimpleText() {
		StringBuilder iOSMsg = new StringBuilder(mOptOnName);
		iOSMsg.append("已被").append(mOptName).append("禁言");
		return iOSMsg.toString();
	}

	@Override
	public UserInfo getTargetUserInfo() {
		// Only the target's id and nickname are set, on a fresh object each call.
		UserInfo userInfo = new UserInfo();
		userInfo.globalId = mOptOn;
		userInfo.nickName = mOptOnName;
		return userInfo;
	}
}
