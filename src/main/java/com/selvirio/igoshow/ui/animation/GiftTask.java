/*
 * A unit of gift playback; the queue worker blocks until runOnHandler returns.
 */
package com.selvirio.igoshow.ui.animation;

import android.os.Handler;

public interface GiftTask {
    public void runOnHandler(Handler handler) throws InterruptedException;
}
