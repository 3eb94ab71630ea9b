/*
 * Connects Facebook login, profile lookup and sharing to the social SDK's handler model.
 * addToSocialSDK registers the platform and creates the CallbackManager that every login and share
 * callback is registered on, so it must run first. authorize drives LoginManager and reports
 * through LoginCallback, and getUserInfo reuses authorize via ProfileAuthListener. handleShare
 * stores content and listener, then ShareTask builds shareContent through prepareShare and shows a
 * ShareDialog whose result ShareCallback reports. Activity results must reach authorizeCallBack
 * for any of these callbacks to fire.
 */
package com.umeng.socialize.facebook.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareType;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.common.ResourceHelper;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;
import com.umeng.socialize.facebook.media.FaceBookShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.sso.SsoHandler;
import com.umeng.socialize.utils.BitmapUtils;
import com.umeng.socialize.utils.DeviceUtils;
import com.umeng.socialize.utils.ListenerUtils;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.SocializeUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Facebook 平台的授权、用户信息获取与分享
 */

public class FacebookPlatform extends SsoHandler {

	/**
	 * fragmentRef is set only by the Fragment constructor; when present, it is preferred over the
	 * activity for login and for the share dialog.
	 */
	WeakReference<Activity> activityRef = null;
	WeakReference<Fragment> fragmentRef;
	SocializeConfig config = SocializeConfig.getSocializeConfig();
	SocializeListeners.UMAuthListener authListener = null;
	/**
	 * Never null once handleShare has run, because a default listener replaces a missing one;
	 * ShareCallback and ShareTask call it without checks.
	 */
	SocializeListeners.SnsPostListener postListener = null;
	SocializeEntity postContent;

	private CallbackManager callbackManager;
	private LoginManager loginManager;

	private DefaultAudience defaultAudience = DefaultAudience.FRIENDS;
	private LoginBehavior loginBehavior = LoginBehavior.SSO_WITH_FALLBACK;
	private List<String> permissions = Collections.emptyList();
	/**
	 * Rebuilt by prepareShare on each share and read by ShareTask. prepareContent leaves it
	 * unchanged when the media type is not supported.
	 */
	ShareContent<?, ?> shareContent;
	ShareDialog shareDialog = null;

	public FacebookPlatform(Activity activity) {
		super(activity);
		this.activityRef = new WeakReference<Activity>(activity);
	}

	public FacebookPlatform(Fragment fragment) {
		super(fragment.getActivity());
		this.activityRef = new WeakReference<Activity>(fragment.getActivity());
		this.fragmentRef = new WeakReference<Fragment>(fragment);
	}

	@Override
	public CustomPlatform createNewPlatform() {
		// Icon ids are looked up by resource name at runtime, so those drawables must exist in the
		// app. A click on the board goes to a CreateShareBoardAction bound to this platform.
		int icon_res = ResourceHelper.getResourceId(context, ResourceHelper.ResourceType.DRAWABLE,
				"umeng_socialize_facebook");
		customPlatform = new CustomPlatform("facebook", icon_res);
		customPlatform.grayIcon = ResourceHelper.getResourceId(context, ResourceHelper.ResourceType.DRAWABLE,
				"umeng_socialize_facebook_off");
		customPlatform.clickListener = new CreateShareBoardAction(this);
		return customPlatform;
	}

	@Override
	public void addToSocialSDK() {
		config.addCustomPlatform(build());
		config.setSsoHandler(this);
		FacebookSdk.sdkInitialize(context);
		callbackManager = CallbackManager.Factory.create();
	}

	@Override
	public void setTargetUrl(String url) {
		this.targetUrl = url;
	}

	/**
	 * 分享平台启动入口
	 */
	@Override
	protected void handleShare(CustomPlatform snsPlatform, SocializeEntity socializeEntity,
			SocializeListeners.SnsPostListener listener) {
		isSharing = true;
		SocializeConfig.setSelectedPlatfrom(SharePlatform.FACEBOOK);

		if (socializeEntity != null) {
			postContent = socializeEntity;
			// Shake shares carry their content in the share message, other types in the entity
			// itself. Either way the values land in shareText and shareMedia, which prepareShare
			// reads later.
			if (postContent.getShareType() == ShareType.SHAKE) {
				shareText = postContent.getShareMsg().text;
				shareMedia = postContent.getShareMsg().getMedia();
			} else {
				shareText = postContent.getShareContent();
				shareMedia = postContent.getMedia();
			}

			// 将分享类型重置为普通分享
			postContent.setShareType(ShareType.NORMAL);
		}

		this.postListener = listener;

		if (this.postListener == null) {
			this.postListener = ListenerUtils.createSnsPostListener();
		}

		// With neither media nor text, only a toast appears and no listener is notified. Otherwise
		// postListener and all config listeners get onStart before the share task starts.
		if (shareMedia == null && TextUtils.isEmpty(shareText)) {
			ToastUtil.showToast(context, "请设置Facebook的分享内容...");
		} else {
			this.postListener.onStart();
			config.fireAllListenersOnStart(SocializeListeners.SnsPostListener.class);
			shareTo();
		}
	}

