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

    public ChatConnectTask(ChatConnection conn, ChatListener listener) {
        mConn = conn;
        mListener = listener;
    }

    @Override
    public void run() {
        // Checked once on entry; a later terminate() does not abort a connect that is already in
        // progress.
        if (!running || Thread.currentThread().isInterrupted())
            return;
        try {
            mConn.connect();
        } catch (ChatConnection.ConnectException e) {
            e.printStackTrace();
            // terminate() clears the listener, so every callback is null-checked.
            if (mListener != null) {
                mListener.onNewMessage(0, ChatConnection.CODE_CONNECT_FAILED, null);
            }
            // After a failure, CODE_CONNECTED is never sent.
            return;
        }
        if (mListener != null) {
            mListener.onNewMessage(0, ChatConnection.CODE_CONNECTED, null);
        }
    }

    public void terminate() {
        running = false;
        Thread.currentThread().interrupt();
        mListener = null;
    }
}
