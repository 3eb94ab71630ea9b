/*
 * Red-packet message: the operator's colored name, a fixed sentence, then a red-packet icon.
 */
package com.selvirio.igoshow.jsonbean;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.model.data.BadgeInfo;

import java.util.List;

/**
 * 描述如下的消息 ： xxx送了一个红包!
 */
public class GiveRedBean  extends ExtendBean {

    public List<BadgeInfo> mOptOnBadge;
    public List<BadgeInfo> mOptBadge;

    @Override
    public SpannableStringBuilder getSpannanable() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(mOptName);
        builder.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptName.length(), 17);
        // "aaa" is placeholder text shown as the red packet image
        builder.append("送了一个红包!").append("aaa");
        int start = builder.length();
        ImageSpan span =new ImageSpan(StaticApplication.peekInstance(), R.drawable.hongbao, 0);
        // start-3 reaches back over the three placeholder characters just appended, so the icon
        // replaces them; this offset must change with the placeholder's length.
        builder.setSpan(span, start-3,start, 17);
        return builder;

    }

    @Override
    public String getSimpleText() {
        StringBuilder builder = new StringBuilder();
        // The same sentence with neither color nor icon, for plain-text uses.
        builder.append(mOptName).append("送了一个红包!");
        return builder.toString();
    }
}
