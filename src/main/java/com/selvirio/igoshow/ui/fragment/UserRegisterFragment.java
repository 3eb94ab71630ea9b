/*
 * Shows a registration form with name, password, e-mail and a verification image, and hands the
 * filled form to the target UserStatusFragment. The image is fetched through
 * AppController.requestDataOperation with one reused pooled request object. Its reply comes back
 * as message 16638, which shows the bitmap and keeps the returned cookie for the register request.
 * A static in-flight flag, shared by all instances, stops attach and the refresh button from
 * starting a second fetch. Each text change re-runs checkFields, which records the first failing
 * rule as a string resource, or -1 when the form passes; the register button shows that string
 * instead of sending.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.util.Logger;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.model.data.BitmapHolder;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.image.ImageItem;
import com.selvirio.igoshow.ui.widget.TitleLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserRegisterFragment extends BaseContainerFragment implements TextWatcher, View.OnClickListener {

    private static final String TAG = "UserRegisterFragment";
    private Button mRegisterButton;
    private TitleLayout mTitleLayout;
    private EditText mUserNameEdit;
    private EditText mPasswdEdit;
    private EditText mEmailEdit;
    private EditText mVaricationEdit;
    private ProgressBar mProgressBar;

    /**
     * -1 means every check in checkFields passed; any other value is the string resource shown as
     * a toast on register.
     */
    private int mInvalidDesRes = -1;
    /**
     * These fields are static, so the in-flight flag, image size and cookie are shared by all
     * instances. The in-flight flag is cleared at detach.
     */
    private static boolean sIsVaricationImageRequesting = false;
    private static int sVaricationImageHeightInPixel = 0;
    private static int sVaricationImageWidthInPixel = 0;
    /**
     * Null until an image reply arrives; onClick copies the current value into the register
     * request.
     */
    private static String sCookie = null;
    private ImageView mVaricationImage;
    /**
     * Built by retriveVaricationImage; ownership is settled in onDetach or by the late reply in
     * handleMessage.
     */
    private ParcelablePoolObject mImageParam;

    public static final Pattern VALID_EMAIL_ADDRESS_REGEX =
            Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registered at attach here, not at view creation as in the login form, and unregistered
        // in onDetach.
        AppController.peekInstance().registerForUserStatusChange(this);

        // Both sizes stay non-zero once read, so the dimension lookup runs only on the first
        // attach in the process.
        if (sVaricationImageHeightInPixel == 0 && sVaricationImageWidthInPixel == 0) {
            sVaricationImageHeightInPixel = getResources().getDimensionPixelSize(R.dimen.varication_image_height);
            sVaricationImageWidthInPixel = getResources().getDimensionPixelSize(R.dimen.varication_image_width);
        }

        // Skips a second request while one is still in flight.
        if (!sIsVaricationImageRequesting) {
            retriveVaricationImage();
        }
    }

    private void retriveVaricationImage() {
        // Built once and reused for retries and refreshes. It is freed in onDetach, or by the
        // reply if a request is still in flight then.
        if (null == mImageParam) {
            mImageParam = DataManager.peekInstance().getPoolObject();
            // Uses the static sizes, so onAttach must set them before the first call.
            ImageItem item = new ImageItem(sVaricationImageWidthInPixel, sVaricationImageHeightInPixel, "http://www.usercenter.example/usercenter/servlet/VerificationCode");
            Bundle d = mImageParam.getData();
            d.putParcelable("ido.image.req.item", item);
            d.putBoolean("ido.image.instant", true);
            d.putString("ido.param.cookie", "");
        }

        // The same what value is the reply case in handleMessage. The flag is set after queuing,
        // so checkFields reports loading until that reply arrives.
        Message msg = Message.obtain(null, 16638, mImageParam);
        AppController.peekInstance().requestDataOperation(this, msg);
        sIsVaricationImageRequesting = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = (ViewGroup) inflater.inflate(R.layout.user_register, container, false);
        mRegisterButton = (Button) layout.findViewById(R.id.regsiter_button);
        mVaricationImage = (ImageView) layout.findViewById(R.id.varication_code_view);
        mVaricationEdit = (EditText) layout.findViewById(R.id.verify_edit);
        mUserNameEdit = (EditText) layout.findViewById(R.id.user_edit);
        mPasswdEdit = (EditText) layout.findViewById(R.id.login_user_pw_edit);
        mEmailEdit = (EditText) layout.findViewById(R.id.mail_edit);
        mProgressBar = (ProgressBar) layout.findViewById(R.id.varication_code_progress);
        mEmailEdit.addTextChangedListener(this);
        mVaricationEdit.addTextChangedListener(this);
        mUserNameEdit.addTextChangedListener(this);
        mPasswdEdit.addTextChangedListener(this);
        layout.findViewById(R.id.verify_button).setOnClickListener(this);
        mRegisterButton.setOnClickListener(this);
        // Runs once before any typing. With every field empty, mInvalidDesRes becomes
        // passwd_empty.
        checkFields();

        return layout;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The object is only freed when no request is using it; otherwise the 16638 branch frees
        // it when the reply comes.
        if (null != mImageParam && !sIsVaricationImageRequesting) {
            DataManager.peekInstance().freePoolObject(mImageParam);
            mImageParam = null;
        }
        // A pending reply returns to this instance, so the next attach must not wait for it.
        sIsVaricationImageRequesting = false;
        AppController.peekInstance().unregisterForUserStatusChange(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what) {
        case MsgDef.GUI_EVENT_TYPE_BACK_PRESSED:
            setTitle();
            break;
        case MsgDef.GUI_EVENT_TYPE_TITLE_INIT:
            mTitleLayout = (TitleLayout) msg.obj;
            setTitle();
            break;
        case MsgDef.GUI_EVENT_TYPE_TITLE_RIGHT_IMAGE_CLICKED:
        	((UserStatusFragment)getTargetFragment()).handleMessage(msg);
            break;
        case MsgDef.MISC_EVENT_TYPE_LOGIN_STATUS_CHANGED:

            // Skips overlay changes once the fragment is no longer added.
            if (!isAdded()) {
                break;
            }
            if (msg.arg1 == 0) {
                replace(new LoadingFragment(), R.id.extra_content);
                break;
            }
            remove(R.id.extra_content);
            if (msg.arg1 == 1) {
                new Handler().post(new Runnable() {
                    public void run() {
                        // Deferred to a later looper pass, after the overlay removal above.
                        mActivity.onBackPressed();
                    }
                });
            }
            break;
        case 16638:

            // A reply that arrives after removal frees the request object; onDetach has cleared
            // the flag already, which may belong to a newer instance's request by now.
            if (!isAdded()) {
                if (null != mImageParam) {
                    DataManager.peekInstance().freePoolObject(mImageParam);
                    mImageParam = null;
                }
            } else if (msg.arg1 == 0) {
                // On arg1 0 the reply object is a BitmapHolder; the cookie comes from the
                // parameter bundle it carries.
                BitmapHolder holder = (BitmapHolder) msg.obj;
                mVaricationImage.setImageBitmap(holder.getBitmap());
                mProgressBar.setVisibility(View.GONE);
                sIsVaricationImageRequesting = false;
                sCookie = holder.getParam().getData().getString("ido.param.cookie");
                Logger.d(TAG, "current cookie = " + (sCookie != null ? "<set>" : "null"));
            } else {
                // The request ends here; the refresh button asks for a new image.
                mProgressBar.setVisibility(View.GONE);
                sIsVaricationImageRequesting = false;
            }
            // The reply message is recycled here in every branch, so nothing may keep msg after
            // this case.
            msg.recycle();
            break;
        case MsgDef.MISC_EVENT_TYPE_REGISTER_FAILED:
            // A failed register fetches a fresh image when the view is attached. The failure is
            // always forwarded to the target, attached or not.
            if (isAdded()) {
                mVaricationImage.setImageResource(R.color.varication_bg_color);
                mProgressBar.setVisibility(View.VISIBLE);
                retriveVaricationImage();
            }
            ((UserStatusFragment)getTargetFragment()).handleMessage(msg);
            break;
        default:
            // Only unmatched messages reach super here, unlike the login form, which passes every
            // message on.
            super.handleMessage(msg);
            break;
        }
        return true;
    }

    private void setTitle() {
        if (null != mTitleLayout) {
            mTitleLayout.setLeftImage(R.drawable.ic_title_back);
            mTitleLayout.setTitle(getArguments().getString("def_title"), 0);
            mTitleLayout.showRightImage(0, R.string.login, R.drawable.horizon_divider, StaticApplication.peekInstance().getResources().getDimensionPixelSize(R.dimen.horizontal_divider_right_padding));
        }
    }

    @Override
    public int getType() {
        return 13;
    }



    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.regsiter_button) {
           // Relies on the value from the last checkFields run, which happens at view creation and
           // on every text change.
           if (mInvalidDesRes == -1) {
                ParcelablePoolObject poolObj = DataManager.peekInstance().getPoolObject();
                Bundle d = poolObj.getData();
                d.putString("ido.reg.name", mUserNameEdit.getText().toString().trim());
                d.putString("ido.reg.pw", mPasswdEdit.getText().toString().trim());
                d.putString("ido.reg.vc", mVaricationEdit.getText().toString().trim());
                d.putString("ido.reg.email", mEmailEdit.getText().toString().trim());
                // May be null if no image reply has arrived yet.
                d.putString("ido.param.cookie", sCookie);

                Message msg = Message.obtain(null, MsgDef.GUI_EVENT_TYPE_REGISTER_BUTTON_CLICKED,
                        0, getType(), poolObj);
                ((UserStatusFragment)getTargetFragment()).handleMessage(msg);
            } else {
            	Toast.makeText(mActivity, mInvalidDesRes, Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.verify_button) {
            // Clicks while a fetch is running are ignored. Otherwise the image is blanked and the
            // spinner shown until the reply.
            if (!sIsVaricationImageRequesting) {
                retriveVaricationImage();
                mVaricationImage.setImageResource(R.color.varication_bg_color);
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        checkFields();
    }

    private void checkFields() {
        String mail = mEmailEdit.getText().toString().trim();
        String pw = mPasswdEdit.getText().toString().trim();
        String name = mUserNameEdit.getText().toString().trim();
        String varification = mVaricationEdit.getText().toString().trim();

        // Checks run in a fixed order and the first failure wins. With both password and name
        // empty, the result is passwd_empty.
        if (TextUtils.isEmpty(pw)) {
            mInvalidDesRes = R.string.passwd_empty;
        } else if (TextUtils.isEmpty(name)) {
            mInvalidDesRes = R.string.username_empty;
        } else if (TextUtils.isEmpty(mail)) {
            mInvalidDesRes = R.string.email_empty;
        } else if (!validate(mail)) {
            mInvalidDesRes = R.string.email_invalid;
        } else if (TextUtils.isEmpty(varification)) {
            mInvalidDesRes = R.string.varifiction_code_invalid;
        } else if (sIsVaricationImageRequesting) {
            mInvalidDesRes = R.string.varifiction_code_loading;
        } else {
            mInvalidDesRes = -1;
        }
    }

    public static boolean validate(final String hex) {
        // find() with the ^ and $ anchors behaves as a whole-string match.
        Matcher matcher = VALID_EMAIL_ADDRESS_REGEX.matcher(hex);
        return matcher.find();

    }

    @Override
    protected FragmentManager getAvailFragmentManager() {
        // Child manager, so fragments such as the LoadingFragment are nested inside this
        // fragment's own view.
        return getChildFragmentManager();
    }
}
