package com.selvirio.igoshow.controller.chat;

/**
 * 从服务器取消订阅任务
 * 
 */
public class ChatUnsubscribeTask implements Runnable {
    private static final String TAG = "ChatUnsubscribeTask";
    private ChatConnection mConn;
    private volatile boolean running = true;
    private volatile Thread worker;
    private volatile ChatListener mListener;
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
        // Checked once on entry; terminate() interrupts the worker but may not abort an unsubscribe already in progress.
        if (!running || Thread.currentThread().isInterrupted())
            return;
        worker = Thread.currentThread();
        try {
            mConn.unsubscribe(node, from);
        } catch (ChatConnection.UnsubscribeException e) {
            worker = null;
            e.printStackTrace();
            // payload goes to the listener with both result codes. The listener is skipped
            // once terminate() has cleared it.
            ChatListener listener = mListener;
            if (listener != null)
                listener.onNewMessage(0, ChatConnection.CODE_UNSUBSCRIBE_FAILED, payload);
            return;
        }
        worker = null;
        ChatListener listener = mListener;
        if (listener != null)
            listener.onNewMessage(0, ChatConnection.CODE_UNSUBSCRIBED, payload);
    }

    public void terminate() {
        running = false;
        Thread t = worker;
        if (t != null)
            t.interrupt();
        mListener = null;
    }
}
