/*
 * Two-button confirmation dialog with type code 34. Both buttons dismiss and then report to a
 * PositiveClickListener with the type code, and back-key or outside-touch cancellation is reported
 * as a negative click through onCancel.
 */
package com.selvirio.igoshow.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvirio.igoshow.R;

public class GiftResDLHintDialog extends BaseDialogFragment implements View.OnClickListener, View.OnTouchListener {
	/**
	 * Both callbacks receive getType(), so one listener can tell which dialog answered.
	 */
	private PositiveClickListener mListener;

	private View mPositiveButton;
	private View mNegativeButton;

	/**
	 * The inflated root is kept in a field.
	 */
	private View mContent;

	@Override
	public int getType() {
		return 34;
	}

	public void setPositiveClickListener(PositiveClickListener listener) {
		mListener = listener;
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mContent = inflater.inflate(R.layout.gift_res_dl_dialog_layout, container, false);
        mPositiveButton = mContent.findViewById(R.id.confirm_button);
        mPositiveButton.setOnClickListener(this);
        mNegativeButton = mContent.findViewById(R.id.cancel_button);
        mNegativeButton.setOnClickListener(this);
        return mContent;
    }

	@Override
	public void onClick(View v) {
		// Dismissal comes before notifying; with no listener a click only dismisses.
		if (v.getId() == R.id.cancel_button) {
			dismiss();
			if (mListener != null) {
				mListener.onNegativeButtonClick(getType());
			}
		} else if (v.getId() == R.id.confirm_button) {
			dismiss();
			if (mListener != null) {
				mListener.onPositiveButtonClick(getType());
			}
		}
	}

	/**
	 * dismiss() from the buttons does not call onCancel, so the cancel button reports only once.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (mListener != null) {
			mListener.onNegativeButtonClick(getType());
		}
	}

}
