/*
 * Fetches platform information for the controller's entity and reports it to a data listener.
 * onPreExecute tells the listener the task started, doInBackground sends a PlatformInfoRequest
 * through a new SocializeClient, and onPostExecute passes its argument to handleResponse.
 * handleResponse turns that argument into a status and a data map. The listener is optional at
 * every step and is skipped when null.
 */
package com.umeng.socialize.controller.impl;

import android.content.Context;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.common.SocializeAsyncTask;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.net.PlatformInfoRequest;
import com.umeng.socialize.net.PlatformInfoResponse;
import com.umeng.socialize.net.base.SocializeClient;

import java.util.Map;

class DataFetchTask extends SocializeAsyncTask<PlatformInfoResponse> {
	final SharePlatform[] platforms;
	final Context context;
	final SocializeListeners.UMDataListener listener;
	final SocializeController controller;

	DataFetchTask(SocializeController controller, SocializeListeners.UMDataListener listener, Context context,
			SharePlatform[] platforms) {
		this.controller = controller;
		this.listener = listener;
		this.context = context;
		this.platforms = platforms;
	}

	@Override
	protected void onPostExecute(PlatformInfoResponse result) {
		handleResponse(result);
	}

	@Override
	protected PlatformInfoResponse doInBackground() {
		return requestData();
	}

	@Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.onStart();
		}

	}

	protected PlatformInfoResponse requestData() {
		SocializeClient apiRequest = new SocializeClient();
		// The request is built from the controller's entity field, so that entity must be set on
		// the controller before the task runs.
		PlatformInfoRequest userInfo = new PlatformInfoRequest(context, controller.entity, platforms);
		return (PlatformInfoResponse) apiRequest.execute(userInfo);
	}

	protected void handleResponse(PlatformInfoResponse response) {
		Map<String, Object> data = null;
		// Status reported when no response arrives. A null response reaches the listener as -102
		// with a null map, while a real response passes its own statusCode and data through
		// unchanged.
		int status = -102;

		if (response != null) {
			data = response.data;
			status = response.statusCode;
		}

		if (listener != null) {
			listener.onComplete(status, data);
		}

	}
}
