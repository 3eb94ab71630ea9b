/*
 * Plays a room's video inside a layout of nested panels: video surface, info panel, loading
 * overlay, side panel and a danmaku layer. startRender picks the player by mRtmpMode. A live RTMP
 * room starts from its URL; a non-live room asks for the anchor's video list, and a play-URL
 * request then starts HLS playback. The non-RTMP path first needs a guid, kept in a static field.
 * Data requests pass a pooled ParcelablePoolObject to AppController.requestDataOperation. The
 * reply comes back to handleMessage under the same what code, and the object is freed there.
 * Room-level actions such as full screen, popups, gifts and chat are passed to the target
 * fragment, cast to RoomFragment, which must therefore be set as the target.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.jsonbean.Bean;
import com.selvirio.igoshow.jsonbean.LeaveRoomBean;
import com.selvirio.igoshow.jsonbean.OffMicBean;
import com.selvirio.igoshow.jsonbean.OnMicBean;
import com.selvirio.igoshow.model.data.RoomInfo;
import com.selvirio.igoshow.model.data.StreamOptions;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.model.data.VideoInfo;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.ui.controller.Player;
import com.selvirio.igoshow.ui.player.rtmp.RtmpLivePlayer;
import com.selvirio.igoshow.ui.callback.GLFrameRenderer;
import com.selvirio.igoshow.ui.danmaku.DanmakuController;
import com.selvirio.igoshow.ui.opengl.RendererSurfaceView;
import com.selvirio.igoshow.ui.widget.DanmakuInputPopup;
import com.selvirio.igoshow.ui.widget.MessageHandler;
import com.selvirio.igoshow.util.Logger;

import java.util.ArrayList;

import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

import tv.danmaku.ijk.media.a.f;

public class VideoContentFragment extends BaseContainerFragment implements
		TextView.OnEditorActionListener, Player.PlayerListener {

	private static final String HLSURL =  "http://devimages.apple.com/iphone/samples/bipbop/bipbopall.m3u8";
	private static final String TAG = "VideoGLContentFragment";
	/**
	 * Created in startRender; the calls made on it elsewhere expect startRender to have run.
	 */
	private Player mLivePlayer;
	private FragmentManager mFragmentManager;
	/**
	 * Tracks whether the info fragment is shown, so showHideVideoInfo knows which way to flip.
	 */
	private boolean mInfoLayoutVisibility = true;
	private FrameLayout mSurfaceContainer;
	private RoomInfo mRoomInfo;
	private UserInfo mUserInfo;
	/**
	 * Static, so a guid fetched for one room is reused by later startRender calls without a new
	 * request.
	 */
	private static String sGuidString;
	/**
	 * Set while startRender waits for the guid reply. It is cleared on failure and in onStop, so a
	 * late reply does not start playback.
	 */
	private boolean isVideoRequestPending = false;
	/**
	 * Chooses both the player kind and which room fields isValidLiveRoom requires.
	 */
	private boolean mRtmpMode = true;
	private VideoInfoFragment mInfoFragment;
	private VideoLoadingFailedFragment mLoadingFailedFragment;
	private DanmakuInputPopup mDanmakuEditText;
	private DanmakuSurfaceView mDanmakuSurfaceView;
	private DanmakuController mDanmakuViewController;
	private ViewGroup mContainer;
	/**
	 * Touches toggle the info panel only while this is true.
	 */
	private boolean mFullScreenMode = false;
	private ArrayList<VideoInfo> mvideos;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mFragmentManager = getChildFragmentManager();
		// Popup, danmaku controller and child fragments are created here, before any view exists,
		// so startRender and full-screen switching can rely on them.
		mDanmakuEditText = new DanmakuInputPopup(mActivity);
		mDanmakuEditText.setEditActionListener(this);
		mDanmakuViewController = new DanmakuController();
		mInfoFragment = new VideoInfoFragment();
		mLoadingFailedFragment = new VideoLoadingFailedFragment();
		mLoadingFailedFragment.setTargetFragment(this, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContainer = (ViewGroup) inflater.inflate(R.layout.video_layout,
				container, false);
		mSurfaceContainer = (FrameLayout) mContainer
				.findViewById(R.id.surface_content);
		mDanmakuSurfaceView = (DanmakuSurfaceView) mContainer
				.findViewById(R.id.danmakuview);
		// The danmaku layer starts hidden and only onSetFullScreenMode makes it visible.
		mDanmakuSurfaceView.setVisibility(View.GONE);
		return mContainer;
	}

	/**
	 * Returns true only when the room passes isValidLiveRoom. The renderer view is added either
	 * way: an RTMP room with an empty mRtmpUrl gets a view, no info panel, no playback and false.
	 */
	boolean startRender(RoomInfo roomInfo, UserInfo userInfo) {
		mRoomInfo = roomInfo;
		mUserInfo = userInfo;
		boolean ret = false;
		View renderer;
		if (!mRtmpMode) {
			RendererSurfaceView surfaceView = new RendererSurfaceView(mActivity);
			surfaceView.setEGLContextClientVersion(2);
			// One object serves as both the Player and the GL renderer of the surface view.
			mLivePlayer = new GLFrameRenderer(surfaceView, VideoContentFragment.this);
			surfaceView.setRenderer((GLSurfaceView.Renderer) mLivePlayer);
			renderer = surfaceView;
		} else {
			
			f playerView = new f(mActivity);
			// Live rooms use the two-argument player; recorded playback uses the constructor that
			// also takes the activity.
			if(mRoomInfo.mLiveStatus)
				mLivePlayer = new RtmpLivePlayer(playerView,VideoContentFragment.this);
			else
				mLivePlayer = new RtmpLivePlayer(playerView,VideoContentFragment.this, mActivity);
			renderer = playerView;
		}
		mSurfaceContainer.addView(renderer, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		if (isValidLiveRoom(mRtmpMode, mRoomInfo)) {
			mInfoFragment.setTargetFragment(this, 0);
			Bundle bundle = new Bundle();
			bundle.putParcelable("roomInfo", mRoomInfo);
			mInfoFragment.setArguments(bundle);
			replace(mInfoFragment, R.id.video_info_panel);
			// Shows the info panel without animation and marks it visible.
			showVideoInfo(false);
			
			if(mRtmpMode){
				// Live rooms play mRtmpUrl directly; other rooms start only when the video-list
				// and play-URL replies arrive.
				if(mRoomInfo.mLiveStatus)
					mLivePlayer.start(mRoomInfo.mRtmpUrl);
				else
					requestVideoList();
			} else {
				if (!TextUtils.isEmpty(sGuidString)) {
					StreamOptions streamOptions = StreamOptions.newStreamOptions(
							mRoomInfo, sGuidString);
					mLivePlayer.start(streamOptions);
				} else {
					// the stream starts once the guid request returns
					requestGuid();
					isVideoRequestPending = true;
				}
				// The loading overlay is set here only for the non-RTMP path.
				setLoading(true);
			}
			ret = true;
		}
		return ret;
	}
	
	final void setLoading(boolean loading) {
		// Loading puts a VideoLoadingFragment tied to the info panel into the status panel; false
		// removes whatever occupies it.
		if (loading) {
			BaseFragment fragment = VideoLoadingFragment
					.newInstance(mInfoFragment);
			replace(fragment, R.id.video_status_panel);
		} else {
			remove(R.id.video_status_panel);
		}
	}

	private void requestGuid() {
		// The pooled object carries the room and user ids; the reply arrives as what 16424 in
		// handleMessage, which frees it.
		ParcelablePoolObject pobj = DataManager.peekInstance().getPoolObject();
		Bundle data = pobj.getData();
		Message requestMsg = Message.obtain(null,
				16424, pobj);
		data.putString("ido.roomadmin.roomid", mRoomInfo.mRoomId);
		data.putString("ido.roomadmin.userid", mUserInfo.userId);
		AppController.peekInstance().requestDataOperation(this, requestMsg);
	}

	/**
	 * Flips visibility: a shown panel is hidden with the flag set false, a hidden one is shown
	 * with the flag set true.
	 */
	private void showHideVideoInfo(boolean withAnim) {
		if (mInfoFragment != null) {
			FragmentTransaction ft = mFragmentManager.beginTransaction();
			if (withAnim) {
				ft.setCustomAnimations(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
			if (mInfoLayoutVisibility) {
				ft.hide(mInfoFragment);
				mInfoLayoutVisibility = false;
			} else {
				ft.show(mInfoFragment);
				mInfoLayoutVisibility = true;
			}
			ft.commit();
		}
	}

	/**
	 * Same as showVideoInfo(false).
	 */
	private void showVideoInfo() {
		if (mInfoFragment != null) {
			FragmentTransaction ft = mFragmentManager.beginTransaction();
			ft.show(mInfoFragment);
			mInfoLayoutVisibility = true;
			ft.commit();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 16424: 
		{
			// arg1 0 means success. The guid is stored, and playback starts only if startRender is
			// still waiting. When the fragment is no longer added nothing is touched, but the pool
			// object is still freed.
			ParcelablePoolObject pobj = (ParcelablePoolObject) msg.obj;
			if (isAdded()) {
				if (0 == msg.arg1) {
					Bundle bundle = pobj.getData();
					sGuidString = bundle
							.getString("ido.mts.guid");
					if (isVideoRequestPending) {
						StreamOptions streamOptions = StreamOptions
								.newStreamOptions(mRoomInfo, sGuidString);
						mLivePlayer.start(streamOptions);
					}
				} else {
					isVideoRequestPending = false;
					Toast.makeText(mActivity,
							getString(R.string.get_guid_failed),
							Toast.LENGTH_SHORT).show();
				}
			}
			DataManager.peekInstance().freePoolObject(pobj);
		}
			break;
			
		case 16431:
		{
			ParcelablePoolObject pobj = (ParcelablePoolObject) msg.obj;
			Bundle bundle = pobj.getData();
			// The list dialog opens only when a list came back and Wi-Fi is connected; this
			// fragment is set as the dialog's listener.
			mvideos = bundle
					.getParcelableArrayList("ido.result.videolist");
			Logger.d("xxx", "handle msg 'REQUEST_TYPE_GET_VIDEOLIST'");
			if(mvideos!=null && AppController.peekInstance().isWifiConnected()){
				VideoListDialogFragment dialogfragment = new VideoListDialogFragment();
				dialogfragment.setListener(VideoContentFragment.this);
				dialogfragment.setMvideos(mvideos);
				showDialog(dialogfragment);	
			}				
			DataManager.peekInstance().freePoolObject(pobj);
			
		}
		break;
			
		case 16449:
		{
			ParcelablePoolObject pobj = (ParcelablePoolObject) msg.obj;
			Logger.d("xxx", "handle msg 'REQUEST_TYPE_GET_VIDEOURL'");
			Bundle bundle = pobj.getData();
			String hlsUrl = bundle.getString("ido.video.hls.url");
			// With no URL in the reply, the HLSURL constant is played.
			if(hlsUrl!=null)
				mLivePlayer.start(hlsUrl);
			else
				mLivePlayer.start(HLSURL);
			DataManager.peekInstance().freePoolObject(pobj);			
			
		}
		break;
			
		default:
			super.handleMessage(msg);
		}
		return true;
	}

	/**
	 * A null room is invalid in both modes. RTMP needs only mRtmpUrl; the other mode needs all
	 * five stream fields non-empty.
	 */
	private boolean isValidLiveRoom(boolean rtmpMode, RoomInfo roomInfo) {
		boolean valid = true;
		if (rtmpMode) {
			if (roomInfo == null || TextUtils.isEmpty(roomInfo.mRtmpUrl)) {
				valid = false;
			}
		} else {
			if (roomInfo == null
					|| TextUtils.isEmpty(roomInfo.mAudioStreamAddr)
					|| TextUtils.isEmpty(roomInfo.mAudioStreamId)
					|| TextUtils.isEmpty(roomInfo.mVideoStreamAddr)
					|| TextUtils.isEmpty(roomInfo.mVideoStreamId)
					|| TextUtils.isEmpty(roomInfo.mVideoRoomUserId)) {
				valid = false;
			}
		}
		return valid;
	}

	void requestSetFullScreenMode(boolean mode) {
		((RoomFragment) getTargetFragment()).requestSetFullScreenMode(mode);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the player only for a valid room; the danmaku view is then detached from the
		// controller.
		stopRender();
		mDanmakuViewController.setDanmakuView(null);
	}

	private void stopRender() {
		if (isValidLiveRoom(mRtmpMode, mRoomInfo)) {
			mLivePlayer.stop();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cleared so that a guid reply arriving after stop does not start playback.
		isVideoRequestPending = false;
	}

	void showVideoInfo(boolean withAnim) {
		if (mInfoFragment != null) {
			FragmentTransaction ft = mFragmentManager.beginTransaction();
			if (withAnim) {
				ft.setCustomAnimations(android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
			ft.show(mInfoFragment);
			mInfoLayoutVisibility = true;
			ft.commit();
		}
	}

	@Override
	public int getType() {
		return 8;
	}



	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// While a side panel is attached, a touch only closes it and is consumed. Otherwise an
		// ACTION_DOWN in full screen toggles the info panel and super decides the result.
		// commitAllowingStateLoss lets the close go through even after state is saved.
		boolean ret = true;
		Fragment sidePanel = mFragmentManager
				.findFragmentById(R.id.video_side_panel);
		if (sidePanel != null && sidePanel.isAdded()) {
			mFragmentManager.beginTransaction().remove(sidePanel)
					.commitAllowingStateLoss();
		} else {
			if (mFullScreenMode && (MotionEvent.ACTION_DOWN == event.getAction())) {
				showHideVideoInfo(true);
			}
			ret = super.onTouch(v, event);
		}
		return ret;
	}

	void showPopUp(int infoType, Bundle info) {
		((RoomFragment) getTargetFragment()).showPopUp(infoType, info);
	}

	@Override
	protected FragmentManager getAvailFragmentManager() {
		return mFragmentManager;
	}

	@Override
	public void onPlayAreaSizeChanged(int width, int height) {
	}

	@Override
	public void onStartBuffer() {
		// Posted to the UI thread because setLoading runs fragment transactions.
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				setLoading(true);
			}
		});
		
	}

	@Override
	public void onEndBuffer() {
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				setLoading(false);
			}
		});
	}

	@Override
	public void onConnectTimeout() {
		Toast.makeText(mActivity, R.string.video_connection_error, Toast.LENGTH_SHORT).show();
	}

	void reset() {
		// Resets the player only for a valid room.
		if (isValidLiveRoom(mRtmpMode, mRoomInfo)) {
			mLivePlayer.reset(true);
		}
	}

	public MessageHandler getDanmakuViewController() {
		return mDanmakuViewController;
	}

	/**
	 * Full screen shows the danmaku layer and routes its touches to onTouch. Leaving detaches it
	 * and forces the info panel visible, since taps in full screen may have hidden it. The info
	 * fragment is told in both cases.
	 */
	void onSetFullScreenMode(boolean fullScreenMode) {
		mFullScreenMode = fullScreenMode;
		if (mRtmpMode) {
			((RtmpLivePlayer) mLivePlayer).setFullScreenMode(fullScreenMode);
		}
		if (fullScreenMode) {
			mDanmakuSurfaceView.setVisibility(View.VISIBLE);
			mDanmakuSurfaceView.setOnTouchListener(this);
			mDanmakuViewController.setDanmakuView(mDanmakuSurfaceView);
		} else {
			mDanmakuSurfaceView.setVisibility(View.GONE);
			mDanmakuSurfaceView.setOnTouchListener(null);
			mDanmakuViewController.setDanmakuView(null);

			showVideoInfo();
		}
		mInfoFragment.onSetFullScreenMode(fullScreenMode);
	}

	public void navigateToWardFragment() {
		((RoomFragment) getTargetFragment()).navigateToWardFragment();
	}

	public void sendRed() {
		((RoomFragment) getTargetFragment()).sendRed();
	}
	
	public void requestSendDanmaku() {
		// role 1003 may not send danmaku and is asked to log in
		if (((RoomFragment) getTargetFragment()).getRoleId() == 1003) {
			Toast toast = Toast.makeText(mActivity,
					R.string.danmaku_login_hint, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			mDanmakuEditText.showAtLocation(mContainer, Gravity.NO_GRAVITY, 0,
					0);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Trimmed non-empty text goes out as a public chat message. The popup is dismissed even
		// for empty text, and false is returned.
		String text = v.getText().toString().trim();
		if (!TextUtils.isEmpty(text)) {
			((RoomFragment) getTargetFragment())
					.getChatViewController()
					.sendPublicChatMessage(
							text,
							mUserInfo,
							null);
		}
		mDanmakuEditText.dismiss();
		return false;
	}

	public void requestShowHideDanmaku(boolean show) {
		// The toast text follows the chosen state: hidden unless show is true.
		int resId = R.string.danmaku_hidden;
		if (show) {
			resId = R.string.danmaku_showed;
			mDanmakuSurfaceView.show();
		} else {
			mDanmakuSurfaceView.hide();
		}
		Toast toast = Toast.makeText(mActivity, resId, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

	}

	void updateRedCount(int count) {
		if (mInfoFragment != null) {
			mInfoFragment.updateRedCount(count);
		}
	}
	
	/**
	 * OffMic and OnMic act only when mOptOn equals mOpt and mMicOrder is 0: the first stops
	 * playback, the second restarts mRtmpUrl. LeaveRoom stops playback only when the leaver's id
	 * matches the anchor's globalId and its sources include "jwchat".
	 */
	void changeVideoDisplay(Bean response) {
		if (response != null) {
			if (response instanceof OffMicBean) {
				OffMicBean bean = (OffMicBean)response;
				if (bean.mOptOn!=null && bean.mOptOn.equals(bean.mOpt) && bean.mMicOrder==0)
					mLivePlayer.stop();
			} else if (response instanceof LeaveRoomBean) {
				LeaveRoomBean bean = (LeaveRoomBean)response;
				boolean shouldStop = false;
				if (mRoomInfo != null && mRoomInfo.mAnchorInfo != null && bean.mOpt != null && bean.mOpt.equals(mRoomInfo.mAnchorInfo.globalId)) {
					String[] sources = bean.getSources();
					if (sources != null) {
						for (String source : sources) {
							if ("jwchat".equals(source)) {
								shouldStop = true;
								break;
							}
						}
					}
					if (shouldStop) {
						mLivePlayer.stop();
					}
				}
			} else if (response instanceof OnMicBean) {
				OnMicBean bean = (OnMicBean)response;
				if (bean.mOptOn!=null && bean.mOptOn.equals(bean.mOpt) && bean.mMicOrder==0)
					mLivePlayer.start(mRoomInfo.mRtmpUrl);
			}
		}
	}
	
	private void requestVideoList(){
		// Without anchor info no request is made, so nothing starts playing.
		if (mRoomInfo.mAnchorInfo == null) {
			return;
		}
		ParcelablePoolObject pobj = DataManager.peekInstance().getPoolObject();
		Bundle data = pobj.getData();
		Message requestMsg = Message.obtain(null,
				16431, pobj);
		data.putString("ido.video.userid", mRoomInfo.mAnchorInfo.globalId);
		AppController.peekInstance().requestDataOperation(this, requestMsg);		
	}
	
	public void requestPlayURL(String fileID){
		// Asks for the play URL of one file; the reply arrives as what 16449 and starts the player
		// with the returned HLS URL.
		ParcelablePoolObject pobj = DataManager.peekInstance().getPoolObject();
		Bundle data = pobj.getData();
		Message requestMsg = Message.obtain(null,
				16449, pobj);
		data.putString("ido.video.fileid", fileID);
		AppController.peekInstance().requestDataOperation(this, requestMsg);
	}
}
