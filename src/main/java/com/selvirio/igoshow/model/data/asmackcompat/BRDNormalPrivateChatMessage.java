/*
 * Models a whisper between two users: fromJSONObject reads "chatMsg", fillinDataBase stores it in
 * the "content" column with is_confirm set to true, and fromCursorData reads it back. Both text
 * methods build sender, fixed text, target, fixed text and then the message, and the styled
 * version colours both names.
 */
package com.selvirio.igoshow.model.data.asmackcompat;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.json.JSONException;
import org.json.JSONObject;

public class BRDNormalPrivateChatMessage extends BRDExtendMessage {

    public BRDNormalPrivateChatMessage(int id) {
        super(id);
    }
    
    /**
     * Chat text from "chatMsg" or the "content" column; stays null when neither is present.
     */
    private String mMessage;
    
    @Override
    public void fromJSONObject(JSONObject ob) throws JSONException {
        super.fromJSONObject(ob);
        if (ob.has("chatMsg")) {
            mMessage = ob.getString("chatMsg");
        }
    }
    
    /**
     * The sender's colour covers 0 to mOptName.length(). start is recorded after the first fixed
     * character so the target's span lines up; for example, sender "Al" gives "Al对", start 3, and
     * a target "Bo" coloured from 3 to 5.
     */
    @Override
    public SpannableStringBuilder getSpannanable() {
        SpannableStringBuilder builder = new SpannableStringBuilder(mOptName);
        builder.append("对");
        int start = builder.length();
        builder.append(mOptOnName).append("悄悄地说：").append(mMessage);
        builder.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(sTextColor), start, start + mOptOnName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }
    
    @Override
    public void fillinDataBase(ContentValues data) {
        super.fillinDataBase(data);
        data.put("content", mMessage);
        data.put("is_confirm", true);
    }
    
    @Override
    public void fromCursorData(Cursor... data) {
        super.fromCursorData(data);
        // Returns early when no cursor is passed, leaving the message text unchanged.
        if (data == null || data.length < 1) return;
        int idx = data[0].getColumnIndex("content");
        if (idx != -1) {
            mMessage = data[0].getString(idx);
        }
    }
    
    @Override
    public String getSimpleText() {
        StringBuilder builder = new StringBuilder(mOptName);
        builder.append("对");
        builder.append(mOptOnName).append("悄悄地说：").append(mMessage);
        return builder.toString();
    }
}
