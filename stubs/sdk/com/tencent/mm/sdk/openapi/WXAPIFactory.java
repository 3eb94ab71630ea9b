// Stand-in for the WeChat SDK's API factory (billing stand-in for WeChat Pay): a pay request is answered unpaid (ErrCode -2)
// through the activity's onNewIntent, as the app's pay result activity would forward it.
// Switch: only test code may set WXAPIFactory.paid = true; then the answer is ErrCode 0.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.lang.reflect.Method;

public class WXAPIFactory {
	/** Default unpaid. Set only by test code. */
	public static volatile boolean paid = false;

	/** ErrCode of a paid and of a cancelled request. */
	public static final int ERR_OK = 0;
	public static final int ERR_USER_CANCEL = -2;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(context, appId);
	}

	static class Api implements IWXAPI {
		private final Context context;
		private String appId;

		Api(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		/**
		 * A pay request sent by an activity is answered on the main looper by
		 * activity.onNewIntent(intent with int extra "ErrCode"). Other requests are refused.
		 */
		@Override
		public boolean sendReq(BaseReq req) {
			if (appId == null || !(req instanceof PayReq) || !(context instanceof Activity)) {
				return false;
			}
			final Activity activity = (Activity) context;
			final Intent answer = new Intent(activity, activity.getClass());
			answer.putExtra("ErrCode", paid ? ERR_OK : ERR_USER_CANCEL);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					try {
						Method m = Activity.class.getDeclaredMethod("onNewIntent", Intent.class);
						m.setAccessible(true);
						m.invoke(activity, answer);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			});
			return true;
		}
	}
}
