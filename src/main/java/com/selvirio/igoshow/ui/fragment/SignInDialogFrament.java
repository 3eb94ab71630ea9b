/*
 * Shows the signin_dialog layout as a dialog whose close image dismisses it; SignInFragment opens
 * it when its view is created and again when the rule text is tapped.
 */
package com.selvirio.igoshow.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvirio.igoshow.R;

public class SignInDialogFrament extends BaseDialogFragment implements
		View.OnClickListener {

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.signin_dialog, null);
		ImageView ig = (ImageView) root.findViewById(R.id.sign_close_im);
		ig.setOnClickListener(this);
		return root;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sign_close_im:
			dismiss();
			break;

		}

	}

}
