/*
 * Redraws a chat TextView each time its AnimatedGifDrawable reports a new frame, using
 * postInvalidate so the callback may come from any thread.
 */
package com.selvirio.igoshow.ui.widget.adapter;

import android.widget.TextView;

import com.selvirio.igoshow.common.gif.AnimatedGifDrawable;

class GifTextInvalidator implements AnimatedGifDrawable.UpdateListener {
    private final TextView textView;
    final ChatMessageAdapter chatAdapter;
    
    GifTextInvalidator(ChatMessageAdapter adapter, TextView textView){
    	chatAdapter = adapter;
        this.textView = textView;
    }

	@Override
	public void update() {
		textView.postInvalidate();
	}
	
}
