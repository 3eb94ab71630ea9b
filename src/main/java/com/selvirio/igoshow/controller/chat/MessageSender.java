/*
 * Contract for sending a chat Message, returning the resulting IMessage, and a heartbeat for a
 * node id.
 */
package com.selvirio.igoshow.controller.chat;

import android.os.Message;

import com.selvirio.igoshow.model.data.IMessage;

public interface MessageSender {
    void sendHeartBeat(String nodeId);
    
    IMessage send(Message msg);
}
