/*
 * Tracks the current user's login state and broadcasts changes to its notify targets.
 * requestCurrentUser loads the stored user under CURRENT_USER_KEY with request 16398.
 * handleMessage then marks the state unknown, or validates the user's ticket with checkUser; when
 * offline, it defers the check until update reports a network. Replies to 16399, 16400, 16408 and
 * 16427 change currentUser and status, and start or stop the RedEnvelopePoller that other code
 * reaches through the monitor methods. Every step is a request to AppController whose result comes
 * back through handleMessage.
 */
package com.selvirio.igoshow.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.common.environment.NetworkObservable;
import com.selvirio.igoshow.common.environment.NetworkStatusManager;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.util.Logger;

import java.util.Observable;
import java.util.Observer;

public class UserStatusTracker extends TargetNotifier implements com.selvirio.igoshow.ui.widget.MessageHandler, Observer {

    /**
     * Values carried in arg1 of LOGIN_STATUS_CHANGED events.
     */
    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_LOGGED_OUT = 0;
    public static final int STATUS_LOGGED_IN = 1;
    public static final int STATUS_LOGIN_FAILED = 2;
    public static final int STATUS_LOADING_USER = 3;
    public static final int STATUS_CHECKING = 4;

    public static final String CURRENT_USER_KEY = "ust.current";
    /**
     * A global id with this prefix counts as having no real login, so a stored user with it is
     * reported as unknown instead of being checked.
     */
    private static final String GUEST_ID_PREFIX = "1003_";

    private static final String TAG = "UserStatusTracker";

    private int status;
    private UserInfo currentUser;
    /**
     * Set when the stored user needed a check but no network was up. update runs the check once
     * connectivity returns.
     */
    private boolean pendingCheck = false;
    private RedEnvelopePoller monitor;
    private boolean networkAvailable;

    public UserStatusTracker(Context context) {
        monitor = new RedEnvelopePoller(context);
        NetworkStatusManager manager = NetworkStatusManager.peekInstance(context);
        // A network type of -1 is taken as no active network.
        networkAvailable = manager.getActiveNetworkType() != -1;
    }

    void requestCurrentUser() {
        // No "ido.userop.type" is written here, so the reply reads the default 0 and takes the
        // load branch in handleMessage.
        ParcelablePoolObject objPtr = DataManager.peekInstance().getPoolObject();
        Bundle data = objPtr.getData();

        data.putString("ido.userop.gid", CURRENT_USER_KEY);
        Message msg = AppController.peekInstance().getMessage(16398, objPtr);
        AppController.peekInstance().requestDataOperation(this, msg);

        setStatus(STATUS_LOADING_USER, false);
    }

    int getStatus() {
        return status;
    }

    UserInfo getCurrentUser() {
        return currentUser;
    }

    /**
     * Type 1 marks the request as a save. handleMessage does nothing with a type-1 reply except
     * free its pool object.
     */
    void saveUser(UserInfo user) {
        currentUser = user;

        ParcelablePoolObject objPtr = DataManager.peekInstance().getPoolObject();
        Bundle data = objPtr.getData();
        data.putString("ido.userop.gid", CURRENT_USER_KEY);
        data.putParcelable("ido.param.result.userinfo", user);
        data.putInt("ido.userop.type", 1);
        Message msg = AppController.peekInstance().getMessage(16398, objPtr);
        AppController.peekInstance().requestDataOperation(this, msg);
    }

