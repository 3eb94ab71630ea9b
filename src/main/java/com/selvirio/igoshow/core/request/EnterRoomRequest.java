/*
 * Enters a room by posting user and room identifiers taken from the message's Bundle. It then
 * fills, in place, the RoomInfo and UserInfo objects already in that Bundle from the reply's
 * "body". The RoomInfo must always be present, and the UserInfo whenever the reply has a "user"
 * section. Extra sections are stored as raw JSON text under their own keys. message.arg1 is 0 on
 * success and 1 when "body" is missing or any read fails.
 */
package com.selvirio.igoshow.core.request;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.model.data.RoomInfo;
import com.selvirio.igoshow.model.data.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.selvirio.igoshow.util.Logger;

/**
 * 进入房间请求接口
 *
 */
public class EnterRoomRequest extends BaseJSONRequest<Message> {

    private static final String ENTER_ROOM_TAG = "EnterRoomRequest";
    
    @Override
    protected Message parseBody(JSONObject response) {
        return parseEnterRoomResponse(response);
    }

    public EnterRoomRequest(String url, com.android.volley.Response.Listener<Message> listener, com.android.volley.Response.ErrorListener errorListener, Message message) {
        super(url, listener, errorListener, message);
    }

    /**
     * A failure part-way leaves earlier changes in place; for example, the chat address can be set
     * while the user stays unfilled.
     */
    protected Message parseEnterRoomResponse(JSONObject data) {
        boolean success = true;
        if (data.has("body")) {
            try {
                JSONObject roomdata = data.getJSONObject("body");
                Bundle data2 = ((ParcelablePoolObject)message.obj).getData();
                RoomInfo roomInfo = data2.getParcelable("ido.enterroom.roominfo");
                if (roomdata.has("msgConfig")) {
                    JSONObject msgConfig = roomdata.getJSONObject("msgConfig");
                    if (msgConfig.has("sendIp") && msgConfig.has("sendPort")
                            && msgConfig.has("receiveIp") && msgConfig.has("receivePort")) {
                        String sendIp = msgConfig.getString("sendIp");
                        String sendPort = msgConfig.getString("sendPort");
                        String recvIp = msgConfig.getString("receiveIp");
                        String recvPort = msgConfig.getString("receivePort");
                        // Needs all four fields, otherwise the address is left as it was; sendIp
                        // A, sendPort 80, receiveIp B and receivePort 81 give "A*80*B*81".
                        roomInfo.mChatServerAddr = new StringBuilder(sendIp).append("*")
                                .append(sendPort).append("*")
                                .append(recvIp).append("*")
                                .append(recvPort).toString();
                    }
                }
                roomInfo.fromJSONData(roomdata);
                if (roomdata.has("user")) {
                    JSONObject userInfo = roomdata.getJSONObject("user");
                    UserInfo userInfo2 = data2.getParcelable("ido.enterroom.userinfo");
                    userInfo2.fromJSONData(userInfo);
                }
                if (roomdata.has("csmsg")) {
                    JSONObject csmsg = roomdata.getJSONObject("csmsg");
                    // Kept as JSON text because a Bundle can't hold a JSONObject, so readers must
                    // parse it again.
                    data2.putString("ido.enterroom.cs.msg", csmsg.toString());
                }
                if (roomdata.has("userAgent")) {
                    JSONObject multiSource = roomdata.getJSONObject("userAgent");
                    data2.putString("ido.enterroom.multi.src", multiSource.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                success = false;
            }
        } else {
            Logger.e(ENTER_ROOM_TAG, "why we dont have a body part in enter room data!");
            success = false;
        }
        message.arg1 = success ? 0 : 1;
        return message;
    }
    
    @Override
    protected Map<String, String> buildParams(Bundle params) {
        Map<String, String> args = new HashMap<String, String>();
        // A missing type reads as 0. Type 0 sends the full identity and needs a non-null UserInfo.
        // Any other type accepts a missing user and sends only its non-empty fields, so a user
        // with only a nickname sends roomId and userNickname.
        int type = params.getInt("ido.enterroom.type");
        RoomInfo roomInfo = params.getParcelable("ido.enterroom.roominfo");
        UserInfo mine = params.getParcelable("ido.enterroom.userinfo");
        if (type == 0) {
            args.put("globalId", mine.globalId);
            args.put("userNickname", mine.nickName);
            args.put("roomId", roomInfo.mRoomId);
            args.put("ticketId", mine.ticketId);
        } else {
            args.put("roomId", roomInfo.mRoomId);
            if (mine != null) {
                if (!TextUtils.isEmpty(mine.globalId)) {
                    args.put("globalId", mine.globalId);
                }
               if (!TextUtils.isEmpty(mine.nickName)) {
                   args.put("userNickname", mine.nickName);
               }
               if (!TextUtils.isEmpty(mine.userId)) {
                   args.put("userId", mine.userId);
               }
            }
        }
        return args;
    }
}
