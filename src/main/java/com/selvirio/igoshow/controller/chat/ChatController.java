/*
 * Keeps one ChatTracker per message handler and routes start, forward, send and stop requests to
 * it. All trackers share one fixed pool of three threads created in the constructor, on which
 * their connection tasks run. A handler gets a new tracker from startChat only when it has none or
 * its old one is no longer connecting or connected; the other calls look the tracker up and log a
 * warning when it is missing or inactive.
 */
package com.selvirio.igoshow.controller.chat;

import android.os.Message;

import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.data.ChatMessage;
import com.selvirio.igoshow.model.data.IMessage;
import com.selvirio.igoshow.ui.widget.MessageHandler;
import com.selvirio.igoshow.util.Logger;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Chat控制器
 * 
 */
public final class ChatController {
    private static final String TAG = "ChatController";
    public static final boolean CHAT_ENABLED = true;
    public static final int THREAD_POOL_SIZE = 3;
    /**
     * Weak keys: an entry disappears once its handler is no longer strongly referenced elsewhere,
     * even without stopChat.
     */
    private Map<MessageHandler, ChatTracker> chatTrackers = new WeakHashMap<MessageHandler, ChatTracker>();
    private ExecutorService executor;

    public ChatController() {
        executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
    }

    public void startChat(MessageHandler target, Message msg) {
        ChatTracker prevTracker = chatTrackers.get(target);
        if (prevTracker != null && prevTracker.isActive()) {
            Logger.w(TAG, "previous chat connection from the same target is already connected or connecting");
        } else {
            // msg.obj must be a ParcelablePoolObject whose data bundle carries the connection
            // settings the tracker reads.
            ChatTracker tracker = new ChatTracker(executor, (ParcelablePoolObject) msg.obj, DataManager.peekInstance()
                    .getChatCache());
            tracker.addEventTarget(target);
            chatTrackers.put(target, tracker);
            tracker.start();
        }
    }

    public void handleMessage(MessageHandler target, Message msg) {
        ChatTracker tracker = chatTrackers.get(target);
        if (tracker == null || !tracker.isActive()) {
            Logger.w(TAG, "current chat connection is not connected");
        }
        // Unlike the send methods, forwarding still happens when the tracker is inactive; only a
        // missing tracker is skipped.
        if (tracker != null) {
            tracker.handleMessage(msg);
        }

    }

    public IMessage sendChatMessage(MessageHandler target, Message msg) {
        ChatTracker tracker = chatTrackers.get(target);
        IMessage m=null;
        if (tracker == null || !tracker.isActive()) {
            Logger.w(TAG, "current chat connection is not connected");
        }else{
        	m = tracker.sendChatMessage(msg);
        }
        return m;
    }
    
    
    public IMessage sendChatMessage(MessageHandler target, ChatMessage msg) {
        ChatTracker tracker = chatTrackers.get(target);
        IMessage m=null;
        if (tracker == null || !tracker.isActive()) {
            Logger.w(TAG, "current chat connection is not connected");
        }else{
        	m = tracker.sendChatMessage(msg);
        }
        return m;
    }

    public void stopChat(MessageHandler target) {
        // Targets are cleared before stopping so no further events reach the handler; stop(false)
        // does nothing unless the tracker is connected.
        ChatTracker tracker = chatTrackers.remove(target);
        if (tracker != null) {
            tracker.removeAllTargets();
            tracker.stop(false);
        }
    }
}
