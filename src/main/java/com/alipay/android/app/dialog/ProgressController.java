/*
 * Shows and dismisses a single non-cancelable progress dialog for an activity. Each public call
 * wraps its work in ShowProgressTask or DismissProgressTask and hands it to runOnUiThread, so the
 * progressDialog field is read and changed on the UI thread. The tasks read and replace the
 * package-private fields directly.
 */
package com.alipay.android.app.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import com.alipay.android.app.resource.ResourceIds;

/**
 * 进度框
 */
public class ProgressController {
    Activity activity;
    ProgressDialog progressDialog;

    public ProgressController(Activity activity) {
        this.activity = activity;
    }

    public boolean isShowing() {
        // The null check is needed because the field is null before the first show and after a
        // dismiss.
        return progressDialog != null && progressDialog.isShowing();
    }

    public void show() {
        // Uses the library's default processing text.
        show(ResourceIds.getString_processing());
    }

    public void show(int resId) {
        showMessage(activity.getText(resId));
    }

    private void showMessage(CharSequence message) {
        ShowProgressTask task = new ShowProgressTask(this, message);
        activity.runOnUiThread(task);
    }

    public void dismiss() {
        DismissProgressTask task = new DismissProgressTask(this);
        activity.runOnUiThread(task);
    }
}
