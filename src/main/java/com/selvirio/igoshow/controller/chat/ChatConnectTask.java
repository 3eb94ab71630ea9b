package com.selvirio.igoshow.controller.chat;

/**
 * 连接服务器连接任务
 * 
 */
public class ChatConnectTask implements Runnable {
    private static final String TAG = "ChatConnectTask";
    private ChatConnection mConn;
    private volatile boolean running = true;
    private ChatListener mListener;
    private volatile Thread mRunner;

    public ChatConnectTask(ChatConnection conn, ChatListener listener) {
        mConn = conn;
        mListener = listener;
    }

    @Override
    public void run() {
        // Checked once on entry; terminate() interrupts the runner but may not abort a connect that
        // is already in progress.
        if (!running || Thread.currentThread().isInterrupted())
            return;
        mRunner = Thread.currentThread();
        try {
            mConn.connect();
        } catch (ChatConnection.ConnectException e) {
            e.printStackTrace();
            mRunner = null;
            // terminate() clears the listener, so it is read once and null-checked.
            ChatListener listener = mListener;
            if (listener != null) {
                listener.onNewMessage(0, ChatConnection.CODE_CONNECT_FAILED, null);
            }
            // After a failure, CODE_CONNECTED is never sent.
            return;
        }
        mRunner = null;
        ChatListener listener = mListener;
        if (listener != null) {
            listener.onNewMessage(0, ChatConnection.CODE_CONNECTED, null);
        }
    }

    public void terminate() {
        running = false;
        Thread runner = mRunner;
        if (runner != null) {
            runner.interrupt();
        }
        mListener = null;
    }
}
