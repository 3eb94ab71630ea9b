/*
 * Leave message: the nickname, or "???" when it is empty, followed by fixed text. The leaving user
 * is also supplied as the detail-view user.
 */
package com.selvirio.igoshow.jsonbean;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvirio.igoshow.model.data.ExtSrcUser;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.model.data.asmackcompat.IWithDetailUserExtension;

/**
 * 描述如下的消息 ： xxx 离开房间
 */
public class LeaveRoomBean extends Bean implements IWithDetailUserExtension {

    public String userAgent;

    @Override
    public SpannableStringBuilder getSpannanable() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(TextUtils.isEmpty(mOptName) ? "???" : mOptName);
        builder.append("离开房间");
        return builder;
    }

    @Override
    public UserInfo getTargetUserInfo() {
        ExtSrcUser userinfo = new ExtSrcUser();
        // Sources come from userAgent split on commas; no badges or image are set.
        userinfo.updateSources(  this.getSources(),null);
        userinfo.globalId = this.mOpt;
        userinfo.nickName = this.mOptName;
        userinfo.tou = this.mtou ;
        return userinfo;
    }
    
    @JSONField(serialize=false)
    public String[] getSources() {
        // Splits on commas, so "a,b" gives {"a","b"}; serialize=false keeps this getter out of
        // fastjson output.
        return this.userAgent.split(",");
    }

    @Override
    public String getSimpleText() {
        return new StringBuilder().append(TextUtils.isEmpty(mOptName) ? "???" : mOptName).append("离开房间").toString();
    }

}
