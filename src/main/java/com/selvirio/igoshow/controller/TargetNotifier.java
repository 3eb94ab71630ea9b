/*
 * Keeps a set of MessageHandler targets and delivers a message to each one synchronously. Because
 * the set is a HashSet, a handler added twice is held once and the delivery order is not defined.
 * add and remove ignore null, so no null target is ever stored.
 */
package com.selvirio.igoshow.controller;

import android.os.Message;

import com.selvirio.igoshow.ui.widget.MessageHandler;

import java.util.HashSet;
import java.util.Set;

public class TargetNotifier implements NotifySource<MessageHandler> {

    protected Set<MessageHandler> targets = new HashSet<MessageHandler>();

    public void notifyAllTargets(Message msg) {
        for (MessageHandler wr : targets) {
            if (wr != null) {
                wr.handleMessage(msg);
            }
        }
    }

    public void addNotifyTarget(MessageHandler target) {
        if (target != null) {
            targets.add(target);
        }
    }

    public void removeNotifyTarget(MessageHandler target) {
        if (target != null) {
            targets.remove(target);
        }
    }

}
