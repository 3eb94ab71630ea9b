/*
 * Passes the pub/sub client's callbacks to a ChatConnectTask2: each received message text goes to
 * its stringMessage parser, and a subscription result stores the key on the task and reports it to
 * the task's callback.
 */
package com.selvirio.igoshow.controller.chat;

import pubsub.client.core.PubSubListener;

import com.selvirio.igoshow.util.Logger;

class ChatConnectListener extends PubSubListener {

	final ChatConnectTask2 chatTask;

	ChatConnectListener(ChatConnectTask2 chatTask) {
		this.chatTask = chatTask;
	}

	@Override
	public void onMessagex(String myOpt, String myClientId, String opt, String message) {
		Logger.i("ChatConnectTask1", message);
		chatTask.stringMessage(message);
	}

	@Override
	public void onSubscribex(String topic, String subKey, int status) {
		// The status argument is not checked, so the key is stored and reported with codes 0 and 1
		// whatever the status is.
		chatTask.subscribeKey = subKey;
		if (chatTask.callback != null)
			chatTask.callback.onNewMessage(0, 1,
					subKey);
	}
}
