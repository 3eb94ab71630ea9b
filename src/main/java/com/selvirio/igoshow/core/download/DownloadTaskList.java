package com.selvirio.igoshow.core.download;

import java.util.ArrayList;

/**
 * The download tasks of this process, one list shared by the service and the data manager.
 */
public class DownloadTaskList extends ArrayList<DownloadTask> {

    private static final DownloadTaskList sTasks = new DownloadTaskList();

    private DownloadTaskList() {
    }

    static DownloadTaskList getInstance() {
        return sTasks;
    }

    public static void clearTask() {
        sTasks.clear();
    }

    /** The task with this unique name, or null. */
    DownloadTask findTask(String uniqueName) {
        for (DownloadTask task : this) {
            if (task.mUniqueName != null && task.mUniqueName.equals(uniqueName)) {
                return task;
            }
        }
        return null;
    }
}