    /**
     * The status field is stored only when notify is true and the value differs. Example: with
     * status 1, setStatus(1, true) sends nothing, while setStatus(0, true) sends an event with
     * arg1 0 and then stores 0. Targets are notified before the assignment, so getStatus still
     * returns the old value during notification.
     */
    void setStatus(int status, boolean notify) {
        if (status == STATUS_CHECKING && pendingCheck) {
            pendingCheck = false;
        }
        if (notify && status != this.status) {
            Message msg = AppController.peekInstance().getMessage(
                    MsgDef.MISC_EVENT_TYPE_LOGIN_STATUS_CHANGED, status,
                    0);
            notifyAllTargets(msg);
            this.status = status;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        ParcelablePoolObject objPtr = null;
        switch (msg.what) {
            case 16398: {
                objPtr = (ParcelablePoolObject) msg.obj;
                // Type 0 is a load of the stored user and type 1 is a save; only loads are acted
                // on.
                int type = objPtr.getData().getInt("ido.userop.type",
                        0);
                if (type == 0) {
                    // An arg1 of 1 is handled as having no stored user to check.
                    if (msg.arg1 == 1) {
                        setStatus(UserStatusTracker.STATUS_UNKNOWN, true);
                    } else {
                        Bundle data = objPtr.getData();
                        currentUser = data
                                .getParcelable("ido.param.result.userinfo");
                        if (currentUser == null
                                || TextUtils.isEmpty(currentUser.globalId)
                                || currentUser.globalId
                                        .startsWith(GUEST_ID_PREFIX)) {
                            setStatus(UserStatusTracker.STATUS_UNKNOWN, true);
                        } else if (networkAvailable) {
                            checkUser(currentUser, false);
                        } else {
                            pendingCheck = true;
                        }
                    }
                }
                DataManager.peekInstance().freePoolObject(objPtr);
                break;
            }
            case 16399:
                objPtr = (ParcelablePoolObject) msg.obj;
                // Success is read from arg2 here, not from arg1. On failure the server's message
                // is toasted and the status becomes LOGIN_FAILED. On success the returned user is
                // stored and the poller is started with that user's global id and ticket.
                int status = STATUS_LOGIN_FAILED;
                if (msg.arg2 != 1) {
                    String error = objPtr.getData().getString("ido.result.msg");
                    if (error != null) {
                        Context context = StaticApplication.peekInstance();
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    currentUser = objPtr.getData().getParcelable("ido.param.result.userinfo");
                    monitor.start(currentUser.globalId, currentUser.ticketId);
                    status = STATUS_LOGGED_IN;
                }
                setStatus(status, true);
                DataManager.peekInstance().freePoolObject(objPtr);
                break;
            // Logging out clears the user, reports an unknown status and stops the poller.
            case 16408:
                currentUser = null;
                setStatus(UserStatusTracker.STATUS_UNKNOWN, true);
                monitor.stop(true);
                break;
            case 16427: {
                objPtr = (ParcelablePoolObject) msg.obj;
                if (msg.arg1 == 0) {
                    // The Bundle is copied so that targets can keep the data after the pool object
                    // goes back to the pool.
                    Bundle data = new Bundle(objPtr.getData());
                    Message accountMsg = AppController.peekInstance().getMessage(
                            MsgDef.MISC_EVENT_TYPE_USER_ACCOUNT_UPDATE,
                            0, 0, data);
                    notifyAllTargets(accountMsg);
                    UserInfo checked = data
                            .getParcelable("ido.param.result.userinfo");
                    if (checked != null) {
                        // update user
                        currentUser = checked;
                    }
                    DataManager.peekInstance().freePoolObject(objPtr);
                } else {
                    // notify event
                    notifyAllTargets(AppController.peekInstance().getMessage(
                            MsgDef.MISC_EVENT_TYPE_USER_ACCOUNT_UPDATE, -1, 0,
                            null));
                    DataManager.peekInstance().freePoolObject(objPtr);
                }
                break;
            }
            case 16400:
                objPtr = (ParcelablePoolObject) msg.obj;
                // An arg1 of 1 is a failed registration: the server's message is toasted and
                // REGISTER_FAILED is sent. On success the new user is stored and logged in at once
                // with the registered name and password. That login uses a fresh pool object and
                // request code 16399, the same code handled above.
                if (msg.arg1 == 1) {
                    String error = objPtr.getData().getString("ido.result.msg");
                    if (error != null) {
                        Context context = StaticApplication.peekInstance();
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    }
                    notifyAllTargets(AppController.peekInstance().getMessage(
                            MsgDef.MISC_EVENT_TYPE_REGISTER_FAILED, 0, 0));
                } else {
                    Bundle data = objPtr.getData();
                    currentUser = data.getParcelable("ido.param.result.userinfo");

                    ParcelablePoolObject p2 = DataManager.peekInstance().getPoolObject();
                    Bundle data2 = p2.getData();
                    data2.putString("ido.request.url",
                            "https://www.liveshow.example/usercenter/service/client/v1/user/loginSingle");
                    data2.putString("ido.login.name",
                            data.getString("ido.reg.name"));
                    data2.putString("ido.login.pw",
                            data.getString("ido.reg.pw"));
                    Message m2 = Message.obtain(null, 16399, p2);
                    AppController.peekInstance().asyncLogin(m2);
                }
                DataManager.peekInstance().freePoolObject(objPtr);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * currentUser and user must both be non-null, because equals is called on currentUser and the
     * user's ticket is read. A different user only logs a warning and is still checked. With
     * netifyUser false, the reply comes back as 16399 and is handled as a login; with true, it
     * comes back as 16427 and is handled as an account refresh.
     */
    void checkUser(UserInfo user, boolean netifyUser) {
        if (!currentUser.equals(user)) {
            Logger.w(TAG, "Not a current login user");
        }
        ParcelablePoolObject p = DataManager.peekInstance().getPoolObject();
        Bundle data = p.getData();
        data.putString("ido.request.url",
                "https://www.liveshow.example/usercenter/service/client/v1/user/checkSingle");
        data.putString("ido.login.ticket",
                user.ticketId);
        data.putString("igo.login.globalid",
                user.globalId);
        data.putParcelable("ido.param.result.userinfo", user);
        int actionCode = netifyUser ? 16427
                : 16399;
        Message m = AppController.peekInstance().getMessage(actionCode, p);
        AppController.peekInstance().requestDataOperation(this, m);
        // Unless a user is logged in already, status is reported as logged out while the check
        // runs.
        if (status != STATUS_LOGGED_IN) {
            setStatus(STATUS_LOGGED_OUT, true);
        }
    }

    /**
     * The poller keeps its own targets, separate from the ones this tracker notifies.
     */
    void addMonitorTarget(com.selvirio.igoshow.ui.widget.MessageHandler target) {
        monitor.addNotifyTarget(target);
    }

    void removeMonitorTarget(com.selvirio.igoshow.ui.widget.MessageHandler target) {
        monitor.removeNotifyTarget(target);
    }

    void startLoginMonitor(String globalId, String ticketId) {
        monitor.sendRedEnvelope(globalId, ticketId);
    }

    int getMonitorState() {
        return monitor.getRedCount();
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof NetworkObservable) {
            // A check runs only on a change from no network to a network while a check is pending.
            // For example, false then true with pendingCheck set calls checkUser, while true then
            // true does nothing. The stored flag is updated every time.
            boolean networkAvailable = ((Bundle) data).getBoolean("wifiobservable.network.status");
            if (networkAvailable != this.networkAvailable
                    && networkAvailable && pendingCheck) {
                checkUser(currentUser, false);
                pendingCheck = false;
            }
            this.networkAvailable = networkAvailable;
        }
    }
}
