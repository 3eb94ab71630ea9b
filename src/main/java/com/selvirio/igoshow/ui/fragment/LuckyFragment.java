/*
 * Container screen for the lucky draw. onCreateView places a LuckyActionFragment and a
 * LuckyInfoFragment into its two child containers; both get the user and room from this fragment's
 * arguments and have this fragment as their target. The action page calls refreshInfo, which makes
 * the info page request fresh data. handleMessage sets up the title bar on title init and on back
 * press.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.model.data.RoomInfo;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.ui.widget.TitleLayout;

public class LuckyFragment extends BaseContainerFragment {
	private TitleLayout mTitleLayout;
	private LuckyActionFragment luckyActionFragment;
	private LuckyInfoFragment luckyInfoFragment;
	private UserInfo mUser;
	private RoomInfo mRoomInfo;
	@Override
	public int getType() {
		return 44;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.lucky_draw_fragment, null);
		AppController.peekInstance().showTitle();
		intiView();
		return rootView;
	}

	private void intiView() {
		Bundle bundle = new Bundle();
		// One bundle object is shared by both children; onAttach has already filled mUser and
		// mRoomInfo by this point.
		bundle.putParcelable("user", mUser);
		bundle.putParcelable("roominfo", mRoomInfo);
		luckyActionFragment = new LuckyActionFragment();
		luckyActionFragment.setArguments(bundle);
		luckyActionFragment.setTargetFragment(this, 0);
		replace(luckyActionFragment, R.id.lucky_action);
		luckyInfoFragment = new LuckyInfoFragment();
		luckyInfoFragment.setArguments(bundle);
		luckyInfoFragment.setTargetFragment(this, 0);
		replace(luckyInfoFragment, R.id.lucky_info);

	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mUser = getArguments().getParcelable("user");
		mRoomInfo = getArguments().getParcelable("roominfo");
	}
	@Override
	protected FragmentManager getAvailFragmentManager() {
		return getChildFragmentManager();
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MsgDef.GUI_EVENT_TYPE_BACK_PRESSED:
			setTitle();
			break;
		case MsgDef.GUI_EVENT_TYPE_TITLE_INIT:
			mTitleLayout = (TitleLayout) msg.obj;
			setTitle();
			break;
		}
		// After the title work, messages are always passed on to the base class.
		return super.handleMessage(msg);
	}
	
	private void setTitle() {
		// Relies on mTitleLayout, which only the title-init message sets.
		mTitleLayout.setLeftImage(R.drawable.ic_title_back);
		mTitleLayout.setTitle(R.string.lucky_title, 0);
		mTitleLayout.hideRightImage();
	}
	public void refreshInfo() {
		if(luckyInfoFragment!=null){
				luckyInfoFragment.RequsetInfo();
		}
	}	
	
}
