/*
 * Handles responses from the Yixin SDK. For a response of type 1, it maps the result code to a
 * status and hands that status and the selected platform to SnsPostListener listeners through the
 * socialize config. On success it also sends a record built from the YixinShare helper's context,
 * content, media and timeline flag.
 */
package com.umeng.socialize.yixin.callback;

import com.umeng.socialize.bean.ax;
import com.umeng.socialize.bean.p;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.af;
import com.umeng.socialize.utils.j;
import com.umeng.socialize.utils.n;

import im.yixin.sdk.api.e;
import im.yixin.sdk.api.f;

class YixinResponseHandler implements
		e {

	/**
	 * Set once by the constructor and read only on a successful share.
	 */
	final YixinShare shareHelper;

	YixinResponseHandler(YixinShare shareHelper) {
		this.shareHelper = shareHelper;
	}

	@Override
	public void onReq(im.yixin.sdk.api.a_2 arg0) {
		j.d("", "### 易信请求");
	}

	@Override
	public void onResp(im.yixin.sdk.api.b_2 arg0) {
		// Response types other than 1 are ignored.
		switch (arg0.getType()) {
		case 1:
			f.b_2 sat = (f.b_2) arg0;
			p platform = ax.getSelectedPlatfrom();

			// Map the Yixin result code to the status passed to the listeners (200 = success)
			int shareCode = 0;
			// Codes -1 to -4 pass through unchanged; unknown codes leave shareCode at 0, for
			// example a = 5 gives 0.
			switch (sat.a) {
			case -4:
				shareCode = -4;
				j.d("UMYXHandler", "### 易信发送被拒绝");
				break;
			case -3:
				shareCode = -3;
				break;
			case -2:
				shareCode = -2;
				j.d("UMYXHandler", "### 易信分享取消");
				break;
			case -1:
				shareCode = -1;
				break;
			case 0:
				shareCode = 200;
				j.d("UMYXHandler", "### 易信分享成功.");
				break;
			default:
				j.d("UMYXHandler", "### 微信发送 -- 未知错误.");
				break;
			}
			
			j.d("UMYXHandler", "### yixin done : " + shareCode);
			// Listeners hear every type-1 result, including failures, before the success-only step
			// below.
			ax.getSocializeConfig().fireAllListenersOnComplete(
					SocializeListeners.SnsPostListener.class, platform, shareCode, af.B);

			if (shareCode == 200) {
				String sourceName;
				// For example, shareToTimeline true gives "yxtimeline".
				if (shareHelper.shareToTimeline){
					sourceName = "yxtimeline";
				}else{
					sourceName = "yxsession";
				}
				n.sendAnalytic(shareHelper.context, af.B.c, shareHelper.shareContent, shareHelper.shareMedia, sourceName);
			}
		}
	}
}
