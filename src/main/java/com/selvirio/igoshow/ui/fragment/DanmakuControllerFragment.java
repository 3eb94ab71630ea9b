/*
 * Inflates the danmaku control bar and sends clicks on both its send and show/hide buttons to the
 * target fragment, which must implement OnClickListener or the casts throw ClassCastException.
 */
package com.selvirio.igoshow.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.selvirio.igoshow.R;

public class DanmakuControllerFragment extends BaseFragment {

	@Override
	public int getType() {
		return 36;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup lRootView = (ViewGroup)inflater.inflate(R.layout.danmaku_control_layout, container, false);
		lRootView.findViewById(R.id.send_danmaku_button).setOnClickListener((OnClickListener) getTargetFragment());
		lRootView.findViewById(R.id.showhide_danmaku_button).setOnClickListener((OnClickListener) getTargetFragment());
		
		return lRootView;
	}

}
