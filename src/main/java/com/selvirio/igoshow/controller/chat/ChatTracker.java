/*
 * Runs one chat session as a small state machine and fans its events out to the registered message
 * handlers. start submits a ChatConnectTask2 receiver to the shared executor and moves INITIAL to
 * CONNECTING; a CODE_CONNECTED status then creates and submits a ChatSendTask sender and moves to
 * CONNECTED, and stop terminates both tasks. Worker events arrive in onNewMessage tagged by a
 * flag, are turned into IMessage message types, and handleMessage rewrites them to MsgDef event
 * codes before passing them to every target. Heartbeat replies reschedule the next heartbeat, and
 * a flag-7 event restarts a live connection.
 */
package com.selvirio.igoshow.controller.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.jsonbean.Bean;
import com.selvirio.igoshow.jsonbean.JoinRoomBean;
import com.selvirio.igoshow.jsonbean.LeaveRoomBean;
import com.selvirio.igoshow.jsonbean.PriChatBean;
import com.selvirio.igoshow.model.cache.ChatMessageStore;
import com.selvirio.igoshow.model.data.ChatMessage;
import com.selvirio.igoshow.model.data.IMessage;
import com.selvirio.igoshow.model.data.asmackcompat.HeartBeatIQ;
import com.selvirio.igoshow.ui.widget.MessageHandler;
import com.selvirio.igoshow.util.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * One chat session for a set of handlers. Worker tasks call onNewMessage from pool threads; each
 * event is reposted to this Handler, so state and target updates run on this Handler's thread.
 */
public final class ChatTracker extends Handler implements ChatListener {
    private static final String TAG = "ChatTracker";
    /**
     * After each heartbeat reply the next MSG_TYPE_START_HEART_BEAT is scheduled this many
     * milliseconds later, 12000.
     */
    private static final long HEARTBEAT_TIMEOUT_MS = 12 * 1000;
    private static final long RETRY_DELAY_MS = 6 * 1000;
    /**
     * HeartBeatTask.run compares beatCount before incrementing it: after a reset, the runs at
     * counts 0 and 1 send a heartbeat, and the third run, at count 2, is treated as a lost
     * heartbeat.
     */
    private static final long FIRST_BEAT_LIMIT = 1L;
    /**
     * retryCount grows by one on each lost heartbeat; counts 1 to 3 stop with retry requested, and
     * count 4 or more stops without it.
     */
    private static final int MAX_RETRY_COUNT = 3;
    private ExecutorService executor;
    private Set<MessageHandler> targets = new HashSet<MessageHandler>();
    /**
     * receiver is created in start and sender only on CODE_CONNECTED, just before state becomes
     * CONNECTED; stop touches both only in that state.
     */
    private ChatConnectTask2 receiver;
    private ChatSendTask sender;
    private ConnectionState state = ConnectionState.INITIAL;
    //various info
    private ParcelablePoolObject request;
    private Bundle data;
    private String gid, nodeId, roomId, ticketId;
    private Parcelable userInfo;
    private int roleId;
    private String serverAddr;
    //chat cache
    private ChatMessageStore chatCache;
    
    private ChatConnection connection;
    /**
     * userAgent strings of users who joined a room whose mOpt matches gid; kept as a list, so
     * duplicates are possible.
     */
    private List<String> occupants = new ArrayList<String>(5);
    private int occupantCount = 0;
    private int retryCount = 0;
    private HeartBeatTask heartBeatTask = new HeartBeatTask();
    /**
     * Send, heartbeat and flag-5 events call notifyAll on this monitor from the worker thread,
     * waking any thread waiting on it.
     */
    private Object lock = new Object();

    /**
     * Counts heartbeat timeouts since the last reply and decides between sending another
     * heartbeat, stopping with retry and stopping for good.
     */
    private class HeartBeatTask implements Runnable {
        private int beatCount;

        public HeartBeatTask() {
            reset();
        }

        public void run() {
            if (beatCount++ <= FIRST_BEAT_LIMIT) {
                removeMessages(IMessage.MSG_TYPE_START_HEART_BEAT);
                sendEmptyMessage(IMessage.MSG_TYPE_START_HEART_BEAT);
            } else {
                if (++retryCount <= MAX_RETRY_COUNT) {
                    removeMessages(IMessage.MSG_TYPE_START_HEART_BEAT);
                    Logger.w(TAG, "lost heart beat, try to reconnect... retry count = " + retryCount);
                    stop(true);
                } else {
                    removeMessages(IMessage.MSG_TYPE_START_HEART_BEAT);
                    Logger.w(TAG, "lost heart beat, reach max retry count, give up!");
                    stop(false);
                }
            }
        }

