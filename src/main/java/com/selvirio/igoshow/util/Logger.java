package com.selvirio.igoshow.util;

import android.util.Log;

/**
 * The app's log: static (tag, message) calls over android.util.Log. A null message is logged as
 * "null", as Log itself refuses it.
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
