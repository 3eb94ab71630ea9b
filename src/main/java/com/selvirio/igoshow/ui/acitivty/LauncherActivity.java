/*
 * Gates app start on a minimum-version check and on gift data loading, then opens MainActivity.
 * Without a network onCreate exits at once; otherwise it compares the installed versionCode with a
 * floor read from online config. Below the floor, the update agent runs with this activity as
 * update and download listener; otherwise readyToLaunch is set straight away. navigateToMain is
 * reached from both the gift-loaded message and an update result of 1, and starts MainActivity
 * only once readyToLaunch is true, carrying the giftsUpdated flag.
 */
package com.selvirio.igoshow.ui.acitivty;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.ui.fragment.ForceUpdateDialogFragment;
import com.selvirio.igoshow.ui.widget.MessageHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UpdateResponse;

import java.io.File;

public class LauncherActivity extends FragmentActivity implements ForceUpdateDialogFragment.ForceUpdateListener, MessageHandler, UmengUpdateListener, UmengDownloadListener {
	private boolean giftsUpdated = false;
	/**
	 * Guards navigateToMain: set in onCreate when no update is forced, otherwise only when
	 * onUpdateReturned gets result 1.
	 */
	private boolean readyToLaunch = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acvitity_laucher);

		if (!AppController.peekInstance().isNetworkConnected()) {
			Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		// Turns off the analytics library's own crash capture.
		MobclickAgent.setCatchUncaughtExceptions(false);
		MobclickAgent.updateOnlineConfig(this);
		String versionCode = MobclickAgent.getConfigParams(this, "lowest_support_version_code");
		// Floor used when the online config has no value; a non-empty value replaces it.
		int publishVersion = 33;
		if (!TextUtils.isEmpty(versionCode)) {
			publishVersion = Integer.parseInt(versionCode);
		}
		// Stays 0 if the package lookup fails, so any positive floor then takes the forced-update
		// path.
		int currentVersion = 0;
		try {
			currentVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		// Example: floor 40 with installed 35 forces the update; installed 40 or above skips it,
		// since the test is strictly greater.
		if (publishVersion > currentVersion) {
			// Auto popup is off so the result reaches onUpdateReturned, which shows the app's own
			// non-cancelable dialog instead.
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateListener(this);
			UmengUpdateAgent.setDownloadListener(this);
			UmengUpdateAgent.forceUpdate(this);
		} else {
			readyToLaunch = true;
			UmengUpdateAgent.setUpdateAutoPopup(true);
		}

		// Start data initialization
		AppController.peekInstance().fetchWardPriceList();
		// Paired with the unregister in onDestroy; the gift-loaded message arrives in
		// handleMessage.
		DataManager.peekInstance().registerForGiftsLoaded(this);
		DataManager.peekInstance().loadGifts();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DataManager.peekInstance().unregisterForGiftsLoaded(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	protected void onStart() {
		super.onStart();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// gifts loaded
		if (msg.what == MsgDef.MISC_EVENT_TYPE_GIFT_INFO_LOADED) {
			// A non-zero arg1 only adds a hint toast; navigation still proceeds.
			if (msg.arg1 != 0) {
				Toast.makeText(this.getApplicationContext(), R.string.gifts_retrive_hint, Toast.LENGTH_SHORT).show();
			}
			giftsUpdated = msg.arg2 == 1;
			navigateToMain();
		}
		return false;
	}

	private void navigateToMain() {
		if (readyToLaunch) {
			Intent intent = new Intent(this.getApplicationContext(), MainActivity.class);
			// CLEAR_TASK only takes effect together with NEW_TASK, so both are set; with finish()
			// this leaves MainActivity alone in the new task.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("gift_update", giftsUpdated);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onUpdateReturned(int result, UpdateResponse updateInfo) {
		// Result values other than 0 to 3 match no case and are ignored.
		switch (result) {
			case 0:
			case 2:
				ForceUpdateDialogFragment f = ForceUpdateDialogFragment.newForceDialog(result, updateInfo);
				f.setForceUpdateListener(this);
				// Non-cancelable so back cannot dismiss it and skip the update.
				f.setCancelable(false);
				showDialog(f);

				break;
			case 1:
				// Navigates at once whether or not the gift-loaded message has arrived;
				// giftsUpdated is whatever it holds at that moment.
				readyToLaunch = true;
				navigateToMain();
				break;
			case 3: // time out
				Toast.makeText(this, "更新检测超时", Toast.LENGTH_SHORT).show();
				finish();
				break;
		}
	}

	protected void showDialog(DialogFragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Any earlier fragment tagged dialog is removed in the same transaction.
		Fragment prev = fm.findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		// new Handler() binds to the calling thread's looper, so DialogShowTask runs on a later
		// pass of that loop.
		Handler handler = new Handler();
		handler.post(new DialogShowTask(this, fragment, ft));
	}

	@Override
	public void OnDownloadEnd(int result, String file) {
		// Result 0 ends the activity after a toast, 1 installs the downloaded file, and other
		// values do nothing.
		if (result == 0) {
			Toast.makeText(this, "下载更新包失败", Toast.LENGTH_SHORT).show();
			finish();
		} else if (result == 1) {
			UmengUpdateAgent.startInstall(this, new File(file));
		}
	}

	@Override
	public void OnDownloadStart() {
	}

	@Override
	public void OnDownloadUpdate(int progress) {
	}

	@Override
	public void onUpdateStart(UpdateResponse updateInfo) {
		// Starting the download here routes its outcome to OnDownloadEnd.
		UmengUpdateAgent.startDownload(this, updateInfo);
	}

	@Override
	public void onUpdateCancel() {
		// Declining the update closes the launcher, so the app does not start below the version
		// floor.
		finish();
	}
}
