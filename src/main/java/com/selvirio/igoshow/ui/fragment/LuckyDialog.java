/*
 * Dialog that shows one lucky-draw prize, read from the luckyinfo argument, on a transparent
 * window with a single button that dismisses it.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.jsonbean.LuckyGiftBean;

public class LuckyDialog extends DialogFragment implements View.OnClickListener {
	private LuckyGiftBean myluck;
	private TextView tv;
	private Button bt;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The arguments must carry a LuckyGiftBean under luckyinfo, because setTvText reads its
		// fields directly.
		myluck = getArguments().getParcelable("luckyinfo");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.lucky_dialog, null);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		tv = (TextView) v.findViewById(R.id.tv_info_lucky);
		setTvText();
		bt = (Button) v.findViewById(R.id.lucky_dialog_bt);
		bt.setOnClickListener(this);
		return v;
	}

	private void setTvText() {
		String luckyinfo = "恭喜您获得" + myluck.productName + "*"
				+ myluck.productNum + "价值" + myluck.productPrice + "秀币";
		// Text longer than 18 characters is split once, at index 18. For a 25-character message
		// the second line holds the last 7 characters, and anything longer wraps as the view
		// allows.
		if (luckyinfo.length() > 18) {
			String string1 = luckyinfo.substring(0, 18);
			String string2 = luckyinfo.substring(18);
			tv.setText(string1 + "\n" + string2);
		} else {
			tv.setText(luckyinfo);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lucky_dialog_bt:
			this.dismiss();
			break;
		}

	}

}
