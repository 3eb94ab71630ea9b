/*
 * Lets the user finish binding a phone number by entering a verification code and a password of at
 * least six characters. onAttach reads the phone number, pin code, cookie and user info from the
 * arguments. The code button locks itself behind a 120-second countdown and sends request 20481
 * through AppController. The submit button runs checkFields and, only if it passes, sends request
 * 20523. Replies to both come back into handleMessage under the same what codes, where a toast
 * reports the outcome and the pooled request object is freed.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.ui.widget.TitleLayout;

/**
 * 绑定手机输入密码
 * 
 */
public class SetPhoneFragment2 extends BaseContainerFragment implements
		View.OnClickListener {

	private EditText codeEdit, passwordEdit;
	
	private Button codeSubmit;
	/**
	 * "-1" means every field passed checkFields; any other value is the error text shown as a
	 * toast on submit. It holds whatever the last checkFields call wrote.
	 */
	private String mInvalidDesRes = "-1";
	private TitleLayout mTitle;
	private String phoneNumber, pinCode;
	private UserInfo userinfo;
	private String sCookie;
	Button codeBt;
	/**
	 * Kept in a field so onDestroyView can cancel it; otherwise a later tick would still write
	 * into codeBt after the view is gone.
	 */
	private CountDownTimer mTimer;

	@Override
	protected FragmentManager getAvailFragmentManager() {
		return getChildFragmentManager();
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The fragment must be created with an arguments Bundle; getArguments() returning null
		// would throw here.
		Bundle b = getArguments();
		phoneNumber = b.getString("phoneNumber");
		pinCode = b.getString("pinCode");
		sCookie = b.getString("ido.param.cookie");
		userinfo = b.getParcelable("ido.user.phone.userinfo");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.set_phone_fragment2, null);
		codeEdit = (EditText) root.findViewById(R.id.phone_code_edit);
		
		passwordEdit = (EditText) root.findViewById(R.id.phone_password_edit);
		codeBt = (Button) root.findViewById(R.id.phone_code_button);
		codeSubmit = (Button) root.findViewById(R.id.phone_code_submit_button);
		codeBt.setOnClickListener(this);
		codeSubmit.setOnClickListener(this);
		return root;
	}

	@Override
	public void onDestroyView() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		super.onDestroyView();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MsgDef.GUI_EVENT_TYPE_BACK_PRESSED:
			setTitle();
			break;
		case MsgDef.GUI_EVENT_TYPE_TITLE_INIT:
			mTitle = (TitleLayout) msg.obj;
			setTitle();
			break;
		case 20481:
            ParcelablePoolObject pobj = (ParcelablePoolObject)msg.obj;
            Bundle data = pobj.getData();
            // An arg1 of 0 is treated as a completed request, and the reply Bundle's int under
            // "ido.param.identifying.code" then picks the toast, with 0 meaning sent. Any other
            // arg1 shows the server's "ido.result.msg" if there is one.
            if (msg.arg1 == 0) {
            	if (data.getInt("ido.param.identifying.code") == 0) {
            		Toast.makeText(mActivity,"验证码已发送请查收", Toast.LENGTH_SHORT).show();
            	} else {
            		Toast.makeText(mActivity,"获取验证码失败？？？", Toast.LENGTH_SHORT).show();
            	}
            } else {
            	final String result = data.getString("ido.result.msg");
                if (result != null) {
                    Toast.makeText(mActivity, result, Toast.LENGTH_SHORT).show();
                } 
            }
            // Returns to DataManager the pool object that onClick took for this request, once the
            // reply has been read.
            DataManager.peekInstance().freePoolObject(pobj);
            break;
		case 20523:
            ParcelablePoolObject pobj1 = (ParcelablePoolObject)msg.obj;
            Bundle data1 = pobj1.getData();
            if (msg.arg1 == 0) {
            	String s = data1.getString("code");
            	// The result code is compared as the string "0"; a missing code counts as failure.
            	if ("0".equals(s)) {
            		Toast.makeText(mActivity,"绑定手机成功", Toast.LENGTH_SHORT).show();
            	} else {
            		Toast.makeText(mActivity,"绑定手机失败", Toast.LENGTH_SHORT).show();
            	}
            } else {
            	final String result = data1.getString("ido.result.msg");
            	// An empty or missing server message falls back to the generic bind-failed toast.
            	if(!TextUtils.isEmpty(result) ){
            		Toast.makeText(mActivity, result, Toast.LENGTH_SHORT).show();
            	}else{
            		Toast.makeText(mActivity, "绑定手机失败", Toast.LENGTH_SHORT).show();
            	}
            }
            DataManager.peekInstance().freePoolObject(pobj1);
            break;
		default:
			break;
		}

		// Every message, including the ones handled above, is also passed on to the base class.
		return super.handleMessage(msg);

	}

	private void setTitle() {
		if (mTitle != null) {
			mTitle.setLeftImage(R.drawable.ic_title_back);
			// The title text is re-read from the "def_title" argument each time, so a back press
			// restores it.
			mTitle.setTitle(getArguments().getString("def_title"), 0);
			mTitle.hideRightImage();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.phone_code_button:
			// All three values from the arguments are needed for the request; if any is empty, the
			// fragment toasts and goes back to the previous screen.
			if (TextUtils.isEmpty(phoneNumber)
					|| TextUtils.isEmpty(pinCode)
					|| TextUtils.isEmpty(sCookie)) {
				//需要返回手机换号重新获取
				Toast.makeText(mActivity, "手机号码为空？？？",
						Toast.LENGTH_SHORT).show();
				mActivity.onBackPressed();
			} else {

				// The button stays disabled until the timer's onFinish, so a new code cannot be
				// requested for 120 seconds.
				codeBt.setEnabled(false);
				mTimer = new CountDownTimer(120000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						// Integer division drops the fraction: 119,400 ms left shows 119.
						codeBt.setText("再次获取(" + millisUntilFinished / 1000 + ")");

					}

					@Override
					public void onFinish() {
						codeBt.setEnabled(true);
						codeBt.setText("获取验证码");
					}
				};
				mTimer.start();
				// 获取验证码接口
				ParcelablePoolObject pobj = DataManager.peekInstance()
						.getPoolObject();
				Bundle data = pobj.getData();
				data.putString("ido.param.identifying.code", phoneNumber);
				data.putString("pinCode", pinCode);
				data.putString("ido.param.cookie", sCookie);
				// The message has no target Handler; AppController runs the request, and the reply
				// arrives in handleMessage as case 20481.
				Message msg = Message.obtain(null, 20481, pobj);
				AppController.peekInstance().requestDataOperation(this, msg);
			}
			break;
		case R.id.phone_code_submit_button:
			// checkFields must run first, because mInvalidDesRes still holds the previous result
			// until it does.
			checkFields();
			if (mInvalidDesRes.equals("-1")) {
				// 绑定手机接口
				ParcelablePoolObject pobj = DataManager.peekInstance()
						.getPoolObject();
				Bundle data = pobj.getData();
				data.putString("ido.user.phone.nubmer", phoneNumber);
				// userinfo comes from the arguments and must be non-null here, or this line
				// throws.
				data.putString("ido.user.globalid", userinfo.globalId);
				data.putString("ido.user.ticketId", userinfo.ticketId);
				data.putString("ido.user.phone.code", codeEdit.getText().toString().trim());
				data.putString("ido.user.phone.userpassword", passwordEdit.getText().toString().trim());
				
				Message msg = Message.obtain(null, 20523, pobj);
				AppController.peekInstance().requestDataOperation(this, msg);
			} else {
				Toast.makeText(mActivity, mInvalidDesRes, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;

		}
	}

	/**
	 * Rules are checked in order, and only the first failure is reported. If the password is empty
	 * or shorter than 6 after trimming, its message wins even when the code is also empty. For
	 * example, " 12345 " trims to 5 characters and fails the length rule.
	 */
	private void checkFields() {
		String code = codeEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			mInvalidDesRes = "密码不能为空";
		}  else if (password.length() < 6) {
			mInvalidDesRes = "密码格式似乎有误";
		} else if (TextUtils.isEmpty(code)) {
			mInvalidDesRes = "验证码不能为空";
		} else {
			mInvalidDesRes = "-1";
		}
	}
}
