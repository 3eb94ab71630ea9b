/*
 * Message saying the operator has become the host's guardian. The operator's image URL is kept in
 * the extra1 column and handed out with the operator as the detail-view user.
 */
package com.selvirio.igoshow.jsonbean;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvirio.igoshow.model.data.BadgeInfo;
import com.selvirio.igoshow.model.data.ExtSrcUser;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.model.data.asmackcompat.IWithDetailUserExtension;

import java.util.List;

public class BuyWardBean extends ExtendBean implements IWithDetailUserExtension {

    @JSONField(name = "userImageurl")
    public String imageUrl;

    public BadgeInfo levelBadge;

    public String productId;

    public List<BadgeInfo> optBadge;

    @Override
    public SpannableStringBuilder getSpannanable() {
        String text = "已成为主播的守护";

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(mOptName).append(text);
        // Only the nickname at the start is colored; flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
        builder.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptName.length(), 17);
        return builder;
    }

    @Override
    public void fromCursorData(Cursor... cursors) {
        // super reads the shared and target columns first, so extra1 is the only column this class
        // adds.
        super.fromCursorData(cursors);

        int index = cursors[0].getColumnIndex("extra1");
        if (index != -1) {
            imageUrl = cursors[0].getString(index);
        }

    }

    @Override
    public void fillinDataBase(ContentValues values) {
        super.fillinDataBase(values);
        values.put("extra1", imageUrl);
    }

    @Override
    public String getSimpleText() {
        String text = "已成为主播的守护";

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(mOptName).append(text);
        // Same sentence as getSpannanable, without the color span.
        return builder.toString();
    }

    @Override
    public UserInfo getTargetUserInfo() {
        ExtSrcUser userInfo = new ExtSrcUser();
        userInfo.globalId = this.mOpt;
        userInfo.nickName = this.mOptName;
        userInfo.userImageurl = imageUrl;
        return userInfo;
    }

}
