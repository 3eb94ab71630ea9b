/*
 * Receives MainActivity's binding to DownloadService: on connection it stores the service in the
 * activity's downloadService field and, if a DownloadServiceListener is set, tells it that the
 * service is ready.
 */
package com.selvirio.igoshow.ui.acitivty;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selvirio.igoshow.core.download.DownloadService;

class MainServiceConnection implements ServiceConnection {

    final MainActivity activity;

    MainServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * A disconnect leaves downloadService holding the old reference.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
        // A null binder calls the activity's finish, which in MainActivity first only shows the
        // exit hint.
        if (binder == null) {
            this.activity.finish();
            return;
        }
        this.activity.downloadService = binder.getService();
        if (this.activity.liftCycleCallback != null) {
            this.activity.liftCycleCallback.onDownloadServiceConnected();
        }
    }
}
