/*
 * Lets a signed-in user change their password from old, new and confirmation fields. Each edit
 * reruns checkFields, which leaves either the first failing rule's message or "-1" in
 * mInvalidDesRes, and the submit click only consults that field. A valid submit sends the user's
 * globalId with the old and new passwords as a 20488 request through AppController and overlays a
 * LoadingFragment in extra_content. The reply in handleMessage removes that overlay and, when the
 * bundle's "code" is "0", asks the target SettingsFragment to log out.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

public class SetPassWordFragment extends BaseContainerFragment implements
        TextWatcher, View.OnClickListener {
    private FragmentManager manager;
    private EditText oldpassword;
    private EditText password;
    private EditText repassword;
    private Button submit;
    /**
     * User record from the arguments; only its globalId is used, in the submit request.
     */
    private UserInfo mUser_password;
    /**
     * "-1" means every rule passed; any other value is the message to show on submit.
     */
    private String mInvalidDesRes = "-1";// 检验字段的错误信息

    private TitleLayout mTitle;

    @Override
    protected FragmentManager getAvailFragmentManager() {
        return manager;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        manager = getChildFragmentManager();
        // Read at attach, so the UserInfo must already be in the arguments under this key; submit
        // dereferences it.
        mUser_password = getArguments().getParcelable(
                "ido.user.userinfo.nickname");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.set_password, null);
        oldpassword = (EditText) view
                .findViewById(R.id.set_old_password);
        password = (EditText) view
                .findViewById(R.id.set_password);
        repassword = (EditText) view
                .findViewById(R.id.set_repassword);
        submit = (Button) view.findViewById(R.id.password_submit);

        // All three fields share this watcher, so an edit in any of them revalidates the whole
        // form.
        repassword.addTextChangedListener(this);
        password.addTextChangedListener(this);
        oldpassword.addTextChangedListener(this);
        submit.setOnClickListener(this);
        // Validates the initial contents, so the "-1" default can't let an untouched form submit.
        checkFields();
        return view;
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
            case 20488:
                // Removes the loading overlay added on submit before anything else, even when the
                // fragment is no longer added.
                remove(R.id.extra_content);
                final ParcelablePoolObject b = (ParcelablePoolObject) msg.obj;
                final Bundle data = b.getData();

                if (isAdded() && msg.arg1 == 0) {
                    // The result code is a string; only exactly "0" counts as success, and a null
                    // or empty code does nothing.
                    String code = data.getString("code");
                    // Success casts the target fragment to SettingsFragment and calls SetLogOut,
                    // so this screen must be opened with a SettingsFragment as its target.
                    if (!TextUtils.isEmpty(code) && code.equals("0")) {
                        ((SettingsFragment) getTargetFragment()).SetLogOut();
                    }

                } else {
                    // Only a message present in the bundle is shown; otherwise nothing is
                    // displayed.
                    String errorMsg = data.getString("ido.result.msg");
                    if (errorMsg != null) {
                        Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }

                break;

            default:
                super.handleMessage(msg);

        }

        // Every message, including those handed to the superclass, is reported as handled.
        return true;
    }

    private void setTitle() {
        if (mTitle != null) {
            mTitle.setLeftImage(R.drawable.ic_title_back);
            // Requires arguments on the fragment; the title text is their "def_title" entry.
            mTitle.setTitle(getArguments().getString("def_title"),
                    0);
            mTitle.hideRightImage();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.password_submit) {
            // newpassword is read but the request sends confirmPassword, which checkFields has
            // made equal to it.
            String newpassword = password.getText().toString().trim();
            String confirmPassword = repassword.getText().toString().trim();
            String oldPassword = oldpassword.getText().toString().trim();// 旧密码

            // Only a fully valid form is sent; otherwise the stored message names the first
            // failing rule.
            if (mInvalidDesRes.equals("-1")) {
                // 提交密码
                ParcelablePoolObject poolObject = DataManager.peekInstance()
                        .getPoolObject();
                final Bundle data = poolObject.getData();
                // globalId comes from the UserInfo read in onAttach.
                data.putString("globalId", mUser_password.globalId);
                data.putString("password", oldPassword);
                data.putString("newPassword", confirmPassword);
                Message msg = Message.obtain(null,
                        20488, poolObject);
                AppController.peekInstance().requestDataOperation(this, msg);
                // The LoadingFragment covers extra_content until the 20488 reply removes it in
                // handleMessage.
                replace(new LoadingFragment(), R.id.extra_content);
            } else {
                Toast.makeText(getActivity(), mInvalidDesRes, Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        checkFields();
    }

    /**
     * Checks in order and keeps the first failure: old password present, new password present, new
     * length of 6 to 20 characters inclusive, new differs from old, confirmation present,
     * confirmation matches. E.g. old "secret1" and new "secret1" pass the length check and stop at
     * the equality rule.
     */
    private void checkFields() {
        // Values are trimmed, so spaces around a password are ignored for both length and
        // comparison.
        String newpassword = password.getText().toString().trim();
        String confirmPassword = repassword.getText().toString().trim();
        String oldPassword = oldpassword.getText().toString().trim();// 旧密码

        if (TextUtils.isEmpty(oldPassword)) {
            mInvalidDesRes = "当前密码不能为空";
        } else if (TextUtils.isEmpty(newpassword)) {
            mInvalidDesRes = "新密码不能为空";
        } else if (newpassword.length() < 6 || newpassword.length() > 20) {
            mInvalidDesRes = "新密码应大于6位且小于20位";
        } else if (newpassword.equals(oldPassword)) {
            mInvalidDesRes = "新密码与旧密码不能一致";
        } else if (TextUtils.isEmpty(confirmPassword)) {
            mInvalidDesRes = "您还未确认新密码";
        } else if (!newpassword.equals(confirmPassword)) {
            mInvalidDesRes = "2次密码不一致请检查";
        } else {
            mInvalidDesRes = "-1";
        }

    }
}
