/*
 * Shows the video loading layout above the player and lets touches through in the bottom control
 * strip. The target must be a VideoInfoFragment, set through newInstance, because onTouch reads
 * its full-screen mode and the static strip sizes.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.selvirio.igoshow.R;

public class VideoLoadingFragment extends BaseFragment {

	public static VideoLoadingFragment newInstance(BaseFragment targetFragment) {
		VideoLoadingFragment instance = new VideoLoadingFragment();
		instance.setTargetFragment(targetFragment, 0);
		return instance;
	}
	
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		
		
	}

	@Override
	public int getType() {
		return 37;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.video_loading_layout, null);
		
		return view;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int list_toucher_boundyry2=0;
		int list_toucher_boundyry1=0;
		
		boolean isLand = ((VideoInfoFragment)getTargetFragment()).getFullScreenMode(); 
		// The landscape height applies in full screen, the portrait height otherwise.
		int controlBoundary = isLand ? VideoInfoFragment.sVideoControllHeightLand : VideoInfoFragment.sVideoControllHeightPotrit;
		
		// Rounds Y to the nearest pixel: 500.4 becomes 500, which is not past a 500 limit, so that
		// touch goes to super.
		list_toucher_boundyry2=(int) (event.getY()+0.5f);
		list_toucher_boundyry1=VideoInfoFragment.sVideoControllYBoundry1 - controlBoundary;
		// The control height is subtracted once. With a boundary of 600 and a height of 100, the
		// limit is 500, so a touch below Y 500 is not consumed.
		return (list_toucher_boundyry2>list_toucher_boundyry1)?false:super.onTouch(v, event);
	}
	

}
