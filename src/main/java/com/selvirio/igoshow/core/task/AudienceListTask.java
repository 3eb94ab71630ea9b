/*
 * Fetches a room's audience list over the network only. The pretreat step does nothing and reports
 * false, and execution always hands the task to the filter's Volley path, which builds a user-list
 * request against a fixed endpoint with the original message.
 */
package com.selvirio.igoshow.core.task;

import android.os.Message;

import com.android.volley.Request;
import com.selvirio.igoshow.core.TaskFilter;
import com.selvirio.igoshow.core.request.RoomUsersListRequest;

public class AudienceListTask extends AbstractTask {

    public AudienceListTask(Message msg, ResultListener<Message> callback) {
        super(msg, callback);
    }

    @Override
    public boolean perfromPretreat() {
        return false;
    }

    @Override
    public Request<?> getVolleyRequest() {
        return new RoomUsersListRequest("http://www.liveshow.example/room/service/client/v1/room/getAudienceList",
                this, this, msg);
    }

    @Override
    public boolean executeOnExecutors(TaskFilter filter) {
        filter.executeOnVolley(this);
        return false;
    }

}
