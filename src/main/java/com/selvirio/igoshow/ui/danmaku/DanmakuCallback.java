/*
 * Drawing callback for the danmaku view: once the view reports it is prepared, it starts the
 * controller's view; timer updates are ignored.
 */
package com.selvirio.igoshow.ui.danmaku;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

class DanmakuCallback implements DrawHandler.Callback {
    final DanmakuController controller;

    DanmakuCallback(DanmakuController controller) {
        this.controller = controller;
    }

    @Override
    public void updateTimer(DanmakuTimer timer) { }

    @Override
    public void prepared() {
        controller.danmakuView.start();
    }
}
