package com.selvirio.igoshow.controller.chat;

/**
 * 订阅服务器节点任务
 * 
 */
public class ChatSubscribeTask implements Runnable {
    private ChatConnection mConn;
    private volatile boolean running = true;
    private ChatListener mListener;
    private String node, from;

    public ChatSubscribeTask(String node, String from, ChatConnection conn, ChatListener listener) {
        this.node = node;
        this.from = from;
        mConn = conn;
        mListener = listener;
    }

    @Override
    public void run() {
        // Checked once on entry only.
        if (!running || Thread.currentThread().isInterrupted())
            return;
        try {
            mConn.subscribe(from, node);
        } catch (ChatConnection.SubscribeException e) {
            e.printStackTrace();
            // The listener is called without a null check, so it must still be set when a result
            // arrives.
            mListener.onNewMessage(0, ChatConnection.CODE_SUBSCRIBE_FAILED, null);
            return;
        }
        mListener.onNewMessage(0, ChatConnection.CODE_SUBSCRIBED, null);
    }

    public void terminate() {
        running = false;
        Thread.currentThread().interrupt();
        mListener = null;
    }
}
