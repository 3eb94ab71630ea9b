/*
 * Models a room-leave broadcast: besides the superclass fields it reads only the comma-separated
 * "userAgent" list. It renders the leaving user's nickname followed by a fixed suffix, using "???"
 * when the nickname is empty, and exposes the user and sources for callers.
 */
package com.selvirio.igoshow.model.data.asmackcompat;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.selvirio.igoshow.model.data.ExtSrcUser;
import com.selvirio.igoshow.model.data.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BRDLeaveRoomMessage extends BRDJSONExtension implements IWithDetailUserExtension {
    private String[] sources;
    /**
     * Unlike the join message, this passes the source list as the first argument of updateSources
     * and sets no badges or avatar.
     */
    @Override
    public UserInfo getTargetUserInfo() {
        ExtSrcUser user = new ExtSrcUser();
        user.updateSources(sources, null);
        user.globalId = mOpt;
        user.nickName = mOptName;
        user.tou = mtou;
        return user;
    }
    public BRDLeaveRoomMessage(int id) {
        super(id);
    }
    
    @Override
    public void fromJSONObject(JSONObject ob) throws JSONException {
        super.fromJSONObject(ob);
        if (ob.has("userAgent")) {
            sources = ob.getString("userAgent").split(",");
        }
    }
    
    @Override
    public SpannableStringBuilder getSpannanable() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // An empty or null nickname is replaced by "???" so the line never begins with the text
        // "null".
        builder.append(TextUtils.isEmpty(mOptName) ? "???" : mOptName);
        builder.append("离开房间");
        return builder;
    }
    @Override
    public String getSimpleText() {
        return (TextUtils.isEmpty(mOptName) ? "???" : mOptName) + "离开房间";
    }
    public String[] getSources() {
        return sources;
    }
}
