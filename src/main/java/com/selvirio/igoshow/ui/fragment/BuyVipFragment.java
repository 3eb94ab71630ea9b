/*
 * Shows the VIP purchase screen for the user passed in the arguments. onAttach copies that user's
 * ids, name, avatar URL and balance into fields; onCreate builds the four group titles and their
 * benefit lines; onCreateView binds them to an expandable list and sends requests for prices
 * (20486) and, if it is not already held, the avatar (16638/16639). Replies come back through
 * handleMessage, which stores the price beans, draws the avatar or reports the purchase result.
 * The buy button opens BuyVipDialog with the stored prices; buyVip sends the purchase (20487) and
 * covers extra_content with a LoadingFragment until the reply removes it.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.jsonbean.VipBean;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.data.BitmapHolder;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.model.image.ImageItem;
import com.selvirio.igoshow.model.image.ImageCache;
import com.selvirio.igoshow.ui.widget.TitleLayout;
import com.selvirio.igoshow.ui.widget.adapter.VipExpandableAdapter;

import java.util.ArrayList;
import java.util.List;

public class BuyVipFragment extends BaseContainerFragment implements View.OnClickListener,ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener{

    private static final String TAG = "BuyVipFragment";
    private FragmentManager manager;
    /**
     * Avatar size in pixels, shared by all instances; onAttach loads it from dimension resources
     * only while both values are still 0.
     */
    private static int sWardAvatarHeight = 0;
    private static int sWardAvatarWidth = 0;
    private UserInfo mUser;
    private String uesr_globalid;
    private TextView uesr_name;
    private String uesr_nickname;
    private ImageView uesr_image;
    private String user_rich;
    private String uesr_ticketid;
    private String userImageurl;
    private TitleLayout mTitleLayout;
    private ExpandableListView buy_vip_list;
    private List<String> list;
    /**
     * Entry i holds the benefit lines for group i of list, so both lists must keep the same order
     * and length.
     */
    private List<List> stringlist;
    /**
     * Position of the one expanded group; -1 means none has been expanded yet.
     */
    private int mExpandPosition = -1;
    /**
     * Corner radius in pixels for the rounded avatar drawable.
     */
    private float mRadius = 12f;
    /**
     * These four price beans stay null until a successful 20486 reply; onClick passes whatever
     * they hold at that moment, null included, to the dialog.
     */
    private  VipBean vip;
    private  VipBean zhizun_vip;
    private  VipBean zuanshi_card;
    private  VipBean zhenzhu_card;
    /**
     * Kept so that onDetach can dismiss a dialog that is still showing.
     */
    private BuyVipDialog dialog;
    @Override
    public int getType() {
        return 0;
    }

    @Override
    protected FragmentManager getAvailFragmentManager() {
        return manager;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (sWardAvatarHeight == 0 && sWardAvatarWidth == 0) {
            sWardAvatarHeight = getResources().getDimensionPixelSize(R.dimen.ward_avatar_height);
            sWardAvatarWidth = getResources().getDimensionPixelSize(R.dimen.ward_avatar_width);
        }
        // The arguments must hold a UserInfo under "user"; if it is absent, mUser is null and the
        // next line throws NullPointerException.
        mUser=getArguments().getParcelable("user");
        uesr_globalid=mUser.globalId;
        uesr_ticketid=mUser.ticketId;
        uesr_nickname=mUser.nickName;
        userImageurl=mUser.userImageurl;
        // The balance is turned into a string here and later handed to the dialog as "assetBill".
        user_rich=mUser.moneyCount+"";
        manager=getChildFragmentManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Group positions 0 to 3 follow this order, and the child lists added to stringlist below
        // use the same order.
        list= new ArrayList<String>();
        list.add("至尊VIP");
        list.add("VIP");
        list.add("钻石卡");
        list.add("珍珠卡");
        List<String> list_get0=new ArrayList<String>();
        list_get0.add("购买资格：限富豪等级在10富及以上玩家");
        list_get0.add("1.观众列表昵称前“至尊VIP”标识");
        list_get0.add("2.可使用专属表情，表情大意有特效");
        list_get0.add("3.防止被踢出房间");
        list_get0.add("4\u96645皇冠及以上房间除外，防止被禁言");
        list_get0.add("5.可进入已达到观众人数上限的房间");
        list_get0.add("6.可隐身进入房间，观众列表不显示昵称");
        List<String> list_get1=new ArrayList<String>();
        list_get1.add("购买资格：限富豪等级在3富及以上玩家");
        list_get1.add("1.观众列表昵称前“VIP”标识");
        list_get1.add("2.可使用专属表情，表情大意有特效");
        list_get1.add("3.除房主以外，防止被踢");
        list_get1.add("4.除房主以外，防止被禁言");
        list_get1.add("5.可进入已达到观众人数上限的房间");
        list_get1.add("6.房间排位直接升至富豪等级10富的上面");
        List<String> list_get2=new ArrayList<String>();
        list_get2.add("红包加速：您只需在线5分钟可自动获取1个红包，每日领取红包多达50个。最多存储50个红包！");
        list_get2.add("专属礼物：“金玫瑰”，价值10秀币。您每天可免费领取10个金玫瑰");
        list_get2.add("尊贵标识：您的昵称前添加“钻石卡”标识，身份更尊贵");
        list_get2.add("会员表情：可使用专属表情，表情达意有特效");
        list_get2.add("房间排位：房间排位直接升至“3富”以上；富豪等级直升1富");
        List<String> list_get3=new ArrayList<String>();
        list_get3.add("红包加速：您只需在线5分钟可自动获取1个红包，每日领取红包多达30个。最多存储30个红包！");
        list_get3.add("尊贵标识：您的昵称前添加“珍珠卡”标识，身份更尊贵");
        stringlist = new ArrayList<List>();
        stringlist.add(list_get0);
        stringlist.add(list_get1);
        stringlist.add(list_get2);
        stringlist.add(list_get3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        AppController.peekInstance().showTitle();
        AppController.peekInstance().hideMenu();
        View view=inflater.inflate(R.layout.buyvip_fragment, null);
        uesr_image=(ImageView)view.findViewById(R.id.target_user_image);
        uesr_name=(TextView)view.findViewById(R.id.target_user_name);
        uesr_name.setText(uesr_nickname);

        Button button=(Button)view.findViewById(R.id.button_buy_vip);
        button.setOnClickListener(this);
        buy_vip_list=(ExpandableListView) view.findViewById(R.id.buy_vip_list);
        buy_vip_list.setGroupIndicator(null);
        buy_vip_list.setOnGroupExpandListener(this);
        buy_vip_list.setOnGroupCollapseListener(this);
        VipExpandableAdapter vipadapter=new VipExpandableAdapter(mActivity,list, stringlist);
        buy_vip_list.setAdapter(vipadapter);
        // The price request is sent again each time the view is created.
        getVipPrice();
        // A bitmap that DataManager already holds is shown at once as a rounded drawable;
        // otherwise requestImage asks for it, and the 16638/16639 branch of handleMessage draws
        // it.
        if(mUser.userImageurl!=null){
            ImageItem imageItem=new ImageItem(sWardAvatarWidth,sWardAvatarHeight,mUser.userImageurl);
            Bitmap bipmap=DataManager.peekInstance().getBitmap(imageItem);
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(mActivity.getResources(), bipmap);
            drawable.setCornerRadius(mRadius);
            if(bipmap!=null){
                uesr_image.setImageDrawable(drawable);
            }else{
                requestImage(imageItem);
            }
        }

        return view;
    }
    /**
     * Puts the ImageItem under "ido.image.req.item" in a pooled bundle and picks the request code
     * from ImageCache.isImageExist. The pool object is freed once the reply arrives.
     */
    private void requestImage(ImageItem imageItem) {

        ParcelablePoolObject userPoolObject = DataManager.peekInstance().getPoolObject();
        Bundle userData = userPoolObject.getData();
        userData.putParcelable("ido.image.req.item", imageItem);

        Message reqMsg = null;
        // cached images are loaded locally, others fetched remotely
        if (ImageCache.isImageExist(imageItem)) {
            reqMsg = Message.obtain(null, 16639, userPoolObject);
        } else {
            reqMsg = Message.obtain(null, 16638, userPoolObject);
        }
        reqMsg.setData(userData);
        AppController.peekInstance().requestDataOperation(this, reqMsg);
    }
    /**
     * Asks for VIP prices with typeId "4" under code 20486; the reply fills the four bean fields
     * in handleMessage.
     */
    public void getVipPrice(){
        ParcelablePoolObject poolObject = DataManager.peekInstance().getPoolObject();
        Bundle data = poolObject.getData();
        data.putString("typeId", "4");
        Message msg = Message.obtain(null, 20486, poolObject);
        AppController.peekInstance().requestDataOperation(this, msg);
    }


    /**
     * Every message is also passed to the base class, and its result is returned.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MsgDef.GUI_EVENT_TYPE_BACK_PRESSED:
                setTitle();
                break;
            case MsgDef.GUI_EVENT_TYPE_TITLE_INIT:
                mTitleLayout = (TitleLayout) msg.obj;
                setTitle();
                break;
            case 16638:
            case 16639:
                // Both image codes reply with a BitmapHolder whose getParam() returns the pool
                // object used for the request.
                BitmapHolder bitmapHolder = (BitmapHolder) msg.obj;
                // The avatar is changed only when the reply's arg1 is 0 and the fragment is still
                // added, so no view is touched after detach.
                if(isAdded()&&msg.arg1==0){
                    Bitmap bitmap =  bitmapHolder.getBitmap();
                    if(bitmap!=null){
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(mActivity.getResources(), bitmap);
                        drawable.setCornerRadius(mRadius);
                        uesr_image.setImageDrawable(drawable);
                    }
                }
                // The request's pool object is released whether or not the image arrived.
                DataManager.peekInstance().freePoolObject(bitmapHolder.getParam());
                break;
            case 20486:
                ParcelablePoolObject poolObject = (ParcelablePoolObject) msg.obj;
                Bundle data = poolObject.getData();
                // If arg1 is not 0, the beans keep their earlier values, which are null on first
                // load.
                if (msg.arg1 == 0) {
                    vip = data.getParcelable("vip");
                    zhizun_vip = data.getParcelable("zhizun_vip");
                    zuanshi_card = data.getParcelable("zuanshi_card");
                    zhenzhu_card = data.getParcelable("zhenzhu_card");
                }
                DataManager.peekInstance().freePoolObject(poolObject);
                break;
            case 20487:
                // The loading overlay added by buyVip is removed before the result is checked, so
                // it goes away on both success and failure.
                remove(R.id.extra_content);
                ParcelablePoolObject tpoolObject = (ParcelablePoolObject) msg.obj;
                Bundle data1 = tpoolObject.getData();
                if(msg.arg1==0){
                    String code=data1.getString("code");
                    // Only code "0" shows the success toast and refreshes the account; a
                    // successful reply with any other code gives no feedback.
                    if(code.equals("0")){
                        Toast.makeText(mActivity, "购买vip成功", Toast.LENGTH_SHORT).show();
                        AppController.peekInstance().refreshCurrentUserAccount(mUser);
                    }
                }else{
                    // A failed reply shows the server-supplied text stored under "ido.result.msg".
                    String message=data1.getString("ido.result.msg");
                    Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                }
                DataManager.peekInstance().freePoolObject(tpoolObject);
                break;

            default:
                break;
        }
        return super.handleMessage(msg);
    }
    /**
     * Requires mTitleLayout, which is set by the TITLE_INIT message.
     */
    private void setTitle() {
        mTitleLayout.setLeftImage(R.drawable.ic_title_back);
        mTitleLayout.setTitle(R.string.vip_title, 0);
        mTitleLayout.hideRightImage();
    }

    /**
     * The dialog gets this fragment as its target and a copy of the balance and the four price
     * beans, and it is shown through the activity's support fragment manager.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.button_buy_vip:
            dialog=new BuyVipDialog();
            Bundle args =new Bundle();
            args.putString("assetBill", user_rich);
            args.putParcelable("vip", vip);
            args.putParcelable("zhizun_vip", zhizun_vip);
            args.putParcelable("zuanshi_card", zuanshi_card);
            args.putParcelable("zhenzhu_card", zhenzhu_card);
            dialog.setTargetFragment(this, 0);
            dialog.setArguments(args);
            dialog.show(mActivity.getSupportFragmentManager(), "date");
            break;

        }
    }

    /**
     * Sends the user's global and ticket ids with the product id and count under code 20487, then
     * puts a LoadingFragment into extra_content; the 20487 branch of handleMessage removes it.
     */
    void buyVip(String num,String productid){
        ParcelablePoolObject poolObject = DataManager.peekInstance().getPoolObject();
        Bundle data = poolObject.getData();
        data.putString("ido.buy.vip.globalid", uesr_globalid);
        data.putString("ido.buy.vip.ticketid", uesr_ticketid);
        data.putString("ido.buy.vip.productid", productid);
        data.putString("ido.buy.vip.num", num);
        Message msg = Message.obtain(null, 20487, poolObject);
        AppController.peekInstance().requestDataOperation(this, msg);
        BaseFragment loadingFragment = new LoadingFragment();
        replace(loadingFragment, R.id.extra_content);
    }

    @Override
    public void onDetach() {
        // Dismisses an open purchase dialog so it does not outlive this fragment's attachment.
        super.onDetach();
        if(dialog!=null)
            dialog.dismiss();
    }

    /**
     * Collapsing leaves mExpandPosition unchanged, so a later expand of another group calls
     * collapseGroup on a group that is already closed.
     */
    @Override
    public void onGroupCollapse(int arg0) {
    }

    // keeps only one group expanded at a time
    @Override
    public void onGroupExpand(int groupPosition) {
        // Example: group 1 is open and the user expands group 3; group 1 is collapsed and 3 is
        // recorded. Expanding the group already recorded changes nothing.
        if(mExpandPosition!=groupPosition){
            if(mExpandPosition!=-1){
                buy_vip_list.collapseGroup(mExpandPosition);
            }
            mExpandPosition = groupPosition;
        }
    }

}
