/*
 * Sends a file id and reads an optional HLS url out of the reply into the bundle carried by the
 * inherited message. parseBody delegates to parseResult, which sets message.arg1 to 0 when a
 * "body" object was read and to 1 when the body is missing or is not an object.
 */
package com.selvirio.igoshow.core.request;

import android.os.Bundle;
import android.os.Message;

import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * for get a hls url
 */
public class EnterRoomHlsRequest extends BaseJSONRequest{

    private static final String TAG = "EnterRoomRequest";

    public EnterRoomHlsRequest(String url, com.android.volley.Response.Listener<Message> listener,
            com.android.volley.Response.ErrorListener errorListener, Message pMsg) {
        super(url, listener, errorListener, pMsg);
    }

    @Override
    protected Object parseBody(JSONObject result) {
        return parseResult(result);
    }

    /**
     * Example: {"body":{"m3u8":"u"}} stores "u" and gives arg1 0; {"body":{}} stores nothing but
     * still gives 0; {} gives 1.
     */
    protected Message parseResult(JSONObject result) {
        int retc = 0;
        if (result.has("body")) {
            try {
                JSONObject body = result.getJSONObject("body");
                // The message's obj must be a ParcelablePoolObject; the url is written into its
                // bundle rather than into a new one.
                Bundle retData = ((ParcelablePoolObject) message.obj).getData();
                if(body.has("m3u8")){ //body may come without an hls url, still a success
                    retData.putString("ido.video.hls.url", body.getString("m3u8"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                retc = 1;
            }
        }
        else {
            Logger.e(TAG, "why we dont have a body part in enter room data!");
            retc = 1;
        }

        message.arg1 = retc;
        return message;
    }

    @Override
    protected Map<String, String> buildParams(Bundle data) {
        Map<String, String> params = new HashMap<String, String>();
        // The file id is read from the caller's bundle under ido.video.fileid.
        params.put("fileId", data.getString("ido.video.fileid"));
        return params;
    }

}
