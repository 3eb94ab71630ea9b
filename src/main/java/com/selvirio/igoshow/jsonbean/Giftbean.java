/*
 * Gift message: an operator gives a number of gifts, identified by gift code, to a target user,
 * with badge icons for both. The row keeps code, count and name in extra1 to extra3, while the
 * sender's badges live in the badge_info table and come back through a second cursor. Display text
 * looks up the gift name by code in DataManager rather than using mGiftName.
 */
package com.selvirio.igoshow.jsonbean;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.BadgeInfoHelper;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.IgoDatabase;
import com.selvirio.igoshow.model.data.BadgeInfo;
import com.selvirio.igoshow.model.data.GiftInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述如下的消息 ： 某某某赠送给某某某n个xx礼物
 */
public class Giftbean extends ExtendBean {
  
    @JSONField(name="giftCode")
    public int mGiftCode;
    
    @JSONField(name="giftNum")
    public int mGiftNum;
    
    @JSONField(name="giftName")
    public String mGiftName;
    
    @JSONField(name="optOnBadge")
    public List<BadgeInfo> mOptOnBadges;
    
    @JSONField(name="optBadge")
    public List<BadgeInfo> mBadges;
    
    /**
     * Builds a locally made gift message of type "41" from bundle extras, stamped with the current
     * time; the sender's nickname and both badge lists are not set here.
     */
    public static Giftbean createFromBundle(Bundle bundle) {
        Giftbean bean = new Giftbean();
        bean.flag = "41";
        bean.mGiftCode = bundle.getInt("ido.roomadmin.giftcode");
        bean.mGiftNum = bundle.getInt("ido.roomadmin.giftnum");
        bean.mGiftName = bundle.getString("ido.roomadmin.giftname");
        bean.mOpt = bundle.getString("ido.roomadmin.usergid");
        bean.mOptOn = bundle.getString("ido.roomadmin.optgid");
        bean.mOptOnName = bundle.getString("ido.fakemsg.toname");
        bean.mTime = System.currentTimeMillis();
        bean.mRoomId = bundle.getString("ido.roomadmin.roomid");
        return bean;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The gift fields follow ExtendBean's six values; the badge lists are not parceled.
        super.writeToParcel(dest, flags);
        dest.writeInt(mGiftCode);
        dest.writeInt(mGiftNum);
        dest.writeString(mGiftName);
    }

    @JSONField(serialize=false)
    @Override
    public SpannableStringBuilder getSpannanable() {
        SpannableStringBuilder builder = new SpannableStringBuilder(mOptName);
        if (mBadges != null) {
            // Each badge whose category and level map to a drawable adds its title as text, with
            // an ImageSpan over exactly those characters so the icon is drawn in place of the
            // title; a badge with no drawable adds nothing. Example: nickname "Ann" then title
            // "VIP" puts the image span over 3 to 6.
            for (BadgeInfo b : mBadges) {
                int startImage = builder.length();
                int image = BadgeInfoHelper.getBadgeImage(b.getBadgeCategory(), b.badgeLevel);
                if (image != 0) {
                    builder.append(b.badgeTitle);
                    builder.setSpan(new ImageSpan(StaticApplication.peekInstance(), image, 0), startImage,
                            startImage + b.badgeTitle.length(), 17);
                }
            }
        }
        GiftInfo gift = DataManager.peekInstance().getGift(mGiftCode);
        // The name comes from the gift catalogue by code, with a fixed text asking to view it on
        // PC when the code is unknown.
        String name = (gift == null ? null : gift.giftName);
        if (name == null) {
            name = "礼物，请在PC上查看！";
        }

        String tip = "赠送给";
        builder.append(tip);
        // Taken after the three-character tip, so the second color span covers exactly the target
        // name; with sender "Ann" the target starts at 6.
        int start = builder.length();
        builder.append(mOptOnName);
        
        if (mOptOnBadges != null) {
            for (BadgeInfo b : mOptOnBadges) {
                int startImage = builder.length();
                int image = BadgeInfoHelper.getBadgeImage(b.getBadgeCategory(), b.badgeLevel);
                if (image != 0) {
                    builder.append(b.badgeTitle);
                    builder.setSpan(new ImageSpan(StaticApplication.peekInstance(), image, 0), startImage,
                            startImage + b.badgeTitle.length(), 17);
                }
            }
        }
        builder.append(mGiftNum + "").append("个").append(name);

        // Colors are set after all text is appended; the sender always starts at 0 and start was
        // saved earlier, so later appends shift neither range.
        builder.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptName.length(), 17);
        builder.setSpan(new ForegroundColorSpan(sTextColor), start, start + mOptOnName.length(), 17);

        return builder;
    }

    @Override
    public void fromCursorData(Cursor... cursors) {
        // super must run first, because it fills mOpt, which owns each badge built below.
        super.fromCursorData(cursors);

        // cursors[1] is the sender's badge cursor; the do/while reads its current row before
        // moving, so it must already sit on its first row and hold at least one.
        if (cursors[1] != null) {
            mBadges = new ArrayList<BadgeInfo>(cursors[1].getCount());
            do {
                BadgeInfo info = new BadgeInfo(mOpt);
                info.fromCursorData(cursors[1]);
                mBadges.add(info);
            } while (cursors[1].moveToNext());
        } else {
            mBadges = Collections.emptyList();
        }
        int index = -1;
        
        index = cursors[0].getColumnIndex("extra1");
        if (index != -1) {
            mGiftCode = cursors[0].getInt(index);
        }

        index = cursors[0].getColumnIndex("extra2");
        if (index != -1) {
            mGiftNum = cursors[0].getInt(index);
        }

        index = cursors[0].getColumnIndex("extra3");
        if (index != -1) {
            mGiftName = cursors[0].getString(index);
        }
    }

    @Override
    public void toDataBase(IgoDatabase db, boolean andToFile) {
        super.toDataBase(db, andToFile);
        // Replaces rather than merges: after the message row is inserted, all of the sender's
        // badge rows are deleted and the parsed list is reinserted inside one transaction.
        if (mBadges != null) {
            db.beginTransation();
            db.delete("badge_info", "user_global_id=?", new String[] { mOpt });
            for (BadgeInfo b : mBadges) {
                // The parsed badges carry no owner, and their rows are keyed by it.
                b.badgeName = mOpt;
                b.toDataBase(db, andToFile);
            }
            db.endTransation();
        }
    }

    @Override
    public void fillinDataBase(ContentValues values) {
        super.fillinDataBase(values);
        values.put("extra1", mGiftCode);
        values.put("extra2", mGiftNum);
        values.put("extra3", mGiftName);
    }

    @JSONField(serialize=false)
    @Override
    public String getSimpleText() {
        // Unlike getSpannanable, this always names the host as receiver instead of mOptOnName and
        // shows no badges.
        StringBuilder builder = new StringBuilder(mOptName);
        GiftInfo gift = DataManager.peekInstance().getGift(mGiftCode);
        String name = (gift == null ? null : gift.giftName);
        if (name == null) {
            name = "礼物，请在PC上查看！";
        }
        builder.append("赠送给主播").append(mGiftNum).append("个").append(name);
        return builder.toString();
    }
}
