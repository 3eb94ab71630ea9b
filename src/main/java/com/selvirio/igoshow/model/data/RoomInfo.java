/*
 * Holds live room data parsed from JSON, including the anchor, stream endpoints, counts and chat
 * server, and carries it through a Parcel or a ByteBuffer. fromJSONData fills fields key by key,
 * so absent keys keep their earlier values and keys handled later overwrite earlier ones.
 * readFromParcel and writeToParcel walk the same fields in one fixed order, as do fromByteBuffer
 * and toByteBuffer, and each method must stay in step with its partner. fromRecordInfo builds a
 * minimal room from a record, setting only the room id and the anchor's identity.
 */
package com.selvirio.igoshow.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间信息.
 */
public class RoomInfo extends BaseInfo {

    /** 主播用户信息 */
    public AnchorInfo mAnchorInfo; 
    /**
     * Set only from the "vtsRoom" object in fromJSONData, yet still carried in both the Parcel and
     * the ByteBuffer streams.
     */
    @Deprecated
    public String mVideoStreamAddr;
    @Deprecated
    public String mVideoStreamId;
    @Deprecated
    public int mVideoSignature;
    /**
     * Audio counterparts of the video fields above, filled from the "atsRoom" object.
     */
    @Deprecated
    public String mAudioStreamAddr;
    @Deprecated
    public String mAudioStreamId;
    @Deprecated
    public int mAudioSignature;

    /**
     * Never set by fromJSONData or fromRecordInfo; it only travels through the Parcel and
     * ByteBuffer round trips.
     */
    @Deprecated
    public String mCreatedTimeString;
    /**
     * Read from the nested "room" object's "effectsType"; on a fresh instance it stays 0 when that
     * key is missing.
     */
    public int mEffectsType;

    /**
     * Can be set twice in one parse: first from the top-level "roomId", then overwritten by
     * "room"."roomId" when that is present.
     */
    public String mRoomId;
    /** 房间全局Id */
    public String mRoomGlobalId;
    /** 房间开播时间 */
    public String mLiveStartTimeString; 
    /** 房间当前人数 */
    public int mUserCount;
    /** 房间直播开关 */
    public boolean mLiveStatus;
    /** 房间容量 */
    public int mCapacity;
    /** 节点ID */
    public String mNodeId;
    public String mRoomImage;
    /** 聊天服务器地址 */
    public String mChatServerAddr;

    /**
     * Filled from the "userId" of "vtsRoom" and of "atsRoom" respectively.
     */
    @Deprecated
    public String mVideoRoomUserId;
    @Deprecated
    public String mAudioRoomUserId;
    /** rtmp url */
    public String mRtmpUrl;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel carries no field
     * names, so reordering or inserting a field on one side shifts every later value.
     */
    @Override
    protected void readFromParcel(Parcel in) {
        mAnchorInfo = in.readParcelable(AnchorInfo.class.getClassLoader());
        mVideoStreamAddr = in.readString();
        mVideoStreamId = in.readString();
        mVideoSignature = in.readInt();
        mAudioStreamAddr = in.readString();
        mAudioStreamId = in.readString();
        mAudioSignature = in.readInt();
        mCreatedTimeString = in.readString();
        mRoomId = in.readString();
        mRoomGlobalId = in.readString();
        // mEffectsType sits after mRoomGlobalId in the stream rather than where it is declared,
        // and both sides must keep it at this position.
        mEffectsType = in.readInt();        
        mLiveStartTimeString = in.readString();
        mUserCount = in.readInt();
        // Booleans travel as an int: true is written as 1 and false as 0, and any positive value
        // reads back as true.
        mLiveStatus = in.readInt() > 0;
        mCapacity = in.readInt();
        mNodeId = in.readString();
        mRoomImage = in.readString();
        mChatServerAddr = in.readString();
        mVideoRoomUserId = in.readString();
        mAudioRoomUserId = in.readString();
        mRtmpUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        // The anchor goes first as a nested Parcelable and is read back with the AnchorInfo class
        // loader.
        out.writeParcelable(mAnchorInfo, flag);
        out.writeString(mVideoStreamAddr);
        out.writeString(mVideoStreamId);
        out.writeInt(mVideoSignature);
        out.writeString(mAudioStreamAddr);
        out.writeString(mAudioStreamId);
        out.writeInt(mAudioSignature);
        out.writeString(mCreatedTimeString);
        out.writeString(mRoomId);
        out.writeString(mRoomGlobalId);
        out.writeInt(mEffectsType);
        out.writeString(mLiveStartTimeString);
        out.writeInt(mUserCount);
        out.writeInt(mLiveStatus ? 1 : 0);
        out.writeInt(mCapacity);
        out.writeString(mNodeId);
        out.writeString(mRoomImage);
        out.writeString(mChatServerAddr);
        out.writeString(mVideoRoomUserId);
        out.writeString(mAudioRoomUserId);
        out.writeString(mRtmpUrl);
    }

