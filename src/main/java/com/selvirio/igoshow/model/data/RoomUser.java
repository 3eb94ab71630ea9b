/*
 * Extends the user data with per-room attributes: VIP status, ward status, role and car. These are
 * parsed from JSON after the inherited fields and appended after the inherited Parcel layout.
 */
package com.selvirio.igoshow.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Room内的姓名卡用户
 */
public class RoomUser extends UserInfo {
    /**
     * VIP状态
     */
    public static final int VIP_STATUS_NONE = 0;
    public static final int VIP_STATUS_VIP = 104;
    public static final int VIP_STATUS_PREMIUM_VIP = 105;
    /**
     * 守护状态
     */
    public static final int WARD_STATUS_NONE = 0;
    public static final int WARD_STATUS_GOLDEN = 109;
    public static final int WARD_STATUS_SILVER = 110;
    /**
     * 角色
     */
    public static final int ROLE_ID_STATUS_ANCHOR = 1000;
    public static final int ROLE_ID_STATUS_ADMIN = 1001;
    public static final int ROLE_ID_STATUS_MEMBER = 1002;
    /**
     * Used as the default roleId, so a user parsed without a "roleId" key counts as a visitor.
     */
    public static final int ROLE_ID_STATUS_VISITOR = 1003;
    public static final int ROLE_ID_STATUS_CHIEF_ADMIN = 1004;


    /**
     * VIP状态
     */
    public int vipStatus;
    /**
     * 守护状态
     */
    public String wardStatus;
    /**
     *  角色状态
     */
    public int roleId = ROLE_ID_STATUS_VISITOR;

    /**
     * 座驾
     */
    public Carinfo userCar;
    
    @Override
    protected void readFromParcel(Parcel in) {
        // Superclass fields come first in the stream. The four room fields follow in the same
        // order writeToParcel appends them, so both methods must change together.
        super.readFromParcel(in);
        vipStatus = in.readInt();
        wardStatus = in.readString();
        roleId = in.readInt();
        // The car is a nested Parcelable, read with the Carinfo class loader.
        userCar = in.readParcelable(Carinfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        super.writeToParcel(out, flag);
        out.writeInt(vipStatus);
        out.writeString(wardStatus);
        out.writeInt(roleId);
        out.writeParcelable(userCar, flag);
    }


    public static final Parcelable.Creator<RoomUser> CREATOR = new Parcelable.Creator<RoomUser>() {
        @Override
        public RoomUser createFromParcel(Parcel in) {
            RoomUser info = new RoomUser();
            info.readFromParcel(in);
            return info;
        }

        @Override
        public RoomUser[] newArray(int size) {
            return new RoomUser[size];
        }
    };

    /**
     * Copies the listed identity, badge and balance fields from info into a new RoomUser, and the
     * badge list reference is shared rather than cloned. With a null info it returns a blank user
     * whose role is visitor and whose VIP status is 0.
     */
    public static RoomUser createfromUserInfo(UserInfo info, String share_userid){
        RoomUser user = new RoomUser();
        if (info != null) {
            user.userId = info.userId;
            user.globalId = info.globalId;
            user.userName = info.userName;
            user.nickName = info.nickName;
            user.userImageurl = info.userImageurl;
            user.ticketId = info.ticketId;
            user.mBadges = info.mBadges;
            user.moneyCount = info.moneyCount;
            user.totalBeanCount = info.totalBeanCount;
            user.availBeanCount = info.availBeanCount;

        }
        return user;
    }

    @Override
    public void fromJSONData(JSONObject data) throws JSONException {
        // Inherited keys are parsed first. The room keys then apply only when present, leaving
        // defaults such as the visitor role in place.
        super.fromJSONData(data);
        if (data.has("vipStatus")) {
            vipStatus = data.getInt("vipStatus");
        }
        if (data.has("wardStatus")) {
            wardStatus = data.getString("wardStatus");
        }
        if (data.has("roleId")) {
            roleId = data.getInt("roleId");
        }
        if (data.has("userCar")) {
            // A new Carinfo is created on each parse that has "userCar", replacing any previous
            // car.
            userCar = new Carinfo();
            userCar.fromJSONData(data.getJSONObject("userCar"));
        }
    }
}
