/*
 * Chat event for a flash-screen message sent by the mOptName user. The message body, badges,
 * product id and stealth value are held as fields, but neither text method reads them.
 * getSpannanable colours the sender name from index 0 and adds a note that the message must be
 * viewed on PC, while getSimpleText returns the shorter sentence without that note.
 */
package com.selvirio.igoshow.jsonbean;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvirio.igoshow.model.data.BadgeInfo;

import java.util.List;

public class FlayScreenBean extends ExtendBean {
	public String stealth;

	/**
	 *消息内容 
	 */
	public String chatMsg;
	
	@JSONField(name = "badge")
	public List<BadgeInfo> mBadges;
	
	public String productId;
	
	@Override
	public SpannableStringBuilder getSpannanable() {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(mOptName).append("发送了一条闪屏消息, 请在PC上查看");
		ssb.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return ssb;
	}

	@Override
	public String getSimpleText() {
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(mOptName).append("发送了一条闪屏消息");
		return ssb.toString();
	}
	
}
