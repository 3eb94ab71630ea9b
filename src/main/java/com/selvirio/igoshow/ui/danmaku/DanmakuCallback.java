package com.selvirio.igoshow.ui.danmaku;

import master.flame.danmaku.a.c_2;
import master.flame.danmaku.b.b.e;

class DanmakuCallback implements c_2.a_2 {
    final DanmakuController controller;

    DanmakuCallback(DanmakuController controller) {
        this.controller = controller;
    }

    @Override
    public void updateTimer(e timer) { }

    /**
     * Assumes the controller's view has not been set to null since prepare was called.
     */
    @Override
    public void prepared() {
        controller.danmakuView.start();
    }
}