        public void reset() {
            beatCount = 0;
        }
    }

    /**
     * Missing keys leave the strings null and roleId 0, as Bundle returns those defaults.
     */
    public ChatTracker(ExecutorService executor, ParcelablePoolObject request, ChatMessageStore chatCache) {
        this.executor = executor;
        this.request = request;
        this.chatCache = chatCache;
        data = request.getData();
        userInfo = data.getParcelable("ido.enterroom.userinfo");
        gid = data.getString("ido.chat.connect.gid");
        nodeId = data.getString("ido.chat.connect.nodeid");
        roomId = data.getString("ido.chat.connect.roomid");
        roleId = data.getInt("ido.chat.connect.roleid");
        ticketId = data.getString("ido.chat.connect.ticketid");
        serverAddr = data.getString("ido.chat.connect.server.addr");
    }

    @Override
    public void onNewMessage(int flag, int code, Object obj) {
        // flag selects the event kind: 0 status change, 1 received public message, 2 result of a
        // public send, 3 heartbeat reply, 4 received private message, 5 a private message looked
        // up by key, 6 room message, 7 restart request.
        switch (flag) {
        case 0: //status change event
            // arg1 carries the status code and obj the payload; on CODE_CONNECTED, handleMessage
            // reads obj as the String passed to ChatSendTask.
            sendMessage(Message.obtain(null, IMessage.MSG_TYPE_CHAT_STATUS_CHANGED, code, 0, obj));
            break;
        case 1: {
            ChatMessage chatmessage = (ChatMessage) obj;
            // Received messages are stored in the cache on the worker thread before the post, so
            // they are cached even if no target handles them.
            chatCache.put((IMessage) obj);
            sendMessage(Message.obtain(null, IMessage.MSG_TYPE_RECEIVE_PUBLIC_CHAT_MESSAGE, chatmessage));
            break;
        }
        case 2: //发送内容的回调
            synchronized (lock) {
                lock.notifyAll();
            }
            // Code 0 means success and obj is the key of the sent message in the cache; any other
            // code posts a null message, which targets receive as a reply without a message.
            if (code == 0) {
                sendMessage(Message.obtain(null, IMessage.MSG_TYPE_RECEIVE_PUBLIC_CHAT_MESSAGE_REPLY, (ChatMessage) chatCache.getChatMessage((String) obj)));
            } else {
                sendMessage(Message.obtain(null, IMessage.MSG_TYPE_RECEIVE_PUBLIC_CHAT_MESSAGE_REPLY, null));
            }
            break;
        case 3: //心跳
            synchronized (lock) {
                lock.notifyAll();
            }
            sendMessage(Message.obtain(null, IMessage.MSG_TYPE_RECEIVE_HEART_BEAT_REPLY, ((HeartBeatIQ) obj).getNodeId()));
            break;
        case 4: {
            ChatMessage chatmessage = (ChatMessage) obj;
            chatCache.put((IMessage) obj);
            sendMessage(Message.obtain(null, IMessage.MSG_TYPE_RECEIVE_PRIVATE_CHAT_MESSAGE, chatmessage));
            break;
        }
        case 5:
            synchronized (lock) {
                lock.notifyAll();
            }
            // The key in obj is looked up in the cache, and the result travels the same path as a
            // received private message.
            sendMessage(Message.obtain(null, IMessage.MSG_TYPE_RECEIVE_PRIVATE_CHAT_MESSAGE, (ChatMessage) chatCache.getChatMessage((String) obj)));
            break;
        case 6:
            // obj must be an IMessage for the cache and a Bean for handleMessage, which reads its
            // flag.
            chatCache.put((IMessage) obj);
            sendMessage(Message.obtain(null, IMessage.MSG_TYPE_RECEIVE_ROOM_COMMON_MESSAGE, obj));
            break;
        case 7:
            // Reposted so stop and start run on this Handler's thread.
            post(new Runnable() {
                public void run() {
                    // Only a live connection is restarted; one stopped meanwhile stays stopped.
                    if (state == ConnectionState.CONNECTED) {
                        stop(true);
                        setState(ConnectionState.INITIAL);
                        start();
                    }
                }
            });
            break;
        default:
            break;
        }
    }
    
