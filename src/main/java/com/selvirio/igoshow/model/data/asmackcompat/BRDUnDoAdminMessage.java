/*
 * Renders the notice that the host removed a user's admin role. getTargetUserInfo exposes that
 * user as a UserInfo built from the target's id and nickname.
 */
package com.selvirio.igoshow.model.data.asmackcompat;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.selvirio.igoshow.model.data.UserInfo;

public class BRDUnDoAdminMessage extends BRDExtendMessage implements IWithDetailUserExtension{
	public BRDUnDoAdminMessage(int type) {
		super(type);
	}

	@Override
	public SpannableStringBuilder getSpannanable() {
		SpannableStringBuilder spannanable = new SpannableStringBuilder();		
		spannanable.append(mOptOnName).append("被主播撤销管理员");
		// The name leads the text, so the span runs from 0 to the name's length.
		spannanable.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptOnName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);		
		return spannanable;
	}
	
	@Override
	public UserInfo getTargetUserInfo() {
		// Creates a new object on each call holding only globalId and nickName. All other UserInfo
		// fields keep their defaults.
		UserInfo userInfo = new UserInfo();
		userInfo.globalId = mOptOn;
		userInfo.nickName = mOptOnName;
		return userInfo;
	}
	
	@Override
	public String getSimpleText() {
		StringBuilder iOSMsg = new StringBuilder();
		iOSMsg.append(mOptOnName).append("被主播撤销管理员");
		return iOSMsg.toString();
	}
}
