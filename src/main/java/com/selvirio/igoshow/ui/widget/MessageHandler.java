/*
 * Handles an Android Message, returning a boolean to the caller.
 */
package com.selvirio.igoshow.ui.widget;

import android.os.Message;

public interface MessageHandler {
    public boolean handleMessage(Message msg);
}
