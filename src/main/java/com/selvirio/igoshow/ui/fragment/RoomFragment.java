/*
 * Runs a live room screen. It builds the video, sofa, chat-content and chat-edit child fragments,
 * posts an enter-room request and a robot-sofa request through AppController, and handles each
 * reply in handleMessage. Every request fills the Bundle of a pooled ParcelablePoolObject and is
 * sent as a Message whose what code matches the reply case that reads it; the reply cases that
 * carry a pooled object free it after use. Login status, mUserInfo and the two sofa lists are
 * shared between the request builders and the reply handlers. Entering the room waits until the
 * login status is usable. onDetach stops chat and the heartbeat, then posts exit-room and
 * cache-clear requests.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.util.ToastUtil;
import com.selvirio.igoshow.util.Logger;
import com.selvirio.igoshow.common.GiftInfoHelper;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.common.Utils;
import com.selvirio.igoshow.common.environment.MiscEventObservable;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.controller.LogoutInterceptor;
import com.selvirio.igoshow.jsonbean.Bean;
import com.selvirio.igoshow.jsonbean.BuyWardBean;
import com.selvirio.igoshow.jsonbean.ExtendBean;
import com.selvirio.igoshow.jsonbean.Giftbean;
import com.selvirio.igoshow.jsonbean.JoinRoomBean;
import com.selvirio.igoshow.jsonbean.LeaveRoomBean;
import com.selvirio.igoshow.jsonbean.SofaBean;
import com.selvirio.igoshow.model.data.GiftInfo;
import com.selvirio.igoshow.model.data.ISelectableGiftWrapper;
import com.selvirio.igoshow.model.data.RecordInfo;
import com.selvirio.igoshow.model.data.RoomInfo;
import com.selvirio.igoshow.model.data.RoomUser;
import com.selvirio.igoshow.model.data.SelectableGift;
import com.selvirio.igoshow.model.data.SofaInfo;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.model.data.asmackcompat.BRDPersueSofaMessage;
import com.selvirio.igoshow.model.data.asmackcompat.IWithDetailUserExtension;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.ui.animation.FrameGiftAnimation;
import com.selvirio.igoshow.ui.animation.GiftTask;
import com.selvirio.igoshow.ui.animation.MultipleGiftAnimation;
import com.selvirio.igoshow.ui.animation.SimpleGiftAnimation;
import com.selvirio.igoshow.ui.controller.ChatViewController;
import com.selvirio.igoshow.ui.widget.FrameAnimateContainer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the misc-event Observer while resumed and as the SofaDialogFragment purchase listener
 * that receives onPersueSofa.
 */
