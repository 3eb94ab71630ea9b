package com.selvirio.igoshow.common.environment;

import android.os.Bundle;

import java.util.Observable;

/**
 * Tells observers about other device events: the data is a Bundle with the int
 * "miscobservable.event.type"; type 0 is the screen turning on or off, with the boolean
 * "miscobservable.screen.status" (true when on).
 */
public class MiscEventObservable extends Observable {

    static final int EVENT_TYPE_SCREEN = 0;

    void notifyScreenStatus(boolean on) {
        Bundle data = new Bundle();
        data.putInt("miscobservable.event.type", EVENT_TYPE_SCREEN);
        data.putBoolean("miscobservable.screen.status", on);
        setChanged();
        notifyObservers(data);
    }
}
