/*
 * Smoothly scrolls the chat list to its last row, reading the adapter's count when it runs so
 * messages added after posting are included.
 */
package com.selvirio.igoshow.ui.widget.adapter;

import android.widget.ListView;

class ScrollToBottomTask implements Runnable {
	private final ListView listView;
	final ChatMessageAdapter adapter;
	
	ScrollToBottomTask(ChatMessageAdapter adapter, ListView listView){
		this.adapter = adapter;
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.smoothScrollToPosition(adapter.getCount() - 1);
	}
	
}
