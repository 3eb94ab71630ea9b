/*
 * Sends one platform record through the controller and reports the returned status to a client
 * listener. onPreExecute announces the start, doInBackground calls sendPlatformData, and
 * onPostExecute hands the status to handleResult.
 */
package com.umeng.socialize.controller.impl;

import android.content.Context;

import com.umeng.socialize.bean.PlatformRecord;
import com.umeng.socialize.common.SocializeAsyncTask;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.utils.SocializeUtils;

class ResultTask extends SocializeAsyncTask<Integer> {
	final SocializeController controller;
	final SocializeListeners.SocializeClientListener listener;
	final Context context;
	final PlatformRecord data;

	ResultTask(SocializeController controller, SocializeListeners.SocializeClientListener listener, Context context,
			PlatformRecord data) {
		this.controller = controller;
		this.listener = listener;
		this.context = context;
		this.data = data;
	}

	@Override
	protected void onPostExecute(Integer result) {
		handleResult(result);
	}

	@Override
	protected Integer doInBackground() {
		return doRequest();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Unlike the other callbacks here, the listener is called without a null check, so callers
		// must always supply one.
		listener.onStart();
	}

	protected Integer doRequest() {
		Integer result = controller.sendPlatformData(context, data);
		return result;
	}

	protected void handleResult(Integer status) {
		super.onPostExecute(status);
		// Any status other than 200 is first passed to SocializeUtils.errorHanding. The listener
		// is told in both cases and receives the controller's entity along with the status.
		if (200 != status) {
			SocializeUtils.errorHanding(context, null, status);
		}
		listener.onComplete(status, controller.entity);
	}

}
