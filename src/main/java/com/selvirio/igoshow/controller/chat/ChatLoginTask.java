/*
 * Pool-thread task that logs in with the stored credentials and reports CODE_LOGGED_IN or, on
 * LoginException, CODE_LOGIN_FAILED to the listener with flag 0. terminate may be called from
 * another thread to stop the task before it starts and to clear the listener so the report is
 * skipped.
 */
package com.selvirio.igoshow.controller.chat;

/**
 * 登陆服务器任务
 * 
 */
public class ChatLoginTask implements Runnable {
    private static final String TAG = "ChatLoginTask";
    private ChatConnection mConn;
    private volatile boolean running = true;
    /**
     * Set only while login is in progress, so terminate interrupts the pool thread only during
     * that call.
     */
    private volatile Thread mWorker;
    private ChatListener mListener;
    private String username, password;

    public ChatLoginTask(String username, String password, ChatConnection conn, ChatListener listener) {
        this.username = username;
        this.password = password;
        mConn = conn;
        mListener = listener;
    }

    @Override
    public void run() {
        // Checked once on entry; terminate() interrupts the worker but may not abort a login
        // already in progress.
        if (!running || Thread.currentThread().isInterrupted())
            return;
        mWorker = Thread.currentThread();
        try {
            // A null username skips login yet still reports CODE_LOGGED_IN.
            if (username != null) {
                mConn.login(username, password);
            }
        } catch (ChatConnection.LoginException e) {
            e.printStackTrace();
            mWorker = null;
            if (mListener != null) {
                mListener.onNewMessage(0, ChatConnection.CODE_LOGIN_FAILED, null);
            }
            return;
        }
        mWorker = null;
        if (mListener != null) {
            mListener.onNewMessage(0, ChatConnection.CODE_LOGGED_IN, null);
        }
    }

    public void terminate() {
        running = false;
        Thread worker = mWorker;
        if (worker != null)
            worker.interrupt();
        mListener = null;
    }
}
