/*
 * Turns Facebook login results into calls on the owning platform's authListener, which authorize
 * sets before login starts. Success passes the bundle from buildLoginBundle. Errors are wrapped in
 * a SocializeException carrying the SDK message and the default error code. Cancellation is passed
 * straight through.
 */
package com.umeng.socialize.facebook.controller;

import android.os.Bundle;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.utils.Log;

class LoginCallback implements FacebookCallback<LoginResult> {

	final FacebookPlatform owner;

	LoginCallback(FacebookPlatform owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(LoginResult loginResult) {
		Bundle bundle = owner.buildLoginBundle(loginResult);
		owner.authListener.onComplete(bundle, SharePlatform.FACEBOOK);
	}

	@Override
	public void onError(FacebookException e) {
		Log.d("", "授权FB出错，错误信息 : " + e.getMessage());
		owner.authListener.onError(new SocializeException(e.getMessage()), SharePlatform.FACEBOOK);
	}

	@Override
	public void onCancel() {
		Log.d("", "### 取消FB授权");
		owner.authListener.onCancel(SharePlatform.FACEBOOK);
	}
}
