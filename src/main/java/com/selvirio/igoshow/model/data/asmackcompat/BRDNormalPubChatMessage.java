/*
 * Models a public chat line: the chat text from "chatMsg" is kept in the "content" column with
 * is_confirm set to true and restored from the cursor. Rendering has two forms, chosen by whether
 * mOptOn is the literal "all". Addressed to "all", it is just sender, a colon and the message.
 * Otherwise it names the sender and the target, and both names are coloured in the styled form.
 */
package com.selvirio.igoshow.model.data.asmackcompat;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.json.JSONException;
import org.json.JSONObject;

public class BRDNormalPubChatMessage extends BRDExtendMessage {
    
    public BRDNormalPubChatMessage(int id) {
        super(id);
    }
    
    private String mMessage;
    
    @Override
    public void fromJSONObject(JSONObject ob) throws JSONException {
        super.fromJSONObject(ob);
        if (ob.has("chatMsg")) {
            mMessage = ob.getString("chatMsg");
        }
    }
    
    /**
     * mOptOn must be non-null here, because equals is called on it directly.
     */
    @Override
    public SpannableStringBuilder getSpannanable() {
        SpannableStringBuilder builder = new SpannableStringBuilder(mOptName);
        // "all" marks a message to the whole room, so there is no target name and only the sender
        // is coloured.
        if (mOptOn.equals("all")) {
            builder.append("：").append(mMessage);
            builder.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        else
        {
            builder.append("对");
            // The target's colour range starts after the sender name and one fixed character; for
            // example, sender "Al" and target "Bo" give a span from 3 to 5.
            int start = builder.length();
            builder.append(mOptOnName).append("说：").append(mMessage);
            builder.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(sTextColor), start, start + mOptOnName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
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
        if (data == null || data.length < 1) return;
        int idx = data[0].getColumnIndex("content");
        if (idx != -1) {
            mMessage = data[0].getString(idx);
        }
    }
    
    /**
     * Mirrors getSpannanable's two branches, with the same texts but no colour spans.
     */
    @Override
    public String getSimpleText() {
        StringBuilder builder = new StringBuilder(mOptName);
        if (mOptOn.equals("all")) {
            builder.append("：").append(mMessage);
        }
        else {
            builder.append("对");
            builder.append(mOptOnName).append("说：").append(mMessage);
        }
        return builder.toString();
    }
}
