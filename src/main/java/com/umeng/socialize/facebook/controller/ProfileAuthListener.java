/*
 * Bridges a login started by getUserInfo back to a data listener. Once login succeeds, the current
 * profile is delivered through notifyProfile. Every other outcome, including error and cancel,
 * gives the data listener -100 with null data.
 */
package com.umeng.socialize.facebook.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.Profile;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.utils.Log;

class ProfileAuthListener implements SocializeListeners.UMAuthListener {

	final FacebookPlatform owner;
	final SocializeListeners.UMDataListener dataListener;

	ProfileAuthListener(FacebookPlatform owner, SocializeListeners.UMDataListener dataListener) {
		this.owner = owner;
		this.dataListener = dataListener;
	}

	@Override
	public void onStart(SharePlatform platform) {
	}

	@Override
	public void onError(SocializeException e, SharePlatform platform) {
		Log.d("", "###oauth failed , message :" + e.getMessage());
		e.printStackTrace();
		dataListener.onComplete(-100, null);
	}

	@Override
	public void onComplete(Bundle value, SharePlatform platform) {
		// Success needs both a uid in the bundle, which buildLoginBundle sets only when a token
		// exists, and a current profile. If either is missing, the login counts as failure.
		if (!TextUtils.isEmpty(value.getString("uid")) && Profile.getCurrentProfile() != null) {
			owner.notifyProfile(Profile.getCurrentProfile(), dataListener);
		} else {
			Log.d("", "###oauth failed...");
			dataListener.onComplete(-100, null);
		}
	}

	@Override
	public void onCancel(SharePlatform platform) {
		Log.d("", "###oauth canceled...");
		dataListener.onComplete(-100, null);
	}
}
