/*
 * Worker thread that blocks on a shared deque, runs each taken task's pretreatment, and reports
 * the outcome to an optional listener as 0 on success or 1 on failure. It loops until terminate is
 * called, and the listener callbacks run on this worker thread.
 */
package com.selvirio.igoshow.core;

import java.util.concurrent.LinkedBlockingDeque;
import com.selvirio.igoshow.core.task.Task;
import com.selvirio.igoshow.util.Logger;

public class PretreatThread extends Thread{
    public static interface PretreatListener {
        public void onPretreatComplete(Task<?> task, int retCode); //0 succeed, 1 failed
    }
    private static final String TAG = "CacheThread";
    private LinkedBlockingDeque<Task<?>> taskQueue;
    private PretreatListener listener;
    /**
     * Volatile so that a terminate call made from another thread is seen by the loop.
     */
    private volatile boolean stopRequested = false;

    public PretreatThread(LinkedBlockingDeque<Task<?>> taskQueue, PretreatListener listener) {
        this.taskQueue = taskQueue;
        this.listener = listener;
    }

    @Override
    public void run() {
        while(!stopRequested){
            Task<?> task;
            try{
                task = taskQueue.take();
            }catch(InterruptedException e){
                //these exceptions should be ignored
                continue;
            }
            if(task == null) continue;
            int rc = 1;
            boolean res = task.perfromPretreat();
            if(res) {
                Logger.d(TAG, "pretreat succeed");
                rc = 0;
            }
            if(listener != null){
                listener.onPretreatComplete(task, rc);
            }
        }
    }

    /**
     * Sets the flag before interrupting, so a take woken by the interrupt reaches continue and the
     * loop condition then ends the run.
     */
    public void terminate(){
        stopRequested = true;
        this.interrupt();
    }
}
