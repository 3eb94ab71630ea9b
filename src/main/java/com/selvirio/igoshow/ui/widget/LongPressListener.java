/*
 * Forwards a long click on any view to the owner widget, whose result is returned as whether the
 * click was consumed.
 */
package com.selvirio.igoshow.ui.widget;

import android.view.View;

class LongPressListener implements View.OnLongClickListener{
	final GestureWidget owner;
	LongPressListener(GestureWidget owner){
		this.owner = owner;
	}
	@Override
	public boolean onLongClick(View v) {
		return owner.onTouchEvent_LongPress();
	}
}
