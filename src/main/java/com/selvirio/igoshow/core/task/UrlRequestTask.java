/*
 * Sends one of several list requests to a URL supplied by the caller, with no local step: the
 * pretreat step reports false and execution always goes through Volley. msg.what chooses the
 * request class, and every request receives the URL from the bundle together with the message.
 */
package com.selvirio.igoshow.core.task;

import android.os.Bundle;
import android.os.Message;

import com.android.volley.Request;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.core.TaskFilter;
import com.selvirio.igoshow.core.request.RoomAdminListRequest;
import com.selvirio.igoshow.core.request.RoomGuardListRequest;
import com.selvirio.igoshow.core.request.RoomUsersListRequest;
import com.selvirio.igoshow.core.request.RoomWardListRequest;
import com.selvirio.igoshow.core.request.RobotUsersListRequest;
import com.selvirio.igoshow.core.request.SofaListRequest;
import com.selvirio.igoshow.core.request.SofaListRobotRequest;

public class UrlRequestTask extends AbstractTask {

    public UrlRequestTask(Message msg, ResultListener<Message> callback) {
        super(msg, callback);
    }

    @Override
    public boolean perfromPretreat() {
        return false;
    }

    @Override
    public Request<?> getVolleyRequest() {
        @SuppressWarnings("unchecked")
        ParcelablePoolObject<Bundle> poolObject = (ParcelablePoolObject<Bundle>) msg.obj;
        Bundle data = poolObject.getData(); 
        // Read before the switch, so a missing URL reaches the chosen request as null.
        String url = data.getString("ido.request.url");
        
        // Each recognised code maps to exactly one request class; any other code falls to the
        // default and yields null.
        switch (msg.what) {
            case 16387:
                return new RoomUsersListRequest(url, this, this, msg);
            case 16388:
                return new SofaListRequest(url, this, this, msg);
            case 16389:
                return new RoomGuardListRequest(url, this, this, msg);
            case 16390:
                return new RoomAdminListRequest(url, this, this, msg);
            case 16432:
                return new RoomWardListRequest(url, this, this, msg);
            case 16433:
                return new SofaListRobotRequest(url, this, this, msg);
            case 262191:
                return new RobotUsersListRequest(url, this, this, msg);
            default:
                break;
        }
        
        return null;
    }

    @Override
    public boolean executeOnExecutors(TaskFilter filter) {
        filter.executeOnVolley(this);
        return false;
    }

}
