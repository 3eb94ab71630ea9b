/*
 * Watches data replies. A failed reply (arg1 1) whose pool object carries error code -5 makes it
 * log the current user out through AppController and post HomeNavigationTask, which shows the home
 * and user status pages. The room label and status titles are read from resources at construction
 * so the task can use them later. The activity itself is held only weakly.
 */
package com.selvirio.igoshow.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.model.DataManager;

import java.lang.ref.WeakReference;

public class LogoutInterceptor implements MessageInterceptor {
    String allRoomTypeLabel;

    String[] userStatusTypes;

    protected WeakReference<Activity> activityRef;

    public LogoutInterceptor(Activity activity) {
        allRoomTypeLabel = activity.getResources().getString(R.string.room_type_all);
        userStatusTypes = activity.getResources().getStringArray(R.array.user_status_type);
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public boolean onInterceptMessage(Message msg) {
        boolean handled = false;

        if (msg.arg1 == 1) {
            Object obj = msg.obj;

            if (obj instanceof ParcelablePoolObject) {
                ParcelablePoolObject poolObj = (ParcelablePoolObject) obj;
                Bundle data = poolObj.getData();

                if (data.getInt("ido.result.error.code", -1) == -5) {
                    // A new pool object carries the logout request; the intercepted reply's pool
                    // object is neither reused nor freed here.
                    poolObj = DataManager.peekInstance().getPoolObject();

                    Message userOpMsg = Message.obtain(null, 16408, 0, 0,
                            poolObj);

                    poolObj.getData().putString("ido.userop.gid",
                            "ust.current");
                    AppController.peekInstance().asyncLogout(userOpMsg);

                    // show the home page and the user status page
                    Handler handler = new Handler();

                    // new Handler() binds to the calling thread's Looper, so navigation runs on
                    // that thread after this interception has returned.
                    handler.post(new HomeNavigationTask(this));
                    // true is returned only on this path.
                    handled = true;
                }

            }

        }
        return handled;
    }

}
