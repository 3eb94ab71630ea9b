package com.selvirio.igoshow.common.environment;

import android.os.Bundle;

import java.util.Observable;

/**
 * Tells observers about connectivity: the data is a Bundle with the boolean
 * "wifiobservable.network.status" (true when some network is connected).
 */
public class NetworkObservable extends Observable {

    void notifyNetworkStatus(boolean connected) {
        Bundle data = new Bundle();
        data.putBoolean("wifiobservable.network.status", connected);
        setChanged();
        notifyObservers(data);
    }
}
