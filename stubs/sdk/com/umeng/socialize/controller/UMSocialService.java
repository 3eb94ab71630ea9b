// Stand-in for the Umeng social SDK's service: a sign-in stand-in that completes with a token and openid it makes.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.UUID;

/**
 * Callbacks arrive on the main looper; the sign-in answer comes in a later task than onStart, as
 * after a trip to WeChat. WeChat sign-in ends in onError when no WeChat handler was added or the
 * WeChat client (com.tencent.mm) is not installed, else in onComplete with a new access_token and
 * the openid of this service's WeChat user, made once.
 */
public class UMSocialService {
	/** Status reported by a completed client call. */
	public static final int STATUS_SUCCESS = 200;

	private final SocializeEntity entity = new SocializeEntity();
	private final String openId = UUID.randomUUID().toString().replace("-", "");

	public void doOauthVerify(final Activity activity, final SHARE_MEDIA platform,
			final SocializeListeners.UMAuthListener listener) {
		post(new Runnable() {
			@Override
			public void run() {
				listener.onStart(platform);
				post(new Runnable() {
					@Override
					public void run() {
						if (UMWXHandler.getAppId() == null) {
							listener.onError(new SocializeException("WeChat handler not added"), platform);
						} else if (!isInstalled(activity, "com.tencent.mm")) {
							listener.onError(new SocializeException("WeChat client not installed"), platform);
						} else {
							Bundle value = new Bundle();
							value.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
							value.putString("openid", openId);
							listener.onComplete(value, platform);
						}
					}
				});
			}
		});
	}

	/** There is no authorization to remove, so this always completes. */
	public void deleteOauth(Context context, SHARE_MEDIA platform,
			final SocializeListeners.SocializeClientListener listener) {
		post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				listener.onComplete(STATUS_SUCCESS, entity);
			}
		});
	}

	private static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
