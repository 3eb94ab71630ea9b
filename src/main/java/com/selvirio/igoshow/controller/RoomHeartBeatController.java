/*
 * Keeps a room session alive by sending heartbeat request 16425 with the room and user id while
 * started. start sends the first beat and registers HeartBeatReceiver. Each successful reply arms
 * a one-shot AlarmManager broadcast HEARTBEAT_INTERVAL_MS ahead, and receiving that broadcast
 * sends the next beat, so beats run in a chain: reply, alarm, broadcast, request. Failed replies
 * are resent at once up to MAX_RETRY_COUNT times; after that, a heartbeat-lost event goes to the
 * targets inherited from TargetNotifier. stop cancels the alarm, unregisters the receiver and
 * drops all targets.
 */
package com.selvirio.igoshow.controller;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.util.Logger;

public class RoomHeartBeatController extends TargetNotifier implements com.selvirio.igoshow.ui.widget.MessageHandler {

    public static final String ACTION_HEARTBEAT = "com.selvirio.igo.action.room.heartbeat";

    private static final String TAG = "RoomHeartBeatController";
    private static final int MAX_RETRY_COUNT = 3;
    private static final int HEARTBEAT_INTERVAL_MS = 10000;
    private int retryCount = 0;

    private String userId;
    private String roomId;
    /**
     * Starts as true so that the first start runs. The flag keeps start from registering the
     * receiver twice and stop from unregistering it when it is not registered.
     */
    private boolean stopped = true;

    private AlarmManager alarmManager;

    private Context context;

    private HeartBeatReceiver receiver;

    public RoomHeartBeatController(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        receiver = new HeartBeatReceiver();
    }

    public void start(String userId, String roomId) {
        if (!stopped) {
            return;
        }
        this.userId = userId;
        this.roomId = roomId;
        // The first beat goes out before the receiver is registered. Its reply only arms an alarm
        // set at least ten seconds ahead, and registration follows right away here.
        sendHeartBeat();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_HEARTBEAT);
        context.registerReceiver(receiver, filter);
        stopped = false;
    }

    public void stop() {
        if (stopped) {
            return;
        }

        reset();
        Intent baseIntent = new Intent();
        baseIntent.setAction(ACTION_HEARTBEAT);
        // An equal intent with request code 0 matches the PendingIntent used when arming the
        // alarm, which is what lets cancel find it.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, baseIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pending);
        context.unregisterReceiver(receiver);
        targets.clear();
        stopped = true;
    }

    private void reset() {
        this.userId = null;
        this.roomId = null;
        this.retryCount = 0;
    }

    @Override
    @TargetApi(19)
    public boolean handleMessage(Message msg) {
        ParcelablePoolObject objPtr = (ParcelablePoolObject) msg.obj;
        // A zero arg1 is a successful beat. The counter is cleared so that only consecutive
        // failures count toward the limit.
        if (msg.arg1 == 0) {
            retryCount = 0;
            Intent baseIntent = new Intent();
            baseIntent.setAction(ACTION_HEARTBEAT);
            PendingIntent pending = PendingIntent.getBroadcast(context, 0, baseIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // setExact asks for delivery at the given time. set lets the system delay or batch the
            // alarm on newer releases.
            if (Build.VERSION.SDK_INT > 19) {
                alarmManager.setExact(AlarmManager.RTC, System.currentTimeMillis()
                        + HEARTBEAT_INTERVAL_MS, pending);
            } else {
                alarmManager.set(AlarmManager.RTC, System.currentTimeMillis()
                        + HEARTBEAT_INTERVAL_MS, pending);
            }
        } else {
            // Example: failures seen with the counter at 0, 1 and 2 resend at once; the fourth
            // sees 3 < 3 fail and reports the loss. No beat or alarm follows, and because stopped
            // is still false, start does nothing until stop has been called.
            if (retryCount++ < MAX_RETRY_COUNT) {
                sendHeartBeat();
            } else {
                Logger.e(TAG, "we lost room heart beat, do somthing!");
                Message alertMsg = Message.obtain(null, MsgDef.MISC_EVENT_TYPE_ROOM_HEARTBEAT_LOST);
                notifyAllTargets(alertMsg);
            }
        }
        // Freed on every reply, because each sendHeartBeat borrows a fresh pool object.
        DataManager.peekInstance().freePoolObject(objPtr);
        return true;
    }

    private void sendHeartBeat() {
        Logger.i(TAG, "perform room heart beat");
        ParcelablePoolObject objPtr = DataManager.peekInstance().getPoolObject();
        Bundle bundle = objPtr.getData();
        Message msg = Message.obtain(null, 16425, objPtr);
        bundle.putString("ido.roomadmin.roomid", roomId);
        bundle.putString("ido.roomadmin.userid", userId);
        AppController.peekInstance().requestDataOperation(this, msg);
    }

    public class HeartBeatReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(RoomHeartBeatController.ACTION_HEARTBEAT)) {
                sendHeartBeat();
            }
        }

    }

}
