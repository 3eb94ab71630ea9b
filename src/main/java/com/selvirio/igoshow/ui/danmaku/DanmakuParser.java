package com.selvirio.igoshow.ui.danmaku;

import master.flame.danmaku.b.b.a.c_2;
import master.flame.danmaku.b.b.k;
import master.flame.danmaku.b.c.a_2;

class DanmakuParser extends a_2 {
    final DanmakuController controller;

    DanmakuParser(DanmakuController controller) {
        this.controller = controller;
    }

    /**
     * Builds a new result on every call and reads no input of its own.
     */
    @Override
    protected k parse() {
        return new c_2();
    }
}
