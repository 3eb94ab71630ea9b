/*
 * Publishes outgoing chat messages from a queue on a worker thread. send turns a public-message
 * request into a bean, queues it and returns its formatted form for local display. run takes
 * queued items one at a time and publishes each bean to the target through the pub/sub client. An
 * empty string pushed to the head of the queue wakes a blocked run so it can notice shutdown.
 */
package com.selvirio.igoshow.controller.chat;

import android.os.Bundle;
import android.os.Message;

import pubsub.client.core.PubSubClient;

import com.alibaba.fastjson.JSON;
import java.util.concurrent.LinkedBlockingDeque;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.jsonbean.ExtendBean;
import com.selvirio.igoshow.jsonbean.PubChatBean;
import com.selvirio.igoshow.model.data.ChatMessage;
import com.selvirio.igoshow.model.data.IMessage;
import com.selvirio.igoshow.util.Logger;

/**
 * 聊天功能的发送类
 * 
 */
public class ChatSendTask implements Runnable {

	private String groupId;
	private volatile boolean running = true;;
	private LinkedBlockingDeque<Object> sendQueue = new LinkedBlockingDeque<Object>();
	private final static String logTag = "ChatSendTask";
	private String serverAddr, roomId;
	private String host;
	private int port;
	private ChatListener callback;
	private String target;

	private PubSubClient client;

	public ChatSendTask(Bundle b, String target, ChatListener callback) {
		this.serverAddr = b.getString("ido.chat.connect.server.addr");
		this.groupId = b.getString("ido.chat.connect.gid");
		this.roomId = b.getString("ido.chat.connect.roomid");
		this.callback = callback;
		this.target = target;
		if (b != null) {
			// Unlike the receive side, this uses the first two '*'-separated parts as host and
			// port: "h1*80*h2*81" gives "h1" and 80.
			String[] addrParts = serverAddr.split("[*]");
			host = addrParts[0];
			port = Integer.parseInt(addrParts[1]);
			Logger.i(logTag, host + "*" + port);
		}
		if (host != null && port != 0)
			client = new PubSubClient(host, port, 3000);
	}
	public IMessage send(Message msg) {
		Bundle parcelableData = ((ParcelablePoolObject) msg.obj).getData();
		// Requests of any other type are not queued, and send returns null for them.
		if (msg.what == MsgDef.CHAT_EVENT_TYPE_SEND_PUBLIC_MESSAGE) {
			PubChatBean bean = PubChatBean
					.newMessage(parcelableData
							.<ChatMessage> getParcelable("ido.chat.chatmsg"));
			sendQueue.addLast(bean);
			return bean.toFormatMessage();
		}
		return null;
	}
	public void colse() {
		if (client != null) {
			sendQueue.addFirst("");
			client.close();
		}
	}
	public void terminate() {
		running = false;
		// Putting the item at the head wakes a worker blocked in take at once; the loop then sees
		// running is false and exits.
		sendQueue.addFirst("");
		this.callback = null;
	}
	@Override
	public void run() {
		while (running && !Thread.currentThread().isInterrupted()) {
			Object takeObj;
			try {
				takeObj = sendQueue.take();
				if (takeObj != null) {
					if (takeObj instanceof ExtendBean) {
						ExtendBean bean = (ExtendBean) takeObj;
						Logger.i(logTag, JSON.toJSONString(bean));
						// A recipient of "all" is sent as "*". Any exception from publishing is
						// caught below, and the loop goes on with the next item.
						client.publishx(target,
								"all".equals(bean.mOptOn) ? "*" : bean.mOptOn,
								bean.mOpt, JSON.toJSONString(bean));
					}
				} else {
					break;
				}

			} catch (Exception e) {
			}
		}

	}
}
