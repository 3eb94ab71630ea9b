/*
 * Message shown when a user enters a room: the visitor's nickname with badge, guardian-status and
 * car icons, built either from JSON or from a RoomUser. It also supplies the visitor as the
 * detail-view user, with badges, image URL, tou and userAgent. It does not override the database
 * methods, so only Bean's columns are stored, without badges, car or status.
 */
package com.selvirio.igoshow.jsonbean;

import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.BadgeInfoHelper;
import com.selvirio.igoshow.common.CarInfoHelper;
import com.selvirio.igoshow.model.data.BadgeInfo;
import com.selvirio.igoshow.model.data.Carinfo;
import com.selvirio.igoshow.model.data.ExtSrcUser;
import com.selvirio.igoshow.model.data.RoomUser;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.model.data.asmackcompat.IWithDetailUserExtension;

import java.util.List;

public class JoinRoomBean extends Bean implements IWithDetailUserExtension {

    @JSONField(name = "optBadge")
    public List<BadgeInfo> badge;

    public Carinfo userCar;
    
    public String userImageurl;
    
    public String userAgent;
    
    public String stealth;
    
    public String micOrder;

    public String wardStatus;
    
    @Override
    public UserInfo getTargetUserInfo() {
        ExtSrcUser userinfo = new ExtSrcUser();
        // userAgent becomes the single source entry, whereas LeaveRoomBean splits it on commas.
        userinfo.updateSources(null, new String[]{userAgent});
        userinfo.globalId = this.mOpt;
        userinfo.nickName = this.mOptName;
        userinfo.mBadges = this.badge;
        userinfo.userImageurl = this.userImageurl;
        userinfo.tou = this.mtou ;
        return userinfo;
    }

    /**
     * Builds a local join message of type "1" stamped with the current time; userAgent, wardStatus
     * and tou stay null, so no status icons follow.
     */
    public static JoinRoomBean createFromRoomUser(RoomUser user,String roomId) {
        JoinRoomBean r = new JoinRoomBean();
        r.flag = "1";
        r.badge = user.mBadges;
        r.userCar = user.userCar;
        r.userImageurl = user.userImageurl;
        r.mOpt = user.globalId;
        r.mOptName = user.nickName;
        r.mRoomId = roomId;
        r.mTime = System.currentTimeMillis();
        return r;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public SpannableStringBuilder getSpannanable() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(mOptName);
        if (badge != null) {

            for (BadgeInfo b : badge) {
                int startImage = builder.length();
                int image = 0 ;
                if (b.badgeLevel+"" !=null) {
                    // The badge key joins badgeAid and badgeTypeId with an underscore; as in
                    // Giftbean, a badge with a drawable adds its title as text covered by an
                    // ImageSpan.
                    image = BadgeInfoHelper.getBadgeImage(b.badgeAid+"_"+b.badgeTypeId, b.badgeLevel);
                }else {
                    image = BadgeInfoHelper.getBadgeImage(b.badgeTypeId, -1);
                }              
                if (image != 0) {
                    builder.append(b.badgeTitle);
                    builder.setSpan(new ImageSpan(StaticApplication.peekInstance(), image, 0), startImage,
                            startImage + b.badgeTitle.length(), 17);
                }
                
            }
            
            // Status icons are only added inside the badge check, so a null badge list hides them
            // too. wardStatus is comma-separated: "a,b" looks up a and b at level 0, and each one
            // with a drawable adds its string-resource title under an image.
            if (!TextUtils.isEmpty(wardStatus)) {
                String[] array = wardStatus.split(",");
                for (String value : array) {
                    int image = BadgeInfoHelper.getBadgeImage(value,0);
                    int startImage = builder.length();
                    String title = StaticApplication.peekInstance().getString(BadgeInfoHelper.getBadgeCategoryDes(value));
                    if (image != 0) {
                        builder.append(title);
                        builder.setSpan(new ImageSpan(StaticApplication.peekInstance(), image, 0), startImage, startImage + title.length(),
                                17);
                    }
                }
            }
            
        }
        builder.append(":进入房间");
        // This is set after the icons, yet it covers only 0 to the nickname length, which no
        // append moves.
        builder.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptName.length(), 17);
        if (userCar != null) {
            int start = builder.length();
            int img = CarInfoHelper.getCarImage(userCar.mCarBrand);
            if (img != 0) {
                // "aa" is placeholder text shown as the car image
                builder.append("aa");
                // start+2 spans the two placeholder characters, so the car icon replaces them.
                builder.setSpan(new ImageSpan(StaticApplication.peekInstance(), img, 0), start, start + 2,
                        17);
            }
        }
        return builder;
    }

    @Override
    public String getSimpleText() {
        return new StringBuilder().append(mOptName).append("进入房间").toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the same four values in the same order as Bean; badges, car, image URL and status
        // are not parceled.
        dest.writeLong(mTime);
        dest.writeString(mRoomId);
        dest.writeString(mOptName);
        dest.writeString(mOpt);
    }

}
