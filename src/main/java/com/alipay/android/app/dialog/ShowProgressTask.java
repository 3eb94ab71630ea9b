/*
 * Runs on the UI thread for ProgressController.show(). If the controller's dialog is already
 * showing, only its message is replaced. Otherwise a new non-cancelable ProgressDialog is created
 * with the message and shown.
 */
package com.alipay.android.app.dialog;

import android.app.ProgressDialog;

class ShowProgressTask implements Runnable {
    final ProgressController controller;
    private final CharSequence message;

    ShowProgressTask(ProgressController controller, CharSequence message) {
        this.controller = controller;
        this.message = message;
    }

    @Override
    public void run() {
        if (controller.progressDialog != null && controller.progressDialog.isShowing()) {
            controller.progressDialog.setMessage(message);
        } else {
            controller.dismiss();
            // No dialog is showing at this point, so any dialog still stored in the field is
            // replaced by the new one.
            controller.progressDialog = new ProgressDialog(controller.activity);
            controller.progressDialog.setCancelable(false);
            controller.progressDialog.setMessage(message);
            controller.progressDialog.show();
        }
    }
}
