package com.selvirio.igoshow.common.environment;

import java.util.Observable;

/**
 * Tells observers whether wifi is connected: the data is a Boolean.
 */
public class WifiObservable extends Observable {

    void notifyWifiStatus(boolean connected) {
        setChanged();
        notifyObservers(Boolean.valueOf(connected));
    }
}
