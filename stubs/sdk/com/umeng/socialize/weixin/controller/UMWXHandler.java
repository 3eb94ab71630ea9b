// Stand-in for the Umeng social SDK's WeChat platform handler: only records that WeChat was added.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {
	private static String addedAppId;

	private final String appId;

	public UMWXHandler(Context context, String appId, String appSecret) {
		this.appId = appId;
	}

	public void addToSocialSDK() {
		addedAppId = appId;
	}

	/** The app id of the last added handler, null when none was added. */
	public static String getAppId() {
		return addedAppId;
	}
}
