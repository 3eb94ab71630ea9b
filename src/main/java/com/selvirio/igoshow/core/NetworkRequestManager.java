package com.selvirio.igoshow.core;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.selvirio.igoshow.core.task.Task;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Runs tasks for the data layer: pretreatments (cache and database work) one at a time on a
 * PretreatThread, requests on the volley queue. Both kinds of result reach the task, and so its
 * listener, on the main looper (volley delivers there itself).
 */
public class NetworkRequestManager implements TaskFilter, PretreatThread.PretreatListener {

    private RequestQueue requestQueue;

    private LinkedBlockingDeque<Task<?>> pretreatQueue;

    private Handler mainHandler;

    /** Pretreatment results that executeOnLocal is waiting for. */
    private final Map<Task<?>, Integer> pretreatResults = new IdentityHashMap<Task<?>, Integer>();

    /** Tasks whose pretreatment failed: the failure is reported unless the task goes to volley. */
    private final Set<Task<?>> localMisses =
            Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<Task<?>, Boolean>()));

    public NetworkRequestManager(RequestQueue queue) {
        requestQueue = queue;
        mainHandler = new Handler(Looper.getMainLooper());
        pretreatQueue = new LinkedBlockingDeque<Task<?>>();
        new PretreatThread(pretreatQueue, this).start();
    }

    /**
     * Pretreats the task on the PretreatThread and waits for it, so that the caller can fall back
     * to volley; returns true when the pretreatment did the work.
     */
    @Override
    public boolean executeOnLocal(final Task<?> task) {
        if (task.isCanceled()) {
            return false;
        }
        final int rc;
        synchronized (pretreatResults) {
            pretreatQueue.addLast(task);
            while (!pretreatResults.containsKey(task)) {
                try {
                    pretreatResults.wait();
                } catch (InterruptedException e) {
                    // keep waiting: the task is already queued
                }
            }
            rc = pretreatResults.remove(task);
        }
        if (rc != 0) {
            localMisses.add(task);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (rc == 0 || localMisses.remove(task)) {
                    task.onPretreatResult(rc);
                }
            }
        });
        return rc == 0;
    }

    /**
     * Queues the task's request; false when the task has none.
     */
    @Override
    public boolean executeOnVolley(Task<?> task) {
        Request<?> request = task.isCanceled() ? null : task.getVolleyRequest();
        if (request == null) {
            return false;
        }
        localMisses.remove(task);
        requestQueue.add(request);
        return true;
    }

    /**
     * Locally when the pretreatment can do it, else over volley.
     */
    @Override
    public boolean execute(Task<?> task) {
        return executeOnLocal(task) || executeOnVolley(task);
    }

    @Override
    public void onPretreatComplete(Task<?> task, int retCode) {
        synchronized (pretreatResults) {
            pretreatResults.put(task, retCode);
            pretreatResults.notifyAll();
        }
    }
}
