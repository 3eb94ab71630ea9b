/*
 * Wraps a client listener so that a successful send also records statistics on the entity before
 * the wrapped listener hears about it. Both onStart and onComplete are passed through whenever the
 * wrapped listener is non-null.
 */
package com.umeng.socialize.controller.impl;

import android.content.Context;

import com.umeng.socialize.bean.PlatformRecord;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 转发回调, 请求成功时记录该平台的统计数据
 */
class StatisticsListener implements SocializeListeners.SocializeClientListener {
	final SocializeListeners.SocializeClientListener listener;
	final PlatformRecord data;
	final SocializeController controller;
	final Context context;

	StatisticsListener(SocializeController controller, SocializeListeners.SocializeClientListener listener,
			PlatformRecord data, Context context) {
		this.controller = controller;
		this.listener = listener;
		this.data = data;
		this.context = context;
	}

	@Override
	public void onStart() {
		if (listener != null) {
			listener.onStart();
		}
	}

	@Override
	public void onComplete(int status, SocializeEntity socializeEntity) {
		int statisticsTag = 13;

		// Statistics are added only for status 200 with a record present. The record's
		// platformName is converted to a SharePlatform and logged with tag 13. In that case the
		// entity passed in must be non-null.
		if (status == 200 && data != null) {
			SharePlatform plat = SharePlatform.convertToEmun(data.platformName);
			socializeEntity.addStatisticsData(context, plat, statisticsTag);
		}

		if (listener != null) {
			listener.onComplete(status, socializeEntity);
		}
	}
}
