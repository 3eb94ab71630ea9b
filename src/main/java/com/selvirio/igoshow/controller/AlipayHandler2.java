/*
 * Runs a delayed order re-query on the owning controller's Handler: it takes the order id from
 * msg.obj and adds to the same retryCount that the controller's handleMessage checks.
 */
package com.selvirio.igoshow.controller;

import android.os.Handler;
import android.os.Message;

class AlipayHandler2 extends Handler {
    final AlipayController2 owner;

    AlipayHandler2(AlipayController2 owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.queryPayResult((String) msg.obj);
        owner.retryCount++;
    }

}
