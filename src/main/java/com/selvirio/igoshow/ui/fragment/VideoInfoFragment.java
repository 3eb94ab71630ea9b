/*
 * Hosts the room video's overlay: a header with a back button and the anchor's name and room ID, a
 * full-screen toggle, and a bottom control strip whose panel is a child fragment. Clicks from this
 * view and from its child panels land in onClick, which forwards each action to the target
 * fragment, a VideoContentFragment. Full-screen changes are applied through onSetFullScreenMode,
 * which swaps the child panel and resizes the strip. Pixel sizes for the strip are loaded once
 * into static fields that VideoLoadingFragment also reads for its touch test.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.model.data.RoomInfo;

public class VideoInfoFragment extends BaseContainerFragment implements View.OnClickListener{
	
	private ViewGroup mContent;
	    
	private TextView mRoomNameText;

	private VideoMiscControlFragment mControlFragment;
	
	/**
	 * -1 means no count yet, and VideoMiscControlFragment hides its red text for that value.
	 */
	private int mRedCount = -1;
	
	private RoomInfo mRoomInfo;
	
	private ImageView mBackButton;
	
	private ImageView mVideoFullScreenButton;
	
	/**
	 * Static pixel sizes shared by every instance and read by VideoLoadingFragment: the video area
	 * height, then the strip height in portrait and in landscape; 0 means not yet loaded.
	 */
	public static int sVideoControllYBoundry1 = 0;
	public static int sVideoControllHeightPotrit = 0;
	public static int sVideoControllHeightLand = 0;

    
	private boolean mFullScreenMode = false;
	
	public VideoInfoFragment() {
		
	}
	
	@Override
	public int getType() {
		return 0; 
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Sizes load only once per process; the check skips sVideoControllHeightLand, but all
		// three fields are set together on the first attach.
		if(sVideoControllYBoundry1==0 && sVideoControllHeightPotrit ==0){
			Resources resources = getResources();
			sVideoControllHeightPotrit = resources.getDimensionPixelSize(R.dimen.room_video_controll_height_potrit);
			sVideoControllHeightLand= resources.getDimensionPixelSize(R.dimen.room_video_controll_height_land);
			sVideoControllYBoundry1 = resources.getDimensionPixelSize(R.dimen.room_video_area_height);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be set before the fragment is created, holding the RoomInfo under
		// "roomInfo".
		Bundle args = getArguments();
		mRoomInfo = args.getParcelable("roomInfo");
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContent = (ViewGroup) inflater.inflate(R.layout.video_info_layout, container, false);
        
        mVideoFullScreenButton = (ImageView) mContent.findViewById(R.id.video_full_screen_button);
        
        mVideoFullScreenButton.setOnClickListener(this);
        
        // The misc panel is kept in a field so that leaving full screen puts the same instance
        // back; its target is this fragment, so its buttons call onClick here.
        mControlFragment=new VideoMiscControlFragment();
        mControlFragment.setTargetFragment(this, 0);
        replace(mControlFragment,R.id.danmaku_controll_panel);
        
        
        mBackButton = (ImageView) mContent.findViewById(R.id.video_info_back);
        mRoomNameText = (TextView) mContent.findViewById(R.id.room_info_name_with_id);
        
        mBackButton.setOnClickListener(this);
        
        if (mRoomInfo != null && mRoomInfo.mAnchorInfo!=null) {
            // Shows text such as "nick (1234)"; the layout's text stays when the room or anchor
            // info is missing.
            mRoomNameText.setText(new StringBuilder(String.valueOf(mRoomInfo.mAnchorInfo.nickName)).append(" (").append(mRoomInfo.mRoomId).append(")").toString());
        }
        // Runs after mControlFragment exists so the count is forwarded; the panel keeps it until
        // its own view is made.
        updateRedCount(AppController.peekInstance().getCurrentRedCount());
        return mContent;
    }


	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int controlHeight;
		if(mFullScreenMode){
			controlHeight=VideoInfoFragment.sVideoControllHeightLand;
		}else{
			controlHeight=VideoInfoFragment.sVideoControllHeightPotrit;
		}
		// A touch with Y strictly between controlHeight and sVideoControllYBoundry1 -
		// controlHeight returns false, and any other touch goes to super. With a boundary of 600
		// and a portrait height of 100, Y 300 returns false while Y 50 or 550 goes to super.
		int list_toucher_boundyry1=sVideoControllYBoundry1-controlHeight;
		return (event.getY()<list_toucher_boundyry1 && event.getY()>controlHeight)?false:super.onTouch(v, event);
	}

	@Override
	public void onClick(View v) {
		
		// The target must be the VideoContentFragment; every branch except back forwards its
		// action to it.
		VideoContentFragment parent = (VideoContentFragment) getTargetFragment();
		if (v.getId() == R.id.video_info_back) {
			mActivity.onBackPressed();
		}else if (v.getId() == R.id.show_guard_panel_button){
			((VideoContentFragment) getTargetFragment()).navigateToWardFragment();
		}else if (v.getId() == R.id.send_red_panel){
			((VideoContentFragment) getTargetFragment()).sendRed();
		}else if (v.getId() == R.id.show_gift_panel_button){
			final Bundle args = new Bundle();
            // Needs mRoomInfo and its anchor to be present, whereas the header text checks both
            // first.
            args.putString("target_name", mRoomInfo.mAnchorInfo.nickName);
			args.putString("target_gid", mRoomInfo.mAnchorInfo.globalId);
			((VideoContentFragment) getTargetFragment()).showPopUp(30, args);
		}else if(v.getId() == R.id.video_full_screen_button){
			// Only requests the change; mFullScreenMode and the icon are updated in
			// onSetFullScreenMode.
			parent.requestSetFullScreenMode(!mFullScreenMode);
			
		}else if(v.getId() == R.id.send_danmaku_button){
			parent.requestSendDanmaku();
		}else if(v.getId() == R.id.showhide_danmaku_button){
			// The selected state marks danmaku as hidden, so the request receives the negation.
			v.setSelected(!v.isSelected());
			parent.requestShowHideDanmaku(!v.isSelected());
		}
	}



	
	void onSetFullScreenMode(boolean enable){
		mFullScreenMode = enable;
		mVideoFullScreenButton.setImageResource(mFullScreenMode?R.drawable.ic_video_exit_full_screen:R.drawable.ic_video_enter_full_screen);
		
		if(mFullScreenMode){
			// Full screen gets a new DanmakuControllerFragment on each entry, targeting this
			// fragment; exiting restores the stored mControlFragment so its red count is kept.
			BaseFragment danmakuControlFragment=new DanmakuControllerFragment();
			danmakuControlFragment.setTargetFragment(this, 0);
			replace(danmakuControlFragment,R.id.danmaku_controll_panel);
			
			
			adjustControllSize(mFullScreenMode);
			
		}else{
			replace(mControlFragment, R.id.danmaku_controll_panel);
			adjustControllSize(mFullScreenMode);
		}
	}
	
	private void adjustControllSize(boolean isFullScreen){
		// Sets the strip height to the landscape or portrait size; the same heights bound the
		// touch zones in onTouch here and in VideoLoadingFragment.
		View control = mContent.findViewById(R.id.video_bottom_control);
		android.view.ViewGroup.LayoutParams ll=control.getLayoutParams();
		if(isFullScreen){
			ll.height=sVideoControllHeightLand;
		}else{
			ll.height=sVideoControllHeightPotrit;
		}
		mContent.findViewById(R.id.video_bottom_control).setLayoutParams(ll);
	}
	
	/**
	 * Bounds are exclusive and x, y must be screen coordinates: a 100x50 view at (10, 20) contains
	 * (60, 45) but not (10, 45).
	 */
	public static boolean isPointInsideView(float x, float y, View view){
        int location[] = {0,0};
        view.getLocationOnScreen(location); //获取在整个屏幕内的绝对坐标
        int viewX = location[0];
        int viewY = location[1];
        //点(x,y)是否在view的区域内
        return (x > viewX && x < (viewX + view.getWidth())) &&
               (y > viewY && y < (viewY + view.getHeight()));
    }

	
	@Override
	protected FragmentManager getAvailFragmentManager() {
		// The child manager makes replace() place the panels inside this fragment's own layout.
		return getChildFragmentManager();
	}

	/**
	 * Stores the count and passes it to the misc panel; -1 makes the panel hide its text.
	 */
	void updateRedCount(int i) {
		mRedCount = i;
		if (mControlFragment != null) {
			mControlFragment.setRedText(mRedCount);
		}
	}
	
	boolean getFullScreenMode(){
		return mFullScreenMode;
	}

}
