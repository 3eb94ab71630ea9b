/*
 * Builds a settings screen with an update-check row that shows the app version, a clear-cache row
 * that shows the current cache size, and a logout button. The cache size travels as a pooled
 * object inside a message with code 16429 through AppController.requestDataOperation, and the
 * reply arrives in handleMessage, which writes the size into mCacheText and frees the object.
 * onAttach must run before onCreateView because it supplies the version string and the login
 * status that decides whether the logout button is visible; it also registers the fragment for
 * login-status changes. Logging out goes through AppController.asyncLogout and then a
 * social-service logout, started either by the button or by SetLogOut.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.controller.SocialLogoutHelper;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.ui.widget.TitleLayout;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class SettingsFragment extends BaseFragment implements View.OnClickListener, UmengUpdateListener {

	/** 版本号 */
	private String mVersion;
	private TitleLayout mTitle;
	private static final String VIEW_TAG_VERSION_UPDATE = "version_update";
	private static final String VIEW_TAG_CLEAR_CACHE = "clear_cache";
	private TextView mCacheText;
	/**
	 * Social service obtained under the "com.umeng.share" descriptor; it is handed to
	 * SocialLogoutHelper on logout so the social session ends together with the app session.
	 */
	UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private ViewGroup mContent;
	/**
	 * Login status taken from AppController: 1 shows the logout button, and a change to -1 while
	 * attached sends the activity back.
	 */
	private int mUserStatus;

	@Override
	public int getType() {
		return 11;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the lookup throws, mVersion stays null, and string concatenation then shows
			// "null" in the update row.
			PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			mVersion = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		mUserStatus = AppController.peekInstance().getLoginStatus();
		// This registration is what routes MISC_EVENT_TYPE_LOGIN_STATUS_CHANGED messages into
		// handleMessage.
		AppController.peekInstance().registerForUserStatusChange(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppController.peekInstance().showTitle();
		AppController.peekInstance().hideMenu();
		ViewGroup settingsMenu = (ViewGroup) inflater.inflate(R.layout.settings_layout, container, false);
		mContent = settingsMenu;
		LinearLayout settingsPanel = (LinearLayout) settingsMenu.findViewById(R.id.settings_panel);
		// 版本更新
		TextView versionUpdateView = (TextView) inflater.inflate(R.layout.settings_item_1, settingsPanel, false);
		versionUpdateView.setText("检查更新（当前版本 " + mVersion + "）");
		versionUpdateView.setTag(VIEW_TAG_VERSION_UPDATE);
		versionUpdateView.setOnClickListener(this);
		settingsPanel.addView(versionUpdateView);

		View divider = inflater.inflate(R.layout.common_divider, settingsPanel, false);
		settingsPanel.addView(divider);
		// 清空缓存
		View clearCacheView = inflater.inflate(R.layout.settings_item_2, settingsPanel, false);
		((TextView) clearCacheView.findViewById(R.id.text1)).setText(R.string.clear_cache);
		mCacheText = (TextView) clearCacheView.findViewById(R.id.text2);
		clearCacheView.setTag(VIEW_TAG_CLEAR_CACHE);
		// Sends the flag-0 request while the view is being built, so the size text fills in when
		// the reply reaches handleMessage; mCacheText must be assigned before this call.
		requestCache(0);
		clearCacheView.setOnClickListener(this);
		settingsPanel.addView(clearCacheView);


		settingsMenu.findViewById(R.id.logout_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ParcelablePoolObject pObj = DataManager.peekInstance().getPoolObject();
				Message dataOpMsg = Message.obtain(null, 16408, 0,
						0, pObj);
				// Message.obtain only keeps a reference to pObj, so filling its data after
				// obtaining the message still reaches the logout request.
				pObj.getData().putString("ido.userop.gid", "ust.current");
				AppController.peekInstance().asyncLogout(dataOpMsg);
				new SocialLogoutHelper(getActivity()).logout(mController);
			}
		});
		// The initial visibility follows the status read in onAttach.
		if (mUserStatus != 1) {
			settingsMenu.findViewById(R.id.logout_button).setVisibility(View.GONE);
		} else {
			settingsMenu.findViewById(R.id.logout_button).setVisibility(View.VISIBLE);
		}
		return settingsMenu;
	}

	/**
	 * Borrows a pooled object from DataManager, stores the flag under "ido.disk.cache.op" and
	 * sends it with code 16429; the reply, handled under the same code in handleMessage, carries a
	 * pooled object that is freed there.
	 */
	private void requestCache(int opFlag) {
		ParcelablePoolObject pObj2 = DataManager.peekInstance().getPoolObject();
		pObj2.getData().putInt("ido.disk.cache.op", opFlag);
		Message dataOpMsg2 = Message.obtain(null, 16429, pObj2);
		AppController.peekInstance().requestDataOperation(this, dataOpMsg2);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MsgDef.GUI_EVENT_TYPE_BACK_PRESSED:
			setTitle();
			break;
		case MsgDef.GUI_EVENT_TYPE_TITLE_INIT:
			mTitle = (TitleLayout) msg.obj;
			setTitle();
			break;
		case MsgDef.MISC_EVENT_TYPE_LOGIN_STATUS_CHANGED:
			mUserStatus = msg.arg1;
			// The isAdded check keeps this from touching mContent or mActivity while the fragment
			// is not attached; only status 1 and status -1 act on the views.
			if (isAdded()) {
				if (mUserStatus == 1) {
					mContent.findViewById(R.id.logout_button).setVisibility(View.VISIBLE);
				} else if (mUserStatus == -1) {
					mActivity.onBackPressed();
				}
			}
			break;
		case 16429: {
			ParcelablePoolObject pObj1 = (ParcelablePoolObject) msg.obj;
			long cacheSize = pObj1.getData().getLong("ido.disk.cache.result.cachedsize");
			// Formatter.formatFileSize turns the byte count into a short readable size with a
			// unit.
			mCacheText.setText(android.text.format.Formatter.formatFileSize(mActivity, cacheSize));
			// The pooled object goes back to DataManager here, so it must not be read after this
			// line.
			DataManager.peekInstance().freePoolObject(pObj1);
		}
			break;
		default:
			super.handleMessage(msg);
			break;
		}
		return true;
	}

	/**
	 * Does nothing until GUI_EVENT_TYPE_TITLE_INIT has supplied mTitle; the title text comes from
	 * the "def_title" argument, so the fragment needs arguments that carry it.
	 */
	private void setTitle() {
		if (mTitle != null) {
			mTitle.setLeftImage(R.drawable.ic_title_back);
			mTitle.setTitle(getArguments().getString("def_title"), 0);
			mTitle.hideRightImage();
		}
	}

	@Override
	public void onClick(View v) {
		// Rows are told apart by the tag strings set in onCreateView.
		if (VIEW_TAG_VERSION_UPDATE.equals(v.getTag())) {
			// The listener is set before forceUpdate so that onUpdateReturned receives the result
			// of this check.
			UmengUpdateAgent.setUpdateListener(this);
			UmengUpdateAgent.forceUpdate(mActivity);
		} else if (VIEW_TAG_CLEAR_CACHE.equals(v.getTag())) {
			requestCache(1);
		}
	}

	@Override
	public void onUpdateReturned(int arg0, UpdateResponse arg1) {
		// A toast is shown when there is no response or no update; when an update exists, this
		// method does nothing.
		if (arg1 == null || !arg1.hasUpdate)
			Toast.makeText(mActivity, R.string.version_updated, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Called by NickNameFragment after a rename. The current user is already saved with the new
	 * name, and this screen shows no nickname, so nothing here needs redrawing.
	 */
	public void SetNickname(String nickname) {
	}

	/**
	 * Logs out as the logout button does; SetPassWordFragment calls it after a password change.
	 */
	public void SetLogOut() {
		// getActivity() feeds SocialLogoutHelper, so the fragment has to be attached when this is
		// called.
		ParcelablePoolObject pObj = DataManager.peekInstance().getPoolObject();
		Message dataOpMsg = Message.obtain(null, 16408, 0, 0, pObj);
		pObj.getData().putString("ido.userop.gid", "ust.current");
		AppController.peekInstance().asyncLogout(dataOpMsg);
		new SocialLogoutHelper(getActivity()).logout(mController);
	}

}
