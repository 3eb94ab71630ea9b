/*
 * Shows the load-failed layout; its reload button reports clicks to the target fragment when that
 * fragment is a click listener, and otherwise the button gets no listener here.
 */
package com.selvirio.igoshow.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvirio.igoshow.R;

public class VideoLoadingFailedFragment extends BaseFragment {

	@Override
	public int getType() {
		return 38;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.video_loading_layout_failed, null);

		final Fragment fragment = getTargetFragment();
		if(fragment instanceof View.OnClickListener){
		    view.findViewById(R.id.video_reload).setOnClickListener((View.OnClickListener)fragment);
		}
		return view;
	}

}