public class RoomFragment extends BaseContainerFragment implements
		View.OnClickListener, SofaDialogFragment.SofaConsumeListener, Observer {

	static final private String TAG = "RoomFragment";

	private ViewGroup mContainer;
	private AppController mController;

	private VideoContentFragment mVideoFragment;
	private RoomContentFragment mRoomContentFragment;
	private ChatEditTextFragment mChatEditTextFragment;
	private SofaFragment mSofaFragment;

	private FragmentManager mFragmentManager;

	private FrameAnimateContainer mFrameAnimeContainer;

	/**
	 * Shared by all instances and read from resources once, when both are still zero;
	 * requestSetFullScreenMode uses it to restore the portrait video height.
	 */
	static public int sPortritVideoHeightInPixel;
	/**
	 * Bottom padding given to the room content while the chat edit panel is shown, so the panel
	 * does not cover the content.
	 */
	static public int sChatEditHeightInPixel;

	private PowerManager.WakeLock mLock;

	private RoomUser mUserInfo;

	private ChatViewController mChatViewController;

	private RoomInfo mRoomInfo;

	/**
	 * Login status copied from AppController on attach and overwritten by login-status-change
	 * messages. Value 1 selects enter and exit type 0, -1 or 2 selects type 1, and any other value
	 * defers entering the room.
	 */
	private int mUserStatus;
	private String mEnterRoomCsMsg;

	/**
	 * Set when enterRoom deferred because the status was not yet usable; the login-status handler
	 * re-sends the request only while this and isEnterRoomRequested are both true.
	 */
	private boolean isEnterRoomRequestPending = false;
	/**
	 * Set by enterRoom, cleared once the 16386 reply is handled or when the status becomes -1, so
	 * a later login can enter again.
	 */
	private boolean isEnterRoomRequested = false;
	/**
	 * Ensures onDetach stops the heartbeat only if a successful enter reply started it.
	 */
	private boolean isRoomHeartBeatStarted = false;

	/**
	 * Combined list given to SofaFragment: robot sofas first, then the server sofas from the 16388
	 * reply.
	 */
	private List<SofaInfo> msofas = new ArrayList<SofaInfo>();

	private int mRedCount;

	private boolean mIsPopupShowing = false;

	private boolean mIsFullWindowMode = false;

	/**
	 * Kept apart so every 16388 reply can rebuild msofas with the robot entries in front.
	 */
	private List<SofaInfo> mRobotSofas = new ArrayList<SofaInfo>();

	/**
	 * Held so onDestroyView can remove the same listener from the decor view.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Login-expiry messages reaching this fragment are screened by the interceptor before
		// handleMessage.
		setMessageInterceptor(new LogoutInterceptor(activity));

		mController = AppController.peekInstance();

		mFragmentManager = getChildFragmentManager();

		mChatViewController = new ChatViewController(mActivity
				.getLayoutInflater());

		// Both sizes are zero only before the first instance in the process has loaded them.
		if (sPortritVideoHeightInPixel == 0 && sChatEditHeightInPixel == 0) {

			Resources resource = getResources();
			sPortritVideoHeightInPixel = resource
					.getDimensionPixelSize(R.dimen.room_video_area_height);
			sChatEditHeightInPixel = resource
					.getDimensionPixelSize(R.dimen.chat_panel_height);
		}

		mUserStatus = AppController.peekInstance().getLoginStatus();

		// Paired with the unregister calls in onDetach. The red-count registration is repeated in
		// onCreateView and undone in onDestroyView.
		mController.registerForUserStatusChange(this);

		mController.registerForRedStatusChange(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Callers must supply the RoomInfo under the "roominfo" argument; every request below
		// reads its ids.
		mRoomInfo = (RoomInfo) getArguments().getParcelable("roominfo");

		mChatViewController.setCurrentRoom(mRoomInfo);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Created lazily and reused across start/stop cycles; onDetach drops it, so a later attach
		// builds a new one.
		if (mLock == null) {
			PowerManager pm = (PowerManager) mActivity
					.getSystemService(Context.POWER_SERVICE);
			mLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
					"RoomFragment");
		}

		// Keeps the screen on, dimmed, while the room is visible; released in onStop.
		mLock.acquire();
	}

	@Override
	public void onStop() {
		super.onStop();

		mLock.release();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Misc events are only wanted while resumed; onPause unregisters.
		AppController.peekInstance().registerForMiscEvent(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		AppController.peekInstance().unregisterForMiscEvent(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Chat is stopped before the exit request, and the heartbeat is stopped only if the enter
		// reply started it.
		mChatViewController.stopChat();

		if (isRoomHeartBeatStarted) {

			mController.stopRoomHeartBeat();

			isRoomHeartBeatStarted = false;
		}

		// Uses the current mUserStatus and mUserInfo, so a logged-in user exits with a ticket id.
		exitRoom();

		clearRoomChatCache();

		mController.unregisterForUserStatusChange(this);
		mController.unregisterForWardPricePrepared(this);
		mController.unregisterForRedStatusChange(this);

		mLock = null;
	}

	/**
	 * Posts request 16423 with the room id; no reply case for it exists here.
	 */
	private void clearRoomChatCache() {
		// clear the room chat cache for this room
		//
		ParcelablePoolObject nextObject = DataManager.peekInstance()
				.getPoolObject();
		Bundle msgData = nextObject.getData();
		msgData.putString("ido.roomadmin.roomid", mRoomInfo.mRoomId);

		Message msg = Message.obtain(null, 16423, nextObject);

		mController.requestDataOperation(this, msg);
	}

	private void exitRoom() {
		// post a request to exit room
		// the request is not monitored.
		//
		ParcelablePoolObject nextObject = DataManager.peekInstance()
				.getPoolObject();
		Bundle msgData = nextObject.getData();

		// Status 1 sends exit type 0 with the ticket id; every other status sends type 1 without
		// one.
		if (mUserStatus == 1) {
			msgData.putInt("ido.exitroom.type", 0);
			msgData.putString("ido.roomadmin.ticketid", mUserInfo.ticketId);
		} else {
			msgData.putInt("ido.exitroom.type", 1);
		}

		msgData.putString("ido.roomadmin.roomid", mRoomInfo.mRoomId);
		msgData.putString("ido.roomadmin.usergid", mUserInfo.globalId);

		Message msg = Message.obtain(null, 16422, nextObject);

		mController.requestDataOperation(this, msg);
	}

	/**
	 * initView runs before enterRoom because the enter reply calls into the child fragments it
	 * creates.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// this is to request a full screen access.
		//
		mActivity.requestShowHideStatusBar(false);

		// hide the title
		//
		AppController.peekInstance().hideTitle();
		AppController.peekInstance().hideMenu();

		// Inflate the layout for this fragment
		//
		mContainer = (ViewGroup) inflater.inflate(R.layout.room_layout,
				container, false);

		initView();

		// enter the room
		//
		enterRoom();

		loadSofasRobot();

		mController.registerForRedStatusChange(this);

		mRedCount = mController.getCurrentRedCount();

		// On API 19 and later, a layout listener on the decor view pads the chat edit panel by the
		// height the soft keyboard takes.
		if (Build.VERSION.SDK_INT >= 19) {
			// lift the chat edit panel above the soft keyboard
			//
			final View activityRootView = mActivity.getWindow().getDecorView();
			final View contentView = mContainer
					.findViewById(R.id.chat_edit_fragment);
			activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
					mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

						// Baseline gap recorded on the first layout, covering the hidden area that
						// is present while no keyboard is shown.
						private float initialDpDiff = -1;

						@Override
						public void onGlobalLayout() {
							Rect r = new Rect();
							activityRootView.getWindowVisibleDisplayFrame(r);

							// Gap between the root height and the visible frame, in dp. Example:
							// root 1920 px, visible frame 1000 px, so 920 px is converted to dp.
							float dpDiff = Utils
									.convertPixelToDp(activityRootView
											.getRootView().getHeight()
											- (r.bottom - r.top));
							if (initialDpDiff == -1) {
								initialDpDiff = dpDiff;
							}

							// A rise of more than 100 dp over the baseline counts as the keyboard
							// open. With baseline 25 dp and gap 400 dp, the panel is padded by 375
							// dp converted back to pixels.
							if (dpDiff - initialDpDiff > 100) {

								// Padding is only set while it is zero, so later layouts with the
								// keyboard still open leave it unchanged.
								if (contentView.getPaddingBottom() == 0) {
									contentView
											.setPadding(
													0,
													0,
													0,
													(int) Utils.convertDPToPixel(dpDiff
															- initialDpDiff));
								}
							} else {

								// Gap within 100 dp of the baseline counts as the keyboard closed,
								// and the padding is removed once.
								if (contentView.getPaddingBottom() != 0) {
									contentView.setPadding(0, 0, 0, 0);
								}
							}
						}
					});
		}

		return mContainer;
	}

	/**
	 * Content, chat-edit and video fragments share one args bundle holding the room under
	 * "roomInfo"; the sofa fragment gets no arguments. Every child is targeted at this fragment so
	 * it can call back.
	 */
	private void initView() {
		mRoomContentFragment = new RoomContentFragment();

		mFrameAnimeContainer = (FrameAnimateContainer) mContainer
				.findViewById(R.id.fixed_animation_container);

		Bundle args = new Bundle();
		args.putParcelable("roomInfo", mRoomInfo);
		mRoomContentFragment.setArguments(args);
		mRoomContentFragment.setTargetFragment(this, 0);
		mRoomContentFragment.setChatViewController(mChatViewController);

		mChatEditTextFragment = new ChatEditTextFragment();
		mChatEditTextFragment.setArguments(args);
		mChatEditTextFragment.setTargetFragment(this, 0);
		mChatEditTextFragment.setChatViewController(mChatViewController);

		mVideoFragment = new VideoContentFragment();
		mVideoFragment.setArguments(args);
		mVideoFragment.setTargetFragment(this, 0);
		replace(mVideoFragment, R.id.video_fragment);

		mSofaFragment = new SofaFragment();
		mSofaFragment.setTargetFragment(this, 0);
		replace(mSofaFragment, R.id.sofa_area_panel);

		replace(mRoomContentFragment, R.id.room_content_fragment);

		replace(mChatEditTextFragment, R.id.chat_edit_fragment,
				R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Undoes the red-count registration made in onCreateView; the listener removal mirrors its
		// API 19 guard.
		mController.unregisterForRedStatusChange(this);

		if (Build.VERSION.SDK_INT >= 19 && mGlobalLayoutListener != null) {
			mActivity.getWindow().getDecorView().getViewTreeObserver()
					.removeOnGlobalLayoutListener(mGlobalLayoutListener);
			mGlobalLayoutListener = null;
		}

		mActivity.requestShowHideStatusBar(true);
	}

	/**
	 * Always rebuilds mUserInfo for this room first, so that even a deferred request leaves a user
	 * for later checks. Status 1 sends type 0, -1 or 2 sends type 1, and any other status only
	 * marks the request pending. Example: status 0 is deferred, and a later status change to 1
	 * sends type 0.
	 */
	private void enterRoom() {

		isEnterRoomRequested = true;

		ParcelablePoolObject nextObject = DataManager.peekInstance()
				.getPoolObject();
		Bundle msgData = nextObject.getData();

		mUserInfo = RoomUser.createfromUserInfo(
				mController.getCurrentUserInfo(), mRoomInfo.mRoomId);

		if (mUserStatus == 1) {
			msgData.putInt("ido.enterroom.type", 0);
			msgData.putParcelable("ido.enterroom.userinfo", mUserInfo);
			msgData.putParcelable("ido.enterroom.roominfo", mRoomInfo);
		} else if (mUserStatus != -1 && mUserStatus != 2) {
			isEnterRoomRequestPending = true;
			return;
		} else {
			msgData.putInt("ido.enterroom.type", 1);
			msgData.putParcelable("ido.enterroom.userinfo", mUserInfo);
			msgData.putParcelable("ido.enterroom.roominfo", mRoomInfo);
		}

		Message msg = Message.obtain(null, 16386, nextObject);

		mController.requestDataOperation(this, msg);

	}

	/**
	 * Role 1003 only gets the login hint. If the popup slot already shows a fragment of the
	 * requested type, nothing happens; type 30 adds a GiftFragment with slide animations and sets
	 * mIsPopupShowing so back can pop it.
	 */
	public void showPopUp(int type, Bundle args) {

		if (mUserInfo.roleId == 1003) {
			Toast.makeText(mActivity, R.string.login_hint, Toast.LENGTH_SHORT)
					.show();
		} else {
			PopUpFragment fragment = (PopUpFragment) getChildFragmentManager()
					.findFragmentById(R.id.popup_fragment);

			if (fragment != null && fragment.getType() == type) {
				Logger.w(TAG, "already showing");
			} else {
				fragment = null;
				switch (type) {
				case 30:
					fragment = new GiftFragment();
					break;
				}

				fragment.setTargetFragment(this, 0);
				fragment.setArguments(args);

				add(fragment, R.id.popup_fragment,
						R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);

				mIsPopupShowing = true;
			}

		}

	}

	@Override
	public int getType() {
		return 7;
	}

	@Override
	public boolean handleMessage(Message msg) {

		// The base handler sees every message first and ends processing when it consumes it.
		if (super.handleMessage(msg)) {
			return true;
		}

		switch (msg.what) {
		// Keeps the status bar and title hidden after a back press.
		case MsgDef.GUI_EVENT_TYPE_BACK_PRESSED:

			// reset the status bar
			mActivity.requestShowHideStatusBar(false);
			mController.hideTitle();
			break;

		case MsgDef.MISC_EVENT_TYPE_LOGIN_STATUS_CHANGED:

			// The status is stored before filtering, so 0, 3 and 4 are still recorded but trigger
			// nothing else.
			mUserStatus = msg.arg1;

			if (msg.arg1 == 0 || msg.arg1 == 3 || msg.arg1 == 4) {
				break;
			}

			// Sends the enter request that enterRoom deferred, with type 0 for status 1 and type 1
			// otherwise.
			if (isEnterRoomRequested && isEnterRoomRequestPending) {

				ParcelablePoolObject nextObject = DataManager.peekInstance()
						.getPoolObject();
				Bundle msgData = nextObject.getData();

				mUserInfo = RoomUser.createfromUserInfo(
						mController.getCurrentUserInfo(), mRoomInfo.mRoomId);

				if (msg.arg1 == 1) {
					msgData.putInt("ido.enterroom.type", 0);
					msgData.putParcelable("ido.enterroom.userinfo", mUserInfo);
					msgData.putParcelable("ido.enterroom.roominfo", mRoomInfo);
				} else {
					msgData.putInt("ido.enterroom.type", 1);
					msgData.putParcelable("ido.enterroom.userinfo", mUserInfo);
					msgData.putParcelable("ido.enterroom.roominfo", mRoomInfo);
				}

				Message innerMsg = Message.obtain(null, 16386, nextObject);

				mController.requestDataOperation(this, innerMsg);

				isEnterRoomRequestPending = false;
			} else if (msg.arg1 == -1) {
				// Status -1 without a pending request: the user is reset to an empty RoomUser and
				// sofa and chat input are disabled with the login hint.
				mUserInfo = new RoomUser();
				mSofaFragment.disableAll(R.string.login_hint);
				mChatEditTextFragment.disableAll(R.string.login_hint);

				// so that when we login later we can auto enter room
				//
				isEnterRoomRequested = false;
			}

			break;

		case MsgDef.MISC_EVENT_TYPE_RED_NUM_CHANGED:

			mRedCount = msg.arg1;
			mVideoFragment.updateRedCount(mRedCount);

			break;

		case 16413:

			// Only arg1 1 shows the fixed toast text.
			if (msg.arg1 == 1) {
				ToastUtil.toast(mActivity, "聊天连接中断");
			}

			break;

		case MsgDef.CHAT_EVENT_TYPE_RECEIVE_ROOM_MESSAGE:
			// Room broadcasts are dropped while detached, and false tells the sender they were not
			// handled.
			if (!isAdded()) {
				return false;
			}

			Bean bean = (Bean) msg.obj;

			// Dispatches on the bean message type; types not listed fall through to the outer
			// break.
			switch (bean.getMessageType()) {
			// Join and leave update the audience list; a leave can also change the video display.
			case 1:
				JoinRoomBean mJoinBean = (JoinRoomBean) bean;

				updateAudience(mJoinBean.getTargetUserInfo(), true,
						new String[] { mJoinBean.userAgent });

				break;

			case 3:
				LeaveRoomBean mLeaveBean = (LeaveRoomBean) bean;
				updateAudience(mLeaveBean.getTargetUserInfo(), false,
						mLeaveBean.getSources());

				mVideoFragment.changeVideoDisplay(mLeaveBean);

				break;

			case 52:

				// Type 52 passes false to updateAdmin, types 51 and 54 pass true.
				IWithDetailUserExtension adminMessageBean = (IWithDetailUserExtension) bean;

				updateAdmin(adminMessageBean.getTargetUserInfo(), false);

				break;

			case 51:
			case 54:

				adminMessageBean = (IWithDetailUserExtension) bean;

				updateAdmin(adminMessageBean.getTargetUserInfo(), true);

				break;

			case 32:
			case 33:

				mVideoFragment.changeVideoDisplay(bean);

				break;

			// Types 23, 27 and 25 act only when the target's globalId equals this user's. Type 23
			// disables chat input, 27 re-enables it, and 25 leaves the room.
			case 23:
				IWithDetailUserExtension banBean = (IWithDetailUserExtension) bean;

				if (banBean.getTargetUserInfo() != null
						&& mUserInfo.globalId.equals(banBean
								.getTargetUserInfo().globalId)) {
					mChatEditTextFragment.disableAll(R.string.room_user_ban);
					Toast.makeText(mActivity, R.string.room_user_ban,
							Toast.LENGTH_SHORT).show();
					return true;
				}

				break;

			case 27:
				banBean = (IWithDetailUserExtension) bean;

				if (banBean.getTargetUserInfo() != null
						&& mUserInfo.globalId.equals(banBean
								.getTargetUserInfo().globalId)) {
					mChatEditTextFragment.enableAll();
					Toast.makeText(mActivity, R.string.room_user_unban,
							Toast.LENGTH_SHORT).show();
					return true;
				}

				break;

			case 25:
				banBean = (IWithDetailUserExtension) bean;

				if (banBean.getTargetUserInfo() != null
						&& mUserInfo.globalId.equals(banBean
								.getTargetUserInfo().globalId)) {

					// Repeats back handling until this fragment consumes nothing more, then lets
					// the activity handle back.
					while (onBackPressed()) {
						;
					}

					mActivity.onBackPressed();

					Toast.makeText(mActivity, R.string.room_user_kick_out,
							Toast.LENGTH_SHORT).show();
					return true;
				}

				break;

			case 28:

				SofaBean sofaBean = (SofaBean) bean;

				// Sofa indexes in the broadcast start at 1, so sofaIndex 3 updates slot 2.
				mSofaFragment.setSofaAndInvalidate(sofaBean.sofaIndex - 1,
						sofaBean.getTargetUserInfo());

				final Fragment fragment = getChildFragmentManager()
						.findFragmentByTag("dialog");

				if (fragment instanceof SofaDialogFragment) {
					// The dialog is dismissed on a later pass of the handler, and isAdded is
					// checked again there because it may already be gone.
					Handler handler = new Handler();
					handler.post(new Runnable() {

						@Override
						public void run() {
							// the bidder's own dialog may already be closed by its confirm
							if (fragment != null
									&& fragment instanceof SofaDialogFragment && fragment.isAdded()) {
								((SofaDialogFragment) fragment).dismiss();
							}
						}
					});

				}

				break;

			case 41:

				// Gift animations are skipped in full-window mode; createGiftAnimation can return
				// null.
				if (mIsFullWindowMode == false) {
					Giftbean giftBean = (Giftbean) bean;

					GiftTask mGiftTask = createGiftAnimation(
							mRoomInfo.mEffectsType, giftBean.mGiftCode,
							giftBean.mGiftNum);
					if (mGiftTask != null)
						mController.showGiftAnimatin(mGiftTask);
				}
				break;

			case 58:
				updateWard(((BuyWardBean) bean).getTargetUserInfo(), true);
				break;

			}

			break;

		case 16386: {
			ParcelablePoolObject operationResult = (ParcelablePoolObject) msg.obj;

			if (isAdded()) {

				// On success, role 1003 or a status other than 1 disables input; role 1003 still
				// saves its user and joins chat. Otherwise sofas load, the visit is recorded and
				// chat starts.
				if (msg.arg1 == 0) {
					Bundle resultData = operationResult.getData();
					RoomInfo info = resultData
							.getParcelable("ido.enterroom.roominfo");

					mUserInfo = resultData
							.getParcelable("ido.enterroom.userinfo");

					if (mUserInfo.roleId == 1003
							|| mController.getLoginStatus() != 1) {
						mSofaFragment.disableAll(R.string.login_hint);
						mChatEditTextFragment.disableAll(R.string.login_hint);

						if (mUserInfo.roleId == 1003) {
							mController.saveCurrentUserInfo(mUserInfo);
							startChat(info, mUserInfo);
						}

					} else {
						loadSofas();

						saveCurrentEnterAction();

						mChatViewController.setCurrentRoom(info);

						startChat(info, mUserInfo);
					}

					// start the heart beat service
					//
					AppController.peekInstance().startRoomHeartBeat(
							mUserInfo.userId, info.mRoomId);

					isRoomHeartBeatStarted = true;

					AppController.peekInstance().registerForRoomHeartBeatEvent(this);

					// start the player.
					//
					mVideoFragment.startRender(info, mUserInfo);

					mEnterRoomCsMsg = resultData
							.getString("ido.enterroom.cs.msg");

				} else {
					// show a failed information
					//

					String errorMsg = operationResult.getData()
							.getString("ido.result.msg");

					// Falls back to the default text when the reply has no message; the fragments
					// are disabled with the reply message as given.
					Toast.makeText(
							mActivity,
							errorMsg == null ? getString(R.string.enter_room_failed)
									: errorMsg, Toast.LENGTH_SHORT).show();

					mSofaFragment.disableAll(errorMsg);
					mChatEditTextFragment.disableAll(errorMsg);
				}
			}

			// the posted enter room request has completed,
			// so a later enter room request can be processed
			//
			isEnterRoomRequested = false;

			DataManager.peekInstance().freePoolObject(operationResult);

			break;
		}

		case 16433: {
			ParcelablePoolObject result = (ParcelablePoolObject) msg.obj;
			if (isAdded()) {
				if (msg.arg1 == 0) {

					List<SofaInfo> sofainfos = result.getData()
							.getParcelableArrayList("ido.result.sofalist");

					// Robot sofas replace mRobotSofas and are appended to msofas; SofaFragment
					// only sees them after the next 16388 reply.
					if (sofainfos != null) {
						mRobotSofas.clear();
						mRobotSofas.addAll(sofainfos);
						msofas.addAll(sofainfos);
					}
				} else {

					String errorMsg = result.getData().getString(
							"ido.result.msg");

					Toast.makeText(
							mActivity,
							errorMsg == null ? getString(R.string.get_sofa_list_failed)
									: errorMsg, Toast.LENGTH_SHORT).show();

				}
			}

			DataManager.peekInstance().freePoolObject(result);
			break;
		}

		case 16388: {

			ParcelablePoolObject operationResult = (ParcelablePoolObject) msg.obj;

			if (isAdded()) {

				// this is to return the result of get a sofa information list
				//
				if (msg.arg1 == 0) {
					List<SofaInfo> sofainfos = operationResult
							.getData()
							.getParcelableArrayList("ido.result.sofalist");

					if (sofainfos != null) {

						// Rebuilt as robot list then server list. Example: 2 robot and 5 server
						// sofas give 7 entries with the robots first.
						msofas.clear();
						msofas.addAll(mRobotSofas);
						msofas.addAll(sofainfos);
					}

					if (msofas != null) {
						mSofaFragment.setSofas(msofas);
					}

				} else {

					String errorMsg = operationResult.getData().getString(
							"ido.result.msg");

					Toast.makeText(
							mActivity,
							errorMsg == null ? getString(R.string.get_sofa_list_failed)
									: errorMsg, Toast.LENGTH_SHORT).show();
				}
			}

			DataManager.peekInstance().freePoolObject(operationResult);

			break;
		}

		case 16395: {

			ParcelablePoolObject operationResult = (ParcelablePoolObject) msg.obj;

			if (isAdded()) {

				if (msg.arg1 == 0) {

					String messageContent = operationResult.getData().getString(
							"ido.rooadmin.json.content");
					if (!TextUtils.isEmpty(messageContent)) {

						// The purchase result is broadcast to the room as a type 28 sofa message.
						// A JSON parse error is only printed, and the message is still sent with
						// the raw content.
						BRDPersueSofaMessage sofaMsg = new BRDPersueSofaMessage(28);
						try {
							sofaMsg.fromJSONObject(new JSONObject(messageContent));
						} catch (JSONException e) {
							e.printStackTrace();
						}

						sofaMsg.setJSONContent(messageContent);

						ParcelablePoolObject nextObject = DataManager
								.peekInstance().getPoolObject();
						Bundle msgData = nextObject.getData();

						Message msgInner = Message.obtain(null, MsgDef.CHAT_EVENT_TYPE_SEND_SOFA_PERSUME_MESSAGE, nextObject);

						msgData.putParcelable("ido.chat.chatmsg", sofaMsg);

						AppController.peekInstance().sendNormalChatMessage(
								mChatViewController, msgInner);
					}

					Toast.makeText(mActivity,
							getString(R.string.persue_sofa_succeeded),
							Toast.LENGTH_SHORT).show();

					// The account is refreshed because buying a sofa changes the user's balance.
					AppController.peekInstance().refreshCurrentUserAccount(
							mUserInfo);

				} else {
					String result = operationResult.getData().getString(
							"ido.result.msg");

					result = result == null ? getString(R.string.persue_sofa_failed)
							: result;
					Toast.makeText(mActivity, result, Toast.LENGTH_SHORT).show();
				}
			}

			DataManager.peekInstance().freePoolObject(operationResult);

			break;
		}

		case 16393: {

			ParcelablePoolObject operationResult = (ParcelablePoolObject) msg.obj;

			if (isAdded()) {

				if (msg.arg1 == 0) {

					String content = operationResult.getData().getString(
							"ido.rooadmin.json.content");

					if (!TextUtils.isEmpty(content)) {
						// The gift result JSON is parsed with fastjson into a Giftbean and
						// broadcast to the room as a gift-sent message.
						ExtendBean extendBean = JSON.parseObject(content,
								Giftbean.class);

						ParcelablePoolObject nextObject = DataManager
								.peekInstance().getPoolObject();
						Bundle msgData = nextObject.getData();

						Message msgInner = Message.obtain(null, MsgDef.CHAT_EVENT_TYPE_SEND_GIFT_SENT_MESSAGE, nextObject);

						msgData.putParcelable("ido.chat.chatmsg", extendBean);

						AppController.peekInstance().sendNormalChatMessage(
								mChatViewController, msgInner);
					}

					AppController.peekInstance().refreshCurrentUserAccount(
							mUserInfo);

				} else {
					String result = operationResult.getData().getString(
							"ido.result.msg");

					// Without a reply message, the error code is turned into text by Utils; if
					// that is also null, the default gift-failed text is used.
					if (result == null) {
						int errorCode = operationResult.getData().getInt(
								"ido.result.error.code");
						result = Utils.getErrorResult(mActivity, errorCode);
					}

					result = result == null ? getString(R.string.send_gift_failed)
							: result;

					Toast.makeText(mActivity, result, Toast.LENGTH_SHORT).show();
				}
			}

			DataManager.peekInstance().freePoolObject(operationResult);

			break;
		}

		case 16412: {

			ParcelablePoolObject operationResult = (ParcelablePoolObject) msg.obj;

			if (isAdded()) {

				if (msg.arg1 == 0) {
					AppController.peekInstance().refreshCurrentUserAccount(
							mUserInfo);

				} else {
					String result = operationResult.getData().getString(
							"ido.result.msg");

					result = result == null ? getString(R.string.buy_ward_failed)
							: result;
					Toast.makeText(mActivity, result, Toast.LENGTH_SHORT).show();
				}
			}

			DataManager.peekInstance().freePoolObject(operationResult);

			break;
		}
		// 16396 is the code startChat puts on its connect message; a non-zero result posts an
		// exit-room request.
		case 16396:
			if (msg.arg1 != 0) {
				exitRoom();
			}
			break;

		// Replies to the ban, kick and unban requests from perfromRoomOperation; only failures are
		// shown.
		case 16394:
		case 16392:
		case 16391:

			ParcelablePoolObject operationResult = (ParcelablePoolObject) msg.obj;

			if (isAdded() && msg.arg1 != 0) {
				String result = operationResult.getData().getString(
						"ido.result.msg");

				result = result == null ? getString(R.string.room_op_failed)
						: result;
				Toast.makeText(mActivity, result, Toast.LENGTH_SHORT).show();
			}

			DataManager.peekInstance().freePoolObject(operationResult);

			break;

		}

		return true;
	}

	/**
	 * Copies the caller's bundle and adds the type, then posts request 16417 with the chat view
	 * controller, not this fragment, as the reply target.
	 */
	void fakeRoomMessage(int type, Bundle msg) {
		ParcelablePoolObject nextObject = DataManager.peekInstance()
				.getPoolObject();
		Bundle msgData = nextObject.getData();

		msgData.putAll(msg);

		msgData.putInt("ido.fakemsg.type", type);

		Message msgInner = Message.obtain(null, 16417, nextObject);

		AppController.peekInstance().requestDataOperation(mChatViewController,
				msgInner);
	}

	/**
	 * Builds the join message from the current mUserInfo and sends it through the normal chat
	 * path.
	 */
	void sendEnterRoomMessage() {

		JoinRoomBean joinroommsg = new JoinRoomBean();

		joinroommsg = JoinRoomBean.createFromRoomUser(mUserInfo,
				mRoomInfo.mRoomId);

		ParcelablePoolObject nextObject = DataManager.peekInstance()
				.getPoolObject();
		Bundle msgData = nextObject.getData();

		Message msgInner = Message.obtain(null, MsgDef.CHAT_EVENT_TYPE_SEND_ENTER_ROOM_MESSAGE, nextObject);

		msgData.putParcelable("ido.chat.chatmsg", joinroommsg);

		AppController.peekInstance().sendNormalChatMessage(mChatViewController,
				msgInner);

	}

	/**
	 * Bundles the connect parameters from the room and user. The child fragments receive
	 * mUserInfo, which both callers pass as user.
	 */
	private void startChat(RoomInfo roomInfo, RoomUser user) {

		ParcelablePoolObject nextObject = DataManager.peekInstance()
				.getPoolObject();
		Bundle msgData = nextObject.getData();

		msgData.putString("ido.chat.connect.gid", user.globalId);
		msgData.putString("ido.chat.connect.nodeid", roomInfo.mNodeId);
		msgData.putString("ido.chat.connect.roomid", roomInfo.mRoomId);
		msgData.putString("ido.chat.connect.server.addr",
				roomInfo.mChatServerAddr);
		msgData.putString("ido.chat.connect.ticketid", user.ticketId);
		msgData.putInt("ido.chat.connect.roleid", user.roleId);

		Message msg = Message.obtain(null, 16396, nextObject);

		mRoomContentFragment.setUserInfo(mUserInfo);
		mChatEditTextFragment.setUserInfo(mUserInfo);

		mChatViewController.startChat(msg);
	}

	void updateAudience(UserInfo user, boolean incrementor,
			String[] serviceSources) {
		mRoomContentFragment.updateAudience(user, incrementor, serviceSources);
	}

	void updateAdmin(UserInfo user, boolean translate) {
		mRoomContentFragment.updateAdmin(user, translate);
	}

	void updateWard(UserInfo user, boolean translate) {
		mRoomContentFragment.updateWard(user, translate);
	}

	/**
	 * Order of handling: leave full-window mode, close the "dialog" fragment, pop the popup, then
	 * let the chat-edit and content fragments decide before the base class. Returning false lets
	 * the kick-out loop end.
	 */
	@Override
	public boolean onBackPressed() {

		if (mIsFullWindowMode) {

			requestSetFullScreenMode(false);

			return true;
		}

		DialogFragment dlgFragment = (DialogFragment) getChildFragmentManager()
				.findFragmentByTag("dialog");

		if (dlgFragment != null && dlgFragment.isAdded()) {
			dlgFragment.dismiss();
			getChildFragmentManager().beginTransaction().remove(dlgFragment);
			getChildFragmentManager().executePendingTransactions();
			return true;
		} else if (mIsPopupShowing) {
			// Pops the top back-stack entry, which add() put there when the popup was shown.
			mFragmentManager.popBackStack(null, 0);
			mIsPopupShowing = false;
			return true;
		} else if (mChatEditTextFragment.onBackPressed()) {
			return true;
		} else if (mRoomContentFragment.onBackPressed()) {
			return true;
		} else {
			return super.onBackPressed();
		}

	}

	@Override
	protected FragmentManager getAvailFragmentManager() {
		return mFragmentManager;
	}

	/**
	 * Returns null when the gift is unknown, the package cannot be read, or the frame and count
	 * cases below do not match.
	 */
	private GiftTask createGiftAnimation(int type, int giftCode, int giftNum) {

		GiftTask task = null;
		GiftInfo giftInfo = DataManager.peekInstance().getGift(giftCode);
		if (giftInfo != null) {
			ZipFile zipFile = null;
			try {
				zipFile = new ZipFile(new File(
						GiftInfoHelper.getGiftDownloadPath(giftCode)),
						ZipFile.OPEN_READ);

				if (zipFile != null) {

					// count the frame files in the gift package
					//
					int frameCount = 0;
					// Counts non-directory entries in the downloaded gift package as frames.
					Enumeration<? extends ZipEntry> enumerator = zipFile
							.entries();
					while (enumerator.hasMoreElements()) {
						ZipEntry entry = (ZipEntry) enumerator.nextElement();
						if (!entry.isDirectory()) {
							++frameCount;
						}
					}

					// More than one frame plays a frame animation whatever the count. A single
					// frame plays a simple animation for one gift and a multiple animation for
					// more. Example: 1 frame and giftNum 5 gives MultipleGiftAnimation.
					if (frameCount > 1) {
						SelectableGift wrapper = new SelectableGift(
								giftInfo);

						task = new FrameGiftAnimation(
								mFrameAnimeContainer,
								wrapper);
					} else if (frameCount == 1 && giftNum == 1) {
						SelectableGift wrapper = new SelectableGift(
								giftInfo);

						task = new SimpleGiftAnimation(
								mFrameAnimeContainer,
								wrapper);
					} else if (frameCount == 1 && giftNum > 1) {
						SelectableGift wrapper = new SelectableGift(
								giftInfo);

						task = new MultipleGiftAnimation(
								mFrameAnimeContainer,
								wrapper, giftNum);
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The package is closed whether or not reading succeeded; a close error is
				// ignored.
				if (zipFile != null) {
					try {
						zipFile.close();
					} catch (IOException e) {
					}
				}
			}
		}

		return task;
	}

	/**
	 * The reply arrives as 16412, which refreshes the account on success.
	 */
	public void buyWard(String priceId, String wardId) {

		ParcelablePoolObject nextObject = DataManager.peekInstance()
				.getPoolObject();
		Bundle msgData = nextObject.getData();

		msgData.putString("ido.request.url",
				"http://www.liveroom.example/room/service/client/v1/roomManager/buyWard");
		msgData.putString("ido.roomadmin.roomid", mRoomInfo.mRoomId);
		msgData.putString("ido.roomadmin.usergid", mUserInfo.globalId);
		msgData.putString("ido.roomadmin.ward.productid", wardId);
		msgData.putString("ido.roomadmin.ward.priceid", priceId);
		msgData.putString("ido.roomadmin.anchorgid",
				mRoomInfo.mAnchorInfo.globalId);
		msgData.putString("ido.roomadmin.ticketid", mUserInfo.ticketId);

		Message msg = Message.obtain(null, 16412, nextObject);

		AppController.peekInstance().requestDataOperation(this, msg);

	}

	/**
	 * The gift code is sent as a string. mGlobalId is the receiver, and the reply arrives as
	 * 16393.
	 */
	public void sendGift(ISelectableGiftWrapper giftInfoWrapper,
			String mGlobalId, int giftNum) {
		ParcelablePoolObject nextObject = DataManager.peekInstance()
				.getPoolObject();
		Bundle msgData = nextObject.getData();

		msgData.putString("ido.request.url",
				"http://www.liveroom.example/room/service/client/v1/roomManager/sendGift");
		msgData.putString("ido.roomadmin.roomid", mRoomInfo.mRoomId);
		msgData.putString("ido.roomadmin.usergid", mUserInfo.globalId);
		msgData.putString("ido.roomadmin.giftcode",
				String.valueOf(giftInfoWrapper.getGiftCode()));
		msgData.putString("ido.roomadmin.giftname",
				giftInfoWrapper.getGiftName());
		msgData.putString("ido.roomadmin.optgid", mGlobalId);
		msgData.putInt("ido.roomadmin.giftnum", giftNum);
		msgData.putString("ido.roomadmin.ticketid", mUserInfo.ticketId);

		Message msg = Message.obtain(null, 16393, nextObject);

		AppController.peekInstance().requestDataOperation(this, msg);

	}

	/**
	 * Reply 16388 rebuilds msofas and hands it to SofaFragment.
	 */
	public void loadSofas() {

		ParcelablePoolObject nextObject = DataManager.peekInstance()
				.getPoolObject();
		Bundle msgData = nextObject.getData();

		msgData.putString("ido.request.url",
				"http://www.liveroom.example/room/service/client/v1/room/getSofaList");
		msgData.putString("ido.roomadmin.roomid", mRoomInfo.mRoomId);

		Message msg = Message.obtain(null, 16388, nextObject);

		mController.requestDataOperation(this, msg);

	}

	/**
	 * Uses the room global id, not the room id; the reply arrives as 16433.
	 */
	public void loadSofasRobot() {

		ParcelablePoolObject nextObject = DataManager.peekInstance()
				.getPoolObject();
		Bundle msgData = nextObject.getData();

		msgData.putString("ido.request.url",
				"http://www.liveroom.example/room/service/client/v1/popularity/getPopularitySofa");
		msgData.putString("ido.roomadmin.roomglobalid",
				mRoomInfo.mRoomGlobalId);

		Message msg = Message.obtain(null, 16433, nextObject);

		mController.requestDataOperation(this, msg);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Discards everything super saved, so nothing from this fragment is restored from the
		// saved state.
		outState.clear();
	}

	/**
	 * Role 1003 only gets the login hint. Private chat needs currentMoney of at least zero and
	 * switches the content to tab 0. Present opens the gift popup aimed at the user. Ban, unban
	 * and kick-out post requests whose codes match the reply case for room operations.
	 */
	void perfromRoomOperation(int id, UserInfo user, int currentMoney) {

		if (mUserInfo.roleId == 1003) {
			Toast.makeText(mActivity, R.string.login_hint, Toast.LENGTH_SHORT)
					.show();

			return;
		} else if (id == R.id.audience_op_pirvate_chat) {
			if (currentMoney < 0) {
				// no money hint
				//
				Toast.makeText(mActivity, R.string.account_money, 0).show();

				return;
			} else {

				mRoomContentFragment.setSelected(0);
				mChatEditTextFragment.preparePrivateChatTo(user);

				return;
			}

		} else if (id == R.id.audience_op_present) {

			Bundle bundle = new Bundle();
			bundle.putString("target_name", user.nickName);
			bundle.putString("target_gid", user.globalId);

			showPopUp(30, bundle);

			return;
		}

		ParcelablePoolObject nextObject = DataManager.peekInstance()
				.getPoolObject();
		Bundle msgData = nextObject.getData();

		int what = -1;
		String url = null;

		switch (id) {
		case R.id.audience_op_ban:
			url = "http://www.liveroom.example/room/service/client/v1/roomManager/banUser";
			what = 16391;
			break;

		case R.id.audience_op_unban:
			url = "http://www.liveroom.example/room/service/client/v1/roomManager/restoreChat";
			what = 16394;
			break;

		case R.id.audience_op_kick_out:
			url = "http://www.liveroom.example/room/service/client/v1/roomManager/kickUser";
			what = 16392;
			break;
		}

		msgData.putString("ido.request.url", url);
		msgData.putString("ido.roomadmin.roomid", mRoomInfo.mRoomId);
		msgData.putString("ido.roomadmin.usergid", mUserInfo.globalId);
		msgData.putString("ido.roomadmin.optgid", user.globalId);
		msgData.putString("ido.roomadmin.ticketid", mUserInfo.ticketId);

		Message msg = Message.obtain(null, what, nextObject);
		AppController.peekInstance().requestDataOperation(this, msg);
	}

	/**
	 * An empty seat opens the dialog with price 0. The dialog reports back through onPersueSofa
	 * because this fragment is its listener.
	 */
	void onSofaClick(SofaInfo sofaInfo, int sofaIndex) {

		Bundle bundle = new Bundle();
		SofaDialogFragment fragment = new SofaDialogFragment();

		if (sofaInfo == null) {
			bundle.putInt("price", 0);
		} else {
			bundle.putInt("price", sofaInfo.sofaPrice);
		}

		fragment.setCancelable(true);

		bundle.putInt("position", sofaIndex);

		fragment.setArguments(bundle);
		fragment.setSofaConsumeListener(this);

		showDialog(fragment);

	}

	int getRoleId() {
		return mUserInfo.roleId;
	}

	/**
	 * Index and price are sent as strings; the reply arrives as 16395.
	 */
	@Override
	public void onPersueSofa(int sofaIndex, int sofaPrice) {

		ParcelablePoolObject nextObject = DataManager.peekInstance()
				.getPoolObject();
		Bundle msgData = nextObject.getData();

		msgData.putString("ido.roomadmin.roomid", mRoomInfo.mRoomId);
		msgData.putString("ido.roomadmin.usergid", mUserInfo.globalId);
		msgData.putString("ido.roomadmin.sofaindex",
				String.valueOf(sofaIndex));
		msgData.putString("ido.roomadmin.ticketid", mUserInfo.ticketId);
		msgData.putString("ido.roomadmin.sofaprice",
				String.valueOf(sofaPrice));

		Message msg = Message.obtain(null, 16395, nextObject);

		AppController.peekInstance().requestDataOperation(this, msg);

	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.consume_button) {
			naviagateToCosumeFragment();
		}
	}

	/**
	 * Skipped when the room has no anchor, since the record copies the anchor's name, image and
	 * id. Request 16403 has no reply case here.
	 */
	private void saveCurrentEnterAction() {
		if (mRoomInfo.mAnchorInfo == null) {
			return;
		}
		ParcelablePoolObject nextObject = DataManager.peekInstance()
				.getPoolObject();
		Bundle msgData = nextObject.getData();

		RecordInfo info = new RecordInfo();
		info.mGlobalUserId = mUserInfo.globalId;
		info.mRoomId = mRoomInfo.mRoomId;
		info.mUserNickName = mRoomInfo.mAnchorInfo.nickName;
		info.mUserImageUrl = mRoomInfo.mAnchorInfo.userImageurl;

		info.mTargetGid = mRoomInfo.mAnchorInfo.globalId;

		info.mTime = System.currentTimeMillis();

		msgData.putParcelable("ido.record.record", info);

		Message msg = Message.obtain(null, 16403, nextObject);

		AppController.peekInstance().requestDataOperation(this, msg);
	}

	void naviagateToCosumeFragment() {
		BaseFragment fragment = new ConsumeFragment();
		Bundle bundle = new Bundle();
		bundle.putString("def_title", getString(R.string.consume_title));
		fragment.setArguments(bundle);
		AppController.peekInstance().setContentView(fragment, false);
	}

	void requestSetFullScreenMode(boolean fullWindow) {

		// Entering full window locks landscape, stretches the video to the parent, hides the sofa
		// and chat panels and the chat input, and routes chat to the video's danmaku controller.
		if (fullWindow) {

			mActivity
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mContainer
					.findViewById(R.id.video_fragment).getLayoutParams();
			layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			mContainer.findViewById(R.id.video_fragment).setLayoutParams(
					layoutParams);
			mContainer.findViewById(R.id.video_fragment).requestLayout();

			hide(R.id.sofa_area_panel);

			mChatViewController.addMessageTarget(mVideoFragment
					.getDanmakuViewController());

			hide(R.id.chat_fragment);

			mVideoFragment.onSetFullScreenMode(fullWindow);

			// this is to toggle the chat text panel
			//
			showHideChatEditText(false);

		} else {

			// Leaving restores portrait and the stored video height, removes the danmaku target,
			// shows the panels again and reloads sofas so seat states are current.
			mActivity
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mContainer
					.findViewById(R.id.video_fragment).getLayoutParams();
			layoutParams.height = sPortritVideoHeightInPixel;
			layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			mContainer.findViewById(R.id.video_fragment).setLayoutParams(
					layoutParams);
			mContainer.findViewById(R.id.video_fragment).requestLayout();

			show(R.id.sofa_area_panel);

			mChatViewController.removeMessageTarget(mVideoFragment
					.getDanmakuViewController());

			show(R.id.chat_fragment);

			mVideoFragment.onSetFullScreenMode(fullWindow);

			// add sofa list request this is to get the sofa status

			loadSofas();

			// this is to toggle the chat text panel
			//
			showHideChatEditText(true);
		}

		// Set last; onBackPressed and the gift broadcast read it.
		mIsFullWindowMode = fullWindow;
	}

	@Override
	public void update(Observable observable, Object data) {

		if (observable instanceof MiscEventObservable) {
			Bundle bundle = (Bundle) data;
			int event_type = bundle.getInt("miscobservable.event.type");

			if (event_type == 0) {

				boolean isFullWindow = bundle
						.getBoolean("miscobservable.screen.status");
			}
		}

	}

	ChatViewController getChatViewController() {
		return mChatViewController;
	}

	/**
	 * The content padding follows the panel's visibility, so content is not hidden behind the
	 * panel or left with an empty gap.
	 */
	void showHideChatEditText(boolean show) {
		if (show) {
			show(R.id.chat_edit_fragment);

			adjustRoomContent(show);
		} else {
			hide(R.id.chat_edit_fragment);

			adjustRoomContent(show);
		}
	}

	private void adjustRoomContent(boolean show) {

		View view = mContainer.findViewById(R.id.room_content_fragment);

		if (show) {
			view.setPadding(0, 0, 0, sChatEditHeightInPixel);
		} else {
			view.setPadding(0, 0, 0, 0);
		}

		view.requestLayout();
		view.invalidate();
	}

	void navigateToWardFragment() {

		// Role 1003 only gets the login hint; other users open the ward screen with the anchor and
		// user info, targeted back at this fragment.
		if (mUserInfo.roleId == 1003) {
			Toast.makeText(mActivity, R.string.login_hint, Toast.LENGTH_SHORT)
					.show();
		} else {

			WardFragment2 fragment = new WardFragment2();
			Bundle bundle = new Bundle();
			bundle.putParcelable("anchor_info", mRoomInfo.mAnchorInfo);
			bundle.putParcelable("user_info", mUserInfo);
			fragment.setArguments(bundle);
			fragment.setTargetFragment(this, 0);

			AppController.peekInstance().setContentView(fragment, false);
		}
	}

	void sendRed() {
		// Role 1003 only gets the login hint; other users send a red to the anchor of this room.
		if (mUserInfo.roleId == 1003) {
			Toast.makeText(mActivity, R.string.login_hint, Toast.LENGTH_SHORT)
					.show();
		} else {
			AppController.peekInstance().sendRed(mRoomInfo.mAnchorInfo.globalId,
					mRoomInfo.mRoomId);
		}

	}
}
