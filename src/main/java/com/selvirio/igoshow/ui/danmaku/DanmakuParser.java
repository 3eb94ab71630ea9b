/*
 * Gives the danmaku view an empty initial collection, so the items it shows are only those added
 * later through addDanmaku.
 */
package com.selvirio.igoshow.ui.danmaku;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

class DanmakuParser extends BaseDanmakuParser {
    final DanmakuController controller;

    DanmakuParser(DanmakuController controller) {
        this.controller = controller;
    }

    @Override
    protected IDanmakus parse() {
        return new Danmakus();
    }
}
