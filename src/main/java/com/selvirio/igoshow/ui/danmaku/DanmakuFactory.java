package com.selvirio.igoshow.ui.danmaku;

import android.graphics.Color;
import android.text.TextUtils;

import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.model.data.IMessage;

import master.flame.danmaku.a.i;
import master.flame.danmaku.b.b.c_2;
import master.flame.danmaku.b.c.b_2;

public final class DanmakuFactory {

    /**
     * Returns null when the message text is null or empty, so callers must check the result before
     * adding it.
     */
    public static c_2 createFromSpannableMessage(IMessage message, i timer) {
        c_2 danmaku;
        String text = message.getSimpleText();
        if (!TextUtils.isEmpty(text)) {
            danmaku = b_2.createDanmaku(1);
            danmaku.k = text;
        } else {
            danmaku = null;
            return danmaku;
        }


        danmaku.t = 5;
        danmaku.u = 1;
        danmaku.j = timer.getCurrentTime() + 200;
        // Scales with screen density: 2.0 gives 25 × 1.4 = 35 and 3.0 gives 60. A density of 0.6
        // or less yields zero or a negative value.
        danmaku.r = 25 * (StaticApplication.peekInstance().getDensity() - 0.6f);
        danmaku.m = Color.WHITE;
        danmaku.p = Color.BLACK;
        return danmaku;
    }

    /**
     * Applies the same settings to a plain string. Null or empty text returns null.
     */
    public static c_2 createFromSimpleText(String text, i timer) {
        c_2 danmaku;
        if (!TextUtils.isEmpty(text)) {
            danmaku = b_2.createDanmaku(1);
            danmaku.k = text;
        } else {
            danmaku = null;
            return danmaku;
        }

        danmaku.t = 5;
        danmaku.u = 1;
        danmaku.j = timer.getCurrentTime() + 200;
        danmaku.r = 25 * (StaticApplication.peekInstance().getDensity() - 0.6f);
        danmaku.m = Color.WHITE;
        danmaku.p = Color.BLACK;

        return danmaku;
    }
}
