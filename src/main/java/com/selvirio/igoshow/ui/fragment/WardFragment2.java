/*
 * Shows the anchor's avatar and nickname with two tabs for the golden and silver ward tiers,
 * rebuilding a styled list of tier benefits whenever a tab is tapped. The avatar comes from the
 * DataManager cache at the ward avatar size, or through an asynchronous request whose reply
 * arrives in handleMessage and is drawn with rounded corners. The buy button opens WardTypeDialog
 * with the chosen tier and the user's coin count. The dialog calls back into
 * navigateToConsumeFragment or buyWard. The title bar is filled in only once its TitleLayout
 * arrives by message.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.model.data.BitmapHolder;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.image.ImageItem;
import com.selvirio.igoshow.model.image.ImageCache;
import com.selvirio.igoshow.ui.widget.TitleLayout;

public class WardFragment2 extends BaseContainerFragment implements View.OnClickListener {

    /**
     * Avatar pixel size shared by every instance; the first onAttach fills it in, before
     * onCreateView builds the ImageItem from it.
     */
    private static int sWardAvatarHeight = 0;
    private static int sWardAvatarWidth = 0;
    private TitleLayout mTitleLayout;
    private int mWardType;
    private UserInfo mUserInfo; //当前用户的userinfo
    private View mContainer;
    private UserInfo mAnchorInfo; //主播的userinfo
    private ImageView mTargetImage;
    private float mRadius = 12.0f;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both values still zero means the dimensions have not been read yet, so resources are
        // read only once per process.
        if (sWardAvatarHeight == 0 && sWardAvatarWidth == 0) {
            sWardAvatarHeight = getResources().getDimensionPixelSize(R.dimen.ward_avatar_height);
            sWardAvatarWidth = getResources().getDimensionPixelSize(R.dimen.ward_avatar_width);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry both "user_info" and "anchor_info"; mUserInfo supplies the coin
        // count passed to the dialog, and mAnchorInfo is dereferenced in onCreateView.
        mUserInfo = (UserInfo) getArguments().getParcelable("user_info"); //代表当前用户的userinfo
        mAnchorInfo = (UserInfo) getArguments().getParcelable("anchor_info"); //主播的userinfo
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //显示状态栏和标题栏
        mActivity.requestShowHideStatusBar(true);
        AppController.peekInstance().showTitle();
        mContainer = inflater.inflate(R.layout.ward_fragment2, container, false);
        // This must follow the inflate, because setWardType looks up its views inside mContainer;
        // tier 0, golden, is the default tab.
        setWardType(0);

        //获取头像图片
        mTargetImage = (ImageView) mContainer.findViewById(R.id.target_avatar);
        // With no image URL the avatar keeps whatever the layout shows.
        if (mAnchorInfo.userImageurl != null) {
            ImageItem item = new ImageItem(sWardAvatarWidth, sWardAvatarHeight, mAnchorInfo.userImageurl);
            Bitmap bitmap = DataManager.peekInstance().getBitmap(item);
            RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(mActivity.getResources(), bitmap);
            bitmapDrawable.setCornerRadius(mRadius);
            // A null bitmap is a cache miss, so the drawable built above is dropped and the image
            // is requested; the reply is handled in handleMessage.
            if (bitmap != null) {
                mTargetImage.setImageDrawable(bitmapDrawable);
            } else {
                requestImage(item);
            }
        }

        //购买守护按钮
        mContainer.findViewById(R.id.button_buy_ward).setOnClickListener(this);


        //显示昵称
        TextView mTargetName = (TextView) mContainer.findViewById(R.id.target_name);
        mTargetName.setText(mAnchorInfo.nickName);

        //金卡点击事件
        mContainer.findViewById(R.id.ward_type_golden).setOnClickListener(this);
        //银卡点击事件
        mContainer.findViewById(R.id.ward_type_silver).setOnClickListener(this);

        return mContainer;
    }

    /**
     * 请求头像图片
     *
     * @param imageItem 图片信息
     */
    private void requestImage(ImageItem imageItem) {
        // The pooled object carries the request bundle and goes out as msg.obj; the reply's holder
        // parameter is returned to the pool in handleMessage.
        ParcelablePoolObject object = DataManager.peekInstance().getPoolObject();
        Bundle bundle = object.getData();
        bundle.putParcelable("ido.image.req.item", imageItem);
        Message msg;
        // Message code 16639 is sent when ImageCache already holds the image and 16638 when it
        // does not; handleMessage treats both replies the same way.
        if (ImageCache.isImageExist(imageItem)) {
            msg = Message.obtain(null, 16639, object);
        } else {
            msg = Message.obtain(null, 16638, object);
        }
        msg.setData(bundle);
        AppController.peekInstance().requestDataOperation(this, msg);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MsgDef.GUI_EVENT_TYPE_BACK_PRESSED:
                // Coming back to this screen reloads the current user's info, so the next dialog
                // shows an up-to-date coin count.
                mUserInfo = AppController.peekInstance().getCurrentUserInfo();
                setTitle();
                break;
            case MsgDef.GUI_EVENT_TYPE_TITLE_INIT:
                // setTitle dereferences mTitleLayout, so a title can only be set after this
                // message has delivered the layout.
                mTitleLayout = (TitleLayout) msg.obj;
                setTitle();
                break;
            case 16638:
            case 16639: {
                BitmapHolder holder = (BitmapHolder) msg.obj;
                // A detached fragment skips the view update, but the pool object below is still
                // freed on every reply.
                if (isAdded()) {
                    // The avatar changes only when arg1 is 0 and the holder has a bitmap; any
                    // other reply leaves the current image in place.
                    if (msg.arg1 == 0) {
                        Bitmap bitmap = holder.getBitmap();
                        if (bitmap != null) {
                            RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(mActivity.getResources(), bitmap);
                            bitmapDrawable.setCornerRadius(mRadius);
                            mTargetImage.setImageDrawable(bitmapDrawable);
                        }
                    }
                }
                DataManager.peekInstance().freePoolObject(holder.getParam());
            }
            break;
        }
        // Every message, handled or not, is also passed to the base class.
        return super.handleMessage(msg);
    }

    private void setTitle() {
        mTitleLayout.setTitle("守护分级", 0);
        mTitleLayout.setLeftImage(R.drawable.ic_title_back);
    }

    /**
     * Any wardType other than 0 shows the silver tier; each call rebuilds the whole description
     * and swaps which tab is selected and has a background.
     */
    private void setWardType(int wardType) {
        this.mWardType = wardType;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        TextView wardTypeDes = (TextView) mContainer.findViewById(R.id.ward_type_des);
        TextView golden = (TextView) mContainer.findViewById(R.id.ward_type_golden);
        TextView silver = (TextView) mContainer.findViewById(R.id.ward_type_silver);
        if (wardType == 0) {

            ((TextView) mContainer.findViewById(R.id.ward_type_title)).setText(R.string.badge_title_golden_ward);
            ((TextView) mContainer.findViewById(R.id.ward_type_title)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_badge_golden_ward, 0, 0, 0);

            golden.setSelected(true);
            golden.setBackgroundResource(R.drawable.search_type_left);

            silver.setSelected(false);
            silver.setBackground(null);
            //拼装金卡文字
            ssb.append("专属座席\n");
            // Each heading is styled from the length recorded just before it was appended up to
            // the current end. For example, "专属座席\n" is 5 chars, so the first span covers 0 to 5.
            // With INCLUSIVE_EXCLUSIVE the span does not grow over text appended later at its end,
            // so the body lines stay plain.
            int length = ssb.length();
            ssb.setSpan(new TextAppearanceSpan(mActivity, R.style.ward_des_title_text), 0, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append("进入房间自动落座专属座席（主播视频正下方， 比贵宾席更靠近\n");
            ssb.append("主播，身份地位更尊贵），排序更靠前\n");
            // The offset is taken again before each heading, so each span covers only that
            // heading.
            length = ssb.length();
            ssb.append("进场提示\n");
            ssb.setSpan(new TextAppearanceSpan(mActivity, R.style.ward_des_title_text), length, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append("进入房间醒目显示，伴有奢华座驾（兰博基尼，身份更最贵）\n");
            length = ssb.length();
            ssb.append("聊天特效\n");
            ssb.setSpan(new TextAppearanceSpan(mActivity, R.style.ward_des_title_text), length, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append("聊天标识金牌使者身份，专属动态表情，更有专属文字颜色\n");
            length = ssb.length();
            ssb.append("专属礼物\n");
            ssb.setSpan(new TextAppearanceSpan(mActivity, R.style.ward_des_title_text), length, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append("拥有专属使者礼物\n");
            length = ssb.length();
            ssb.append("房间特权\n");
            ssb.setSpan(new TextAppearanceSpan(mActivity, R.style.ward_des_title_text), length, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append("防管理踢出房间，禁言，更可防特权踢人，禁言，给房主发送密信\n");
        } else {
            // This mirrors the golden branch with the tabs reversed; the body texts differ between
            // the tiers but the five headings are the same.
            silver.setSelected(true);
            silver.setBackgroundResource(R.drawable.search_type_right);
            golden.setSelected(false);
            golden.setBackground(null);
            //拼装银卡文字
            ((TextView) mContainer.findViewById(R.id.ward_type_title)).setText(R.string.badge_title_silver_ward);
            ((TextView) mContainer.findViewById(R.id.ward_type_title)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_badge_silver_ward, 0, 0, 0);

            ssb.append("专属座席\n");
            int length = ssb.length();
            ssb.setSpan(new TextAppearanceSpan(mActivity, R.style.ward_des_title_text), 0, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append("进入房间自动落座专属座席（主播视频正下方， 比贵宾席更靠近\n");
            ssb.append("主播，身份地位更尊贵）\n");
            length = ssb.length();
            ssb.append("进场提示\n");
            ssb.setSpan(new TextAppearanceSpan(mActivity, R.style.ward_des_title_text), length, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append("进入房间醒目显示，伴有奢华座驾（法拉利）\n");
            length = ssb.length();
            ssb.append("聊天特效\n");
            ssb.setSpan(new TextAppearanceSpan(mActivity, R.style.ward_des_title_text), length, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append("聊天标识银牌使者身份，专属动态表情\n");
            length = ssb.length();
            ssb.append("专属礼物\n");
            ssb.setSpan(new TextAppearanceSpan(mActivity, R.style.ward_des_title_text), length, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append("拥有专属使者礼物\n");
            length = ssb.length();
            ssb.append("房间特权\n");
            ssb.setSpan(new TextAppearanceSpan(mActivity, R.style.ward_des_title_text), length, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append("防管理踢出房间，禁言，给房主发送密信\n");
        }
        wardTypeDes.setText(ssb);

    }

    @Override
    protected FragmentManager getAvailFragmentManager() {
        // Nested fragments of this screen go to the child fragment manager.
        return getChildFragmentManager();
    }

    @Override
    public int getType() {
        return 14;
    }

    @Override
    public void onClick(View v) {
        // The three checks are independent, but each view id matches only one of them.
        if (v.getId() == R.id.button_buy_ward) {
            WardTypeDialog wardTypeDialog = new WardTypeDialog();
            Bundle bundle = new Bundle();
            // The dialog reads "type" and "money" in its onCreate; mWardType is the tab selected
            // last.
            bundle.putInt("type", mWardType);
            bundle.putInt("money", mUserInfo.moneyCount);
            // Setting this fragment as the target is how the dialog reaches
            // navigateToConsumeFragment and buyWard.
            wardTypeDialog.setTargetFragment(this, 0);
            wardTypeDialog.setArguments(bundle);
            showDialog(wardTypeDialog);
        }

        if (v.getId() == R.id.ward_type_golden) {
            setWardType(0);
        }
        if (v.getId() == R.id.ward_type_silver) {
            setWardType(1);
        }
    }

    /**
     * Called from the dialog's consume button; it replaces the content with a ConsumeFragment
     * titled by the "def_title" argument.
     */
    void navigateToConsumeFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("def_title",getString(R.string.consume_title));
        BaseFragment f = new ConsumeFragment();
        f.setArguments(bundle);
        AppController.peekInstance().setContentView(f, false);
    }

    /**
     * The target fragment must be a RoomFragment, or the cast throws ClassCastException; the
     * arguments are passed through unchanged.
     */
    void buyWard(String wardCategory, String mCurrentItem) {
        ((RoomFragment) getTargetFragment()).buyWard(wardCategory, mCurrentItem);
    }
}
