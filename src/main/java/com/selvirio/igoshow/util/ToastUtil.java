/*
 * Shows text in a short-duration toast, making a new Toast on each call.
 */
package com.selvirio.igoshow.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows short toasts.
 */
public class ToastUtil {

    public static void toast(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
