/*
 * Two-button confirmation dialog that reports the user's choice to a PositiveClickListener,
 * passing its type code 35. On confirm with a listener set, it also stores true under "myflag" in
 * the "myflagsSharedPreferences" preferences and then clears DownloadTaskList. With no listener,
 * confirm only dismisses and nothing is written or cleared. Cancelling by back key or by touching
 * outside goes through onCancel and is reported as a negative click.
 */
package com.selvirio.igoshow.ui.fragment;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.core.download.DownloadTaskList;

public class GiftDeleteConfirmFragment extends BaseDialogFragment implements View.OnClickListener {
	/**
	 * Both callbacks receive getType(), so one listener can tell which dialog answered.
	 */
	private PositiveClickListener mListener;
	private View mPositiveButton;
	private View mNegativeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.gift_res_ops_layout, container, false);
        mPositiveButton = content.findViewById(R.id.confirm_button);
        mPositiveButton.setOnClickListener(this);
        mNegativeButton = content.findViewById(R.id.cancel_button);
        mNegativeButton.setOnClickListener(this);
        return content;
    }

	@Override
	public int getType() {
		return 35;
	}

	public void setPositiveClickListener(PositiveClickListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cancel_button) {
			dismiss();
			if (mListener != null) {
				mListener.onNegativeButtonClick(getType());
			}
		} else if (v.getId() == R.id.confirm_button) {
			dismiss();
			if (mListener != null) {
				mListener.onPositiveButtonClick(getType());
		        // Mode 0 is private mode; the flag is written only after the listener has handled
		        // the positive click.
		        SharedPreferences settings = mActivity.getSharedPreferences("myflagsSharedPreferences",0);  
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("myflag", true);
				// commit writes synchronously, so the flag is stored before the task list is
				// cleared; its boolean result is ignored.
				editor.commit();
				
				//清空任务列表
				DownloadTaskList.clearTask();
				
			}
		}
	}

	/**
	 * Back-key or outside-touch cancellation never reaches onClick, so this reports it as a
	 * negative click; dismiss() from the buttons does not call onCancel, so the cancel button
	 * reports only once.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (mListener != null) {
			mListener.onNegativeButtonClick(getType());
		}
	}

}