    /**
     * The buffer returned by each put helper replaces the local one before the next write, and the
     * last one is what the method returns; fromByteBuffer must read the same sequence.
     */
    @Override
    public ByteBuffer toByteBuffer(ByteBuffer buffer) {
        buffer = putBaseInfo(buffer, mAnchorInfo);
        buffer = putString(buffer, mVideoStreamAddr);
        buffer = putString(buffer, mVideoStreamId);
        buffer = putInt(buffer, mVideoSignature);
        buffer = putString(buffer, mAudioStreamAddr);
        buffer = putString(buffer, mAudioStreamId);
        buffer = putInt(buffer, mAudioSignature);
        buffer = putString(buffer, mCreatedTimeString);
        buffer = putString(buffer, mRoomId);
        buffer = putString(buffer, mRoomGlobalId);
        buffer = putInt(buffer, mEffectsType);
        buffer = putString(buffer, mLiveStartTimeString);
        buffer = putInt(buffer, mUserCount);
        buffer = putBoolean(buffer, mLiveStatus);
        buffer = putInt(buffer, mCapacity);
        buffer = putString(buffer, mNodeId);
        buffer = putString(buffer, mRoomImage);
        buffer = putString(buffer, mChatServerAddr);
        buffer = putString(buffer, mVideoRoomUserId);
        buffer = putString(buffer, mAudioRoomUserId);
        buffer = putString(buffer, mRtmpUrl);
        return buffer;
    }

    @Override
    public void fromByteBuffer(ByteBuffer buffer) {
        // getBaseInfo yields a BaseInfo, which is cast to AnchorInfo here because toByteBuffer
        // stores the anchor with putBaseInfo at this position.
        mAnchorInfo = (AnchorInfo) getBaseInfo(buffer);
        mVideoStreamAddr = getString(buffer);
        mVideoStreamId = getString(buffer);
        mVideoSignature = getInt(buffer);
        mAudioStreamAddr = getString(buffer);
        mAudioStreamId = getString(buffer);
        mAudioSignature = getInt(buffer);
        mCreatedTimeString = getString(buffer);
        mRoomId = getString(buffer);
        mRoomGlobalId = getString(buffer);
        mEffectsType = getInt(buffer);
        mLiveStartTimeString = getString(buffer);
        mUserCount = getInt(buffer);
        mLiveStatus = getBoolean(buffer);
        mCapacity = getInt(buffer);
        mNodeId = getString(buffer);
        mRoomImage = getString(buffer);
        mChatServerAddr = getString(buffer);        
        mVideoRoomUserId = getString(buffer);
        mAudioRoomUserId = getString(buffer);
        mRtmpUrl = getString(buffer);
    }

    /**
     * Rebuilds a RoomInfo by creating an empty instance and filling it with readFromParcel.
     */
    public static final Parcelable.Creator<RoomInfo> CREATOR = new Parcelable.Creator<RoomInfo>() {
        @Override
        public RoomInfo createFromParcel(Parcel in) {
            RoomInfo info = new RoomInfo();
            info.readFromParcel(in);
            return info;
        }

        @Override
        public RoomInfo[] newArray(int size) {
            return new RoomInfo[size];
        }
    };

