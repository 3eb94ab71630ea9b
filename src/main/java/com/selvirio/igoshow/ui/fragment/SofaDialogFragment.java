/*
 * Dialog in which the user enters a number above a sofa's current price. The price and the sofa
 * position come from the arguments in onCreate, before onCreateView shows the price. The confirm
 * button stays disabled until afterTextChanged sees a typed number greater than the price.
 * Confirming hands the position and the number to the SofaConsumeListener, if one was set, and
 * then dismisses. Every dismissal also hides the soft keyboard.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvirio.igoshow.R;

public class SofaDialogFragment extends BaseDialogFragment implements TextWatcher,
		View.OnClickListener {

	private Button mButton;
	private EditText mEditText;

	/**
	 * Both values are read from the "price" and "position" arguments in onCreate.
	 */
	private int currentPrice;
	private int currentPosition;

	private SofaConsumeListener mListener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return super.onCreateDialog(savedInstanceState);
	}

	public void setSofaConsumeListener(SofaConsumeListener listener) {
		mListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentPrice = getArguments().getInt("price");
		currentPosition = getArguments().getInt("position");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup dialogContentLayout = (ViewGroup) inflater.inflate(R.layout.sofa_dialog_layout, container, false);
		mButton = (Button) dialogContentLayout.findViewById(R.id.confirm_button);
		dialogContentLayout.findViewById(R.id.cancel_button).setOnClickListener(this);
		mEditText = (EditText) dialogContentLayout.findViewById(R.id.sofa_edit_panel);
		mEditText.addTextChangedListener(this);
		TextView currentPriceText = (TextView) dialogContentLayout.findViewById(R.id.sofa_price_text);
		currentPriceText.setText(String.valueOf(currentPrice));
		mButton.setOnClickListener(this);
		// Stays disabled until afterTextChanged finds a number above currentPrice.
		mButton.setEnabled(false);
		return dialogContentLayout;
	}

	@Override
	public int getType() {
		return 0;
	}

	public interface SofaConsumeListener {
		public void onPersueSofa(int position, int coin);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.confirm_button) {
			if (mListener != null) {
				// The text is parsed again here; the button can only be enabled once
				// afterTextChanged has accepted the same text as greater than currentPrice.
				mListener.onPersueSofa(currentPosition, Integer.parseInt(mEditText.getText().toString().trim()));

			}
			// Dismisses whether or not a listener was set.
			dismiss();
		} else if (v.getId() == R.id.cancel_button) {
			dismiss();
		}
	}

	@Override
	public void dismiss() {
		// The keyboard is hidden after super.dismiss using the edit field's window token, so
		// mEditText must already exist from onCreateView and the fragment must be attached for
		// getActivity.
		super.dismiss();
		// 隐藏输入法软键盘
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEditText.getApplicationWindowToken(), 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = mEditText.getText().toString().trim();
		// With a price of 50, typing "50" leaves the button disabled and "51" enables it; empty
		// text disables it without parsing.
		if (!TextUtils.isEmpty(text) && Integer.parseInt(text) > currentPrice) {
			mButton.setEnabled(true);
		} else {
			mButton.setEnabled(false);
		}
	}
}
