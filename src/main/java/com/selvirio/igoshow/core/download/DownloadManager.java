package com.selvirio.igoshow.core.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.Observable;

/**
 * Hands download events to its observers on the main thread, each as a Message whose what is the
 * event (8192 task list changed, 8193 status changed, 8194 progress) and whose obj is the task or
 * the task list.
 */
public class DownloadManager extends Observable {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public DownloadManager(Context context) {
    }

    public DownloadTaskList getTaskList() {
        return DownloadTaskList.getInstance();
    }

    public void reportDownloadEvent(int event, List<DownloadTask> tasks) {
        report(Message.obtain(null, event, tasks));
    }

    public void reportDownloadEvent(int event, DownloadTask task) {
        report(Message.obtain(null, event, task));
    }

    private void report(final Message msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setChanged();
                notifyObservers(msg);
            }
        });
    }
}
