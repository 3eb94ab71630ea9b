/*
 * Plays gift tasks one after another on a single worker thread: showGift appends to a blocking
 * deque, and the worker takes each task and calls runOnHandler, which blocks until that gift
 * finishes.
 */
package com.selvirio.igoshow.ui.animation;

import android.os.Handler;

import java.util.concurrent.LinkedBlockingDeque;

public class GiftAnimationQueue {
    private LinkedBlockingDeque<GiftTask> giftQueue = new LinkedBlockingDeque<GiftTask>();
    private QueueWorker worker;

    public GiftAnimationQueue() {
        worker = new QueueWorker(giftQueue);
        worker.start();
    }

    public void showGift(GiftTask task) {
        giftQueue.addLast(task);
    }


    /**
     * Drops waiting tasks only; a task already running continues.
     */
    public void clear() {
        giftQueue.clear();
    }

    public void destroy() {
        worker.terminate();
        worker = null;
        giftQueue.clear();
    }

    public static class QueueWorker extends Thread {
        Handler handler;
        private LinkedBlockingDeque<GiftTask> queue;
        private volatile boolean running = true;

        public QueueWorker(LinkedBlockingDeque<GiftTask> queue) {
            this.queue = queue;
            // The no-argument Handler binds to the Looper of the thread constructing the queue,
            // not to the worker, so tasks post their view work there.
            handler = new Handler();
        }

        @Override
        public void run() {
            while (running) {
                GiftTask task;
                try {
                    task = queue.take();
                    if (task == null) continue;
                } catch (Exception e) {
                    continue;
                }
                try {
                    task.runOnHandler(handler);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        public void terminate() {
            running = false;
            // Also wakes a running task's latch wait, which ends it with an InterruptedException
            // that is only printed.
            interrupt();
        }
    }
}
