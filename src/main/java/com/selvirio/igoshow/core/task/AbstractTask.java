package com.selvirio.igoshow.core.task;

import android.os.Bundle;
import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.model.RequestException;

/**
 * Base of every task. It works on one Message, whose pool object bundle carries the parameters
 * and receives the results, and hands that same Message to its listener when the pretreatment
 * or the volley request has finished.
 */
public abstract class AbstractTask implements Task<Message>, Response.Listener<Message>,
        Response.ErrorListener {

    protected Message msg;

    private ResultListener<Message> listener;

    public AbstractTask(Message msg, ResultListener<Message> listener) {
        this.msg = msg;
        this.listener = listener;
    }

    /**
     * 0 when the pretreatment did the work, 1 when it did not; the result goes to arg1.
     */
    @Override
    public void onPretreatResult(int result) {
        msg.arg1 = result;
        listener.onTaskFinish(msg);
    }

    @Override
    public boolean isCanceled() {
        return false;
    }

    /**
     * The request has already written its results and arg1 into msg.
     */
    @Override
    public void onResponse(Message response) {
        listener.onTaskFinish(msg);
    }

    /**
     * arg1 becomes 1; the error text goes under "ido.result.msg" and the server's code under
     * "ido.result.error.code" (-1 when the server gave none, e.g. no connection). A code that came
     * without the server's text leaves "ido.result.msg" unset, so that the screens show their own.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        int code = -1;
        if (error instanceof RequestException
                && ((RequestException) error).getParam() instanceof Integer) {
            code = (Integer) ((RequestException) error).getParam();
        }
        Bundle data = ((ParcelablePoolObject) msg.obj).getData();
        data.putString("ido.result.msg", String.valueOf(code).equals(error.getMessage()) ? null : error.getMessage());
        data.putInt("ido.result.error.code", code);
        msg.arg1 = 1;
        listener.onTaskFinish(msg);
    }
}
