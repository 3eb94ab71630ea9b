/*
 * Answers a chat-history query from the local ChatMessageStore without any network request. The
 * room id and timestamp are read from the message's bundle, and the messages found are written
 * back into that same bundle.
 */
package com.selvirio.igoshow.core.task;

import android.os.Bundle;
import android.os.Message;

import com.android.volley.Request;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.core.TaskFilter;
import com.selvirio.igoshow.model.cache.ChatMessageStore;
import com.selvirio.igoshow.model.data.IMessage;

import java.util.ArrayList;

public class ChatMessageTask extends AbstractTask {
	private ChatMessageStore chatStore;

	public ChatMessageTask(Message msg, ResultListener<Message> listener, ChatMessageStore store) {
		super(msg, listener);
		this.chatStore = store;
	}

	@Override
	public boolean perfromPretreat() {
		boolean executed = false;
		ParcelablePoolObject poolObject = (ParcelablePoolObject) msg.obj;
		Bundle data = poolObject.getData();
		
		String roomId = data.getString("ido.chat.connect.roomid");
		long timestamp = data.getLong("ido.chat.timestamp");
		
		// A missing timestamp key reads as 0 and a missing room id as null. Both are passed to the
		// store unchanged, with false as the third argument.
		ArrayList<IMessage> messages = (ArrayList<IMessage>) chatStore.getMessages(roomId, timestamp, false);
		
		if (messages != null) {
			data.putParcelableArrayList("ido.result.chat.messages", messages);
			executed = true;
		}
		return executed;
	}

	@Override
	public Request<?> getVolleyRequest() {
		return null;
	}

	@Override
	public boolean executeOnExecutors(TaskFilter filter) {
		// Runs only on the local path and returns false whatever executeOnLocal reports.
		filter.executeOnLocal(this);
		return false;
	}
}
