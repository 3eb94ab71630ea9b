/*
 * Subscribes to a chat room on a background thread and turns each incoming JSON message into a
 * typed bean for a ChatListener. The constructor reads the server address, group and room from a
 * Bundle and builds the pub/sub client. run subscribes with a ChatConnectListener, which passes
 * message text back into stringMessage and reports the subscription key. Callback codes used here
 * are 0 for subscription results, 1 and 4 for formatted chat lines, 6 for room event beans and 7
 * for one timeout case. terminate removes the callback, so later messages are still parsed but not
 * delivered.
 */
package com.selvirio.igoshow.controller.chat;

import android.os.Bundle;

import pubsub.client.core.PubSubClient;
import pubsub.client.core.error.TimeoutException;

import com.alibaba.fastjson.JSON;
import com.selvirio.igoshow.jsonbean.BuyWardBean;
import com.selvirio.igoshow.jsonbean.Giftbean;
import com.selvirio.igoshow.jsonbean.GiveRedBean;
import com.selvirio.igoshow.jsonbean.JoinRoomBean;
import com.selvirio.igoshow.jsonbean.LeaveRoomBean;
import com.selvirio.igoshow.jsonbean.OffMicBean;
import com.selvirio.igoshow.jsonbean.OnMicBean;
import com.selvirio.igoshow.jsonbean.PriChatBean;
import com.selvirio.igoshow.jsonbean.PubChatBean;
import com.selvirio.igoshow.jsonbean.SofaBean;
import com.selvirio.igoshow.jsonbean.SpecialExpressionBean;
import com.selvirio.igoshow.jsonbean.UesrUpgradeBean;
import com.selvirio.igoshow.jsonbean.UserBanBean;
import com.selvirio.igoshow.jsonbean.UserKickBean;
import com.selvirio.igoshow.jsonbean.UserUNBanBean;
import com.selvirio.igoshow.model.data.IMessage;
import com.selvirio.igoshow.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ChatConnectTask2 extends Thread implements MessageListener {

	/**
	 * Written by ChatConnectListener from the subscription callback, and null until then.
	 */
	String subscribeKey;

	private String groupId;
	private volatile boolean running = true;

	private final static String logTag = "ChatConnectTask1";
	/**
	 * Kept as a field rather than a local: it holds the flag of the most recent message, or null
	 * when the flag could not be read.
	 */
	private Integer messageFlag;
	private List<String> pendingMessages = new ArrayList<String>();
	/**
	 * Package-private so ChatConnectListener can report through it; it is null after terminate,
	 * and every delivery in this class checks for null first.
	 */
	ChatListener callback;

	private String serverAddr, roomId;
	private String host;
	private int port;

	private PubSubClient client;

	public ChatConnectTask2(Bundle b, ChatListener callback) {
		this.serverAddr = b.getString("ido.chat.connect.server.addr");
		this.groupId = b.getString("ido.chat.connect.gid");
		this.roomId = b.getString("ido.chat.connect.roomid");

		this.callback = callback;
		if (serverAddr != null) {
			// The address is split on a literal '*', and only the third and fourth parts are used:
			// for "h1*80*h2*81" the host is "h2" and the port is 81. Fewer than four parts throws
			// ArrayIndexOutOfBoundsException, and a non-numeric port throws NumberFormatException.
			String[] addrParts = serverAddr.split("[*]");
			host = addrParts[2];
			port = Integer.parseInt(addrParts[3]);
		}
		// With no address the client stays null, and run then does nothing.
		if (host != null && port != 0)
			client = new PubSubClient(host, port, 3000);
	}

	@Override
	public void run() {
		try {
			// The listener holds a reference to this task, so message text arrives back at
			// stringMessage and the subscription key at subscribeKey.
			ChatConnectListener mListener = new ChatConnectListener(this);
			if (client != null)
				client.subscribex(mListener, this.groupId, this.roomId);
		} catch (TimeoutException timeOut) {
			Logger.i("ChatConnectTask", "subscribex timeout ");
			// A timeout with no message is first reported as code 7. Every timeout then reports
			// code 0 with status -1, the same code the listener uses for a subscription with
			// status 1.
			if(timeOut.getMessage()==null && callback!=null){
				callback.onNewMessage(7, -1, null);
			}
			if(callback!=null){
			callback.onNewMessage(0, -1, null);
			}
			
		}finally{
Logger.i(logTag, "结束");
		}

	}

	public void colse() {
		if (client != null)
			client.close();
	}

	public void terminate() {
		running = false;
		// Interrupting the thread and clearing the callback means any message that still arrives
		// is parsed but dropped by the null checks below.
		interrupt();
		this.callback = null;
	}

	@Override
	public void stringMessage(String string) {
		try {
			// Text that cannot be parsed, or that has no flag field, leaves messageFlag null, and
			// the message is ignored. Only the flag is read here; the full text is parsed again
			// below into the matching bean.
			messageFlag = JSON.parseObject(string).getInteger("flag");
		} catch (Exception e) {
			messageFlag = null;
			Logger.i(logTag, e.getMessage());
		}
		if (messageFlag != null) {
			switch (messageFlag) {
			case IMessage.MSG_TYPE_ROOM_MSG_JOIN_ROOM:
				JoinRoomBean joinRoom = JSON.parseObject(string,
						JoinRoomBean.class);
				// Each branch stamps its bean with the local receive time before delivery.
				joinRoom.setTimestamp(System.currentTimeMillis());
				if (callback != null)
					callback.onNewMessage(6, 0,
							joinRoom);
				break;
			case IMessage.MSG_TYPE_ROOM_MSG_LEAVE_ROOM:
				LeaveRoomBean leaveBean = JSON.parseObject(string,
						LeaveRoomBean.class);
				leaveBean.setTimestamp(System.currentTimeMillis());
				if (callback != null)
					callback.onNewMessage(6, 0,
							leaveBean);
				break;
			// Public and normal private messages share one bean type and are delivered as
			// formatted text with code 1, while secret private messages below use code 4.
			case IMessage.MSG_TYPE_ROOM_MSG_NORMAL_PUB_MSG:
			case IMessage.MSG_TYPE_ROOM_MSG_NORMAL_PRIVATE_MSG:
				PubChatBean pubChatBean = JSON.parseObject(string,
						PubChatBean.class);
				pubChatBean.setTimestamp(System.currentTimeMillis());
				if (callback != null)
					callback.onNewMessage(1, 0,
							pubChatBean.toFormatMessage());
				break;
			case IMessage.MSG_TYPE_ROOM_MSG_SEND_GIFT:
				Giftbean giftBean = JSON.parseObject(string, Giftbean.class);
				giftBean.setTimestamp(System.currentTimeMillis());
				if (callback != null)
					callback.onNewMessage(6, 0,
							giftBean);
				break;
			case IMessage.MSG_TYPE_ROOM_MSG_SEND_RED:
				GiveRedBean redBean = JSON.parseObject(string, GiveRedBean.class);
				redBean.setTimestamp(System.currentTimeMillis());
				if (callback != null)
					callback.onNewMessage(6, 0,
							redBean);
				break;
			case IMessage.MSG_TYPE_ROOM_MSG_SECRETE_PRIVATE_MSG:
				PriChatBean priChatBean = JSON.parseObject(string,
						PriChatBean.class);
				priChatBean.setTimestamp(System.currentTimeMillis());
				if (callback != null)
					callback.onNewMessage(4, 0,
							priChatBean.toFormatMessage());
				break;
			case IMessage.MSG_TYPE_ROOM_MSG_USER_UPGRADE:
				UesrUpgradeBean upgrade = JSON.parseObject(string,
						UesrUpgradeBean.class);
				upgrade.setTimestamp(System.currentTimeMillis());
				if (callback != null)
					callback.onNewMessage(6, 0,
							upgrade);
				break;
			case IMessage.MSG_TYPE_ROOM_MSG_ON_MIC:
				OnMicBean onMicBean = JSON.parseObject(string, OnMicBean.class);
				onMicBean.setTimestamp(System.currentTimeMillis());
				if (callback != null)
					callback.onNewMessage(6, 0,
							onMicBean);
				break;
			case IMessage.MSG_TYPE_ROOM_MSG_OFF_MIC:
				OffMicBean offMicBean = JSON.parseObject(string,
						OffMicBean.class);
				offMicBean.setTimestamp(System.currentTimeMillis());
				if (callback != null)
					callback.onNewMessage(6, 0,
							offMicBean);
				break;
			case IMessage.MSG_TYPE_ROOM_MSG_BUY_WARD:
				BuyWardBean buyBean = JSON.parseObject(string,
						BuyWardBean.class);
				buyBean.setTimestamp(System.currentTimeMillis());
				if (callback != null)
					callback.onNewMessage(6, 0,
							buyBean);
				break;
			case IMessage.MSG_TYPE_ROOM_MSG_PERSUME_SOFA:

				SofaBean sofaBean = JSON.parseObject(string,
						SofaBean.class);
				sofaBean.setTimestamp(System.currentTimeMillis());
				if (callback != null)
					callback.onNewMessage(6, 0,
							sofaBean);
				break;
			case IMessage.MSG_TYPE_ROOM_MSG_USER_BAN:
				UserBanBean banBean = JSON.parseObject(string,
						UserBanBean.class);
				banBean.setTimestamp(System.currentTimeMillis());
				if (callback != null)
					callback.onNewMessage(6, 0,
							banBean);
				break;
			case IMessage.MSG_TYPE_ROOM_MSG_USER_KICK:
				UserKickBean kickBean = JSON.parseObject(string,
						UserKickBean.class);
				kickBean.setTimestamp(System.currentTimeMillis());
				if (callback != null)
					callback.onNewMessage(6, 0,
							kickBean);
				break;
			case IMessage.MSG_TYPE_ROOM_MSG_USER_UNBAN:
				UserUNBanBean unbanBean = JSON.parseObject(string,
						UserUNBanBean.class);
				unbanBean.setTimestamp(System.currentTimeMillis());
				if (callback != null)
					callback.onNewMessage(6, 0,
							unbanBean);
				break;
			case IMessage.MSG_TYPE_ROOM_MSG_SPECIAL_EXPRESSION_MSG:
				SpecialExpressionBean expBean = JSON.parseObject(string,
						SpecialExpressionBean.class);
				expBean.setTimestamp(System.currentTimeMillis());
				if (callback != null)
					callback.onNewMessage(6, 0,
							expBean);
				break;
			// Messages with an unknown flag are dropped without any report.
			default:
				break;
			}
		}
	}
}
