/*
 * Runs a Facebook share in two steps. doInBackground calls prepareShare to build the owner's
 * shareContent, and onPostExecute shows a ShareDialog for it with a ShareCallback registered. If
 * no content was built, or the dialog cannot show that content type, the owner's postListener gets
 * 40002 straight away.
 */
package com.umeng.socialize.facebook.controller;

import com.facebook.share.widget.ShareDialog;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.common.SocializeAsyncTask;
import com.umeng.socialize.utils.Log;

class ShareTask extends SocializeAsyncTask<Void> {
	final FacebookPlatform owner;

	ShareTask(FacebookPlatform owner) {
		this.owner = owner;
	}

	@Override
	protected void onPostExecute(Void result) {
		showDialog(result);
	}

	@Override
	protected Void doInBackground() {
		return runShare();
	}

	protected Void runShare() {
		owner.prepareShare();
		return null;
	}

	protected void showDialog(Void v) {
		if (owner.shareContent == null) {
			Log.d("", "### share content error ,  please check log...");
		}

		// A new dialog is created for each share, on the fragment when one is set and otherwise on
		// the activity.
		if (owner.shareContent != null && ShareDialog.canShow(owner.shareContent.getClass())) {

			// new Dialog
			if (owner.fragmentRef != null) {
				owner.shareDialog = new ShareDialog(owner.fragmentRef.get());
			} else {
				owner.shareDialog = new ShareDialog(owner.activityRef.get());
			}

			owner.registerShareCallback(owner.shareDialog);
			owner.shareDialog.show(owner.shareContent);
		} else {
			// 无法分享, 回调失败
			owner.postListener.onComplete(SharePlatform.FACEBOOK, 40002, owner.postContent);
			Log.e("", "###分享失败，具体参考Log跟线上文档FB支持的分享类型...");
		}
	}
}
