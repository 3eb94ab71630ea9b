/*
 * Lets a user reset a forgotten password by entering a user name, the new password twice and a
 * six-character code, asking for that code, then submitting. Every text change reruns checkFields,
 * which stores either the first failing rule's message or the sentinel "0" in mInvalidDesRes.
 * onClick only reads that field, so the check must have run after the last edit. Both requests
 * travel as a pooled ParcelablePoolObject bundle inside a Message handed to AppController. Their
 * replies come back to handleMessage under the same what codes, where each pooled object is given
 * back to DataManager.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.ui.widget.TitleLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the text watcher for all four inputs and the click listener for both buttons, so each
 * callback either branches on the view id or simply revalidates everything.
 */
public class RetrievePasswordFragment extends BaseContainerFragment implements
        TextWatcher, View.OnClickListener {
    private static final String TAG = "RetrievePasswordFragment";
    private FragmentManager manager;
    private TitleLayout mTitle;
    private EditText retrieve_user_name_edit;
    private EditText retrieve_user_password_edit;
    private EditText retrieve_user_repassword_edit;
    private Button retrieve_button;
    Button verify_button;
    private EditText verify_edit;

    /**
     * Holds the message of the first failed rule, or "0" when every field passes; no message
     * equals "0", so the string doubles as the validity flag.
     */
    private String mInvalidDesRes = "0";// 检验字段的错误信息

    @Override
    protected FragmentManager getAvailFragmentManager() {
        // Returns the child manager captured in onAttach; before attach the field is still null.
        return manager;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured here so getAvailFragmentManager has a manager for nested fragments once the
        // fragment is attached.
        manager = getChildFragmentManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.retrieve_password_phone, null);

        retrieve_user_name_edit = (EditText) view
                .findViewById(R.id.retrieve_user_name_edit);
        retrieve_user_password_edit = (EditText) view
                .findViewById(R.id.retrieve_user_password_edit);
        retrieve_user_repassword_edit = (EditText) view
                .findViewById(R.id.retrieve_user_repassword_edit);
        verify_edit = (EditText) view.findViewById(R.id.verify_edit);
        verify_button = (Button) view.findViewById(R.id.verify_button);
        retrieve_button = (Button) view.findViewById(R.id.retrieve_button);

        retrieve_button.setOnClickListener(this);
        verify_button.setOnClickListener(this);

        // All four fields share this fragment as watcher, so an edit in any of them triggers a
        // full revalidation.
        retrieve_user_name_edit.addTextChangedListener(this);
        retrieve_user_password_edit.addTextChangedListener(this);
        retrieve_user_repassword_edit.addTextChangedListener(this);
        verify_edit.addTextChangedListener(this);

        // Validates the freshly inflated fields; otherwise the initial "0" would let a click
        // submit before any edit.
        checkFields();
        return view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message is reported as handled by returning true, including those passed on to the
        // superclass.
        switch (msg.what) {
            case MsgDef.GUI_EVENT_TYPE_BACK_PRESSED:
                // setTitle does nothing until a title bar has been received through TITLE_INIT.
                setTitle();
                break;
            case MsgDef.GUI_EVENT_TYPE_TITLE_INIT:
                // The title bar arrives as the message object and is kept so later back presses
                // can reapply the title.
                mTitle = (TitleLayout) msg.obj;
                setTitle();

                break;
            // Reply to the password reset request sent from onClick under the same code.
            case 20500:

                ParcelablePoolObject poolObject = (ParcelablePoolObject) msg.obj;
                final Bundle data = poolObject.getData();

                // The reply can arrive after the fragment is detached, when getActivity may be
                // null, so toasts and navigation are skipped; the pool object is still freed
                // below.
                if (!isAdded()) {
                    // The screen was left before the reply: nothing is shown.
                } else if (msg.arg1 == 0) {
                    int errCode = data.getInt("ido.param.identifying.code");
                    if (errCode == 0) {
                        Toast.makeText(getActivity(), "新密码已生效", Toast.LENGTH_SHORT).show();
                        // After the success toast the screen is closed through the activity's back
                        // handling.
                        mActivity.onBackPressed();
                    } else {
                        Toast.makeText(getActivity(), "密码修改失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // For a failed request only a message supplied in the bundle is shown; without
                    // one the user gets no toast.
                    String errorMsg = data.getString("ido.result.msg");
                    if (errorMsg != null) {
                        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }
                // Gives back the pooled object borrowed in onClick; it runs on every branch of
                // this case, including after detach.
                DataManager.peekInstance().freePoolObject(poolObject);

                break;

            // Reply to the code request from the verify button, handled the same way, except that
            // success only reports that the code was sent and the screen stays open.
            case 20512:
                ParcelablePoolObject poolObject2 = (ParcelablePoolObject) msg.obj;
                final Bundle data2 = poolObject2.getData();

                if (!isAdded()) {
                    // The screen was left before the reply: nothing is shown.
                } else if (msg.arg1 == 0) {
                    int errCode = data2.getInt("ido.param.user.code");
                    if (errCode == 0) {
                        Toast.makeText(getActivity(), "验证码已发送请查收", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "获取验证码失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String errorMsg = data2.getString("ido.result.msg");
                    if (errorMsg != null) {
                        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }

                DataManager.peekInstance().freePoolObject(poolObject2);
                break;
            default:
                super.handleMessage(msg);
        }

        return true;
    }

    /**
     * Requires arguments on the fragment, since getArguments is dereferenced; the title text is
     * their "def_title" entry.
     */
    private void setTitle() {
        if (mTitle != null) {
            mTitle.setLeftImage(R.drawable.ic_title_back);
            mTitle.setTitle(getArguments().getString("def_title"),
                    0);
            mTitle.hideRightImage();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.retrieve_button) {

            // Validation already ran on the last edit, so a click only shows the stored message;
            // an empty user name, for example, yields the user-name toast and no request.
            if (!mInvalidDesRes.equals("0")) {
                Toast.makeText(getActivity(), mInvalidDesRes, Toast.LENGTH_SHORT).show();
                return;
            }

            // The confirmation is read but not sent; checkFields has already enforced that it
            // matches.
            String userName = retrieve_user_name_edit.getText().toString()
                    .trim();
            String password = retrieve_user_password_edit.getText().toString()
                    .trim();
            String confirmPassword = retrieve_user_repassword_edit.getText()
                    .toString().trim();
            String verifyCode = verify_edit.getText().toString().trim();
            // Borrowed here and freed in handleMessage when the 20500 reply arrives.
            ParcelablePoolObject poolObject = DataManager.peekInstance()
                    .getPoolObject();
            final Bundle data = poolObject.getData();
            data.putString("ido.reg.name", userName);
            data.putString("ido.reg.pw", password);
            data.putString("ido.reg.code", verifyCode);
            Message msg = Message.obtain(null,
                    20500, poolObject);
            // The fragment is passed as the reply target, so the result comes back to its
            // handleMessage.
            AppController.peekInstance().requestDataOperation(this, msg);

        } else if (v.getId() == R.id.verify_button) {
            String verify_name = retrieve_user_name_edit.getText().toString()
                    .trim();
            // Only a non-empty user name is needed to ask for a code; the other fields are not
            // checked here.
            if (!TextUtils.isEmpty(verify_name)) {
                // 设置成不接收点击
                verify_button.setEnabled(false);
                // Keeps the button disabled for 2 minutes (120000 ms), ticking every 1000 ms; with
                // 95000 ms left the label reads "再次获取(95)".
                new CountDownTimer(2 * 60 * 1000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        verify_button.setText("再次获取("
                                + millisUntilFinished / 1000 + ")");
                    }

                    public void onFinish() {
                        // Re-enables the button and restores its label once the two minutes pass.
                        verify_button.setEnabled(true);
                        verify_button.setText("获取验证码");
                    }
                }.start();

                ParcelablePoolObject poolObject = DataManager.peekInstance()
                        .getPoolObject();
                final Bundle data = poolObject.getData();
                // The user name is the only value placed in this request's bundle.
                data.putString("ido.param.user.code", verify_name);
                Message msg = Message.obtain(null,
                        20512, poolObject);
                AppController.peekInstance().requestDataOperation(this, msg);

            } else {
                Toast.makeText(mActivity, "用户名不能为空", Toast.LENGTH_SHORT).show();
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
        // Revalidates on each edit in any of the four fields, keeping mInvalidDesRes current for
        // onClick.
        checkFields();

    }

    /**
     * Checks rules in a fixed order and keeps only the first failure: user name, password
     * presence, password length, confirmation match, code presence, then code length. E.g.
     * password "abc123", confirmation "abc124" and an empty code stop at the mismatch, so the
     * empty code is not reported yet.
     */
    private void checkFields() {

        // Values are trimmed, so surrounding spaces don't count toward lengths or matches: "  abc
        // " counts as 3 characters.
        String userName = retrieve_user_name_edit.getText().toString().trim();
        String password = retrieve_user_password_edit.getText().toString()
                .trim();
        String confirmPassword = retrieve_user_repassword_edit.getText()
                .toString().trim();
        String verifyCode = verify_edit.getText().toString().trim();

        if (TextUtils.isEmpty(userName)) {
            mInvalidDesRes = "用户名不能为空";

        } else if (TextUtils.isEmpty(password)) {
            mInvalidDesRes = "密码不能为空";
        } else if (5 >= password.length() || password.length() >= 20) {

            mInvalidDesRes = "密码应为6-20位";

        } else if (!password.equals(confirmPassword)) {
            mInvalidDesRes = "2次密码不一致";

        } else if (TextUtils.isEmpty(verifyCode)) {
            mInvalidDesRes = "验证码不能为空";
        } else if (verifyCode.length() != 6) {
            mInvalidDesRes = "验证码格式有误";
        } else {
            mInvalidDesRes = "0";
        }

    }

    /**
     * Full-string match of 11 digits: a leading 1, a second-and-third pair from 3x, 5x except 54,
     * 7x, 8x, 45 or 47, then eight digits; "13812345678" matches, "12812345678" fails. The pattern
     * is compiled on every call.
     */
    public boolean matchUserPhone(String mobiles) {
        Pattern p = Pattern
                .compile("^[1]([3][0-9]{1}|[5][0-35-9]{1}|[7][0-9]{1}|[8][0-9]{1}|45|47)[0-9]{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    @Override
    public int getType() {
        return 0;
    }
}
