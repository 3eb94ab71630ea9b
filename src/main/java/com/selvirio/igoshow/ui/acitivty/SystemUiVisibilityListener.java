/*
 * Keeps MainActivity's immersive full-screen mode in force: when the system clears the fullscreen
 * flag, it re-applies the flag set that requestFullScreenCapabilities uses.
 */
package com.selvirio.igoshow.ui.acitivty;

import android.view.View;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    final MainActivity activity;

    private final View decorView;

    SystemUiVisibilityListener(MainActivity activity, View decorView) {
        this.activity = activity;
        this.decorView = decorView;
    }

    @Override
    public void onSystemUiVisibilityChange(final int visibility) {
        // A zero result means the status bar has become visible again, for example after a swipe.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
