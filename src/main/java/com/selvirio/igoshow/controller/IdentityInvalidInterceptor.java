/*
 * Leaves a failed reply (arg1 1) on its normal path. If the reply carries error code -5, the
 * result message in its bundle is replaced with the localized invalid-identity string, so whoever
 * shows the message shows that text.
 */
package com.selvirio.igoshow.controller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.ParcelablePoolObject;

public class IdentityInvalidInterceptor extends LogoutInterceptor {
    public IdentityInvalidInterceptor(Activity activity) {
        super(activity);
    }

    @Override
    public boolean onInterceptMessage(Message msg) {
        if (msg.arg1 == 1) {
            Object obj = msg.obj;

            if (obj instanceof ParcelablePoolObject) {
                ParcelablePoolObject poolObj = (ParcelablePoolObject) obj;
                Bundle data = poolObj.getData();

                Activity activity = activityRef.get();
                // A collected activity leaves the message text unchanged.
                if (activity != null && data.getInt("ido.result.error.code", -1) == -5) {
                    data.putString("ido.result.msg", activity.getString(
                            R.string.user_identity_invalid));
                }

            }

        }
        // Returns false in every case, unlike LogoutInterceptor, which returns true after acting.
        return false;
    }

}
