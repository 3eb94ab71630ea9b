/*
 * Clears the ChatMessageStore's cached data for one room, named by the room id in the message's
 * bundle, on the local path only.
 */
package com.selvirio.igoshow.core.task;

import android.os.Message;

import com.android.volley.Request;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.core.TaskFilter;
import com.selvirio.igoshow.model.cache.ChatMessageStore;

public class ClearRoomCacheTask extends AbstractTask{
	private ChatMessageStore roomCache;
	public ClearRoomCacheTask(Message msg, ResultListener<Message> listener, ChatMessageStore cache) {
		super(msg, listener);
		this.roomCache = cache;
	}

	@Override
	public boolean perfromPretreat() {
		boolean executed = false;
		ParcelablePoolObject poolObject = (ParcelablePoolObject) msg.obj;
		String roomId = poolObject.getData().getString("ido.roomadmin.roomid");
		// Without a room id nothing is cleared and false is returned.
		if (roomId != null) {
			roomCache.clearCache(roomId);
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
		// Unlike several sibling tasks, this passes executeOnLocal's result back to the caller.
		return filter.executeOnLocal(this);
	}
}
