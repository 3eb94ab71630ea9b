/*
 * Pool-thread task that subscribes to a node and reports CODE_SUBSCRIBED or, on
 * SubscribeException, CODE_SUBSCRIBE_FAILED to the listener with flag 0. run records its thread
 * while the call is in progress so terminate can interrupt it, and terminate clears the listener
 * so a later result is skipped.
 */
package com.selvirio.igoshow.controller.chat;

/**
 * 订阅服务器节点任务
 * 
 */
public class ChatSubscribeTask implements Runnable {
    private ChatConnection mConn;
    private volatile boolean running = true;
    private volatile ChatListener mListener;
    private volatile Thread worker;
    private String node, from;

    public ChatSubscribeTask(String node, String from, ChatConnection conn, ChatListener listener) {
        this.node = node;
        this.from = from;
        mConn = conn;
        mListener = listener;
    }

    @Override
    public void run() {
        if (!running || Thread.currentThread().isInterrupted())
            return;
        worker = Thread.currentThread();
        try {
            mConn.subscribe(from, node);
        } catch (ChatConnection.SubscribeException e) {
            e.printStackTrace();
            worker = null;
            // The listener is read once and skipped if it has been cleared by terminate.
            ChatListener listener = mListener;
            if (listener != null)
                listener.onNewMessage(0, ChatConnection.CODE_SUBSCRIBE_FAILED, null);
            return;
        }
        worker = null;
        ChatListener listener = mListener;
        if (listener != null)
            listener.onNewMessage(0, ChatConnection.CODE_SUBSCRIBED, null);
    }

    public void terminate() {
        running = false;
        // Copied to a local so the null check and the interrupt use the same thread even if run
        // clears the field in between.
        Thread t = worker;
        if (t != null)
            t.interrupt();
        mListener = null;
    }
}
