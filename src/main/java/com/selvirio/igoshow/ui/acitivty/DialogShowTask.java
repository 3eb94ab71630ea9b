/*
 * Defers showing a dialog fragment: run() shows the held fragment through the held transaction
 * under the tag "dialog", so the show can be scheduled and run later as a Runnable.
 */
package com.selvirio.igoshow.ui.acitivty;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;

class DialogShowTask implements Runnable {

    private final DialogFragment fragment;

    private final FragmentTransaction transaction;

    final LauncherActivity activity;

    DialogShowTask(final LauncherActivity activity, final DialogFragment fragment, final FragmentTransaction transaction) {
        this.activity = activity;
        this.fragment = fragment;
        this.transaction = transaction;
    }

    @Override
    public void run() {
        // The "dialog" tag lets the fragment manager find this dialog again by tag.
        this.fragment.show(this.transaction, "dialog");
    }

}