    ChatMessageStore getChatCache(){
        return this.chatCache;
    }

    public void addEventTarget(MessageHandler t) {
        targets.add(t);
    }

    public void removeEventTarget(MessageHandler t) {
        targets.remove(t);
    }

    private void notifyTargets(Message msg) {
        for (MessageHandler t : targets) {
            t.handleMessage(msg);
        }
    }

    public void removeAllTargets() {
        targets.clear();
    }

    /**
     * A no-op outside INITIAL, which is why the restart path resets the state before calling it.
     */
    public void start() {
        if (state == ConnectionState.INITIAL) {
            receiver = new ChatConnectTask2(data, this);
            executor.submit(receiver);
            setState(ConnectionState.CONNECTING);
        }
    }

    public void stop(boolean retry) {
        // Only a CONNECTED tracker is torn down; in any other state, including CONNECTING, the
        // call does nothing. Afterwards state is DISCONNECTING, so start stays a no-op until
        // something resets it to INITIAL.
        if (state == ConnectionState.CONNECTED) {
            receiver.terminate();
            receiver.colse();
            sender.terminate();
            sender.colse();
            Logger.i(TAG, "guanbi");
            removeMessages(IMessage.MSG_TYPE_START_HEART_BEAT);
            setState(ConnectionState.DISCONNECTING); // 主动发起断开连接，置断开连接中
        }
    }

