/*
 * Wraps the system ConnectivityManager in one lazily created instance per process and reduces the
 * active network to its type, with -1 for not connected. isWifiConnected is built on that result.
 */
package com.selvirio.igoshow.common.environment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers the current network state from ConnectivityManager.
 */
public class NetworkStatusManager {

    private static NetworkStatusManager sInstance;

    private final ConnectivityManager mConnectivityManager;

    private NetworkStatusManager(Context context) {
        mConnectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Only the first caller's context is used, and only its application context is kept; contexts
     * passed later are ignored.
     */
    public static synchronized NetworkStatusManager peekInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NetworkStatusManager(context);
        }
        return sInstance;
    }

    /**
     * The type (ConnectivityManager.TYPE_*) of the connected active network, or -1 when there is
     * none.
     */
    public int getActiveNetworkType() {
        NetworkInfo info = mConnectivityManager == null ? null
                : mConnectivityManager.getActiveNetworkInfo();
        // A network that is active but not connected also gives -1.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public boolean isWifiConnected() {
        return getActiveNetworkType() == ConnectivityManager.TYPE_WIFI;
    }
}