    /**
     * Applies only the keys that are present, so calling it on a partly filled object merges in
     * the new data. Anchor fields found at the top level create mAnchorInfo on demand before they
     * are set.
     */
    @Override
    public void fromJSONData(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("userImageurl")) {
            String value = jsonObject.getString("userImageurl");
            if(mAnchorInfo == null) {
                mAnchorInfo = new AnchorInfo();
            }
            mAnchorInfo.userImageurl = value;
        }
        if (jsonObject.has("roomImage")) {
            mRoomImage = jsonObject.getString("roomImage");
        }
        if (jsonObject.has("globalId")) {
            String value = jsonObject.getString("globalId");
            if(mAnchorInfo == null) {
                mAnchorInfo = new AnchorInfo();
            }
            mAnchorInfo.globalId = value;
        }
        if (jsonObject.has("roomGlobalId")) {
            mRoomGlobalId = jsonObject.getString("roomGlobalId");
        }
        if (jsonObject.has("liveTime")) {
            mLiveStartTimeString = jsonObject.getString("liveTime");
        }
        if (jsonObject.has("userNickname")) {
            String value = jsonObject.getString("userNickname");
            if(mAnchorInfo == null) {
                mAnchorInfo = new AnchorInfo();
            }
            mAnchorInfo.nickName = value;
        }
        if (jsonObject.has("userName")) {
            String value = jsonObject.getString("userName");
            if(mAnchorInfo == null) {
                mAnchorInfo = new AnchorInfo();
            }
            mAnchorInfo.userName = value;
        }
        if (jsonObject.has("roomCount")) {
            mUserCount = jsonObject.getInt("roomCount");
        }
        // The top-level room id is taken here and may be overwritten by the nested "room" object
        // below.
        if (jsonObject.has("roomId")) {
            String value = jsonObject.getString("roomId");
            if(mAnchorInfo == null) {
                mAnchorInfo = new AnchorInfo();
            }
            mRoomId = value;
        }
        // A "zhubo" object replaces mAnchorInfo with a fresh one. Because it is handled after the
        // top-level keys, it drops the anchor image, global id, nickname and user name set above.
        if (jsonObject.has("zhubo")) {
            JSONObject zhubo = jsonObject.getJSONObject("zhubo");
            mAnchorInfo = new AnchorInfo();
            mAnchorInfo.fromJSONData(zhubo);
        }
        // Any nonzero value means live, e.g. 2 gives true and 0 gives false. The nested "room"
        // value below overrides this one when present.
        if (jsonObject.has("liveState")) {
            mLiveStatus = jsonObject.getInt("liveState") != 0 ? true : false;
        }
        // Capacity, effects type, live state and room id from this object are applied after the
        // top-level keys, so they win on conflict.
        if (jsonObject.has("room")) {
            JSONObject room = jsonObject.getJSONObject("room");

            if (room.has("roomNum")) {
                mCapacity = room.getInt("roomNum");
            }
            if (room.has("effectsType")) {
                mEffectsType = room.getInt("effectsType");
            }
            if (room.has("liveState")) {
                mLiveStatus = room.getInt("liveState") != 0 ? true : false;
            }
            if (room.has("roomId")) {
                mRoomId = room.getString("roomId");
            }
        }
        // Only the "address" field of "rtmp" is kept, as the RTMP URL.
        if (jsonObject.has("rtmp")) {
            JSONObject rmtp = jsonObject.getJSONObject("rtmp");

            if (rmtp.has("address")) {
                mRtmpUrl = rmtp.getString("address");
            }
        }
        if (jsonObject.has("vtsRoom")) {
            JSONObject vtsRoom = jsonObject.getJSONObject("vtsRoom");

            if (vtsRoom.has("roomIp")) {
                mVideoStreamAddr = vtsRoom.getString("roomIp");
            }
            if (vtsRoom.has("roomId")) {
                mVideoStreamId = vtsRoom.getString("roomId");
            }
            if (vtsRoom.has("sig")) {
                mVideoSignature = vtsRoom.getInt("sig");
            }
            if (vtsRoom.has("userId")) {
                mVideoRoomUserId = vtsRoom.getString("userId");
            }
        }
        if (jsonObject.has("atsRoom")) {
            JSONObject atsRoom = jsonObject.getJSONObject("atsRoom");

            if (atsRoom.has("roomIp")) {
                mAudioStreamAddr = atsRoom.getString("roomIp");
            }
            if (atsRoom.has("roomId")) {
                mAudioStreamId = atsRoom.getString("roomId");
            }
            if (atsRoom.has("sig")) {
                mAudioSignature = atsRoom.getInt("sig");
            }
            if (atsRoom.has("userId")) {
                mAudioRoomUserId = atsRoom.getString("userId");
            }
        }
        // The "cs" object supplies the node id and the chat server address.
        if (jsonObject.has("cs")) {
            JSONObject cs = jsonObject.getJSONObject("cs");

            if (cs.has("nodeid")) {
                mNodeId = cs.getString("nodeid");
            }
            if (cs.has("tigaseip")) {
                mChatServerAddr = cs.getString("tigaseip");
            }
        }
        // Badges are parsed last, so they attach to whichever anchor exists by then, including one
        // built from "zhubo". Each badge is constructed with that anchor's globalId.
        if (jsonObject.has("badge")) {
            JSONArray badgeArray = jsonObject.getJSONArray("badge");
            // A null array gives a count of 0, which skips the loop. Any existing badge list is
            // still replaced, even by an empty one.
            final int count = (badgeArray == null ? 0 : badgeArray.length());

            if (mAnchorInfo == null) {
                mAnchorInfo = new AnchorInfo();
            }

            mAnchorInfo.mBadges = new ArrayList<BadgeInfo>(count);
            for (int i = 0; i < count; i++) {
                BadgeInfo badge = new BadgeInfo(mAnchorInfo.globalId);
                badge.fromJSONData(badgeArray.getJSONObject(i));
                mAnchorInfo.mBadges.add(badge);
            }
        }
    }

    /**
     * Copies the room id plus the anchor's nickname, image URL and global id from a record. Every
     * other field keeps its default, so the result has no stream, chat or count data.
     */
    public static RoomInfo fromRecordInfo(RecordInfo recordInfo){
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.mRoomId = recordInfo.mRoomId;
        roomInfo.mAnchorInfo = new AnchorInfo();
        roomInfo.mAnchorInfo.nickName = recordInfo.mUserNickName;
        roomInfo.mAnchorInfo.userImageurl = recordInfo.mUserImageUrl;
        roomInfo.mAnchorInfo.globalId = recordInfo.mTargetGid;
        return roomInfo;
    }
}
