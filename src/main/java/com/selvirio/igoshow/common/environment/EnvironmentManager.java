/*
 * The constructor registers one receiver for connectivity and screen on/off broadcasts and turns
 * each broadcast into a notification on one of three Observables. The add and remove methods only
 * attach observers to those Observables. A connectivity change notifies the wifi observable first
 * and then the network observable. Screen events go only to the misc observable. The receiver is
 * registered without a Handler, so observers are called on the main thread.
 */
package com.selvirio.igoshow.common.environment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.Observer;

/**
 * Listens to the system broadcasts for connectivity and screen on/off and passes them on to the
 * observers of the network, wifi and misc observables.
 */
public class EnvironmentManager {

    private final NetworkObservable mNetworkObservable = new NetworkObservable();
    private final WifiObservable mWifiObservable = new WifiObservable();
    private final MiscEventObservable mMiscObservable = new MiscEventObservable();

    public EnvironmentManager(Context context) {
        // The network state is read when each broadcast arrives, not here, so every notification
        // reflects the state at that moment.
        final NetworkStatusManager statusManager = NetworkStatusManager.peekInstance(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    mWifiObservable.notifyWifiStatus(statusManager.isWifiConnected());
                    // Reports "connected" when any active network is connected, whatever its type.
                    // -1 is the status manager's value for no connected network.
                    mNetworkObservable.notifyNetworkStatus(
                            statusManager.getActiveNetworkType() != -1);
                } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    mMiscObservable.notifyScreenStatus(true);
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    mMiscObservable.notifyScreenStatus(false);
                }
            }
        }, filter);
    }

    /**
     * java.util.Observable ignores a second add of the same observer and throws
     * NullPointerException for null. The same holds for the wifi and misc adders.
     */
    public void addNetworkObserver(Observer observer) {
        mNetworkObservable.addObserver(observer);
    }

    public void removeNetworkObserver(Observer observer) {
        mNetworkObservable.deleteObserver(observer);
    }

    public void addWifiObserver(Observer observer) {
        mWifiObservable.addObserver(observer);
    }

    public void removeWifiObserver(Observer observer) {
        mWifiObservable.deleteObserver(observer);
    }

    public void addMiscObserver(Observer observer) {
        mMiscObservable.addObserver(observer);
    }

    public void removeMiscObserver(Observer observer) {
        mMiscObservable.deleteObserver(observer);
    }
}
