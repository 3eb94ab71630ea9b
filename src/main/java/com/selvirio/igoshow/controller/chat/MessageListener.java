/*
 * A single callback through which raw message text is passed on for parsing; ChatConnectTask2
 * implements it.
 */
package com.selvirio.igoshow.controller.chat;

public interface MessageListener {

	public void stringMessage(String string);
}
