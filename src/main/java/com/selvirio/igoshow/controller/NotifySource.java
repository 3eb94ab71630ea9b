/*
 * A listener registry contract: add and remove targets, and send one message to all of them.
 */
package com.selvirio.igoshow.controller;

import android.os.Message;

public interface NotifySource<T> {
    public void addNotifyTarget(T target);

    public void removeNotifyTarget(T target);

    public void notifyAllTargets(Message msg);
}
