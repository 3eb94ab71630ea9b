/*
 * Pool-thread task that disconnects the connection and then reports CODE_DISCONNECTED to the
 * listener with flag 0, passing the boolean payload through as the event object; disconnect throws
 * nothing, so no failure code exists.
 */
package com.selvirio.igoshow.controller.chat;

/**
 * 从服务器断开连接任务
 * 
 */
public class ChatDisconnectTask implements Runnable {
    private ChatConnection mConn;
    /**
     * Boxed and handed unchanged to the listener.
     */
    private boolean payload;
    private volatile boolean running = true;
    private ChatListener mListener;

    public ChatDisconnectTask(ChatConnection conn, ChatListener listener, boolean payload) {
        mConn = conn;
        mListener = listener;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (!running || Thread.currentThread().isInterrupted())
            return;
        // 不抛异常，始终成功
        mConn.disconnect();
        if (mListener != null) {
            mListener.onNewMessage(0, ChatConnection.CODE_DISCONNECTED, payload);
        }
    }

    public void terminate() {
        running = false;
        Thread.currentThread().interrupt();
        mListener = null;
    }
}
