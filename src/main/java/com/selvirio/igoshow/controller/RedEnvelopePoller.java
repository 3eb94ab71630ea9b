/*
 * Polls the server for the user's red envelope count and sends red envelopes, telling targets
 * whenever the count changes. start records the user's gid and ticket, requests the count at once
 * and registers PollReceiver. Each count reply schedules a one-shot alarm whose broadcast makes
 * PollReceiver request the count again, so the loop runs until stop cancels the alarm and
 * unregisters the receiver. Both kinds of reply arrive in handleMessage, which frees their pool
 * objects.
 */
package com.selvirio.igoshow.controller;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.ui.widget.MessageHandler;

import java.util.HashSet;

/**
 * Polls the red envelope count and sends red envelopes
 */
public class RedEnvelopePoller extends TargetNotifier implements MessageHandler {
    public static final String ACTION_POLL_RED = "com.selvirio.igo.action.poll.red";

    private AlarmManager alarmManager;

    private PollReceiver pollReceiver;

    private Context context;

    private String userGid;

    private String ticketId;

    /**
     * -1 means no count is known; stop(true) restores it and notifies targets with -1.
     */
    private int redCount = -1;

    /**
     * Guards start and stop, so the receiver is registered at most once and unregistered only
     * while registered.
     */
    private boolean started = false;

    public RedEnvelopePoller(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        pollReceiver = new PollReceiver();
        this.targets = new HashSet<MessageHandler>();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        // The reply to the request built by requestRedCount.
        case 16407: {
            ParcelablePoolObject poolObj = (ParcelablePoolObject) msg.obj;

            // Only a success (arg1 0) updates the count, and targets hear only a real change, such
            // as 3 to 2 but not 3 to 3.
            if (msg.arg1 == 0) {
                int newCount = poolObj.getData().getInt("ido.getred.count");

                if (redCount != newCount) {
                    redCount = newCount;
                    notifyRedCount();
                }
            }
            DataManager.peekInstance().freePoolObject(poolObj);

            // schedule the next poll
            Intent intent = new Intent();
            // The alarm is rescheduled after every count reply, success or not. The same action,
            // request code 0 and FLAG_UPDATE_CURRENT give an equal PendingIntent each time, so
            // each set replaces the earlier alarm instead of adding one.
            intent.setAction(ACTION_POLL_RED);
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // 10 * 60 * 1000 is 600000 ms, ten minutes; RTC does not wake a sleeping device.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 10 * 60 * 1000, pi);
            break;
        }

        // The reply to sendRedEnvelope.
        case 16406: {
            ParcelablePoolObject poolObj = (ParcelablePoolObject) msg.obj;

            if (msg.arg1 == 0) {
                // The count is lowered locally instead of being requested again.
                redCount--;
                notifyRedCount();
            } else {
                // Only a non-null server message is shown.
                String errorMsg = poolObj.getData().getString("ido.result.msg");

                if (errorMsg != null) {
                    Toast.makeText(StaticApplication.peekInstance(), errorMsg, Toast.LENGTH_SHORT)
                            .show();
                }

            }
            DataManager.peekInstance().freePoolObject(poolObj);
            break;
        }

        }
        return true;
    }

    private void notifyRedCount() {
        notifyAllTargets(Message.obtain(null, MsgDef.MISC_EVENT_TYPE_RED_NUM_CHANGED, redCount, 0));

    }

    /**
     * Registered in start and unregistered in stop, so an alarm triggers a request only while the
     * poller is started.
     */
    public class PollReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_POLL_RED)) {
                requestRedCount();
            }
        }
    }

    /**
     * A call while already started is ignored, new gid and ticket included; stop must run first to
     * switch users.
     */
    public void start(String userGid, String ticketId) {
        if (!this.started) {
            this.userGid = userGid;
            this.ticketId = ticketId;

            // The first request goes out before the receiver is registered; its reply schedules
            // the alarm that drives later polls.
            requestRedCount();

            IntentFilter filter = new IntentFilter();

            filter.addAction(ACTION_POLL_RED);
            context.registerReceiver(pollReceiver, filter);
            started = true;
        }
    }

    /**
     * Cancels the pending alarm through an equal PendingIntent. With resetCount false, the last
     * count is kept.
     */
    public void stop(boolean resetCount){
        if(started){
            userGid = null;
            ticketId = null;
            
            Intent intent = new Intent();
            intent.setAction(ACTION_POLL_RED);
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(pi);
            context.unregisterReceiver(pollReceiver);
            started = false;
            if(resetCount){
                redCount = -1;
                notifyRedCount();
            }
        }
    }

    /**
     * Returns -1 while no count is known.
     */
    int getRedCount(){
        return redCount;
    }
    
    /**
     * Uses the gid and ticket stored by start; after stop both are null.
     */
    void requestRedCount() {
        ParcelablePoolObject poolObj = DataManager.peekInstance().getPoolObject();
        Bundle data = poolObj.getData();

        data.putString("ido.roomadmin.usergid", userGid);
        data.putString("ido.roomadmin.ticketid", ticketId);

        Message dataMsg = Message.obtain(null, 16407, poolObj);

        AppController.peekInstance().requestDataOperation(this, dataMsg);

    }

    /**
     * Takes anchorGid before roomId and uses the gid and ticket stored by start. Unlike the count
     * request, it sets an explicit request URL in the bundle, and its reply arrives in
     * handleMessage.
     */
    void sendRedEnvelope(String anchorGid,String roomId) {
        ParcelablePoolObject poolObj = DataManager.peekInstance().getPoolObject();
        Bundle data = poolObj.getData();

        data.putString("ido.request.url",
                "https://www.liveshow.example/room/service/client/v1/redEnvelope/sendRedEnvelope");
        data.putString("ido.roomadmin.roomid", roomId);
        data.putString("ido.roomadmin.anchorgid", anchorGid);
        data.putString("ido.roomadmin.usergid", userGid);
        data.putString("ido.roomadmin.ticketid", ticketId);

        Message dataMsg = Message.obtain(null, 16406, poolObj);

        AppController.peekInstance().requestDataOperation(this, dataMsg);
    }
}
