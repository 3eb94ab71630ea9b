/*
 * Shows an update prompt built from an UpdateResponse and a status number, and reports the user's
 * choice to a ForceUpdateListener. newForceDialog packs both values into the fragment arguments,
 * onCreate reads them back, onCreateView builds the message text and wires both buttons, and
 * onClick dismisses before notifying. If setForceUpdateListener was never called, clicks only
 * dismiss.
 */
package com.selvirio.igoshow.ui.fragment;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvirio.igoshow.R;
import com.umeng.update.UpdateResponse;

/**
 * 版本更新强制提示对话框.
 */
public class ForceUpdateDialogFragment extends BaseDialogFragment implements View.OnClickListener {

	/**
	 * Read from the arguments in onCreate; onCreateView dereferences version, size and updateLog,
	 * so it must be non-null by then.
	 */
	private UpdateResponse mInfo;
	/**
	 * Only the value 2 keeps the wifi indicator visible in onCreateView.
	 */
	private int mUpdateStatus;
	private ForceUpdateListener mListener;

	public void setForceUpdateListener(ForceUpdateListener listener) {
		mListener = listener;
	}

	/**
	 * The values go into an arguments Bundle so they are restored if the fragment is recreated;
	 * the keys must match the ones read in onCreate.
	 */
	public static ForceUpdateDialogFragment newForceDialog(int updateStatus, UpdateResponse UpdateResponse) {
		ForceUpdateDialogFragment fragment = new ForceUpdateDialogFragment();
		Bundle b = new Bundle();
		b.putSerializable("update_response", UpdateResponse);
		b.putInt("update_status", updateStatus);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the fragment to have been built by newForceDialog, since both values come only
		// from its arguments.
		mInfo = (UpdateResponse)getArguments().getSerializable("update_response");
		mUpdateStatus = getArguments().getInt("update_status");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View content = inflater.inflate(R.layout.force_update_dialog, container, false);
		StringBuilder msg = new StringBuilder();
		msg.append("最新版本：").append(mInfo.version).append('\n');
		// size must be a decimal byte count: Long.parseLong throws NumberFormatException
		// otherwise, and formatFileSize turns the number into a short human-readable size with a
		// unit.
		msg.append("新版本大小：").append(Formatter.formatFileSize(getActivity(), Long.parseLong(mInfo.size))).append('\n');
		msg.append("\n更新内容\n");
		msg.append(mInfo.updateLog);
		((TextView)content.findViewById(R.id.umeng_update_content)).setText(msg.toString());
		content.findViewById(R.id.umeng_update_id_ok).setOnClickListener(ForceUpdateDialogFragment.this);
		content.findViewById(R.id.umeng_update_id_cancel).setOnClickListener(ForceUpdateDialogFragment.this);
		// Any status other than 2 hides the wifi indicator.
		if (mUpdateStatus != 2) {
			content.findViewById(R.id.umeng_update_wifi_indicator).setVisibility(View.GONE);
		}
		return content;
	}

	@Override
	public int getType() {
		// Type code for this dialog; the other dialogs and fragments here use 30, 31, 34 and 35.
		return 39;
	}

	@Override
	public void onClick(View v) {
		// Dismissal comes before the callbacks, so the listener runs after the dialog is gone; a
		// click on any other view only dismisses.
		dismiss();
		if (v.getId() == R.id.umeng_update_id_ok) {
			if (mListener != null) {
				mListener.onUpdateStart(mInfo);
			}
		} else if (v.getId() == R.id.umeng_update_id_cancel) {
			if (mListener != null) {
				mListener.onUpdateCancel();
			}
		}
	}

	/**
	 * onUpdateStart receives the same UpdateResponse the dialog was built from; onUpdateCancel
	 * carries nothing.
	 */
	public interface ForceUpdateListener {

		void onUpdateStart(UpdateResponse updateInfo);

		void onUpdateCancel();
	}
}
