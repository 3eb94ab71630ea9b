/*
 * Base class for the app's JSON API calls over Volley. Each subclass turns the Bundle carried in
 * the request's Message into string parameters through buildParams, and turns a successful reply
 * into its result through parseBody. getBody sends the parameters as a UTF-8 form-encoded body.
 * For methods other than POST, getUrl also appends them as a query string, built once and cached.
 * Replies are routed by their numeric "code" field before parseBody sees them, and a User-Agent
 * built from the app version and the system agent is added when the application instance is
 * available.
 */
package com.selvirio.igoshow.core.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;

import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.model.ApiConstants;
import com.selvirio.igoshow.model.RequestException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJSONRequest<T> extends com.android.volley.toolbox.JsonRequest<T> implements ApiConstants {

    private static final String TAG = "BasicJSONRequest";
    private static final String ENCODING = "utf-8";
    private static final String CONTENT_TYPE = String.format("application/x-www-form-urlencoded; charset=%s", ENCODING);

    /** 这个请求关联的message(请求结果会回传给这个message,并且这个message可以包含请求所需要的参数信息) */
    protected Message message;
    
    /**
     * Query-string URL for non-POST requests, built on the first getUrl call and reused after
     * that, so later changes to the Bundle don't change the URL.
     */
    protected String cachedUrl;

    /**
     * message.obj must be a ParcelablePoolObject holding the parameter Bundle; the empty string
     * passed up is never sent, because getBody replaces it with the form encoding.
     */
    public BaseJSONRequest(int method, String url, com.android.volley.Response.Listener<T> listener, com.android.volley.Response.ErrorListener errorListener, Message message) {
        super(method, url, "", listener, errorListener);
        this.message = message;
    }

    /**
     * Uses method 1, which is POST in Volley, so getUrl returns the URL unchanged.
     */
    public BaseJSONRequest(String url, com.android.volley.Response.Listener<T> listener, com.android.volley.Response.ErrorListener errorListener, Message message) {
        super(1, url, "", listener, errorListener);
        this.message = message;
    }

    @Override
    public String getUrl() {
        // 如果请求的方式是post,则url就是原始字符串
        if (getMethod() == 1) {
            return super.getUrl();
        }
        
        // Built lazily because buildParams is abstract and needs the subclass fully constructed;
        // message must already be set.
        if (cachedUrl == null) {
            cachedUrl = buildUrl(super.getUrl());
        }
        
        // 否则需要加上请求参数
        return cachedUrl;
    }

    /**
     * Appends "?" and then key=value& for each URL-encoded parameter, keeping the trailing '&';
     * for example, {performType=3} on ".../list" gives ".../list?performType=3&". With no
     * parameters the URL comes back unchanged.
     */
    private String buildUrl(String url) {
        StringBuilder sb = new StringBuilder(url);
        
        Map<String, String>params = buildParams(((ParcelablePoolObject)message.obj).getData());
        if (params != null && params.size() > 0) {
            sb.append("?");
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    sb.append(URLEncoder.encode(entry.getKey(), ENCODING)).append('=').append(URLEncoder.encode(entry.getValue(), ENCODING)).append('&');
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        
        return sb.toString();
    }

    @Override
    protected com.android.volley.Response<T> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        // Failures come back as Volley error responses rather than thrown exceptions, so the
        // errorListener receives them.
        try {
            // The bytes are decoded with the charset derived from response.headers before JSON parsing.
            String parsed = new String(response.data, com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers));
            JSONObject json = new JSONObject(parsed);
            // A non-negative "code" passes the whole object to parseBody. A negative code becomes
            // an error carrying "msg", or the code text such as "-3" when there is no msg, with
            // the code itself as its param. A reply without "code" is always an error.
            if (json.has("code")) {
                if (json.getInt("code") >= 0) {
                    return com.android.volley.Response.success(parseBody(json), getCacheEntry());
                } else {
                    return com.android.volley.Response.error(new RequestException(json.has("msg")?json.getString("msg"):(json.getInt("code")+""), json.getInt("code")));
                }
            }
            return com.android.volley.Response.error(new com.android.volley.VolleyError("unknown error"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return com.android.volley.Response.error(new com.android.volley.VolleyError("unsupported encoding"));
        } catch (JSONException e) {
            e.printStackTrace();
            return com.android.volley.Response.error(new com.android.volley.VolleyError("json parsed error"));
        }
    }

    /** 构建发送的请求参数 */
    protected abstract Map<String, String> buildParams(Bundle params);
    
    /**
     * Called only when the code is zero or more; it gets the whole object, code included, and
     * reads its own fields such as "body".
     */
    protected abstract T parseBody(JSONObject json);

    @Override
    public byte[] getBody() {
        // Parameters are rebuilt from the Bundle on each call; null or empty parameters give a
        // null body.
        Map<String, String> params = buildParams(((ParcelablePoolObject)message.obj).getData());
        if (params != null && params.size() > 0) {
            return encodeParams(params, getParamsEncoding());
        }
        return null;
    }

    @Override
    public String getBodyContentType() {
        return CONTENT_TYPE;
    }

    /**
     * Same key=value& format as buildUrl, but an unsupported charset is rethrown as a
     * RuntimeException instead of being logged.
     */
    private byte[] encodeParams(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        
        // 增加user-agent字段
        Context context = StaticApplication.peekInstance();
        if (context != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("IgoShowAndroid").append("_V");
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                builder.append(packageInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
            }
            // For example, version name 2.1 gives "IgoShowAndroid_V2.1 " followed by the system
            // agent; if the package lookup fails, the version part stays empty.
            builder.append(" ").append(System.getProperty("http.agent"));
            headers.put("User-Agent", builder.toString());
        }
        
        return headers;
    }
}
