package com.selvirio.igoshow.controller.chat;

/**
 * 从服务器取消订阅任务
 * 
 */
public class ChatUnsubscribeTask implements Runnable {
    private static final String TAG = "ChatUnsubscribeTask";
    private ChatConnection mConn;
    private volatile boolean running = true;
    private ChatListener mListener;
    private String node, from;
    private boolean payload;

    public ChatUnsubscribeTask(String nodeId, String from, ChatConnection conn, ChatListener listener, boolean payload) {
        this.from = nodeId;
        node = from;
        mConn = conn;
        mListener = listener;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Checked once on entry; terminate() does not abort an unsubscribe already in progress.
        if (!running || Thread.currentThread().isInterrupted())
            return;
        try {
            mConn.unsubscribe(node, from);
        } catch (ChatConnection.UnsubscribeException e) {
            e.printStackTrace();
            // payload goes to the listener with both result codes. The listener is called without
            // a null check, so it must still be set.
            mListener.onNewMessage(0, ChatConnection.CODE_UNSUBSCRIBE_FAILED, payload);
            return;
        }
        mListener.onNewMessage(0, ChatConnection.CODE_UNSUBSCRIBED, payload);
    }

    public void terminate() {
        running = false;
        Thread.currentThread().interrupt();
        mListener = null;
    }
}
