/*
 * Lets the user pick a draw price for a lucky turntable that is hosted as a child fragment, and
 * tracks whether the chosen draw is free. onCreateView binds five buttons, and intiView places a
 * LuckyTurntableFragment in the lucky_turntable container, then sends message 20530 through
 * AppController to ask for the free-draw count. The reply arrives in handleMessage, which enables
 * the buttons, shows either the free button or the 50 button in the same slot, and preselects free
 * when the count is above zero. Each button click resets the turntable and passes it a config
 * string; getIsMoney reports "0" after the free button and "1" otherwise.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.data.RoomInfo;
import com.selvirio.igoshow.model.data.UserInfo;

public class LuckyActionFragment extends BaseContainerFragment implements
		View.OnClickListener {
	private static final String TAG = "LuckyActionFragment";
	private Button lucky_100, lucky_50, lucky_300, lucky_500, lucky_free;
	/**
	 * The four frames behind the price buttons. Only the selected frame carries the highlight
	 * drawable, and the free and 50 buttons share lucky_rl_50.
	 */
	private RelativeLayout lucky_rl_100, lucky_rl_50, lucky_rl_300,
			lucky_rl_500;
	private Resources rs;
	private LuckyTurntableFragment luckyTurntableFragment;
	private UserInfo mUser;
	private RoomInfo mRoomInfo;
	/**
	 * Holds "0" while the free draw is selected and "1" for every other choice or failed lookup;
	 * it is read through getIsMoney.
	 */
	private String ismoney = "1";
	private boolean lastclick;

	@Override
	public int getType() {
		return 0;
	}

	@Override
	protected FragmentManager getAvailFragmentManager() {
		return getChildFragmentManager();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both values come from the bundle LuckyFragment builds and are passed on unchanged to the
		// turntable.
		mUser = getArguments().getParcelable("user");
		mRoomInfo = getArguments().getParcelable("roominfo");
		rs = getResources();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The buttons must be bound before intiView, because its no-user path changes their
		// visibility.
		View v = inflater.inflate(R.layout.lucky_action_layout, null);
		lucky_100 = (Button) v.findViewById(R.id.lucky_100);
		lucky_50 = (Button) v.findViewById(R.id.lucky_50);
		lucky_300 = (Button) v.findViewById(R.id.lucky_300);
		lucky_500 = (Button) v.findViewById(R.id.lucky_500);
		lucky_free = (Button) v.findViewById(R.id.lucky_free);
		lucky_rl_100 = (RelativeLayout) v.findViewById(R.id.lucky_rl_100);
		lucky_rl_50 = (RelativeLayout) v.findViewById(R.id.lucky_rl_50);
		lucky_rl_300 = (RelativeLayout) v.findViewById(R.id.lucky_rl_300);
		lucky_rl_500 = (RelativeLayout) v.findViewById(R.id.lucky_rl_500);
		lucky_100.setOnClickListener(this);
		lucky_50.setOnClickListener(this);
		lucky_300.setOnClickListener(this);
		lucky_500.setOnClickListener(this);
		lucky_free.setOnClickListener(this);
		intiView();
		return v;
	}

	private void intiView() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("user", mUser);
		bundle.putParcelable("roominfo", mRoomInfo);
		luckyTurntableFragment = new LuckyTurntableFragment();
		luckyTurntableFragment.setArguments(bundle);
		luckyTurntableFragment.setTargetFragment(this, 0);
		// The turntable goes into the child fragment manager returned by getAvailFragmentManager.
		replace(luckyTurntableFragment, R.id.lucky_turntable);
		requsetLuckyFree(mUser);
	}

	public void requsetLuckyFree(UserInfo userInfo) {
		// The free-count query is sent only when a user is given; the ids are read from mUser, the
		// value stored in onAttach.
		if (userInfo != null) {
			ParcelablePoolObject poolObject = DataManager
					.peekInstance().getPoolObject();
			Bundle bundle = poolObject.getData();
			bundle.putString("ido.lucky.globalid",
					mUser.globalId);
			bundle.putString("ido.lucky.ticketid",
					mUser.ticketId);
			bundle.putString("ido.lucky.configType", "1000");
			// The pool object is freed in handleMessage once the reply has been handled.
			Message msg = Message.obtain(null,
					20530, poolObject);
			AppController.peekInstance().requestDataOperation(this, msg);
		} else {
			Toast.makeText(mActivity, "用户信息未能获取请退出重试",
					Toast.LENGTH_SHORT).show();
			// Without a user, the 50 button takes the shared slot and ismoney stays "1".
			lucky_50.setVisibility(View.VISIBLE);
			lucky_free.setVisibility(View.GONE);
			ismoney = "1";
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 20530:
			// On success and failure alike, the buttons are enabled and the turntable start button
			// is restored before the outcome is examined.
			setAllButton();
			ParcelablePoolObject poolObject = (ParcelablePoolObject) msg.obj;
			if (msg.arg1 != 0) { // 获取免费次数失败,提示无免费次数,默认选中一次50
				lucky_50.setVisibility(View.VISIBLE);
				lucky_free.setVisibility(View.GONE);
				ismoney = "1";
			} else {
				Bundle data = poolObject.getData();
				// Example: a luckyfree value of 2 shows the free button; a value of 0, or a
				// missing key, which Bundle.getInt reads as 0, shows the 50 button.
				int freeNum = data
						.getInt("luckyfree");
				if (freeNum > 0) { // 免费次数大于0显示免费,默认点击免费
					lucky_50.setVisibility(View.GONE);
					lucky_free.setVisibility(View.VISIBLE);
					// The simulated click highlights the shared frame, resets the turntable and
					// sets its config to 1000; ismoney is then set to "0", the same value the
					// click already gave it.
					lucky_free.performClick();
					ismoney = "0";
				} else { // 否则显示50
					lucky_50.setVisibility(View.VISIBLE);
					lucky_free.setVisibility(View.GONE);
					ismoney = "1";
				}
			}
			DataManager.peekInstance().freePoolObject(
					poolObject);
			break;
		}
		// Whether or not the message was handled here, it is also passed to the base class.
		return super.handleMessage(msg);
	}
	
	private void setAllButton() {
		SetIsClick(true);
		if (luckyTurntableFragment != null) {
			luckyTurntableFragment.setStratBotton();
		}
	}

	@Override
	public void onClick(View v) {
		// Each price maps to a config string: 50 and free both use 1000, 100 uses 1001, 300 uses
		// 1002 and 500 uses 1003. Nothing happens before the turntable exists.
		switch (v.getId()) {
		case R.id.lucky_100:
			if (luckyTurntableFragment != null) {
				SetLuckyButtonB(v.getId());
				luckyTurntableFragment.reset();
				luckyTurntableFragment
						.setinfo("1001");
				ismoney = "1";
			}
			break;
		case R.id.lucky_300:
			if (luckyTurntableFragment != null) {
				SetLuckyButtonB(v.getId());
				luckyTurntableFragment.reset();
				luckyTurntableFragment
						.setinfo("1002");
				ismoney = "1";
			}
			break;
		case R.id.lucky_500:
			if (luckyTurntableFragment != null) {
				SetLuckyButtonB(v.getId());
				luckyTurntableFragment.reset();
				luckyTurntableFragment
						.setinfo("1003");
				ismoney = "1";
			}
			break;
		case R.id.lucky_50:
			if (luckyTurntableFragment != null) {
				SetLuckyButtonB(v.getId());
				luckyTurntableFragment.reset();
				luckyTurntableFragment
						.setinfo("1000");
				ismoney = "1";
			}
			break;
		case R.id.lucky_free:
			if (luckyTurntableFragment != null) {
				SetLuckyButtonB(v.getId());
				luckyTurntableFragment.reset();
				luckyTurntableFragment
						.setinfo("1000");
				ismoney = "0";
			}
			break;
		}
	}

	/**
	 * Enables or disables all five price buttons together.
	 */
	public void SetIsClick(boolean b) {
		lucky_free.setEnabled(b);
		lucky_100.setEnabled(b);
		lucky_50.setEnabled(b);
		lucky_500.setEnabled(b);
		lucky_300.setEnabled(b);
	}

	/**
	 * Highlights the frame of the chosen price and clears the other three; free shares the 50
	 * frame, and any other id falls back to that frame.
	 */
	private void SetLuckyButtonB(int id) {
		switch (id) {
		case R.id.lucky_50:
		case R.id.lucky_free:
			lucky_rl_50.setBackground(rs
					.getDrawable(R.drawable.ic_igo_lucky_50_b));
			lucky_rl_500.setBackground(null);
			lucky_rl_100.setBackground(null);
			lucky_rl_300.setBackground(null);
			break;
		case R.id.lucky_100:
			lucky_rl_100.setBackground(rs
					.getDrawable(R.drawable.ic_igo_lucky_50_b));
			lucky_rl_500.setBackground(null);
			lucky_rl_50.setBackground(null);
			lucky_rl_300.setBackground(null);
			break;
		case R.id.lucky_300:
			lucky_rl_300.setBackground(rs
					.getDrawable(R.drawable.ic_igo_lucky_50_b));
			lucky_rl_500.setBackground(null);
			lucky_rl_100.setBackground(null);
			lucky_rl_50.setBackground(null);
			break;
		case R.id.lucky_500:
			lucky_rl_500.setBackground(rs
					.getDrawable(R.drawable.ic_igo_lucky_50_b));
			lucky_rl_50.setBackground(null);
			lucky_rl_100.setBackground(null);
			lucky_rl_300.setBackground(null);
			break;
		default:
			lucky_rl_50.setBackground(rs
					.getDrawable(R.drawable.ic_igo_lucky_50_b));
			lucky_rl_500.setBackground(null);
			lucky_rl_100.setBackground(null);
			lucky_rl_300.setBackground(null);
			break;
		}
	}

	public String getIsMoney() {
		return ismoney;
	}

	/**
	 * 当幸运转盘获取中奖之后,底层页面的数据也需要更新
	 */
	public void refreshInfo() {
		((LuckyFragment) getTargetFragment())
				.refreshInfo();
	}

}
