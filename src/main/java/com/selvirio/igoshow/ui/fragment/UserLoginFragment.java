/*
 * Shows a name-and-password login form plus a WeChat sign-in button, and hands each login attempt
 * to the target fragment, which is cast to UserStatusFragment. Both paths fill a pooled
 * ParcelablePoolObject with a request URL and credentials, then send it in a
 * GUI_EVENT_TYPE_LOGIN_BUTTON_CLICKED message whose arg2 is getType(). The fragment registers for
 * user status changes when its view is created and unregisters when the view is destroyed. In
 * between, handleMessage overlays a LoadingFragment in extra_content while arg1 is 0, and leaves
 * the screen once arg1 is 1.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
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
import android.widget.ImageButton;
import android.widget.Toast;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.constants.WxConfig;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.ui.widget.ClickableRightImageEditText;
import com.selvirio.igoshow.ui.widget.TitleLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.List;

public class UserLoginFragment extends BaseContainerFragment implements TextWatcher, View.OnClickListener {

    private static final String TAG = "UserLoginFragment";

    private Button mLoginButton;
    private EditText mUserNameEdit;
    private TitleLayout mTitleLayout;
    private ImageButton wxlogin;
    /**
     * Application context taken at attach; pakgename queries the installed packages through it.
     */
    private Context context;

    /**
     * Package-private, and read from the anonymous clear-icon listener below.
     */
    ClickableRightImageEditText mPasswdEdit;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context=getActivity().getApplicationContext();
        // The handler is registered with the social SDK on every attach, before any doOauthVerify
        // call can run from onClick.
        UMWXHandler wxHandler = new UMWXHandler(getActivity(),WxConfig.appId,WxConfig.appSecret);
         wxHandler.addToSocialSDK();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroyView, so status messages only arrive while this
        // view exists.
        AppController.peekInstance().registerForUserStatusChange(this);
        AppController.peekInstance().hideMenu();
        AppController.peekInstance().showTitle();
        View layout = (ViewGroup) inflater.inflate(R.layout.user_login, container, false);
        mLoginButton = (Button) layout.findViewById(R.id.login_button);
        wxlogin = (ImageButton) layout.findViewById(R.id.wxlogin_button);
        mUserNameEdit = (EditText) layout.findViewById(R.id.login_user_name_edit);
        mUserNameEdit.requestFocus();
        mUserNameEdit.requestFocusFromTouch();
        mUserNameEdit.addTextChangedListener(this);
        mPasswdEdit = (ClickableRightImageEditText) layout.findViewById(R.id.login_user_pw_edit);
        Resources res = getResources();
        // Left icon is decorative; the right icon is the clickable part that the listener below
        // turns into a clear-password action.
        mPasswdEdit.setCompoundDrawablesWithIntrinsicBounds(res.getDrawable(R.drawable.ic_user_login_pw), null,
                res.getDrawable(R.drawable.ic_edit_pw_clear), null);
        mPasswdEdit.setOnRightImageCickListener(new ClickableRightImageEditText.RightImageClickListener() {
            @Override
            public void onRightImageClick() {
                mPasswdEdit.setText("");
            }
        });
        // Starts disabled; afterTextChanged enables it once both fields hold non-blank text.
        mLoginButton.setEnabled(false);
        wxlogin.setOnClickListener(this);
        mLoginButton.setOnClickListener(this);
        mPasswdEdit.addTextChangedListener(this);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppController.peekInstance().unregisterForUserStatusChange(this);
    }

    @Override
    public int getType() {
        // Sent as arg2 of the login message, so the target can tell this form from the register
        // form, which uses 13.
        return 12;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what) {
        case MsgDef.GUI_EVENT_TYPE_BACK_PRESSED:
            // Coming back to this fragment re-applies its title, left icon and right image.
            setTitle();
            break;
        case MsgDef.GUI_EVENT_TYPE_TITLE_INIT:
            // The title bar is handed over by message and kept, so later back presses can redraw
            // it.
            mTitleLayout = (TitleLayout) msg.obj;
            setTitle();
            break;
        case MsgDef.GUI_EVENT_TYPE_TITLE_RIGHT_IMAGE_CLICKED:
        	((UserStatusFragment)getTargetFragment()).handleMessage(msg);
            break;
        case MsgDef.MISC_EVENT_TYPE_LOGIN_STATUS_CHANGED:

            // Status messages can arrive after removal, when replace and remove would have no
            // attached fragment to work on.
            if (!isAdded()) {
                break;
            }
            // arg1 0 puts the loading overlay up and stops; any other value takes it down, and
            // only 1 also leaves the screen.
            if (msg.arg1 == 0) {
                replace(new LoadingFragment(), R.id.extra_content);
                break;
            }
            remove(R.id.extra_content);
            if (msg.arg1 == 1) {
                // Posting runs onBackPressed on a later pass of this thread's looper, after this
                // message and the remove above are done.
                new Handler().post(new Runnable() {
                    public void run() {
                        mActivity.onBackPressed();
                    }
                });
            }
            break;

        case MsgDef.GUI_EVENT_TYPE_TITLE_LEFT_IMAGE_CLICKED:
            mActivity.onBackPressed();
            break;
        default:
            break;
        }
        // Every message reaches super after the cases above, including ones handled here.
        super.handleMessage(msg);
        return true;
    }

    private void setTitle() {
        if (null != mTitleLayout) {
            mTitleLayout.setLeftImage(R.drawable.ic_title_back);
            // Requires arguments with a "def_title" entry; does nothing until TITLE_INIT has set
            // mTitleLayout.
            mTitleLayout.setTitle(getArguments().getString("def_title"), 0);
            mTitleLayout.showRightImage(0, R.string.reg, R.drawable.horizon_divider, StaticApplication.peekInstance().getResources().getDimensionPixelSize(R.dimen.horizontal_divider_right_padding));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.login_button) {
            hideInputMethod();
            // The pooled object travels as msg.obj; this fragment keeps no reference to it.
            ParcelablePoolObject poolObj = DataManager.peekInstance().getPoolObject();
            Bundle d = poolObj.getData();
            d.putString("ido.request.url", "https://www.usercenter.example/usercenter/service/client/v1/user/loginSingle");
            // Trimmed the same way afterTextChanged checks them, so the button is only enabled for
            // non-blank values.
            d.putString("ido.login.name", mUserNameEdit.getText().toString().trim());
            d.putString("ido.login.pw", mPasswdEdit.getText().toString().trim());

            // Delivered by a direct handleMessage call on the target, not through a Handler queue,
            // so it runs before onClick returns.
            Message msg = Message.obtain(null, MsgDef.GUI_EVENT_TYPE_LOGIN_BUTTON_CLICKED,
                    0, getType(), poolObj);
            ((UserStatusFragment)getTargetFragment()).handleMessage(msg);
        } else if(view.getId()==R.id.wxlogin_button){

             UMServiceFactory.getUMSocialService("com.umeng.share")
                    .doOauthVerify(mActivity, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMAuthListener(){

                @Override
                public void onStart(SHARE_MEDIA platform) {
                   String  text=null;
                    // 可以在这里自定义toast提示语
                    if (platform == SHARE_MEDIA.WEIXIN) {
                        text = "微信客户端";
                    }
                   // Without the client installed, a toast shows and a download page opens through
                   // ACTION_VIEW. Otherwise the loading overlay stays up until a status message or
                   // onCancel removes it.
                   if(!pakgename()){
                       Toast.makeText(UserLoginFragment.this.getActivity(), "您还未安装" + text+"正在跳转至微信下载", Toast.LENGTH_SHORT).show();
                       Intent intent = new Intent();
                       intent.setAction("android.intent.action.VIEW");
                       intent.setData(Uri.parse("http://app.qq.com/#id=detail&appid=100733732"));
                       startActivity(intent);
                   }else{
                       replace(new LoadingFragment(), R.id.extra_content);
                   }

                }

                @Override
                public void onError(com.umeng.socialize.exception.SocializeException e, SHARE_MEDIA arg1) {

                }

                @Override
                public void onComplete(Bundle bundle, SHARE_MEDIA arg1) {
                    // Same message shape as the password login, but it carries the access token
                    // and openid from the auth result instead of name and password.
                    ParcelablePoolObject poolObj = DataManager.peekInstance().getPoolObject();
                    Bundle d = poolObj.getData();
                    d.putString("ido.request.url", "https://www.usercenter.example/usercenter/service/client/v1/user/loginSingleWeixin");
                    d.putString("ido.login.accessToken", bundle.getString("access_token").trim());
                    d.putString("ido.login.weixinId",bundle.getString("openid").trim());

                    Message msg = Message.obtain(null, MsgDef.GUI_EVENT_TYPE_LOGIN_BUTTON_CLICKED,
                            0, getType(), poolObj);
                    ((UserStatusFragment) getTargetFragment()).handleMessage(msg);

                }

                @Override
                public void onCancel(SHARE_MEDIA arg0) {
                    // Takes down the loading overlay that onStart put up.
                    Toast.makeText(mActivity, "授权取消", Toast.LENGTH_SHORT).show();
                    remove(R.id.extra_content);

                }

            });

        }
    }

     // Checks whether the WeChat client is installed.
     final boolean pakgename(){
         // Scans every installed app for the client's package name and stops at the first match;
         // returns false when no entry matches.
         List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
         boolean installed = false;
         String packagename="com.tencent.mm";
         for (ApplicationInfo packageInfo : packages) {
             if(packageInfo.packageName.equals(packagename)){
                 installed = true;
                 break;
             }else{
                 installed = false;
             }
         }
         return installed;
     }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both edit fields share this watcher, so a change to either one re-checks both; "   "
        // trims to empty and keeps the button off.
        String pw = mPasswdEdit.getText().toString().trim();
        String name = mUserNameEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(pw) && !TextUtils.isEmpty(name)) {
            mLoginButton.setEnabled(true);
        } else {
            mLoginButton.setEnabled(false);
        }
    }

    @Override
    protected FragmentManager getAvailFragmentManager() {
        // Child manager, so fragments such as the LoadingFragment are nested inside this
        // fragment's own view.
        return getChildFragmentManager();
    }
}
