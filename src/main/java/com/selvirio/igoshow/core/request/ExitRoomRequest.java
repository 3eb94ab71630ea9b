/*
 * Builds the parameters for leaving a room from the room-admin Bundle keys; the handling of the
 * reply is inherited from RoomOperationRequest.
 */
package com.selvirio.igoshow.core.request;

import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * 退出房间请求接口
 *
 */
public class ExitRoomRequest extends RoomOperationRequest {

    public ExitRoomRequest(String url, com.android.volley.Response.Listener<Message> listener, com.android.volley.Response.ErrorListener errorListener, Message message) {
        super(url, listener, errorListener, message);
    }

    @Override
    protected Map<String, String> buildParams(Bundle params) {
        Map<String, String> args = new HashMap<String, String>();
        int type = params.getInt("ido.exitroom.type");
        // ticketId is sent only for type 0, which is also what a missing type reads as. roomId and
        // globalId are always put in the map, as null when their keys are absent.
        if (type == 0) {
            args.put("ticketId", params.getString("ido.roomadmin.ticketid"));//延用了ROOM_ADMIN的参数
        }
        args.put("roomId", params.getString("ido.roomadmin.roomid"));//延用了ROOM_ADMIN的参数
        args.put("globalId", params.getString("ido.roomadmin.usergid"));//延用了ROOM_ADMIN的参数
        return args;
    }
}
