/*
 * First step of changing the user's phone number: it shows a verification image, collects a phone
 * number and the code from that image, and opens SetPhoneFragment2 with both values, the UserInfo
 * and the cookie that came back with the image. The image request is sent with code 16638 from
 * onAttach and from the refresh button, reusing one pool object per instance. Its reply in
 * handleMessage sets the bitmap, hides the progress bar and stores the cookie. The static flag
 * sIsVaricationImageRequesting, shared by all instances, blocks a new request from the button
 * while one is out and is cleared on every reply branch.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.util.Logger;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.model.data.BitmapHolder;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.image.ImageItem;
import com.selvirio.igoshow.ui.widget.ClickableRightImageEditText;
import com.selvirio.igoshow.ui.widget.ClickableRightImageEditText.RightImageClickListener;
import com.selvirio.igoshow.ui.widget.TitleLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetPhoneFragment extends BaseContainerFragment implements View.OnClickListener {
    private static final String TAG = "SetPhoneFragment";

    /**
     * Pool object for the image request, built on first use and resent on every later request from
     * this instance.
     */
    private ParcelablePoolObject mImageParam;

    private TitleLayout mTitle;
    ClickableRightImageEditText phoneEdit;
    private EditText set_phone_edit;
    private ProgressBar code_progress;
    private ImageView code_view;// 验证码
    private Button set_phone_button;
    private Button submitButton;

    private UserInfo userInfo;
    /**
     * Image size in pixels, read from dimension resources on the first attach and then shared by
     * all instances.
     */
    private static int sVaricationImageHeightInPixel;
    private static int sVaricationImageWidthInPixel;
    /**
     * Static flag shared by all instances. It is cleared on a successful reply or when the reply
     * arrives after detach.
     */
    private static boolean sIsVaricationImageRequesting = false;
    /**
     * Cookie from the last successful image reply, forwarded to SetPhoneFragment2 with the entered
     * code; null until a reply arrives.
     */
    private String sCookie;

    @Override
    protected FragmentManager getAvailFragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * The bundle is built only once, so later calls resend the same pool object with the size
     * fixed at the first call; the flag is raised after sending so the button won't issue another
     * request until the reply.
     */
    private void retriveVaricationImage() {
        if (mImageParam == null) {
            mImageParam = DataManager.peekInstance().getPoolObject();
            ImageItem item = new ImageItem(sVaricationImageWidthInPixel, sVaricationImageHeightInPixel,
                    "http://www.liveshow.example/usercenter/servlet/VerificationCode");
            Bundle data = mImageParam.getData();
            data.putParcelable("ido.image.req.item", item);
            data.putBoolean("ido.image.instant", true);
            data.putString("ido.param.cookie", "");
        }
        Message msg = Message.obtain(null, 16638,
                mImageParam);
        AppController.peekInstance().requestDataOperation(this, msg);
        sIsVaricationImageRequesting = true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        userInfo = (UserInfo) getArguments().getParcelable("ido.user.phone.userinfo");

        // Both zero means no instance has measured yet; the pair is then set together from
        // resources.
        if (sVaricationImageHeightInPixel == 0 && sVaricationImageWidthInPixel == 0) {
            sVaricationImageHeightInPixel = getResources().getDimensionPixelSize(
                    R.dimen.varication_image_height);
            sVaricationImageWidthInPixel = getResources().getDimensionPixelSize(
                    R.dimen.varication_image_width);
        }

        // Skips the request if this instance has one pending.
        if (!sIsVaricationImageRequesting || mImageParam == null) {

            // A new instance always has a null mImageParam, so its first attach requests an image
            // even while another instance's request is outstanding.
            retriveVaricationImage();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.set_phone_fragment, null);

        phoneEdit = (ClickableRightImageEditText) view.findViewById(R.id.set_phone);
        // Puts the clear icon as the right drawable; tapping it empties the phone field through
        // the listener set below.
        phoneEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                .getDrawable(R.drawable.ic_edit_pw_clear), null);
        set_phone_edit = (EditText) view.findViewById(R.id.set_phone_edit);
        code_progress = (ProgressBar) view.findViewById(R.id.set_phone_code_progress);
        code_view = ((ImageView) view.findViewById(R.id.set_phone_code_view));// 验证码视图
        set_phone_button = (Button) view.findViewById(R.id.set_phone_button);
        set_phone_button.setOnClickListener(this);

        phoneEdit.setOnRightImageCickListener(new RightImageClickListener() {

            @Override
            public void onRightImageClick() {
                phoneEdit.setText("");
            }
        });

        submitButton = (Button) view.findViewById(R.id.phone_submit);
        submitButton.setOnClickListener(this);

        return view;
    }

    /**
     * "-1" means valid, otherwise the first failing rule's message; it is set only when submit is
     * clicked, since no text watcher is registered.
     */
    private String mInvalidDesRes = "-1";// 检验字段的错误信息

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
            // Reply to the image request; on success the message object is a BitmapHolder, not the
            // pool object that was sent.
            case 16638:
                if (isAdded()) {
                    if (msg.arg1 == 0) {
                        final BitmapHolder h = (BitmapHolder) msg.obj;
                        code_view.setImageBitmap(h.getBitmap());
                        code_progress.setVisibility(View.GONE);
                        sIsVaricationImageRequesting = false;
                        // The cookie is read from the parameter bundle carried by the holder.
                        sCookie = h.getParam().getData().getString("ido.param.cookie");
                        Logger.d(TAG, "verification cookie received");
                    } else {
                        // The request ends here; the code button asks for a new image.
                        code_progress.setVisibility(View.GONE);
                        sIsVaricationImageRequesting = false;
                    }
                } else {
                    // After detach only the flag is cleared, so a later attach or button press can
                    // request again.
                    sIsVaricationImageRequesting = false;
                }

                msg.recycle();
                break;
        }

        // Every message, including those handled above, is then passed to the base class, and its
        // result is returned.
        return super.handleMessage(msg);
    }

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
        if (v.getId() == R.id.phone_submit) { // 走下一步的fragment

            // Validation runs here at submit time rather than on each edit.
            checkFields();

            if (mInvalidDesRes.equals("-1")) {
                String phoneNumber = phoneEdit.getText().toString().trim();
                String pinCode = set_phone_edit.getText().toString().trim();
                // The next step receives the phone number, code, UserInfo, cookie and its title;
                // the cookie is null if no image reply has arrived yet.
                Bundle b = new Bundle();
                b.putString("phoneNumber", phoneNumber);
                b.putParcelable("ido.user.phone.userinfo", userInfo);
                b.putString("pinCode", pinCode);
                b.putString("ido.param.cookie", sCookie);
                b.putString("def_title",
                        getString(R.string.set_phone_title2));
                BaseFragment fragment = new SetPhoneFragment2();
                fragment.setTargetFragment(this, 0);
                fragment.setArguments(b);
                // Both inputs are cleared before switching, so coming back shows an empty form.
                phoneEdit.setText("");
                set_phone_edit.setText("");
                AppController.peekInstance().setContentView(fragment, false); // 下个界面
            } else {
                Toast.makeText(mActivity, mInvalidDesRes, Toast.LENGTH_SHORT).show();
            }

        } else if (v.getId() == R.id.set_phone_button) { // 验证码获取
            // Ignored while any instance's image request is pending; otherwise the old image is
            // replaced by a background colour and the progress bar shows until the reply.
            if (!sIsVaricationImageRequesting) {
                retriveVaricationImage();
                code_view.setImageResource(R.color.varication_bg_color);
                code_progress.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Rules in order, keeping the first failure: phone present, phone matches the mobile pattern,
     * code present. E.g. "1381234567" (10 digits) fails the pattern, so an empty code isn't
     * reported yet.
     */
    private void checkFields() {
        String phoneNumber = phoneEdit.getText().toString().trim();
        String pinCode = set_phone_edit.getText().toString().trim();

        if (TextUtils.isEmpty(phoneNumber)) {
            mInvalidDesRes = "手机号不能为空";
        } else if (!matchUserPhone(phoneNumber)) {
            mInvalidDesRes = "手机号格式有误请检查";
        } else if (TextUtils.isEmpty(pinCode)) {
            mInvalidDesRes = "验证码不能为空";
        } else {
            mInvalidDesRes = "-1";
        }
    }

    /**
     * Full-string match of 11 digits: a leading 1, a second-and-third pair from 3x, 5x except 54,
     * 7x, 8x, 45 or 47, then eight digits; "14712345678" passes and "15412345678" fails. The
     * pattern is compiled on every call.
     */
    public boolean matchUserPhone(String mobiles) {
        Pattern p = Pattern
                .compile("^[1]([3][0-9]{1}|[5][0-35-9]{1}|[7][0-9]{1}|[8][0-9]{1}|45|47)[0-9]{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();

    }

}