    public void destroy() {
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case IMessage.MSG_TYPE_START_HEART_BEAT:
            performHeartBeat();
            break;
        case IMessage.MSG_TYPE_RECEIVE_HEART_BEAT_REPLY: {
            String newNodeId = (String) msg.obj;
            if (!TextUtils.isEmpty(newNodeId) && (!nodeId.equals(newNodeId))) {
                nodeId = newNodeId;
                Logger.w(TAG, "detect recovery,change nodeId to " + nodeId);
            }
            // A reply restarts the timer: pending heartbeats and the timeout task are removed,
            // beatCount goes back to 0 and the next heartbeat is due in 12 seconds.
            removeMessages(IMessage.MSG_TYPE_START_HEART_BEAT);
            removeCallbacks(heartBeatTask);
            heartBeatTask.reset();
            sendEmptyMessageDelayed(IMessage.MSG_TYPE_START_HEART_BEAT, HEARTBEAT_TIMEOUT_MS);
            break;
        }
        case IMessage.MSG_TYPE_RECEIVE_PRIVATE_CHAT_MESSAGE: {
            ChatMessage chatmessage = (ChatMessage) msg.obj;
            if (chatmessage != null) {
                chatmessage.isConfirm = true;
            }
            msg.what = MsgDef.CHAT_EVENT_TYPE_RECEIVE_PRIVATE_MESSAGE;
            notifyTargets(msg);
            break;
        }
        case IMessage.MSG_TYPE_RECEIVE_PUBLIC_CHAT_MESSAGE: {
            ChatMessage chatmessage = (ChatMessage) msg.obj;
            if (chatmessage != null) {
                chatmessage.isConfirm = true;
            } else {
                // A null public message is treated as a broken connection; targets are still
                // notified with the null object.
                stop(true);
            }
            msg.what = MsgDef.CHAT_EVENT_TYPE_RECEIVE_PUBLIC_MESSAGE;
            notifyTargets(msg);
            break;
        }
        case IMessage.MSG_TYPE_RECEIVE_PUBLIC_CHAT_MESSAGE_REPLY: {
            ChatMessage chatmessage = (ChatMessage) msg.obj;
            if (chatmessage != null) {
                chatmessage.isConfirm = true;
            }
            msg.what = MsgDef.CHAT_EVENT_TYPE_SEND_PUBLIC_MESSAGE;
            notifyTargets(msg);
            break;
        }
        case IMessage.MSG_TYPE_CHAT_STATUS_CHANGED: //连接状态变化
            // These branches return, skipping the final super call; CODE_CONNECTED is the only
            // status forwarded to targets, and every code other than CODE_CONNECTED and
            // CODE_LOGGED_IN, CODE_DISCONNECTED included, sets FAILED with arg1 1.
            switch (msg.arg1) {
            case ChatConnection.CODE_CONNECTED:
                sender = new ChatSendTask(data, (String)msg.obj, this);
                executor.submit(sender);
                setState(ConnectionState.CONNECTED);
                msg.what = 16396;
                msg.arg1 = 0;
                notifyTargets(msg);
                return;
            case ChatConnection.CODE_LOGGED_IN:
                setState(ConnectionState.CONNECTED);
                return;
            default:
                msg.arg1 = 1;
                setState(ConnectionState.FAILED);
                super.handleMessage(msg);
                return;
            }
        case IMessage.MSG_TYPE_RECEIVE_ROOM_COMMON_MESSAGE: {
            msg.what = MsgDef.CHAT_EVENT_TYPE_RECEIVE_ROOM_MESSAGE;
            Bean bean = (Bean) msg.obj;
            // flag is a numeric string; Integer.parseInt throws NumberFormatException on anything
            // else. Join and leave events only change the occupant list when mOpt equals this
            // tracker's gid, and room messages reach the targets either way.
            if (bean.flag != null) {
                // flag 1: 加入房间, 3: 离开房间
                if (Integer.parseInt(bean.flag) == IMessage.MSG_TYPE_ROOM_MSG_JOIN_ROOM) {
                    JoinRoomBean joinBean = (JoinRoomBean) bean;
                    if (joinBean.mOpt.equals(gid)) {
                        updateOccupants(null, new String[] { joinBean.userAgent });
                    }
                } else if (Integer.parseInt(bean.flag) == IMessage.MSG_TYPE_ROOM_MSG_LEAVE_ROOM) {
                    LeaveRoomBean leaveBean = (LeaveRoomBean) bean;
                    if (leaveBean.mOpt.equals(gid)) {
                        updateOccupants(new String[] { leaveBean.userAgent }, null);
                    }
                }
            }
            notifyTargets(msg);
            break;
        }
        default:
            break;
        }
        super.handleMessage(msg);
    }

    /**
     * Removals run before additions and List.remove drops only the first match, so a user added
     * twice stays listed after one leave; returns whether the list ended up empty, which the shown
     * callers ignore.
     */
    private boolean updateOccupants(String[] usersRemoved, String[] usersAdded) {
        if (usersRemoved != null) {
            for (String users : usersRemoved) {
                occupants.remove(users);
            }
        }
        if (usersAdded != null) {
            for (String users : usersAdded) {
                occupants.add(users);
            }
        }
        return occupants.isEmpty();
    }

    void setState(ConnectionState s) {
        if (state != s) {
            state = s;
        }
    }

    boolean isActive() {
        // ChatController treats both states as busy and refuses to start a second tracker for the
        // same handler.
        return state == ConnectionState.CONNECTED || state == ConnectionState.CONNECTING;
    }

    public IMessage sendChatMessage(Message msg) {
        IMessage chatMessage = null;
        if (state == ConnectionState.CONNECTED) {
            msg.getData().getParcelable("ido.chat.chatmsg");
            // Private and enter-room messages are first echoed locally as room messages through
            // onNewMessage flag 6, which caches and posts them, before the sender sends the
            // original message.
            if (msg.what == MsgDef.CHAT_EVENT_TYPE_SEND_PRIVATE_MESSAGE) {
                onNewMessage(6, 0, PriChatBean.newMessage(((ParcelablePoolObject) msg.obj).getData().getParcelable("ido.chat.chatmsg"))); 
            }else if(msg.what == MsgDef.CHAT_EVENT_TYPE_SEND_ENTER_ROOM_MESSAGE){
                onNewMessage(6, 0, (JoinRoomBean) ((ParcelablePoolObject) msg.obj).getData().getParcelable("ido.chat.chatmsg"));
            }
            chatMessage = sender.send(msg);
        }
        return chatMessage;
    }
    
    public IMessage sendChatMessage(ChatMessage bean) {
        IMessage chatMessage = null;
        
        String dataItem = bean.userIDFrom;
        dataItem = bean.userIDTo;
        
        return chatMessage;
    }

    // To be invoke by a timer
    public void performHeartBeat() {
        ConnectionState connected = ConnectionState.CONNECTED;
    }

    /**
     * In this class start moves INITIAL to CONNECTING, CODE_CONNECTED or CODE_LOGGED_IN moves to
     * CONNECTED, other status codes move to FAILED, stop moves CONNECTED to DISCONNECTING, and
     * only the flag-7 restart returns to INITIAL.
     */
    public enum ConnectionState {
        INITIAL,
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
        DISCONNECTED,
        FAILED, };


}
