/*
 * Fetches a user's video list and puts the parsed VideoInfo entries into the message's bundle.
 * parseResult expects a "body" object that holds a "result" array. It parses each element
 * separately and reports the outcome in message.arg1: 0 on success, 1 when body or result cannot
 * be read, and 2 when body is absent.
 */
package com.selvirio.igoshow.core.request;

import android.os.Bundle;
import android.os.Message;

import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.model.data.VideoInfo;
import com.selvirio.igoshow.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * this class fetch VideoInfo list of a user
 *
 */
public class EnterRoomVideoListRequest extends BaseJSONRequest{

    private static final String TAG = "EnterRoomRequest";

    public EnterRoomVideoListRequest(String url, com.android.volley.Response.Listener<Message> listener,
            com.android.volley.Response.ErrorListener errorListener, Message pMsg) {
        super(url, listener, errorListener, pMsg);
    }

    @Override
    protected Object parseBody(JSONObject result) {
        return parseResult2(result);
    }

    /**
     * Example: a result array of three items whose second item fails fromJSONData yields a stored
     * list of two and arg1 0. A body with no result array throws before anything is stored and
     * gives arg1 1.
     */
    protected Message parseResult2(JSONObject result) {
        int retc = 0;
        if (result.has("body")) {
            try {
                JSONObject body = result.getJSONObject("body"); //the list is under "result" inside the body
                JSONArray videoInfoListObj = body.getJSONArray("result");
                int len = 0;
                if (videoInfoListObj == null) {
                    len = 0;
                } else {
                    len = videoInfoListObj.length();
                }
                // Sized to the array length; skipped items only leave that capacity unused.
                ArrayList<VideoInfo> videoInfoList = new ArrayList<VideoInfo>(len);
                for (int i = 0; i < len; i++) {
                    VideoInfo videoInfo = new VideoInfo();
                    // The per-item catch drops a bad entry without failing the whole reply.
                    try {
                        videoInfo.fromJSONData(videoInfoListObj.getJSONObject(i));
                        videoInfoList.add(videoInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                ((ParcelablePoolObject) message.obj).getData().putParcelableArrayList("ido.result.videolist", videoInfoList);
            } catch (JSONException e) {
                e.printStackTrace();
                retc = 1;
            }
        }
        else {
            Logger.e(TAG, "why we dont have a body part in video list data!");
            retc = 2;
        }

        message.arg1 = retc;
        Logger.d("xxx", "parseResult()");
        return message;
    }

    @Override
    protected Map<String, String> buildParams(Bundle data) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", data.getString("ido.video.userid"));
        // The check flag is always sent as "1", whatever the caller's bundle holds.
        params.put("checkFlag", "1");
        return params;
    }

}
