/*
 * Off-mic message, worded by who acted. The host leaving on their own ends the show, another user
 * leaving on their own is said to have left the mic, and otherwise the target was taken off by the
 * operator.
 */
package com.selvirio.igoshow.jsonbean;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 描述如下的消息 ： xxx已被xxx下麦
 */
public class OffMicBean extends ExtendBean {

    public static final int MIC_ORDER_ANCHOR = 0; // 下麦的是主播

    @JSONField(name = "micOrder")
    public int mMicOrder = -1;

    @JSONField(name = "micId")
    public String mMicId;

    @Override
    public SpannableStringBuilder getSpannanable() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A target equal to the operator means the user left on their own; order 0 then marks the
        // end of the broadcast.
        if (mOptOn != null && mOptOn.equals(mOpt)) {
            if (mMicOrder == MIC_ORDER_ANCHOR) {
                builder.append("系统消息：精彩直播已经结束!");
            } else {
                builder.append(mOptOnName).append("已下麦");
                builder.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptOnName.length(),
                        17);
            }
        } else {
            builder.append(mOptOnName);
            String tip = "已被";
            builder.append(tip);
            // Marks where the operator name begins; with target "Bob" and the two-character tip,
            // start is 5.
            int start = builder.length();
            builder.append(mOptName).append("下麦");
            builder.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptOnName.length(),
                    17);
            builder.setSpan(new ForegroundColorSpan(sTextColor), start, start + mOptName.length(),
                    17);
        }
        return builder;
    }

    @Override
    public String getSimpleText() {
        StringBuilder builder = new StringBuilder();
        if (mOptOn != null && mOptOn.equals(mOpt)) {
            if (mMicOrder == MIC_ORDER_ANCHOR) {
                // Callers get null instead of text for the end-of-broadcast case.
                return null;
            } else {
                builder.append(mOptOnName).append("已下麦");
            }
        } else {
            builder.append(mOptOnName);
            String tip = "已被";
            builder.append(tip);
            builder.append(mOptName).append("下麦");
        }
        return builder.toString();
    }
}
