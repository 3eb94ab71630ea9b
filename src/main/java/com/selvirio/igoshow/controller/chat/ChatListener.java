package com.selvirio.igoshow.controller.chat;

/**
 * Receives the events of the chat tasks: flag is the event kind (0 status, 1 public message,
 * 2 send result, 3 heartbeat, 4 private message, 6 room event, 7 reconnect), code its result and
 * obj its payload.
 */
public interface ChatListener {

	public void onNewMessage(int flag, int code, Object obj);
}
