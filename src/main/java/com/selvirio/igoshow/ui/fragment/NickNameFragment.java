/*
 * Lets the user change their nickname. The confirm button validates the entry, sends it
 * XML-escaped with the user's ids through AppController, and shows a LoadingFragment. The reply
 * handler removes that placeholder. On success it stores the unescaped name in the current user
 * info and the target SettingsFragment, then goes back. The title bar is set up when the
 * title-init event delivers the TitleLayout, and again on back-press events.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.ui.widget.TitleLayout;

import org.apache.commons.lang3.StringEscapeUtils;

public class NickNameFragment extends BaseContainerFragment implements
		View.OnClickListener {
	private TitleLayout mTitle;
	private EditText mNickname;
	private Button true_nickname,false_nickname;
	/**
	 * Taken from the arguments; onClick sends nothing while it is null.
	 */
	private UserInfo mUserInfo_set;
	private FragmentManager manager;
	@Override
	public int getType() {
		return 0;
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mUserInfo_set = getArguments()
				.getParcelable("ido.user.userinfo.nickname");
		// Kept so getAvailFragmentManager returns this fragment's child manager.
		manager = getChildFragmentManager();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.nickname_set, null);
		mNickname = (EditText) mView.findViewById(R.id.set_user_name_edit);
		true_nickname = (Button) mView.findViewById(R.id.true_nickname_button);
		false_nickname = (Button) mView.findViewById(R.id.false_nickname_button);
		true_nickname.setOnClickListener(this);
		false_nickname.setOnClickListener(this);
		return mView;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MsgDef.GUI_EVENT_TYPE_BACK_PRESSED:
			// Reapplies the title bar after a back press.
			setTitle();
			break;
		case MsgDef.GUI_EVENT_TYPE_TITLE_INIT:
			mTitle = (TitleLayout) msg.obj;
			setTitle();
			break;
		case 16895:
			// The placeholder is removed for every reply, before success is checked.
			remove(R.id.extra_content);
			ParcelablePoolObject parcelableObject = (ParcelablePoolObject) msg.obj;
			Bundle bundle = parcelableObject.getData();
			if (isAdded() && msg.arg1 == 0) {
				// The returned nickname is unescaped back before storing, so "a&amp;b" becomes
				// "a&b".
				String newnickname = StringEscapeUtils.unescapeXml(bundle
						.getString("ido.user.new.nickname"));
				// The target fragment must be a SettingsFragment, or the cast on the next line
				// throws.
				AppController.peekInstance().setCurrentUserInfo("nickName", newnickname);
				((SettingsFragment) getTargetFragment()).SetNickname(newnickname);
				mNickname.setText(null);
				Toast.makeText(getActivity(), "修改完成", Toast.LENGTH_SHORT)
						.show();
				mActivity.onBackPressed();
			} else {
				// On failure, a toast appears only when the server sent a message; otherwise
				// nothing is shown.
				String info = bundle.getString("ido.result.msg");
				if (info != null) {
					Toast.makeText(mActivity, info, Toast.LENGTH_SHORT)
							.show();
				}
			}
			// Freed on both paths.
			DataManager.peekInstance().freePoolObject(parcelableObject);
			break;
		default:
			// Other events go to the base class.
			super.handleMessage(msg);
			break;
		}
		return true;
	}

	private void setTitle() {
		if (mTitle != null) {
			mTitle.setLeftImage(R.drawable.ic_title_back);
			// The title text comes from the "def_title" argument.
			mTitle.setTitle(getArguments().getString("def_title"), 0);
			mTitle.hideRightImage();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.true_nickname_button) {
			if (mUserInfo_set != null) {
				// Trimmed first, so input of only spaces counts as empty and is rejected.
				String nickname_edit = mNickname.getText().toString().trim();
				if (TextUtils.isEmpty(nickname_edit)) {
					mNickname.setText(null);
					Toast.makeText(getActivity(), "新昵称不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					// The raw text is compared with the stored nickname before escaping; an
					// unchanged name sends no request.
					if (mUserInfo_set.nickName.equals(nickname_edit)) {
						mNickname.setText(null);
						Toast.makeText(getActivity(), "新/旧昵称相同",
								Toast.LENGTH_SHORT).show();
					} else {
						ParcelablePoolObject parcelableObject = DataManager
								.peekInstance().getPoolObject();
						Bundle data = parcelableObject.getData();
						// Escaped before sending, so "<" goes out as "&lt;"; the reply handler
						// unescapes it.
						data.putString(
								"ido.user.new.nickname",
								StringEscapeUtils.escapeXml11(nickname_edit));
						data.putString("ido.user.globalid",
								mUserInfo_set.globalId);
						data.putString("ido.user.ticketId",
								mUserInfo_set.ticketId);
						Message msg = Message.obtain(null,
								16895,
								parcelableObject);
						msg.setData(data);
						AppController.peekInstance().requestDataOperation(this,
								msg);
						// The placeholder is shown only after the request has gone out.
						replace(new LoadingFragment(), R.id.extra_content);
					}
				}
			}
		} else if (v.getId() == R.id.false_nickname_button) {
			// Cancel leaves without sending anything.
			mActivity.onBackPressed();
		}

	}

	@Override
	protected FragmentManager getAvailFragmentManager() {
		// The child manager saved in onAttach.
		return manager;
	}
}
