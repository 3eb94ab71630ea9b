/*
 * On-mic message: either the host starting the show, or the host approving a user's request, with
 * that user's name colored.
 */
package com.selvirio.igoshow.jsonbean;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 描述如下的消息 ： 主播批准了xxx的上麦请求
 */
public class OnMicBean extends ExtendBean {

    public static final int MIC_ORDER_ANCHOR = 0; // 上麦的是主播

    @JSONField(name = "micOrder")
    public int mMicOrder = -1;

    @JSONField(name = "micId")
    public String mMicId;

    // opt： 操作者 opton:对谁操作
    @Override
    public SpannableStringBuilder getSpannanable() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Only the host putting themselves on at order 0 gives the start-of-broadcast text.
        if (mOptOn != null && mOptOn.equals(mOpt) && mMicOrder == MIC_ORDER_ANCHOR) {
            builder.append("系统消息：精彩直播现在开始！");
        } else {
            builder.append("主播批准了");
            int start = builder.length();
            builder.append(mOptOnName).append("的上麦请求");

            builder.setSpan(new ForegroundColorSpan(sTextColor), start, start + mOptOnName.length(),
                    17);
        }
        return builder;
    }

    @Override
    public String getSimpleText() {
        StringBuilder builder = new StringBuilder();
        // Decides by comparing nicknames rather than ids and ignores mMicOrder. Any message whose
        // target and operator names match yields null, while a null target name still yields text.
        if (mOptOnName == null || !mOptOnName.equals(mOptName)) {
            builder.append("主播批准了");
            builder.append(mOptOnName).append("的上麦请求");
        } else {
            return null;
        }
        return builder.toString();
    }
}
