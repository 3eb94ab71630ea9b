/*
 * Runs on the UI thread for ProgressController.dismiss(). If the controller's dialog is showing,
 * it dismisses it and clears the field, so the next show creates a new dialog. Any exception is
 * swallowed.
 */
package com.alipay.android.app.dialog;

class DismissProgressTask implements Runnable {
    final ProgressController controller;

    DismissProgressTask(ProgressController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            if (controller.isShowing()) {
                controller.progressDialog.dismiss();
                controller.progressDialog = null;
            }
        } catch (Exception ignored) {
        }
    }
}
