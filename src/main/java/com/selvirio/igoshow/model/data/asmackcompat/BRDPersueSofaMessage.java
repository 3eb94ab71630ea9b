/*
 * Models a sofa-seat purchase broadcast: fromJSONObject builds a SofaInfo whose user is made from
 * mOpt and mOptName, with the price from "sofaNum", the seat index from "sofaPlace" and the avatar
 * from "userImageurl". The sofa is parcelled as one Parcelable, stored in extra1 (index), extra2
 * (price) and extra3 (avatar), and rebuilt the same way by fromCursorData. Both text forms put the
 * buyer's name before a fixed success suffix and use "???" when the name is empty.
 */
package com.selvirio.igoshow.model.data.asmackcompat;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.selvirio.igoshow.model.data.SofaInfo;
import com.selvirio.igoshow.model.data.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BRDPersueSofaMessage extends BRDExtendMessage {

    /**
     * Raw JSON text set through setJSONContent and returned by getContent; null until set.
     */
    private String mJSONContent;
    public BRDPersueSofaMessage(int messageType) {
        super(messageType);
    }

    /**
     * Filled by fromJSONObject or fromCursorData; fillinDataBase reads it directly, so one of
     * those must run first.
     */
    public SofaInfo sofa;

    /**
     * A new SofaInfo is made on every parse, so earlier sofa data is never carried over; price and
     * index keep SofaInfo's defaults when their keys are absent.
     */
    @Override
    public void fromJSONObject(JSONObject ob) throws JSONException {
        super.fromJSONObject(ob);

        // construct userinfo
        sofa = new SofaInfo();
        // The seat's user is built from the superclass's actor fields, which the super call has
        // just read.
        sofa.sofaUser = new UserInfo();
        sofa.sofaUser.globalId = mOpt;
        sofa.sofaUser.nickName = mOptName;

        if (ob.has("sofaNum")) {
            sofa.sofaPrice = ob.getInt("sofaNum");
        }

        if (ob.has("sofaPlace")) {
            sofa.sofaIndex = ob.getInt("sofaPlace");
        }

        if (ob.has("userImageurl")) {
            sofa.sofaUser.userImageurl = ob.getString("userImageurl");
        }
    }

    /**
     * The whole SofaInfo is written as a single Parcelable after the superclass fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(sofa, flags);
    }

    /**
     * The colour span is set before the suffix is appended, so it covers only the nickname, from 0
     * to mOptName.length().
     */
    @Override
    public SpannableStringBuilder getSpannanable() {
        SpannableStringBuilder builder = null;
        if (TextUtils.isEmpty(mOptName)) {
            builder = new SpannableStringBuilder("???抢座成功");
        }
        else {
            builder = new SpannableStringBuilder(mOptName);
            builder.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append("抢座成功");
        }

        return builder;
    }

    /**
     * Column mapping: extra1 is the seat index, extra2 the price and extra3 the avatar URL;
     * fromCursorData reads them back under the same names.
     */
    @Override
    public void fillinDataBase(ContentValues data) {
        super.fillinDataBase(data);

        data.put("extra1", sofa.sofaIndex);
        data.put("extra2", sofa.sofaPrice);
        data.put("extra3", sofa.sofaUser.userImageurl);
    }

    @Override
    public void fromCursorData(Cursor... data) {
        super.fromCursorData(data);
        // Returns before creating a SofaInfo when no cursor is given, so sofa keeps whatever it
        // held before.
        if (data == null || data.length < 1)
            return;

        // Rebuilt the same way as in fromJSONObject, so a restored message has the same sofa shape
        // as a parsed one.
        sofa = new SofaInfo();
        sofa.sofaUser = new UserInfo();
        sofa.sofaUser.globalId = mOpt;
        sofa.sofaUser.nickName = mOptName;
        int idx = data[0].getColumnIndex("extra1");
        if (idx != -1) {
            sofa.sofaIndex = data[0].getInt(idx);
        }

        idx = data[0].getColumnIndex("extra2");
        if (idx != -1) {
            sofa.sofaPrice = data[0].getInt(idx);
        }

        idx = data[0].getColumnIndex("extra3");
        if (idx != -1) {
            sofa.sofaUser.userImageurl = data[0].getString(idx);
        }
    }

    /**
     * Both branches replace the initial empty builder; the text matches getSpannanable without the
     * colour.
     */
    @Override
    public String getSimpleText() {
        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(mOptName)) {
            builder = new StringBuilder("???抢座成功");
        }
        else {
            builder = new StringBuilder(mOptName);
            builder.append("抢座成功");
        }

        return builder.toString();
    }
    
    public void setJSONContent(String js) {
        mJSONContent = js;
    }
    
    @Override
    public String getContent() {
        return mJSONContent;
    }

}
