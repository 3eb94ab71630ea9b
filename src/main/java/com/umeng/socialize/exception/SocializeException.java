/*
 * Runtime exception carrying an error code and a message. The code stays 5000 unless the
 * two-argument constructor sets it. getMessage returns the message kept in the class's own field,
 * exactly as given to whichever constructor ran.
 */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
	private static final long SERIAL_ID = -4656673116019167471L;
	protected int errorCode = 5000;
	private String message = "";

	@Override
	public String getMessage() {
		return message;
	}

	public SocializeException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
		this.message = message;

	}

	public SocializeException(String message) {
		super(message);
		this.message = message;
	}

	public SocializeException(String message, Throwable throwable) {
		super(message, throwable);
		this.message = message;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
