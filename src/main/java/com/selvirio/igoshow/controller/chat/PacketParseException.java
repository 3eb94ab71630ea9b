/*
 * A checked exception that keeps the text that failed to parse; getMessage always returns that
 * text after a fixed prefix and ignores the superclass message.
 */
package com.selvirio.igoshow.controller.chat;

/**
 * 协议解析异常
 * 
 */
public class PacketParseException extends Exception {

	private static final long serialVersionUID = -5835326096564263999L;

	private String packetText;

	public PacketParseException(String message) {
		packetText = message;
	}

	public String getMessage() {
		return "Failed to parse packets :" + packetText;
	}

}
