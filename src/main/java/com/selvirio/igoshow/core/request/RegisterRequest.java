/*
 * Sends a registration form built from the request Bundle. From the reply's "body" object it
 * builds a UserInfo, puts it in the message Bundle, adds it to a user cache keyed by global id,
 * and records that id as the current user in the "pref_file_common" preferences. As a
 * CookieReceiver it keeps a cookie passed to setCookie, which getHeaders adds on top of the base
 * headers, so the cookie has effect only if it is set before the headers are read. arg1 is 1 on a
 * JSON error and 0 otherwise, including when "body" is absent.
 */
package com.selvirio.igoshow.core.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.model.cache.Cache;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.util.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRequest extends BaseJSONRequest implements CookieReceiver {

	private static final String TAG = "RegisterRequest";

	/**
	 * Held weakly so this request does not keep the cache alive; get() returns null once the cache
	 * has been collected.
	 */
	private WeakReference<Cache<String, UserInfo>> userInfoCache;
	private Map<String, String> extraHeaders = new HashMap<String, String>();

	@Override
	protected Object parseBody(JSONObject object) {
		return handleResponse(object);
	}

	public RegisterRequest(String url, com.android.volley.Response.Listener<Message> listener, com.android.volley.Response.ErrorListener error,
			Message requestMessage, Cache<String, UserInfo> userInfoCache) {
		super(url, listener, error, requestMessage);

		this.userInfoCache = new WeakReference<Cache<String, UserInfo>>(
				userInfoCache);
	}

	/**
	 * Builds the registered user from "body", caches it and stores it as the
	 * current user.
	 */
	protected Message handleResponse(JSONObject jo) {
		int resultCode = 0;
		if (jo.has("body")) {
			try {
				JSONObject body = jo.getJSONObject("body");
				Bundle data = ((ParcelablePoolObject) message.obj).getData();
				UserInfo userInfo = new UserInfo();
				// ticketId is copied only when the body contains it; otherwise the UserInfo keeps
				// its initial value.
				if (body.has("ticketId")) {
					userInfo.ticketId = body.getString("ticketId");
				}
				// The user name comes from the request Bundle, the same value buildParams sent as
				// "userName".
				userInfo.userName = data.getString("ido.reg.name");
				// This runs on the newly created UserInfo, before the "user" object is read, so
				// the fallback sees only the nickname the object starts with.
				if (TextUtils.isEmpty(userInfo.nickName)) {
					userInfo.nickName = userInfo.userName;
				}
				if (body.has("user")) {
					// The "user" object is applied after the values set above, so any fields it
					// fills take their place.
					userInfo.fromJSONData(body.getJSONObject("user"));
				}

				data.putParcelable(("ido.param.result.userinfo"), userInfo);

				// The cache key is the globalId as it stands after fromJSONData.
				userInfoCache.get().put(userInfo.globalId, userInfo);

				SharedPreferences.Editor e = StaticApplication.peekInstance()
						.getSharedPreferences("pref_file_common",
								Context.MODE_PRIVATE).edit();
				e.putString("ust.current",
						userInfo.globalId);
				// commit writes synchronously, so the current-user id is on disk before the
				// message is returned.
				e.commit();

			} catch (JSONException e1) {
				e1.printStackTrace();
				resultCode = 1;
			}

		}
		message.arg1 = resultCode;
		return message;
	}

	@Override
	protected Map<String, String> buildParams(Bundle bundle) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userName", bundle.getString("ido.reg.name"));
		params.put("password", bundle.getString("ido.reg.pw"));
		params.put("pinCode", bundle.getString("ido.reg.vc"));
		params.put("userMail", bundle.getString("ido.reg.email"));
		return params;
	}

	@Override
	public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
		Map<String, String> headers = super.getHeaders();
		// Entries from extraHeaders replace same-named base headers, for example an existing
		// "Cookie".
		headers.putAll(extraHeaders);
		return headers;
	}

	@Override
	public void setCookie(String cookie) {
		Logger.d(TAG, "setCookie");
		// A later call replaces the previously stored cookie.
		extraHeaders.put("Cookie", cookie);
	}

}
