/*
 * Each start command moves its batch into the shared task list, with status WAITING and zero
 * bytes, and reports the list change. It then queues the whole batch as one job on a single worker
 * thread, so batches run one after another and their files download in the order given. For each
 * file, download reports the status change to DOWNLOADING, progress at most every 200 ms, and the
 * final status. Binding gives clients getTaskList and hasTaskRunning.
 */
package com.selvirio.igoshow.core.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.common.OkHttpStack;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.util.Logger;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads batches of tasks one file at a time, each to its local path (gift packages stay the
 * zip files the gift animations open). Started with action_start_batch_task or
 * action_restart_batch_task and the tasks in the extra task_batch; bound for its task list.
 * Status and progress go to the DataManager's download observers.
 */
public class DownloadService extends Service {

    private static final String TAG = "DownloadService";
    public static final String ACTION_START_BATCH_TASK = "action_start_batch_task";
    public static final String ACTION_RESTART_BATCH_TASK = "action_restart_batch_task";
    public static final String EXTRA_TASK_BATCH = "task_batch";
    /** Progress is reported at most this often. */
    private static final long PROGRESS_INTERVAL_MS = 200;

    /**
     * A bound client calls getService to reach getTaskList and hasTaskRunning.
     */
    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    private final IBinder mBinder = new DownloadBinder();
    /**
     * One thread, so a batch started while another runs waits until the earlier one has finished.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final OkHttpClient mClient = new OkHttpClient();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent or any other action skips the batch and reaches the stopSelf below.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_START_BATCH_TASK.equals(action) || ACTION_RESTART_BATCH_TASK.equals(action)) {
            ArrayList<DownloadTask> batch = intent.getParcelableArrayListExtra(EXTRA_TASK_BATCH);
            // A missing or empty batch extra also just stops the service.
            if (batch != null && !batch.isEmpty()) {
                // A new or restarted task replaces the listed task of the same name.
                DownloadTaskList taskList = DataManager.peekInstance().getTaskList();
                // Only these tasks are downloaded by this batch's job, not the rest of the shared
                // list.
                final List<DownloadTask> queued = new ArrayList<DownloadTask>();
                for (DownloadTask task : batch) {
                    DownloadTask old = taskList.findTask(task.mUniqueName);
                    if (old != null) {
                        taskList.remove(old);
                    }
                    // The reset is needed because download adds every chunk onto mTransfered, so a
                    // restarted task must begin from zero.
                    task.mStatus = DownloadTask.STATUS_WAITING;
                    task.mTransfered = 0;
                    taskList.add(task);
                    queued.add(task);
                }
                // Observers get a copy of the list, not the shared list itself.
                DataManager.peekInstance().reportDownloadEvent(MsgDef.DOWN_EVENT_TYPE_TASK_LIST_CHANGED, new ArrayList<DownloadTask>(taskList));
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        for (DownloadTask task : queued) {
                            download(task);
                        }
                        // Stops only if no later batch has been started since.
                        stopSelf(startId);
                    }
                });
                // START_NOT_STICKY: the system does not recreate the service on its own if it is
                // killed with batches pending.
                return START_NOT_STICKY;
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts the running job and drops batches that have not begun.
        mExecutor.shutdownNow();
    }

    public List<DownloadTask> getTaskList() {
        // A copy, so callers never hold the shared list.
        return new ArrayList<DownloadTask>(DataManager.peekInstance().getTaskList());
    }

    public boolean hasTaskRunning() {
        for (DownloadTask task : DataManager.peekInstance().getTaskList()) {
            if (task.mStatus == DownloadTask.STATUS_DOWNLOADING || task.mStatus == DownloadTask.STATUS_WAITING) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fetches the task's URL (through the igoshow.server setting) into a temporary file that is
     * renamed to the local path once complete, so a partial file never counts as downloaded.
     */
    private void download(DownloadTask task) {
        DataManager dataManager = DataManager.peekInstance();
        task.mStatus = DownloadTask.STATUS_DOWNLOADING;
        dataManager.reportDownloadEvent(MsgDef.DOWN_EVENT_TYPE_STATUS_CHANGED, task);
        File target = new File(task.mLocalPath);
        // Bytes go to "<localPath>.part" until the transfer is complete.
        File temp = new File(task.mLocalPath + ".part");
        InputStream in = null;
        OutputStream out = null;
        try {
            Request request = new Request.Builder().url(OkHttpStack.redirect(task.mTaskUrl)).build();
            Response response = mClient.newCall(request).execute();
            // A failed status such as 404 closes the body and takes the failure path, logging
            // "HTTP 404".
            if (!response.isSuccessful()) {
                closeQuietly(response.body());
                throw new IOException("HTTP " + response.code());
            }
            task.mTotal = response.body().contentLength();
            in = response.body().byteStream();
            // A local path with no parent directory throws here, and the task ends as failed.
            target.getParentFile().mkdirs();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            // Starting at 0 makes the first chunk always report. With chunks at 0, 150 and 250 ms,
            // the reports go out at 0 and 250.
            long lastReport = 0;
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                task.mTransfered += count;
                long now = System.currentTimeMillis();
                if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                    lastReport = now;
                    dataManager.reportDownloadEvent(MsgDef.DOWN_EVENT_TYPE_PROGRESS_UPDATE, task);
                }
            }
            // Closed before the rename so that every byte is written; it is set to null so the
            // finally block does not close it again.
            out.close();
            out = null;
            // renameTo returns false instead of throwing, so a failed move is turned into an
            // exception here.
            if (!temp.renameTo(target)) {
                throw new IOException("cannot move to " + target);
            }
            task.mTotal = task.mTransfered;
            task.mStatus = DownloadTask.STATUS_COMPLETE;
        } catch (Exception e) {
            Logger.e(TAG, "download of " + task.mTaskUrl + " failed: " + e.getMessage());
            temp.delete();
            task.mStatus = DownloadTask.STATUS_FAILED;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        // Sent after success and failure alike, so observers always see the final status.
        dataManager.reportDownloadEvent(MsgDef.DOWN_EVENT_TYPE_STATUS_CHANGED, task);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }
}
