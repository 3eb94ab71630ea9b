/*
 * Declares one callback through which a cookie string can be handed to an implementer.
 */
package com.selvirio.igoshow.core.request;

public interface CookieReceiver {
	public void setCookie(String cookie);
}
