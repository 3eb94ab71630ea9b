/*
 * Models an on-mic broadcast: like the off-mic message, it reads the mic order and id from JSON,
 * appends them to the parcel and keeps them in extra1 and extra2. When the target is the actor and
 * the order is MIC_ORDER_ANCHOR, a fixed start-of-show system line is shown. Every other case
 * renders a fixed approval phrase around the target's coloured name.
 */
package com.selvirio.igoshow.model.data.asmackcompat;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.json.JSONException;
import org.json.JSONObject;

public class BRDOnMicMessage extends BRDExtendMessage {
    public static final int MIC_ORDER_ANCHOR = 0;
    
    /**
     * Defaults to -1, so without a "micOrder" value the anchor branch is never taken.
     */
    public int mMicOrder = -1;
    public String mMicId;
    
    public BRDOnMicMessage(int id) {
        super(id);
    }
    
    @Override
    public void fromJSONObject(JSONObject ob) throws JSONException {
        super.fromJSONObject(ob);
        if (ob.has("micOrder")) {
            mMicOrder = ob.getInt("micOrder");
        }
        if (ob.has("micId")) {
            mMicId = ob.getString("micId");
        }
    }
    
    /**
     * Written as int then string after the superclass data; the read side must keep this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mMicOrder);
        dest.writeString(mMicId);
    }
    
    @Override
    public void fillinDataBase(ContentValues data) {
        super.fillinDataBase(data);
        data.put("extra1", mMicOrder);
        data.put("extra2", mMicId);
    }
    
    @Override
    public void fromCursorData(Cursor... data) {
        super.fromCursorData(data);
        if (data == null || data.length < 1) return;
        
        int idx = data[0].getColumnIndex("extra1");
        if (idx != -1) {
            mMicOrder = data[0].getInt(idx);
        }
        
        idx = data[0].getColumnIndex("extra2");
        if (idx != -1) {
            mMicId = data[0].getString(idx);
        }
    }

    @Override
    public SpannableStringBuilder getSpannanable() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // All three conditions must hold for the system line; an id match with any other order
        // falls through to the approval text.
        if (mOptOn != null && mOptOn.equals(mOpt) && mMicOrder == MIC_ORDER_ANCHOR) {
            builder.append("系统消息：精彩直播现在开始！");
        }
        else {
            builder.append("主播批准了");
            // Only the target's name is coloured; for example, the four-character prefix makes
            // start 4, so target "Bo" is coloured from 4 to 6.
            int start = builder.length();
            builder.append(mOptOnName).append("的上麦请求");
            builder.setSpan(new ForegroundColorSpan(sTextColor), start, start + mOptOnName.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Unlike getSpannanable, this compares display names and ignores the mic order: it returns
     * null whenever the target and actor nicknames match.
     */
    @Override
    public String getSimpleText() {
        StringBuilder builder = new StringBuilder();
        if (mOptOnName != null && mOptOnName.equals(mOptName)) {
            return null;
        }
        else {
            builder.append("主播批准了");
            builder.append(mOptOnName).append("的上麦请求");
            return builder.toString();
        }
    }
}
