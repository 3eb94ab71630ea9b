/*
 * A message hook. LogoutInterceptor returns true once it has acted; IdentityInvalidInterceptor
 * never does.
 */
package com.selvirio.igoshow.controller;

import android.os.Message;

public interface MessageInterceptor {
    public boolean onInterceptMessage(Message msg);
}
