/*
 * A ColoredTagedClickableSpan built with a given color that also keeps the chat adapter that
 * created it.
 */
package com.selvirio.igoshow.ui.widget.adapter;

import android.view.View;

import com.selvirio.igoshow.common.ColoredTagedClickableSpan;

class ColorClickSpan extends ColoredTagedClickableSpan {
	final ChatMessageAdapter chatAdapter;
	
	ColorClickSpan(ChatMessageAdapter adapter, int color){
		super(color);
		chatAdapter = adapter;
	}
	
	@Override
	public void onClick(View widget) {
		
	}

}
