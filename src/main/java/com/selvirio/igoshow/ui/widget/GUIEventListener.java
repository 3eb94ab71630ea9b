/*
 * Callback receiving GUI events packaged as Android Message objects.
 */
package com.selvirio.igoshow.ui.widget;

import android.os.Message;

public interface GUIEventListener {
    public void onGUIEvent(Message msg);
}
