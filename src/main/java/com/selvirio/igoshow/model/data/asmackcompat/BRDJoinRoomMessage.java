/*
 * Models a room-join broadcast: fromJSONObject or fromCursorData fills the joining user's badges,
 * car, avatar URL, comma-separated ward status and source list on top of the fields the superclass
 * holds. getSpannanable turns these into a styled line where badge and car titles are covered by
 * icons, and getSimpleText gives the plain form. Saving is split in two: toDataBase rewrites the
 * user's rows in the badge and car tables, while fillinDataBase puts the avatar and ward status
 * into the message row's extra1 and extra2 columns, which fromCursorData reads back.
 * createFromRoomUser builds the same message locally from a RoomUser instead of parsed data.
 */
package com.selvirio.igoshow.model.data.asmackcompat;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.BadgeInfoHelper;
import com.selvirio.igoshow.common.CarInfoHelper;
import com.selvirio.igoshow.model.IgoDatabase;
import com.selvirio.igoshow.model.data.BadgeInfo;
import com.selvirio.igoshow.model.data.Carinfo;
import com.selvirio.igoshow.model.data.ExtSrcUser;
import com.selvirio.igoshow.model.data.RoomUser;
import com.selvirio.igoshow.model.data.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BRDJoinRoomMessage extends BRDJSONExtension implements IWithDetailUserExtension {
    /**
     * Joining user's car; stays null when neither JSON nor the car cursor supplies one, and then
     * no car icon is drawn and no car row is written.
     */
    private Carinfo mCar;
    /**
     * Null means badges were never loaded, and the badge table is left alone; an empty list still
     * clears the user's stored badges in toDataBase.
     */
    private List<BadgeInfo> mBadges;
    /**
     * Source list split from the comma-separated "userAgent" value; handed to the ExtSrcUser built
     * in getTargetUserInfo.
     */
    private String[] sources;
    
    private String mUserImage;
    /**
     * Comma-separated status keys; each key is looked up as a badge category at level 0 when the
     * line is rendered.
     */
    private String wardStatus;
    /**
     * Builds a fresh ExtSrcUser from the parsed fields each time it is called; the source list
     * goes into the second argument of updateSources, whereas the leave message passes it as the
     * first.
     */
    @Override 
    public UserInfo getTargetUserInfo() {
        ExtSrcUser user = new ExtSrcUser();
        user.updateSources(null, sources);
        user.globalId = mOpt;
        user.nickName = mOptName;
        user.mBadges = mBadges;
        user.userImageurl = mUserImage;
        user.tou = mtou;
        return user;
    }
    public BRDJoinRoomMessage(int id) {
        super(id);
    }
    
    /**
     * Builds a join message from a user already known to the room, with message id 1 and the
     * current time as its timestamp; sources and ward status are not copied, so they stay null.
     */
    public static BRDJoinRoomMessage createFromRoomUser(RoomUser user, String roomId) {
        BRDJoinRoomMessage roomMsg = new BRDJoinRoomMessage(1);
        roomMsg.mBadges = user.mBadges;
        roomMsg.mCar = user.userCar;
        roomMsg.mUserImage = user.userImageurl;
        roomMsg.mOpt = user.globalId;
        roomMsg.mOptName = user.nickName;
        roomMsg.mRoomId = roomId;
        roomMsg.mTime = System.currentTimeMillis();
        return roomMsg;
    }
    
    /**
     * Runs the superclass parse first, so the badge step below reads mOpt only after that parse,
     * and each BadgeInfo is created with that id.
     */
    @Override
    public void fromJSONObject(JSONObject ob) throws JSONException {
        super.fromJSONObject(ob);
        
        // get all badges
        if (!TextUtils.isEmpty(mOpt) && ob.has("optBadge")) {
            // Replaces any earlier list with one entry per array element, in array order; badges
            // are read only when mOpt is non-empty, otherwise mBadges keeps its old value.
            JSONArray badges = ob.getJSONArray("optBadge");
            int len = badges.length();
            mBadges = new ArrayList<BadgeInfo>(len);
            for (int i = 0; i < len; i++) {
                JSONObject badge = badges.getJSONObject(i);
                BadgeInfo info = new BadgeInfo(mOpt);
                info.fromJSONData(badge);
                mBadges.add(info);
            }
        } 
        
        if (ob.has("userCar")) {
            mCar = new Carinfo();
            mCar.fromJSONData(ob.getJSONObject("userCar"));
        }
        
        if (ob.has("userImageurl")) {
            mUserImage = ob.getString("userImageurl");
        }
        
        if (ob.has("wardStatus")) {
            wardStatus = ob.getString("wardStatus");
        }
        
        if (ob.has("userAgent")) {
            // For example, "a,b" becomes {"a","b"}, and a value with no comma becomes a
            // one-element array.
            sources = ob.getString("userAgent").split(",");
        }

    }

    /**
     * Text is laid out in order: name, badge titles, ward-status titles, the fixed join suffix,
     * then the car description. Each title is appended and covered by an ImageSpan over exactly
     * its own characters. For example, with name "Ann" and one badge titled "VIP", the badge span
     * covers offsets 3 to 6.
     */
    @Override
    public SpannableStringBuilder getSpannanable() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(mOptName);
        // badges
        if (mBadges != null) {
            for (BadgeInfo b: mBadges) {
                int start = builder.length();
                int imageId = BadgeInfoHelper.getBadgeImage(b.getBadgeCategory(), b.badgeLevel);
                // A badge with no matching image adds no text at all, so an unknown category
                // leaves no stray title in the line.
                if (imageId == 0) {
                    continue;
                }
                builder.append(b.badgeTitle);
                ImageSpan span = new ImageSpan(StaticApplication.peekInstance(), imageId, ImageSpan.ALIGN_BOTTOM);
                builder.setSpan(span, start, start + b.badgeTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            
            // ward status
            if (!TextUtils.isEmpty(wardStatus)) {
                // Ward statuses are drawn only inside the mBadges null check, so a message with no
                // loaded badge list shows none of them.
                String[] wardStatuses = wardStatus.split(",");
                for (String status: wardStatuses) {
                    int imageId = BadgeInfoHelper.getBadgeImage(status, 0);
                    int start = builder.length();
                    // The display name is looked up before the image check, so it is fetched even
                    // for statuses that are then skipped.
                    String name = StaticApplication.peekInstance().getString(BadgeInfoHelper.getBadgeCategoryDes(status));
                    if (imageId == 0) {
                        continue;
                    }
                    builder.append(name);
                    ImageSpan span = new ImageSpan(StaticApplication.peekInstance(), imageId, ImageSpan.ALIGN_BOTTOM);
                    builder.setSpan(span, start, start + name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        builder.append("进入房间");
        // Colours only the first mOptName.length() characters, the nickname, because every badge
        // and status title was appended after it.
        builder.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // car
        if (mCar != null) {
            int start = builder.length();
            // The car comes after the join suffix and, like badges, adds text only when an image
            // exists for its brand.
            int imageId = CarInfoHelper.getCarImage(mCar.mCarBrand);
            if (imageId != 0) {
                builder.append(mCar.mCarDes);
                ImageSpan span = new ImageSpan(StaticApplication.peekInstance(), imageId, ImageSpan.ALIGN_BOTTOM);
                builder.setSpan(span, start, start + mCar.mCarDes.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        
        return builder;
    }
    
    /**
     * The cursors are expected in a fixed order: data[0] is the message row, data[1] the user's
     * badge rows, and data[2] the car row. The do-while reads the current row before calling
     * moveToNext, so data[1] must already sit on its first row.
     */
    @Override
    public void fromCursorData(Cursor... data) {
        super.fromCursorData(data);
        // all badges
        if (data[1] != null) {
            // has data
            int cnt = data[1].getCount();
            // The cursor's row count is used only as the starting capacity of the list.
            mBadges = new ArrayList<BadgeInfo>(cnt);
            do {
                BadgeInfo b = new BadgeInfo(mOpt);
                b.fromCursorData(data[1]);
                mBadges.add(b);
            } while(data[1].moveToNext());
        }
        else {
            // no data
            mBadges = Collections.emptyList();
        }
        // car.
        if (data[2] != null) {
            mCar = new Carinfo();
            mCar.fromCursorData(data[2]);
        }

        // extra1 and extra2 hold what fillinDataBase stored; if a column is missing, the field
        // keeps its previous value.
        int idx = data[0].getColumnIndex("extra1");
        if (idx != -1) {
            mUserImage = data[0].getString(idx);
        }
        
        idx = data[0].getColumnIndex("extra2");
        if (idx != -1) {
            wardStatus = data[0].getString(idx);
        }
    }
    
    /**
     * Each rewrite deletes the user's rows by mOpt and then inserts the current ones inside one
     * transaction, so stored badges and car are replaced rather than added to.
     */
    @Override
    public void toDataBase(IgoDatabase db, boolean isSender) {
        super.toDataBase(db, isSender);
        /// store info , store in database now.
        IgoDatabase database = db;
        // An empty badge list, as set by fromCursorData when there is no badge cursor, still runs
        // the delete and leaves the user with no badge rows.
        if (mBadges != null) {
            database.beginTransation();
            database.delete("badge_info", "user_global_id=?", new String[] {mOpt});
            for (BadgeInfo info : mBadges) {
                info.toDataBase(database, isSender);
            }
            database.endTransation();
        }

        if (mCar != null) {
            // update car
            database.beginTransation();
            database.delete("car_info", "car_global_id=?", new String[] {mOpt});
            mCar.toDataBase(database, isSender);
            database.endTransation();
        }
    }
    
    @Override
    public String getSimpleText() {
        return mOptName + "进入房间";
    }
    

    /**
     * These column names must match the ones fromCursorData reads.
     */
    @Override
    public void fillinDataBase(ContentValues data) {
        super.fillinDataBase(data);
        data.put("extra1", mUserImage);
        data.put("extra2", wardStatus);
    }
    
    /**
     * Raw JSON text given through setJSONContent; getContent returns null until it is set.
     */
    private String mJSONContent;
    public void setJSONContent(String js) {
        mJSONContent = js;
    }
    
    @Override
    public String getContent() {
        return mJSONContent;
    }
    
    public String[] getSources() {
        return sources;
    }
}
