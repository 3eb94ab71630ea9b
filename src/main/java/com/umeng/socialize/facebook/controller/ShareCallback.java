/*
 * Reports the outcome of a Facebook share dialog: status 200 on success, 40000 on cancel and 40002
 * on error. Each outcome goes first to the owner's postListener and then to every SnsPostListener
 * in the shared config. Both receive the owner's postContent as the entity.
 */
package com.umeng.socialize.facebook.controller;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareCallback implements FacebookCallback<Sharer.Result> {
	final FacebookPlatform owner;

	ShareCallback(FacebookPlatform owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Sharer.Result result) {
		owner.postListener.onComplete(SharePlatform.FACEBOOK, 200, owner.postContent);
		owner.config.fireAllListenersOnComplete(SocializeListeners.SnsPostListener.class, SharePlatform.FACEBOOK, 200,
				owner.postContent);
	}

	@Override
	public void onCancel() {
		owner.postListener.onComplete(SharePlatform.FACEBOOK, 40000, owner.postContent);
		owner.config.fireAllListenersOnComplete(SocializeListeners.SnsPostListener.class, SharePlatform.FACEBOOK, 40000,
				owner.postContent);
	}

	@Override
	public void onError(FacebookException e) {
		// A null exception is tolerated; only the stack trace printing is skipped.
		if (e != null) {
			e.printStackTrace();
		}
		owner.postListener.onComplete(SharePlatform.FACEBOOK, 40002, owner.postContent);
		owner.config.fireAllListenersOnComplete(SocializeListeners.SnsPostListener.class, SharePlatform.FACEBOOK, 40002,
				owner.postContent);
	}
}
