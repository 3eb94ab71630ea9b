/*
 * Lets focus clearing go through the message queue: message code 0 reads the owner's shared
 * focusedView field, clears that view's focus and resets the field, and any other code does
 * nothing.
 */
package com.selvirio.igoshow.ui.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Handler of FocusedWidget; message 0 clears its focused view.
 */
class ClearFocusHandler extends Handler {
	final FocusedWidget owner;
	ClearFocusHandler(FocusedWidget owner){
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 0:
			if (owner.focusedView != null) {
				owner.focusedView.clearFocus();
				owner.focusedView = null;
			}
			break;
		}
	}
}
