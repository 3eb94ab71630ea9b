/*
 * Turns chat messages into on-screen danmaku. A view must first be attached through
 * setDanmakuView, which registers a callback, prepares the view with an empty parser and turns on
 * the drawing cache. The callback then starts the view once it is prepared. Until a view is
 * attached, chat messages are dropped without effect.
 */
package com.selvirio.igoshow.ui.danmaku;

import android.os.Message;

import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.model.data.IMessage;
import com.selvirio.igoshow.ui.widget.MessageHandler;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuController implements MessageHandler {

    IDanmakuView danmakuView;
    private BaseDanmakuParser parser;

    public DanmakuController() {
        parser = new DanmakuParser(this);
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MsgDef.CHAT_EVENT_TYPE_RECEIVE_PRIVATE_MESSAGE:
            case MsgDef.CHAT_EVENT_TYPE_RECEIVE_PUBLIC_MESSAGE:
            case MsgDef.CHAT_EVENT_TYPE_SEND_PUBLIC_MESSAGE:
            case MsgDef.CHAT_EVENT_TYPE_RECEIVE_ROOM_MESSAGE:
                if (danmakuView != null) {
                    BaseDanmaku danmaku = DanmakuFactory.createFromSpannableMessage((IMessage) message.obj, danmakuView);
                    if (danmaku != null) {
                        danmakuView.addDanmaku(danmaku);
                    }
                }
                break;
        }

        // Returns true for every message, handled or not, so callers see each message as consumed.
        return true;
    }

    public void setDanmakuView(IDanmakuView av) {
        danmakuView = av;
        if (danmakuView != null) {
            setupDanmakuView();
        }
    }

    private void setupDanmakuView() {
        danmakuView.setCallback(new DanmakuCallback(this));
        // prepare comes after setCallback so the prepared() notification reaches DanmakuCallback,
        // which starts the view.
        danmakuView.prepare(parser);
        danmakuView.showFPS(false);
        danmakuView.enableDanmakuDrawingCache(true);
    }
}
