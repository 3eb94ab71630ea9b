/*
 * Builds white text danmaku with a black shadow from a chat message or a plain string, returning
 * null when the text is null or empty. Both methods set the same style and timing; the message
 * variant only reads the message's simple text.
 */
package com.selvirio.igoshow.ui.danmaku;

import android.graphics.Color;
import android.text.TextUtils;

import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.model.data.IMessage;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

public final class DanmakuFactory {

    public static BaseDanmaku createFromSpannableMessage(IMessage message, IDanmakuView timer) {
        BaseDanmaku danmaku;
        String text = message.getSimpleText();
        if (!TextUtils.isEmpty(text)) {
            danmaku = master.flame.danmaku.danmaku.parser.DanmakuFactory.createDanmaku(1);
            danmaku.text = text;
        } else {
            return null;
        }


        danmaku.padding = 5;
        danmaku.priority = 1;
        // Scheduled 200 time units past the view's current time, so the item is placed just ahead
        // of what is being drawn.
        danmaku.time = timer.getCurrentTime() + 200;
        // Size follows screen density: at density 2.0 it is 25 * (2.0 - 0.6) = 35; below density
        // 0.6 it would turn negative.
        danmaku.textSize = 25 * (StaticApplication.peekInstance().getDensity() - 0.6f);
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = Color.BLACK;
        return danmaku;
    }

    public static BaseDanmaku createFromSimpleText(String text, IDanmakuView timer) {
        BaseDanmaku danmaku;
        if (!TextUtils.isEmpty(text)) {
            danmaku = master.flame.danmaku.danmaku.parser.DanmakuFactory.createDanmaku(1);
            danmaku.text = text;
        } else {
            return null;
        }

        danmaku.padding = 5;
        danmaku.priority = 1;
        danmaku.time = timer.getCurrentTime() + 200;
        danmaku.textSize = 25 * (StaticApplication.peekInstance().getDensity() - 0.6f);
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = Color.BLACK;

        return danmaku;
    }
}
