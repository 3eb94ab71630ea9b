/*
 * Image request that sends a stored Cookie header. It also writes the reply's Set-Cookie value
 * into the parameter Bundle of its BitmapHolder, where callers can read it back.
 */
package com.selvirio.igoshow.core.request;

import android.graphics.Bitmap.Config;

import com.selvirio.igoshow.model.cache.DiskImageCache;
import com.selvirio.igoshow.model.data.BitmapHolder;
import com.selvirio.igoshow.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 支持cookie的图片请求
 *
 */
public class CookieImageRequest extends BitmapRequest implements CookieReceiver {

    private static final String COOKIE_IMAGE_TAG = "CookieImageRequest";
    private Map<String, String> cookies;
    
    public CookieImageRequest(String url, com.android.volley.Response.Listener<BitmapHolder> listener, BitmapHolder holder,
            Config decodeConfig, com.android.volley.Response.ErrorListener errorListener, DiskImageCache diskCache) {
        super(url, listener, holder, decodeConfig, errorListener, diskCache);
        cookies = new HashMap<String, String>();
    }

    @Override
    public void setCookie(String cookie) {
        Logger.d(COOKIE_IMAGE_TAG, "setCookie: " + cookie);
        // Only one Cookie entry is kept; a second call overwrites the first.
        cookies.put("Cookie", cookie);
    }
    
    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        // Applied after the parent's headers, so this Cookie entry replaces any the parent set.
        headers.putAll(cookies);
        return headers;
    }
    
    @Override
    protected com.android.volley.Response<BitmapHolder> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        // Recorded before the image is decoded; when the reply has no Set-Cookie header, null is
        // stored.
        String cookieValue = response.headers.get("Set-Cookie");
        bitmapHolder.getParam().getData().putString("ido.param.cookie", cookieValue);
        return super.parseNetworkResponse(response);
    }
}
