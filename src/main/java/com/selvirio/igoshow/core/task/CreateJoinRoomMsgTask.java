/*
 * Builds a join-room broadcast message locally from a RoomUser in the message's bundle. It stores
 * the message in the ChatMessageStore and hands it back in the same bundle under the result key.
 */
package com.selvirio.igoshow.core.task;

import android.os.Bundle;
import android.os.Message;

import com.android.volley.Request;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.core.TaskFilter;
import com.selvirio.igoshow.model.cache.ChatMessageStore;
import com.selvirio.igoshow.model.data.RoomUser;
import com.selvirio.igoshow.model.data.asmackcompat.BRDJoinRoomMessage;

public class CreateJoinRoomMsgTask extends AbstractTask {
	private ChatMessageStore messageStore;
	public CreateJoinRoomMsgTask(Message msg, ResultListener<Message> listener, ChatMessageStore store) {
		super(msg, listener);
		this.messageStore = store;
	}

	@Override
	public boolean perfromPretreat() {
		
		ParcelablePoolObject poolObject = (ParcelablePoolObject) msg.obj;
		Bundle data = poolObject.getData();
		// A missing type key reads as 0, which falls to the default branch.
		int type = data.getInt("ido.fakemsg.type");
		
		BRDJoinRoomMessage joinRoomMessage = null;
		switch(type) {
			case 1:
				RoomUser user = (RoomUser) data.getParcelable("ido.fakemsg.roomuser");
				joinRoomMessage = BRDJoinRoomMessage.createFromRoomUser(user, data.getString("ido.roomadmin.roomid"));
				break;
			default:
				break;
		}
		
		// Only type 1 builds a message. For any other type the null value is still passed to the
		// store and the bundle, and true is returned either way.
		messageStore.put(joinRoomMessage);
		data.putParcelable("ido.result.room.msg", joinRoomMessage);
		return true;
	}

	@Override
	public Request<?> getVolleyRequest() {
		return null;
	}

	@Override
	public boolean executeOnExecutors(TaskFilter filter) {
		filter.executeOnLocal(this);
		return false;
	}
}
