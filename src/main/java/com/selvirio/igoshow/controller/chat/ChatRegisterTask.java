/*
 * Pool-thread task that registers an account and reports CODE_REGISTERED or, on RegisterException,
 * CODE_REGISTER_FAILED to the listener with flag 0. It runs nothing if terminate was called first.
 */
package com.selvirio.igoshow.controller.chat;

public class ChatRegisterTask implements Runnable {
    private ChatConnection mConn;
    private volatile boolean running = true;
    private ChatListener mListener;
    private String username, password;

    public ChatRegisterTask(String username, String password, ChatConnection conn, ChatListener listener) {
        this.username = username;
        this.password = password;
        mConn = conn;
        mListener = listener;
    }

    @Override
    public void run() {
        if (!running || Thread.currentThread().isInterrupted())
            return;
        try {
            // With a null username the call is skipped and success is still reported.
            if (username != null) {
                mConn.register(username, password);
            }
        } catch (ChatConnection.RegisterException e) {
            e.printStackTrace();
            if (mListener != null) {
                mListener.onNewMessage(0, ChatConnection.CODE_REGISTER_FAILED, null);
            }
            return;
        }
        if (mListener != null) {
            mListener.onNewMessage(0, ChatConnection.CODE_REGISTERED, null);
        }
    }

    public void terminate() {
        // running is volatile so a terminate from another thread is seen by the entry check in
        // run.
        running = false;
        Thread.currentThread().interrupt();
        mListener = null;
    }
}
