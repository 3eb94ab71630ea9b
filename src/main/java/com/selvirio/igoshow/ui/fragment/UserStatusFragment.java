/*
 * Hosts a container fragment that swaps panels in R.id.user_content: user info, login, register,
 * consume, gift resource management and watch records. Each panel is built with a "def_title"
 * argument and handed the shared TitleLayout through a GUI_EVENT_TYPE_TITLE_INIT message before
 * replace puts it on screen. handleMessage sends title-bar and back events to whichever panel is
 * showing. It switches between the login and register panels, and passes register and login clicks
 * on to AppController. The title layout arrives in a TITLE_INIT message and must come before
 * onCreateView, which uses it at once.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.ui.widget.TitleLayout;

public class UserStatusFragment extends BaseContainerFragment {

	private int mUserStatus = -1;
	/**
	 * The user info panel, kept so onBackPressed can put the same instance back into user_content.
	 */
	private UserInfoFragment mFragement;
	/**
	 * Child manager taken in onAttach, returned by getAvailFragmentManager and used to find the
	 * panel currently in user_content.
	 */
	private FragmentManager mFragmentManager;
	/**
	 * Title bar received in the TITLE_INIT message and passed on to every panel that is created.
	 */
	private TitleLayout mTitleLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Needs mTitleLayout to have been set by an earlier TITLE_INIT message.
		mTitleLayout.setLeftImage(R.drawable.ic_title_back);
		AppController.peekInstance().showTitle();

		View view = inflater.inflate(R.layout.user_status, container, false);
		Bundle arg = new Bundle();
		mFragement = new UserInfoFragment();
		// The info panel gets the current user under "userinfo" and this fragment as its target.
		arg.putParcelable("userinfo", AppController.peekInstance()
				.getCurrentUserInfo());
		mFragement.setArguments(arg);
		mFragement.setTargetFragment(this, 0);
		// The title is handed over before replace, so the panel has it before it is attached.
		mFragement.handleMessage(Message.obtain(null, MsgDef.GUI_EVENT_TYPE_TITLE_INIT,
				mTitleLayout));
		replace(mFragement, R.id.user_content);

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Uses the child manager so that the panels nest inside this fragment.
		mFragmentManager = getChildFragmentManager();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public int getType() {
		return 29;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returns true for every message, including those passed to super.
		switch (msg.what) {
		case MsgDef.GUI_EVENT_TYPE_TITLE_INIT:
			// the title layout is handed over in msg.obj
			mUserStatus = AppController.peekInstance().getLoginStatus();
			mTitleLayout = (TitleLayout) msg.obj;
			mTitleLayout.hideExtraView();
			break;
		case MsgDef.GUI_EVENT_TYPE_BACK_PRESSED:
			// The back icon is restored before the event is passed to the panel showing, if there
			// is one.
			mTitleLayout.setLeftImage(R.drawable.ic_title_back);
			Fragment fragment = mFragmentManager.findFragmentById(R.id.user_content);
			if (fragment != null) {
				((BaseFragment)fragment).handleMessage(msg);
			}
			break;
		case MsgDef.GUI_EVENT_TYPE_TITLE_RIGHT_IMAGE_CLICKED: {
			// Login and register panels toggle into each other; gift and records panels get the
			// click themselves; any other panel ignores it.
			BaseFragment fragment1 = (BaseFragment) mFragmentManager
					.findFragmentById(R.id.user_content);
			if (fragment1 != null) {
				if (fragment1 instanceof UserLoginFragment) {
					showRegisterPanel();
				}
				else if (fragment1 instanceof UserRegisterFragment) {
					showLoginPanel();
				}
				else if (fragment1 instanceof GiftResManageFragment) {
					fragment1.handleMessage(msg);
				} else if (fragment1 instanceof RecordsFragment) {
					fragment1.handleMessage(msg);
				}
			}
			break;
		}

		case MsgDef.GUI_EVENT_TYPE_REGISTER_BUTTON_CLICKED:
			// When arg2 is 12 the view switches to login; otherwise the same Message object is
			// reused with only its what changed, so its other fields reach asyncRegister.
			if (msg.arg2 == 12) {
				showLoginPanel();
			} else {
				msg.what = 16400;
				AppController.peekInstance().asyncRegister(msg);
			}
			break;

		case MsgDef.GUI_EVENT_TYPE_LOGIN_BUTTON_CLICKED:
			// Mirror of the register case: arg2 13 switches to the register panel, anything else
			// goes to asyncLogin as what 16399.
			if (msg.arg2 == 13) {
				showRegisterPanel();
			} else {
				msg.what = 16399;
				AppController.peekInstance().asyncLogin(msg);
			}
			break;

		default:
			super.handleMessage(msg);
		}
		return true;
	}
	
	public void naviagateToCosumeFragment(){
		
	}

	@Override
	public boolean onBackPressed() {
		boolean ret= false;
		// If a panel other than the user info panel is showing, back returns to the kept info
		// panel and consumes the event; with no panel, or the info panel showing, super decides.
		BaseFragment fragment = (BaseFragment) mFragmentManager
				.findFragmentById(R.id.user_content);
		if (fragment != null && !(fragment instanceof UserInfoFragment)) {
			replace(mFragement, R.id.user_content);
			mFragement.handleMessage(Message.obtain(null,
					MsgDef.GUI_EVENT_TYPE_BACK_PRESSED));
			
			ret = true;
		} else {
			ret = super.onBackPressed();
		}

		return ret;
	}

	void showLoginPanel() {
		// Same build pattern as the other show methods: title argument, target, TITLE_INIT
		// message, then replace.
		Bundle arg = new Bundle();
		arg.putString("def_title", getString(R.string.user_login));
		BaseFragment fragment = new UserLoginFragment();
		fragment.setArguments(arg);
		fragment.setTargetFragment(this, 0);
		fragment.handleMessage(Message.obtain(null, MsgDef.GUI_EVENT_TYPE_TITLE_INIT,
				mTitleLayout));
		replace(fragment, R.id.user_content);
	}

	void showRegisterPanel() {
		Bundle arg = new Bundle();
		arg.putString("def_title", getString(R.string.user_reg));
		BaseFragment fragment = new UserRegisterFragment();
		fragment.setArguments(arg);
		fragment.setTargetFragment(this, 0);
		fragment.handleMessage(Message.obtain(null, MsgDef.GUI_EVENT_TYPE_TITLE_INIT,
				mTitleLayout));
		replace(fragment, R.id.user_content);
	}

	void showConsumePanel() {
		Bundle arg = new Bundle();
		arg.putString("def_title",
				getString(R.string.consume_title));
		BaseFragment fragment = new ConsumeFragment();
		fragment.setArguments(arg);
		fragment.setTargetFragment(this, 0);
		fragment.handleMessage(Message.obtain(null, MsgDef.GUI_EVENT_TYPE_TITLE_INIT,
				mTitleLayout));
		replace(fragment, R.id.user_content);
	}

	void showGiftResManagePanel() {
		Bundle arg = new Bundle();
		arg.putString("def_title",
				getString(R.string.gift_res_manage));
		BaseFragment fragment = new GiftResManageFragment();
		fragment.setArguments(arg);
		fragment.setTargetFragment(this, 0);
		fragment.handleMessage(Message.obtain(null, MsgDef.GUI_EVENT_TYPE_TITLE_INIT, mTitleLayout));
		replace(fragment, R.id.user_content);
	}

	@Override
	protected FragmentManager getAvailFragmentManager() {
		return mFragmentManager;
	}

	void showWatchRecordsPanel() {
		Bundle arg = new Bundle();
		arg.putString("def_title",
				getString(R.string.records_title));
		BaseFragment fragment = new RecordsFragment();
		fragment.setArguments(arg);
		fragment.handleMessage(Message.obtain(null, MsgDef.GUI_EVENT_TYPE_TITLE_INIT,
				mTitleLayout));
		replace(fragment, R.id.user_content);
	}
}