	@Override
	public boolean isClientInstalled() {
		return DeviceUtils.isAppInstalled("com.facebook.katana", context);
	}

	@Override
	public void authorize(Activity activity, SocializeListeners.UMAuthListener listener) {
		authListener = listener == null ? ListenerUtils.creAuthListener() : listener;
		authListener.onStart(SharePlatform.FACEBOOK);

		LoginManager loginManager = getLoginManager();
		loginManager.setDefaultAudience(defaultAudience);
		loginManager.setLoginBehavior(loginBehavior);
		loginManager.registerCallback(callbackManager, new LoginCallback(this));

		// An existing token is logged out first, so each call starts a new login instead of
		// reusing the current session.
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken != null) {
			// 登出
			loginManager.logOut();
		}

		if (fragmentRef != null) {
			loginManager.logInWithReadPermissions(fragmentRef.get(), permissions);
		} else {
			loginManager.logInWithReadPermissions(activityRef.get(), permissions);
		}

	}

	@Override
	public void getUserInfo(SocializeListeners.UMDataListener listener) {

		// A cached profile is delivered at once. Without one, a login is started, and
		// ProfileAuthListener delivers either the profile or status -100 when the login ends.
		Profile profile = Profile.getCurrentProfile();
		if (profile != null) {
			// 已经有Profile对象了
			notifyProfile(profile, listener);
		} else {
			// 未登录需要登录后获取Profile
			ProfileAuthListener profileListener = new ProfileAuthListener(this, listener);
			authorize(activityRef.get(), profileListener);

		}

	}

	/**
	 * Copies the profile into a map under fixed keys, with the picture URI requested at 200 by
	 * 200, and always reports status 200.
	 */
	final void notifyProfile(Profile profile, SocializeListeners.UMDataListener listener) {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("id", profile.getId());
		result.put("first_name", profile.getFirstName());
		result.put("last_name", profile.getLastName());
		result.put("linkUri", profile.getLinkUri());
		result.put("profilePictureUri", profile.getProfilePictureUri(200, 200));
		result.put("middle_name", profile.getMiddleName());
		result.put("name", profile.getName());

		listener.onComplete(200, result);

	}

	/**
	 * Order matters here: Facebook-specific content is unpacked into shareText, shareMedia,
	 * targetUrl and title first, so the checks and builders that follow see the final values.
	 */
	final void prepareShare() {
		applyFacebookContent();
		isContentOnly();
		prepareContent();
	}

	Bundle buildLoginBundle(LoginResult loginResult) {
		Bundle bundle = new Bundle();
		AccessToken accessToken = loginResult.getAccessToken();
		if (accessToken != null) {
			bundle.putString("uid", accessToken.getUserId());
			bundle.putString("access_token", accessToken.getToken());
			// expires_in holds the time left in milliseconds, not an expiry date. A token expiring
			// 3,600,000 ms from now gives "3600000", and an already expired token gives a negative
			// value.
			bundle.putString("expires_in",
					String.valueOf(accessToken.getExpires().getTime() - System.currentTimeMillis()));
		}

		return bundle;
	}

	LoginManager getLoginManager() {
		if (loginManager == null) {
			loginManager = LoginManager.getInstance();
		}

		return loginManager;
	}

	@Override
	public int getRequstCode() {
		return 64206;
	}

	@Override
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		// Forwards activity results to the CallbackManager, which hands them to the registered
		// LoginCallback or ShareCallback.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean shareTo() {
		ShareTask shareTask = new ShareTask(this);
		shareTask.execute();
		return true;
	}

	@Override
	protected void sendReport(boolean isUpload) {
		if (postContent.entityKey != null) {
			SocializeUtils.sendAnalytic(context, postContent.entityKey, shareText, shareMedia, "qq");
		}
	}

	void registerShareCallback(ShareDialog shareDialog) {
		shareDialog.registerCallback(callbackManager, new ShareCallback(this));
	}

	/**
	 * 是否不能显示图文，true:不能显示， false:能显示图文
	 * 
	 * @return
	 */
	private boolean isContentOnly() {
		boolean b = false;
		// Returns true only when the Facebook app is missing and there is text. In that case a
		// non-URL media item is only logged, not changed.
		if (!isClientInstalled() && !TextUtils.isEmpty(shareText)) {
			if (shareMedia != null) {
				if (!shareMedia.isUrlMedia()) {
					Log.d("", "#####无FB客户端的情况下，FB仅仅支持纯文本、图文(url图片)分享");
				}
			}
			b = true;
		}
		return b;
	}

	private void prepareContent() {
		// Text is checked before media type. Empty text with a UMImage gives photo content, and
		// any text gives link content that attaches only a UMImage. Empty text with music, video
		// or anything else only logs. For example, text "hi" plus a UMusic still becomes a link
		// share without the music.
		if (TextUtils.isEmpty(shareText) && shareMedia != null && shareMedia instanceof UMImage) {
			// 纯图片分享
			buildPhotoContent();
		} else if (!TextUtils.isEmpty(shareText)) {
			// 文本或图文分享
			buildLinkContent();
			if (shareMedia != null) {
				if (!shareMedia.isUrlMedia() && !isClientInstalled()) {
					Log.e("", "在无客户端的情况下，FB不支持本地图片的图文分享");
				}
			}

		} else if (shareMedia != null && shareMedia instanceof UMusic) {
			Log.e("", "FB 目前不支持音乐分享");
		} else if (shareMedia != null && shareMedia instanceof UMVideo) {
			Log.e("", "FB 目前不支持视频分享");
		} else {
			Log.d("", "### FB 目前仅仅支持图片、文本、图文分享...");
		}
	}

	/**
	 * 图片分享: 本地图片传递uri, url图片按屏幕一半的尺寸加载为Bitmap
	 */
	private void buildPhotoContent() {
		SharePhoto sPhoto = null;
		UMImage media = (UMImage) shareMedia;

		// A local image is passed as a file URI built from its cache path. A URL image is loaded
		// into a bitmap bounded by getDisplaySize.
		if (!media.isUrlMedia()) {
			// 本地图片:uri
			Uri sPhotoUri = Uri.fromFile(new File(media.getImageCachePath()));
			sPhoto = new SharePhoto.Builder().setImageUrl(sPhotoUri).build();
		} else {
			// url 图片, 采样图片尺寸
			Point point = getDisplaySize();
			Bitmap bitmap = BitmapUtils.loadImage(media.toUrl(), point.x, point.y);
			sPhoto = new SharePhoto.Builder().setBitmap(bitmap).build();
		}

		shareContent = new SharePhotoContent.Builder().addPhoto(sPhoto).build();
	}

	/**
	 * 构建url 分享,包含图片path 和 title
	 */
	private void buildLinkContent() {
		ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
		builder.setContentDescription(shareText);

		if (!TextUtils.isEmpty(title)) {
			builder.setContentTitle(title);
		}

		// A missing targetUrl only logs a warning, and the link content is then built without a
		// URL.
		if (!TextUtils.isEmpty(targetUrl)) {
			builder.setContentUrl(Uri.parse(targetUrl));
		} else {
			Log.w("", "###请设置targetUrl");
		}

		// With text, only UMImage media is attached as the link image.
		if (shareMedia instanceof UMImage) {
			UMImage image = (UMImage) shareMedia;
			Uri imageUri = null;
			if (image.isUrlMedia()) {
				// 线上Image
				imageUri = Uri.parse(image.toUrl());
			} else {
				// 本地Image
				imageUri = Uri.fromFile(new File(image.getImageCachePath()));
			}
			builder.setImageUrl(imageUri);

		}

		shareContent = builder.build();
	}

	private Point getDisplaySize() {
		Point point = new Point();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Uses half the screen in each direction: a 1080 by 1920 display gives bounds of 540 by
		// 960.
		point.x = metrics.widthPixels / 2;
		point.y = metrics.heightPixels / 2;

		return point;
	}

	private void applyFacebookContent() {
		// A FaceBookShareContent wraps its own text, inner media, URL and title. These replace the
		// generic values, including any targetUrl and title set earlier.
		if (shareMedia instanceof FaceBookShareContent) {
			FaceBookShareContent media = (FaceBookShareContent) shareMedia;
			shareText = media.getShareContent();
			shareMedia = media.getShareMedia();
			targetUrl = media.getTargetUrl();
			title = media.getTitle();
		}
	}
}
