/*
 * Bottom panel with guard, red and gift buttons plus a red count label; button clicks go to the
 * target fragment, which must be a View.OnClickListener. setRedText may be called before the view
 * exists: the count is stored and applied in onCreateView.
 */
package com.selvirio.igoshow.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvirio.igoshow.R;

public class VideoMiscControlFragment extends BaseFragment {


	private TextView mRedText;

    private int mRedCount = -1;
    
	@Override
	public int getType() {
		return 40;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.video_misc_control_layout, container, false);
		
		mRedText = (TextView) contentView.findViewById(R.id.send_red_panel_des);
		
		contentView.findViewById(R.id.show_guard_panel_button).setOnClickListener((View.OnClickListener) getTargetFragment());
		contentView.findViewById(R.id.send_red_panel).setOnClickListener((View.OnClickListener) getTargetFragment());
		contentView.findViewById(R.id.show_gift_panel_button).setOnClickListener((View.OnClickListener) getTargetFragment());
		
		setRedText(mRedCount);
		
		return contentView;
	}
	
	void setRedText(int redCount) {
		mRedCount = redCount;
		// Only updates the label when it exists and the fragment is added; -1 hides it with
		// INVISIBLE, keeping its space, and any other value is shown as text.
		if (mRedText != null && isAdded()) {
			if (mRedCount != -1) {
				mRedText.setVisibility(View.VISIBLE);
				mRedText.setText("" + mRedCount);
			} else {
				mRedText.setVisibility(View.INVISIBLE);
			}
		}
	}

}
