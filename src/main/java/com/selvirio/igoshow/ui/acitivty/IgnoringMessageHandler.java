/*
 * MainActivity.getController returns a new instance of this handler on each call, built with that
 * activity; whatever receives it gets false from handleMessage.
 */
package com.selvirio.igoshow.ui.acitivty;

import android.os.Message;

import com.selvirio.igoshow.ui.widget.MessageHandler;

/* Handler that leaves every message unhandled. */
class IgnoringMessageHandler implements MessageHandler {

    final MainActivity activity;

    IgnoringMessageHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

}
