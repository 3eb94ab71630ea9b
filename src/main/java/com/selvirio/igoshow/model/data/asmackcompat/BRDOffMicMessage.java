/*
 * Models an off-mic broadcast: the mic order and mic id come from JSON, go into the parcel after
 * the superclass fields, and are stored in the extra1 and extra2 columns and read back from them.
 * Rendering has three cases. If the acting user is the target (mOptOn equals mOpt) and the order
 * is MIC_ORDER_ANCHOR, a fixed system line is shown. If the user is the target with any other
 * order, the line says that user left the mic. Otherwise it says the target was taken off by the
 * actor.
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

public class BRDOffMicMessage extends BRDExtendMessage {
    /**
     * Order 0 marks the anchor's mic; the field starts at -1, so a message without "micOrder"
     * never counts as the anchor.
     */
    public static final int MIC_ORDER_ANCHOR = 0;
    public int mMicOrder = -1;
    public String mMicId;
    
    public BRDOffMicMessage(int type) {
        super(type);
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
     * The int is written before the string, after the superclass fields, so whatever reads this
     * parcel must read them in the same order.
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
        
        // Columns match fillinDataBase: extra1 holds the order and extra2 the mic id; a missing
        // column leaves the field as it was.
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
        // The anchor system line and the self-leave form apply only when the actor and the target
        // are the same id.
        if (mOptOn != null && mOptOn.equals(mOpt)) {
            if ( mMicOrder == MIC_ORDER_ANCHOR ) {
                builder.append("系统消息：精彩直播已经结束!");
            }
            else {
                builder.append(mOptOnName);
                builder.append("已下麦");
                builder.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptOnName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        else {
            builder.append(mOptOnName);
            builder.append("已被");
            // The actor's name starts after the target's name plus two fixed characters; for
            // example, target "Bo" gives start 4, and actor "Al" is coloured from 4 to 6.
            int start = builder.length();
            builder.append(mOptName).append("下麦");
            builder.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptOnName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(sTextColor), start, start + mOptName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    @Override
    public String getSimpleText() {
        StringBuilder builder = new StringBuilder();
        if (mOptOn != null && mOptOn.equals(mOpt)) {
            if ( mMicOrder == MIC_ORDER_ANCHOR ) {
                // The anchor's own off-mic has no plain-text form; callers get null instead of the
                // system line.
                return null;
            }
            builder.append(mOptOnName).append("已下麦");
        }
        else {
            builder.append(mOptOnName);
            builder.append("已被");
            builder.append(mOptName).append("下麦");
        }
        return builder.toString();
    }
}
