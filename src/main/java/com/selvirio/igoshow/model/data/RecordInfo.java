/*
 * One watch-history entry: when a room was entered, the user the history belongs to, a nickname
 * and avatar URL, a target ID, the room ID and the anchor level. The same fields move through four
 * paths. These are Parcel, a ByteBuffer via BaseInfo's put and get helpers, a database cursor, and
 * a ContentValues insert into the records_info table. Each writer and reader pair must keep the
 * same field order. Entries compare by time, oldest first.
 */
package com.selvirio.igoshow.model.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.selvirio.igoshow.model.IgoDatabase;
import com.selvirio.igoshow.model.data.Igo.Records;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordInfo extends BaseInfo implements Comparable<RecordInfo> {

    private static final String TAG             = "RecordInfo";
    
    /**
     * 观看记录的时间
     */
    public long mTime;
    /**
     * 用户的唯一ID
     */
    public String mGlobalUserId;
    /**
     * 用户名
     */
    public String mUserNickName;
    /**
     * 用户头像
     */
    public String mUserImageUrl;
    /**
     * 用户的唯一ID
     */
    public String mTargetGid;
    /**
     * 房间ID
     */
    public String mRoomId;
    /**
     * 主播等级
     */
    public int    mAnchorLevel;

    /**
     * The read order must match writeToParcel: time, global ID, nickname, image URL, room ID,
     * target ID, level. Here room ID comes before target ID, unlike in RECORDS_COMMON_PROJECTION.
     */
    @Override
    protected void readFromParcel(Parcel in) {
        mTime = in.readLong();
        mGlobalUserId = in.readString();
        mUserNickName = in.readString();
        mUserImageUrl = in.readString();
        mRoomId = in.readString();
        mTargetGid = in.readString();
        mAnchorLevel = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mTime);
        dest.writeString(mGlobalUserId);
        dest.writeString(mUserNickName);
        dest.writeString(mUserImageUrl);
        dest.writeString(mRoomId);
        dest.writeString(mTargetGid);
        dest.writeInt(mAnchorLevel);
    }

    /**
     * JSON input sets no fields, so an entry parsed this way keeps its defaults.
     */
    @Override
    public void fromJSONData(JSONObject jsonObject) throws JSONException {
    }

    @Override
    public ByteBuffer toByteBuffer(ByteBuffer byteObject) {
        // Each put helper returns the buffer to keep writing into, so the result is reassigned
        // after every call. The last returned buffer is the one handed back.
        byteObject = putLong(byteObject, mTime);
        byteObject = putString(byteObject, mGlobalUserId);
        byteObject = putString(byteObject, mUserNickName);
        byteObject = putString(byteObject, mUserImageUrl);
        byteObject = putString(byteObject, mRoomId);
        byteObject = putString(byteObject,mTargetGid);
        byteObject = putInt(byteObject, mAnchorLevel);
        return byteObject;
    }

    @Override
    public void fromByteBuffer(ByteBuffer byteObject) {
        // Reads in the same order as toByteBuffer writes; taking a field out of turn would shift
        // every field after it.
        mTime = getLong(byteObject);
        mGlobalUserId = getString(byteObject);
        mUserNickName = getString(byteObject);
        mUserImageUrl = getString(byteObject);
        mRoomId = getString(byteObject);
        mTargetGid = getString(byteObject);
        mAnchorLevel = getInt(byteObject);
    }

    public void fromCursorData(Cursor... cs) {
        // Exactly one cursor is expected; none or several leave the entry unchanged. The cursor
        // must already sit on a row, because nothing here moves it.
        if (cs == null || cs.length != 1) {
            return;
        }
        int index;
        // A column missing from the cursor (index -1) is skipped and its field keeps its earlier
        // value, so a narrower projection fills only part of the entry.
        if(-1 != (index = cs[0].getColumnIndex(Records.TIME))){
            mTime = cs[0].getLong(index);
        }
        if(-1 != (index = cs[0].getColumnIndex(Records.RECORDS_GLOBAL_ID))){
            mGlobalUserId = cs[0].getString(index);
        }
        if(-1 != (index = cs[0].getColumnIndex(Records.RECORDS_NICK_NAME))){
            mUserNickName = cs[0].getString(index);
        }
        
        if(-1 != (index = cs[0].getColumnIndex(Records.RECORDS_USER_IMAGE_URL))){
            mUserImageUrl = cs[0].getString(index);
        }
        if(-1 != (index = cs[0].getColumnIndex(Records.RECORDS_TARGET_GID))){
            mTargetGid = cs[0].getString(index);
        }
        if(-1 != (index = cs[0].getColumnIndex(Records.RECORDS_ROOM_ID))){
            mRoomId = cs[0].getString(index);
        }
        if (-1 != (index = cs[0].getColumnIndex(Records.RECORDS_ANCHOR_LEVEL))) {
            mAnchorLevel = cs[0].getInt(index);
        }
    }
    
    public void toDataBase(IgoDatabase helper, boolean isProvider) {
        // Every field except the row ID goes into records_info through IgoDatabase.insert.
        ContentValues info = new ContentValues();
        info.put(Records.TIME, mTime);
        info.put(Records.RECORDS_GLOBAL_ID, mGlobalUserId);
        info.put(Records.RECORDS_NICK_NAME, mUserNickName);
        info.put(Records.RECORDS_USER_IMAGE_URL, mUserImageUrl);
        info.put(Records.RECORDS_TARGET_GID, mTargetGid);
        info.put(Records.RECORDS_ROOM_ID, mRoomId);
        info.put(Records.RECORDS_ANCHOR_LEVEL, mAnchorLevel);
        helper.insert("records_info", info);
    }

    public static final Parcelable.Creator<RecordInfo> CREATOR = new Parcelable.Creator<RecordInfo>() {

        @Override
        public RecordInfo createFromParcel(Parcel source) {
            RecordInfo init = new RecordInfo();
            init.readFromParcel(source);
            return init;
        }

        @Override
        public RecordInfo[] newArray(int size) {
            return new RecordInfo[size];
        }
    };

    @Override
    public int compareTo(RecordInfo another) {
        // A null argument counts as smaller. Otherwise earlier times come first, e.g. 1000 vs 2000
        // gives -1 and equal times give 0.
        if(null == another) return 1;
        return mTime > another.mTime ? 1 : (mTime < another.mTime ? -1 : 0);
    }

}
