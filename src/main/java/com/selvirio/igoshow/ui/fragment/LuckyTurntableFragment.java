/*
 * Runs a lucky-draw wheel of eleven prize cells plus a thanks cell, filling the cells from the
 * gift list for a config type and animating a spin that stops on the prize returned by the server.
 * onCreateView binds the views and calls setinfo, which places each gift by its configId and
 * either shows a cached image or sends an image request that handleMessage answers with 16638 or
 * 16639. Pressing start sends draw request 20525, and its reply sets the stop step and starts a
 * background thread running run(). That thread advances position every mSpeed milliseconds and
 * posts the highlight changes to the main thread, which re-enables the button at the end and opens
 * LuckyDialog when a gift matched. position, isRun, mThread, mAwardPosition and myluck are shared
 * by both threads, and onDetach stops the spin.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.jsonbean.LuckyGiftBean;
import com.selvirio.igoshow.jsonbean.LuckyResultBean;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.data.BitmapHolder;
import com.selvirio.igoshow.model.data.RoomInfo;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.model.image.ImageItem;
import com.selvirio.igoshow.model.image.ImageCache;

import java.util.ArrayList;

/**
 * The fragment is its own Runnable, so the spin thread started in luckystart runs run() below with
 * direct access to the view fields; several methods cast getTargetFragment() to
 * LuckyActionFragment without a type check, so the target must be one.
 */
public class LuckyTurntableFragment extends BaseContainerFragment implements View.OnClickListener,Runnable{
	private final static String TAG = "LuckyTurntableFragment";
	private View v;// 主View
	ImageView lucky_start;// 启动按钮
	private ImageView lucky_iv_01, lucky_iv_02, lucky_iv_03, lucky_iv_04, // 图片组件
					  lucky_iv_05, lucky_iv_06, lucky_iv_07, lucky_iv_08, lucky_iv_09, lucky_iv_10, lucky_iv_11;
	private TextView lucky_tv_01,lucky_tv_02,lucky_tv_03,lucky_tv_04,// Text组件
					 lucky_tv_05,lucky_tv_06,lucky_tv_07,lucky_tv_08,
					 lucky_tv_09,lucky_tv_10,lucky_tv_11;
	RelativeLayout lucky_rl_thanks,lucky_rl_01,lucky_rl_02,lucky_rl_03,lucky_rl_04,//组件背景
				   lucky_rl_05,lucky_rl_06,lucky_rl_07,lucky_rl_08,
				   lucky_rl_09,lucky_rl_10,lucky_rl_11;
	/**
	 * Gift list for the current configType, replaced on each setinfo call; the draw reply is
	 * matched against it by productCode.
	 */
	private ArrayList<LuckyGiftBean> luckyGift;// 礼品列表
	Drawable start,lucky_gift_b,lucky_gift_b2;// 转盘背景
	private Drawable start2;// 按下后的启动按钮背景
	/**
	 * Non-null only while a spin thread exists; luckystart starts a thread only when this is null,
	 * and run() clears it when the spin ends.
	 */
	private Thread mThread;// 线程
	private Runnable mRunnable;// 线程
	/**
	 * Written by the spin thread at each step and by onDetach on the main thread to stop the loop.
	 */
	private boolean isRun;// 是否旋转
	/**
	 * Bound to the looper of the thread that constructs the fragment; run() posts every view
	 * change through it, because Android views must be changed on the thread that created them.
	 */
	private Handler mHandler = new Handler();// 主线程Handler
	private LuckyDialog luckyDialog;// 抽奖弹窗
	UserInfo mUser;// 用户信息
	private RoomInfo mRoomInfo;// 房间信息
	/**
	 * Set by setinfo; draw and image replies that carry a different config type are ignored in
	 * handleMessage.
	 */
	private String configType;// 礼品查询条件
	/**
	 * Step count of the current spin, starting from 0; position%12 picks the lit cell (0 is the
	 * thanks cell, 1 to 11 the numbered cells), and it is reset to 0 when a spin ends.
	 */
	int position;// 当前旋转的位置
	/**
	 * Milliseconds slept per step, so a spin stopping at step 39 lasts about 3.9 seconds.
	 */
	private long mSpeed = 100;// 旋转速度
	/**
	 * Step at which the spin stops; 36 is three laps of 12 and ends on the thanks cell because
	 * 36%12 is 0, and handleMessage adds the prize cell number on top of it.
	 */
	private int mAwardPosition = 36;// 幸运大奖的位置
	/**
	 * Gift won in the current spin: cleared on each click, set from the draw reply, and the dialog
	 * opens only when it is non-null at the stop.
	 */
	LuckyGiftBean myluck;// 中奖信息
	/**
	 * Resources come from the application instance, so they are available before the fragment is
	 * attached.
	 */
	private Resources res = StaticApplication.peekInstance().getResources();
	
	/**
	 * 获取用户数据以及房间信息配置图片
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both arguments are read here; if either is absent, onClick refuses the draw and shows a
		// toast instead.
		mUser = getArguments().getParcelable("user");
		mRoomInfo = getArguments().getParcelable("roominfo");
		// Kept as a separate field so that luckystart can hand this fragment to a new Thread.
		mRunnable = this;
		// start and start2 are the idle and pressed looks of the button, and lucky_gift_b and
		// lucky_gift_b2 are the normal and lit cell backgrounds used by run().
		start = res.getDrawable(R.drawable.ic_igo_lucky_start);
		start2 = res.getDrawable(R.drawable.ic_igo_lucky_start2);
		lucky_gift_b = res.getDrawable(R.drawable.ic_igo_lucky_gift_b);
		lucky_gift_b2 = res.getDrawable(R.drawable.ic_igo_lucky_gift_b2);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// All three view groups must be bound before setinfo, because setinfo writes gift names
		// and images into them.
		v = inflater.inflate(R.layout.lucky_turntable_layout, null);
		intiImageView();// 初始化图片
		intiRlView();// 初始化组件
		intiTvView();// 初始化Text文字
		
		// "1000" is the initial config type; setinfo is public, so the cells can be refilled later
		// with another type.
		setinfo("1000");// 配置图片
		return v;
	}
	
	/**
	 * 初始化Text文字
	 */
	private void intiTvView(){
		lucky_tv_01 = (TextView) v.findViewById(R.id.lucky_tv_01);
		lucky_tv_02 = (TextView) v.findViewById(R.id.lucky_tv_02);
		lucky_tv_03 = (TextView) v.findViewById(R.id.lucky_tv_03);
		lucky_tv_04 = (TextView) v.findViewById(R.id.lucky_tv_04);
		lucky_tv_05 = (TextView) v.findViewById(R.id.lucky_tv_05);		
		lucky_tv_06 = (TextView) v.findViewById(R.id.lucky_tv_06);
		lucky_tv_07 = (TextView) v.findViewById(R.id.lucky_tv_07);
		lucky_tv_08 = (TextView) v.findViewById(R.id.lucky_tv_08);
		lucky_tv_09 = (TextView) v.findViewById(R.id.lucky_tv_09);
		lucky_tv_10 = (TextView) v.findViewById(R.id.lucky_tv_10);
		lucky_tv_11 = (TextView) v.findViewById(R.id.lucky_tv_11);
	}
	
	/**
	 * 初始化RelativeLayout
	 */
	private void intiRlView(){
		lucky_rl_thanks = (RelativeLayout) v.findViewById(R.id.lucky_rl_thanks);
		lucky_rl_01 = (RelativeLayout) v.findViewById(R.id.lucky_rl_01);
		lucky_rl_02 = (RelativeLayout) v.findViewById(R.id.lucky_rl_02);
		lucky_rl_03 = (RelativeLayout) v.findViewById(R.id.lucky_rl_03);
		lucky_rl_04 = (RelativeLayout) v.findViewById(R.id.lucky_rl_04);
		lucky_rl_05 = (RelativeLayout) v.findViewById(R.id.lucky_rl_05);		
		lucky_rl_06 = (RelativeLayout) v.findViewById(R.id.lucky_rl_06);
		lucky_rl_07 = (RelativeLayout) v.findViewById(R.id.lucky_rl_07);
		lucky_rl_08 = (RelativeLayout) v.findViewById(R.id.lucky_rl_08);
		lucky_rl_09 = (RelativeLayout) v.findViewById(R.id.lucky_rl_09);
		lucky_rl_10 = (RelativeLayout) v.findViewById(R.id.lucky_rl_10);
		lucky_rl_11 = (RelativeLayout) v.findViewById(R.id.lucky_rl_11);
	}
	
	/**
	 * 初始化ImageView
	 */
	private void intiImageView(){
		lucky_start = (ImageView) v.findViewById(R.id.lucky_start);
		lucky_start.setOnClickListener(this);
		lucky_iv_01 = (ImageView) v.findViewById(R.id.lucky_iv_01);
		lucky_iv_02 = (ImageView) v.findViewById(R.id.lucky_iv_02);
		lucky_iv_03 = (ImageView) v.findViewById(R.id.lucky_iv_03);
		lucky_iv_04 = (ImageView) v.findViewById(R.id.lucky_iv_04);
		lucky_iv_05 = (ImageView) v.findViewById(R.id.lucky_iv_05);		
		lucky_iv_06 = (ImageView) v.findViewById(R.id.lucky_iv_06);
		lucky_iv_07 = (ImageView) v.findViewById(R.id.lucky_iv_07);
		lucky_iv_08 = (ImageView) v.findViewById(R.id.lucky_iv_08);
		lucky_iv_09 = (ImageView) v.findViewById(R.id.lucky_iv_09);
		lucky_iv_10 = (ImageView) v.findViewById(R.id.lucky_iv_10);
		lucky_iv_11 = (ImageView) v.findViewById(R.id.lucky_iv_11);
	}
	
	/**
	 * Only the start button registers this listener.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.lucky_start) {
			// The button is disabled before the request, so a second draw cannot be sent while one
			// is pending; it is enabled again only in the failure branch of the 20525 reply or
			// after the spin stops.
			lucky_start.setBackground(start2);//设置背景
			lucky_start.setEnabled(false);//设置按钮不可按
			
			if (myluck!=null) {
				myluck = null;
			}
			((LuckyActionFragment)getTargetFragment()).SetIsClick(false);
			// A draw needs the user, the room and a config type; configType is empty until setinfo
			// has run.
			if (mUser!=null && mRoomInfo!=null && !TextUtils.isEmpty(configType)) {
				luckyResult();//请求服务器返回抽奖信息
			}else {
				Toast.makeText(mActivity, "信息获取失败请退出重试。。", 0).show();
			}
		}
	}
	
	/**
	 * 抽奖并等待返回抽奖信息
	 */
	private void luckyResult() {
		// Pooled object whose bundle carries the draw parameters; the object in the reply is
		// returned to the pool at the end of the 20525 case.
		ParcelablePoolObject object = DataManager.peekInstance().getPoolObject();
		Bundle bundle = object.getData();
		// The charge mode is read from the target fragment at the moment of each draw, not cached
		// here.
		String isMoney = ((LuckyActionFragment)getTargetFragment()).getIsMoney();//接收是否扣费方式
		bundle.putString("ido.lucky.globalid", mUser.globalId);//当前用户id
		bundle.putString("ido.lucky.ticketid", mUser.ticketId);//当前用户ticketId
		bundle.putString("ido.lucky.isMoney", isMoney);//发送是否扣费
		bundle.putString("ido.lucky.configType",configType);//发送礼品查询条件
		bundle.putString("ido.lucky.roomglobalid", mRoomInfo.mRoomGlobalId);//发送房间id
		
		// what 20525 marks the draw request; the reply comes back to handleMessage with the same
		// what and arg1 0 on success.
		Message msg = Message.obtain(null, 20525,object);
		AppController.peekInstance().requestDataOperation(this, msg);// 抽奖	
	}

	@Override
	public boolean handleMessage(Message message) {
		switch (message.what) {
		case 20525:// 抽奖返回
			// Freed at the end of this case, after both the success and the failure branch.
			ParcelablePoolObject object = (ParcelablePoolObject) message.obj;
			if (message.arg1 == 0) {
				if (mUser!=null) {
					// The account is refreshed on every successful reply, whatever the prize.
					AppController.peekInstance().refreshCurrentUserAccount(mUser);//刷新用户信息
				}
				
				Bundle b = object.getData();
				// The config type echoed in the reply is compared with the current one, so a reply
				// for a type that was replaced after the click starts no spin.
				String configTypeS = b.getString("ido.lucky.configType");
				
				LuckyResultBean luckyResult = b.getParcelable("luckyResult");
				// A product code of "-1" means no prize: the spin runs 36 steps and stops on the
				// thanks cell, and myluck stays null, so no dialog opens.
				if (luckyResult.productCode.equals("-1")) {
					mAwardPosition = 36;
					luckystart();// 开始转盘
				} else {
					if (!TextUtils.isEmpty(configTypeS) && configTypeS.equals(configType)) {
						// If no gift in luckyGift matches the product code, myluck stays null and
						// mAwardPosition stays 36, so the wheel stops on the thanks cell.
						mAwardPosition = 36;
						// The first gift whose productCode matches wins, because the loop breaks
						// on it.
						for (LuckyGiftBean luckyGiftBean : luckyGift) {//更新中奖信息
							if (!TextUtils.isEmpty(luckyResult.productCode) && !TextUtils.isEmpty(luckyGiftBean.productCode) && luckyResult.productCode.equals(luckyGiftBean.productCode)) {
								myluck = luckyGiftBean;
								int configId = Integer.parseInt(luckyGiftBean.configId);
								// 转三圈后停在中奖区域
								mAwardPosition = (configId-1000)%11==0?11+36:(configId-1000)%11+36;
								break;
							}
						}
						luckystart();// 开始转盘
					}
				}
				
			} else {// 如果请求失败刷新状态恢复按钮可用
				// On failure the charge mode is refreshed and the button and the target's click
				// flag are restored, so the user can try again.
				if ((LuckyActionFragment)getTargetFragment()!=null) {
					((LuckyActionFragment)getTargetFragment()).requsetLuckyFree(mUser);//更新抽奖方式
				}
				lucky_start.setEnabled(true);
				((LuckyActionFragment)getTargetFragment()).SetIsClick(true);
				lucky_start.setBackground(start);
				// The integer error code is turned into a string; only -6 has its own message, and
				// every other code gets the generic toast.
				String errorCode = object.getData().getInt("ido.result.error.code")+ "";
				String error = null;
				if ("-6".equals(errorCode)) {
					error = "账户余额不足";
				}
				Toast.makeText(mActivity, error==null?"额，好像出了点什么问题，请重试。。。。":error, 0).show();//弹出错误信息
			}
			DataManager.peekInstance().freePoolObject(object);
			break;
		case 16638: {// 配置图片返回
			// holder.getParam() is the pool object built in requsetImage, carrying the image item,
			// the view key and the config type.
			BitmapHolder holder = (BitmapHolder) message.obj;
			if (message.arg1 == 0) {
				ImageItem item = holder.getParam().getData().getParcelable("ido.image.req.item");
				String imgeview = holder.getParam().getData().getString("ImageView");
				String configTypetemp = holder.getParam().getData().getString("configType");
				// Replies for an older config type or without a view key are dropped, so images
				// from an earlier gift set do not land in the current cells.
				if (!TextUtils.isEmpty(configTypetemp) && !TextUtils.isEmpty(imgeview) && configTypetemp.equals(configType)) {
					getImageViewByNet(item, imgeview);// 获取图片
				}
			}
			// The request object goes back to the pool whether or not the image was applied.
			DataManager.peekInstance().freePoolObject(holder.getParam());
			break;
		}
		case 16639: {//配置图片等待返回
			// Handled exactly like 16638.
			BitmapHolder holders = (BitmapHolder) message.obj;
			if (message.arg1 == 0) {
				ImageItem item = holders.getParam().getData().getParcelable("ido.image.req.item");
				String imgeview = holders.getParam().getData().getString("ImageView");
				String configTypetemp = holders.getParam().getData().getString("configType");
				if (!TextUtils.isEmpty(configTypetemp) && !TextUtils.isEmpty(imgeview) && configTypetemp.equals(configType)) {
					getImageViewByNet(item, imgeview);// 获取图片
				}
			}
			DataManager.peekInstance().freePoolObject(holders.getParam());
			break;
		}
		}
		// Every message, handled or not, is also passed to the base class.
		return super.handleMessage(message);
	}
	
	/**
	 * 设置图片
	 */
	private void getImageViewByNet(ImageItem item, String imgeview) {
			// The cell is found by comparing each view's toString() with the string stored in
			// requsetImage; the first match is used, and when none matches the image is not shown.
			if(lucky_iv_01.toString().equals(imgeview)){
				setImageViewByNet(lucky_iv_01, lucky_tv_01, item);
			}else if(lucky_iv_02.toString().equals(imgeview)){
				setImageViewByNet(lucky_iv_02, lucky_tv_02, item);
			}else if(lucky_iv_03.toString().equals(imgeview)){
				setImageViewByNet(lucky_iv_03, lucky_tv_03, item);
			}else if(lucky_iv_04.toString().equals(imgeview)){
				setImageViewByNet(lucky_iv_04, lucky_tv_04, item);
			}else if(lucky_iv_05.toString().equals(imgeview)){
				setImageViewByNet(lucky_iv_05, lucky_tv_05, item);
			}else if(lucky_iv_06.toString().equals(imgeview)){
				setImageViewByNet(lucky_iv_06, lucky_tv_06, item);
			}else if(lucky_iv_07.toString().equals(imgeview)){
				setImageViewByNet(lucky_iv_07, lucky_tv_07, item);
			}else if(lucky_iv_08.toString().equals(imgeview)){
				setImageViewByNet(lucky_iv_08, lucky_tv_08, item);
			}else if(lucky_iv_09.toString().equals(imgeview)){
				setImageViewByNet(lucky_iv_09, lucky_tv_09, item);
			}else if(lucky_iv_10.toString().equals(imgeview)){
				setImageViewByNet(lucky_iv_10, lucky_tv_10, item);
			}else if(lucky_iv_11.toString().equals(imgeview)){
				setImageViewByNet(lucky_iv_11, lucky_tv_11, item);
			}
	}
	
	private void setImageViewByNet(ImageView imageView,TextView textView, ImageItem item) {
		// The bitmap is looked up again from DataManager by the item; when it is still null, the
		// cell keeps showing its text.
		Bitmap mBitmap = DataManager.peekInstance().getBitmap(item);// 获取图片
		Drawable drawable = new BitmapDrawable(res,mBitmap);//将bitmap转化为drawable
		if (drawable !=null && mBitmap!=null){
			imageView.setBackground(drawable);
			imageView.setVisibility(View.VISIBLE);
			textView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 开始转盘
	 */
	private void luckystart() {
		// The null check keeps it to one spin thread at a time.
		if (mThread == null) {
			mThread = new Thread(mRunnable);
			// isRun is set before start, so the loop's first test passes.
			isRun = true;
			mThread.start();
		}
	}
	
	/**
	 * 线程
	 */
	@Override
	public void run() {
		while (isRun) {
			// position is increased before the switch, so the first step of a spin lights cell 01.
			position++;// 每循环一次+1
			// Each case posts one runnable that lights a single cell with lucky_gift_b2 and resets
			// the others; in cases 1 to 11 the thanks cell background is cleared to null rather
			// than set to lucky_gift_b.
			switch (position%12) {// 判断当前对应的区域设置背景
				case 0:// 高亮感谢区域
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							lucky_rl_thanks.setBackground(lucky_gift_b2);
							lucky_rl_01.setBackground(lucky_gift_b);
							lucky_rl_02.setBackground(lucky_gift_b);
							lucky_rl_03.setBackground(lucky_gift_b);
							lucky_rl_04.setBackground(lucky_gift_b);
							lucky_rl_05.setBackground(lucky_gift_b);
							lucky_rl_06.setBackground(lucky_gift_b);
							lucky_rl_07.setBackground(lucky_gift_b);
							lucky_rl_08.setBackground(lucky_gift_b);
							lucky_rl_09.setBackground(lucky_gift_b);
							lucky_rl_10.setBackground(lucky_gift_b);
							lucky_rl_11.setBackground(lucky_gift_b);
						}
					});
				break;
				case 1:
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							lucky_rl_thanks.setBackground(null);
							lucky_rl_01.setBackground(lucky_gift_b2);
							lucky_rl_02.setBackground(lucky_gift_b);
							lucky_rl_03.setBackground(lucky_gift_b);
							lucky_rl_04.setBackground(lucky_gift_b);
							lucky_rl_05.setBackground(lucky_gift_b);
							lucky_rl_06.setBackground(lucky_gift_b);
							lucky_rl_07.setBackground(lucky_gift_b);
							lucky_rl_08.setBackground(lucky_gift_b);
							lucky_rl_09.setBackground(lucky_gift_b);
							lucky_rl_10.setBackground(lucky_gift_b);
							lucky_rl_11.setBackground(lucky_gift_b);
						}
					});
				break;
				case 2:
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							lucky_rl_thanks.setBackground(null);
							lucky_rl_01.setBackground(lucky_gift_b);
							lucky_rl_02.setBackground(lucky_gift_b2);
							lucky_rl_03.setBackground(lucky_gift_b);
							lucky_rl_04.setBackground(lucky_gift_b);
							lucky_rl_05.setBackground(lucky_gift_b);
							lucky_rl_06.setBackground(lucky_gift_b);
							lucky_rl_07.setBackground(lucky_gift_b);
							lucky_rl_08.setBackground(lucky_gift_b);
							lucky_rl_09.setBackground(lucky_gift_b);
							lucky_rl_10.setBackground(lucky_gift_b);
							lucky_rl_11.setBackground(lucky_gift_b);
						}
					});
				break;
				case 3:
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							lucky_rl_thanks.setBackground(null);
							lucky_rl_01.setBackground(lucky_gift_b);
							lucky_rl_02.setBackground(lucky_gift_b);
							lucky_rl_03.setBackground(lucky_gift_b2);
							lucky_rl_04.setBackground(lucky_gift_b);
							lucky_rl_05.setBackground(lucky_gift_b);
							lucky_rl_06.setBackground(lucky_gift_b);
							lucky_rl_07.setBackground(lucky_gift_b);
							lucky_rl_08.setBackground(lucky_gift_b);
							lucky_rl_09.setBackground(lucky_gift_b);
							lucky_rl_10.setBackground(lucky_gift_b);
							lucky_rl_11.setBackground(lucky_gift_b);
						}
					});
				break;
				case 4:
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							lucky_rl_thanks.setBackground(null);
							lucky_rl_01.setBackground(lucky_gift_b);
							lucky_rl_02.setBackground(lucky_gift_b);
							lucky_rl_03.setBackground(lucky_gift_b);
							lucky_rl_04.setBackground(lucky_gift_b2);
							lucky_rl_05.setBackground(lucky_gift_b);
							lucky_rl_06.setBackground(lucky_gift_b);
							lucky_rl_07.setBackground(lucky_gift_b);
							lucky_rl_08.setBackground(lucky_gift_b);
							lucky_rl_09.setBackground(lucky_gift_b);
							lucky_rl_10.setBackground(lucky_gift_b);
							lucky_rl_11.setBackground(lucky_gift_b);
						}
					});
				break;
				case 5:
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							lucky_rl_thanks.setBackground(null);
							lucky_rl_01.setBackground(lucky_gift_b);
							lucky_rl_02.setBackground(lucky_gift_b);
							lucky_rl_03.setBackground(lucky_gift_b);
							lucky_rl_04.setBackground(lucky_gift_b);
							lucky_rl_05.setBackground(lucky_gift_b2);
							lucky_rl_06.setBackground(lucky_gift_b);
							lucky_rl_07.setBackground(lucky_gift_b);
							lucky_rl_08.setBackground(lucky_gift_b);
							lucky_rl_09.setBackground(lucky_gift_b);
							lucky_rl_10.setBackground(lucky_gift_b);
							lucky_rl_11.setBackground(lucky_gift_b);
						}
					});
				break;
				case 6:
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							lucky_rl_thanks.setBackground(null);
							lucky_rl_01.setBackground(lucky_gift_b);
							lucky_rl_02.setBackground(lucky_gift_b);
							lucky_rl_03.setBackground(lucky_gift_b);
							lucky_rl_04.setBackground(lucky_gift_b);
							lucky_rl_05.setBackground(lucky_gift_b);
							lucky_rl_06.setBackground(lucky_gift_b2);
							lucky_rl_07.setBackground(lucky_gift_b);
							lucky_rl_08.setBackground(lucky_gift_b);
							lucky_rl_09.setBackground(lucky_gift_b);
							lucky_rl_10.setBackground(lucky_gift_b);
							lucky_rl_11.setBackground(lucky_gift_b);
						}
					});
				break;
				case 7:
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							lucky_rl_thanks.setBackground(null);
							lucky_rl_01.setBackground(lucky_gift_b);
							lucky_rl_02.setBackground(lucky_gift_b);
							lucky_rl_03.setBackground(lucky_gift_b);
							lucky_rl_04.setBackground(lucky_gift_b);
							lucky_rl_05.setBackground(lucky_gift_b);
							lucky_rl_06.setBackground(lucky_gift_b);
							lucky_rl_07.setBackground(lucky_gift_b2);
							lucky_rl_08.setBackground(lucky_gift_b);
							lucky_rl_09.setBackground(lucky_gift_b);
							lucky_rl_10.setBackground(lucky_gift_b);
							lucky_rl_11.setBackground(lucky_gift_b);
						}
					});
				break;
				case 8:
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							lucky_rl_thanks.setBackground(null);
							lucky_rl_01.setBackground(lucky_gift_b);
							lucky_rl_02.setBackground(lucky_gift_b);
							lucky_rl_03.setBackground(lucky_gift_b);
							lucky_rl_04.setBackground(lucky_gift_b);
							lucky_rl_05.setBackground(lucky_gift_b);
							lucky_rl_06.setBackground(lucky_gift_b);
							lucky_rl_07.setBackground(lucky_gift_b);
							lucky_rl_08.setBackground(lucky_gift_b2);
							lucky_rl_09.setBackground(lucky_gift_b);
							lucky_rl_10.setBackground(lucky_gift_b);
							lucky_rl_11.setBackground(lucky_gift_b);
						}
					});
				break;
				case 9:
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							lucky_rl_thanks.setBackground(null);
							lucky_rl_01.setBackground(lucky_gift_b);
							lucky_rl_02.setBackground(lucky_gift_b);
							lucky_rl_03.setBackground(lucky_gift_b);
							lucky_rl_04.setBackground(lucky_gift_b);
							lucky_rl_05.setBackground(lucky_gift_b);
							lucky_rl_06.setBackground(lucky_gift_b);
							lucky_rl_07.setBackground(lucky_gift_b);
							lucky_rl_08.setBackground(lucky_gift_b);
							lucky_rl_09.setBackground(lucky_gift_b2);
							lucky_rl_10.setBackground(lucky_gift_b);
							lucky_rl_11.setBackground(lucky_gift_b);
						}
					});
				break;
				case 10:
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							lucky_rl_thanks.setBackground(null);
							lucky_rl_01.setBackground(lucky_gift_b);
							lucky_rl_02.setBackground(lucky_gift_b);
							lucky_rl_03.setBackground(lucky_gift_b);
							lucky_rl_04.setBackground(lucky_gift_b);
							lucky_rl_05.setBackground(lucky_gift_b);
							lucky_rl_06.setBackground(lucky_gift_b);
							lucky_rl_07.setBackground(lucky_gift_b);
							lucky_rl_08.setBackground(lucky_gift_b);
							lucky_rl_09.setBackground(lucky_gift_b);
							lucky_rl_10.setBackground(lucky_gift_b2);
							lucky_rl_11.setBackground(lucky_gift_b);
						}
					});
				break;
				case 11:
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							lucky_rl_thanks.setBackground(null);
							lucky_rl_01.setBackground(lucky_gift_b);
							lucky_rl_02.setBackground(lucky_gift_b);
							lucky_rl_03.setBackground(lucky_gift_b);
							lucky_rl_04.setBackground(lucky_gift_b);
							lucky_rl_05.setBackground(lucky_gift_b);
							lucky_rl_06.setBackground(lucky_gift_b);
							lucky_rl_07.setBackground(lucky_gift_b);
							lucky_rl_08.setBackground(lucky_gift_b);
							lucky_rl_09.setBackground(lucky_gift_b);
							lucky_rl_10.setBackground(lucky_gift_b);
							lucky_rl_11.setBackground(lucky_gift_b2);
						}
					});
				break;
			}
			try {
				// Sleeping paces the steps; the interrupt from onDetach wakes the thread with
				// InterruptedException, which the catch below turns into a loop exit.
				Thread.sleep(mSpeed);// 线程休眠
				// isRun can be false here only if onDetach cleared it during the sleep.
				if (!isRun) {// 分离后停止转动
					break;
				}
				// Example: with mAwardPosition 39, steps 1 to 39 run and the loop stops right
				// after lighting cell 39%12 = 3.
				isRun = (position < mAwardPosition);// 判断是否转滚
				if (!isRun) {//如果到达中奖位置结束循环否则继续循环
					// Interrupting the current thread only sets its flag; the loop still ends
					// because isRun is now false, so no later sleep sees the flag.
					mThread.interrupt();//结束线程
					// Cleared here, so the check after the loop is skipped and luckystart can
					// start the next spin.
					mThread = null;
					// Posted after the last highlight, so it runs after that highlight on the main
					// thread; it does not touch the backgrounds, so the stop cell stays lit until
					// the next spin.
					mHandler.post(new Runnable() {// 恢复初始状态
						@Override
						public void run() {
							if ((LuckyActionFragment)getTargetFragment()!=null) {
								((LuckyActionFragment)getTargetFragment()).requsetLuckyFree(mUser);//更新免费以及扣费方式
							}
							lucky_start.setEnabled(true);
							((LuckyActionFragment)getTargetFragment()).SetIsClick(true);
							lucky_start.setBackground(start);
							// position is reset on the main thread after the spin thread has
							// already left its loop.
							position = 0;
							// A no-prize spin ends here without a dialog.
							if (myluck!=null) {
								refreshInfo();//刷新用户信息
								setDialogInfo(myluck);//打开抽奖弹窗
							}
						}
					});
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				// An interrupted sleep ends the spin without posting the restore runnable.
				break;
			}
		}
		// When the loop ends through onDetach or an interrupt, mThread still refers to this thread
		// and is cleared here; after a normal stop it is already null.
		if (mThread == Thread.currentThread()) {// 分离时释放线程
			mThread = null;
			position = 0;
		}
	}
	
	/**
	 * 设置背景
	 */
	public void setStratBotton(){
		// Restores only the button; the target fragment's click flag is left unchanged.
		lucky_start.setEnabled(true);
		lucky_start.setBackground(start);
	}
	
	/**
	 * 刷新用户信息
	 */
	public void refreshInfo(){
		((LuckyActionFragment)getTargetFragment()).refreshInfo();
	}
	
	/**
	 * 打开抽奖弹窗
	 */
	final void setDialogInfo(LuckyGiftBean myluck2) {
		// The dialog is kept in a field so that onDetach can dismiss it; it gets this fragment as
		// its target and is shown with the tag "date".
		luckyDialog = new LuckyDialog();
		Bundle bundle = new Bundle();
		bundle.putParcelable("luckyinfo", myluck2);
		luckyDialog.setTargetFragment(this, 0);
		luckyDialog.setArguments(bundle);
		luckyDialog.show(mActivity.getSupportFragmentManager(), "date");//打开弹窗
	}
	
	/**
	 * 配置图片
	 */
	public void setinfo(String configTypes){
		// configType is updated before the lookup, so later replies are compared against the new
		// type.
		configType = configTypes;
		luckyGift = AppController.peekInstance().getLuckyGift(configType);// 获取礼品信息
		// With no gift list, a list request is sent and a toast is shown; the cells keep their old
		// contents and this method does not retry, so setinfo must be called again.
		if(luckyGift==null || luckyGift.size() == 0){
			AppController.peekInstance().getLuckyGiftRequest();// 如果不存在则请求
			Toast.makeText(mActivity, "未能成功获取奖品信息请重试", 0).show();
		}else{
			for (LuckyGiftBean myluck : luckyGift) {// 根据configId整理礼品和位置
				// configId is parsed with Integer.parseInt, so a non-numeric configId throws
				// NumberFormatException.
				setInfoText(Integer.parseInt(myluck.configId),myluck,configType);
			}
		}
	}
	
	/**
	 * 配置礼品信息
	 */
	private void setInfoText(int configId,LuckyGiftBean myluck,String configType) {
		// Example: configId 1011 gives 0, cell 11; 1012 gives 1, cell 01; a configId below 1000
		// gives a negative remainder, matches no case, and that gift is not shown. Two gifts with
		// the same remainder share a cell, and the later one overwrites it.
		switch ((configId-1000)%11) {
			case 0:
				lucky_tv_11.setText(myluck.productName);
				if (!TextUtils.isEmpty(myluck.imgUrl)) {
					setImage(lucky_iv_11,lucky_tv_11,myluck.imgUrl,configType);
				}
				break;
			case 1:
				lucky_tv_01.setText(myluck.productName);
				if (!TextUtils.isEmpty(myluck.imgUrl)) {
					setImage(lucky_iv_01,lucky_tv_01,myluck.imgUrl,configType);
				}
			break;
			case 2:
				lucky_tv_02.setText(myluck.productName);
				if (!TextUtils.isEmpty(myluck.imgUrl)) {
					setImage(lucky_iv_02,lucky_tv_02,myluck.imgUrl,configType);
				}
			break;
			case 3:
				lucky_tv_03.setText(myluck.productName);
				if (!TextUtils.isEmpty(myluck.imgUrl)) {
					setImage(lucky_iv_03,lucky_tv_03,myluck.imgUrl,configType);
				}
			break;
			case 4:
				lucky_tv_04.setText(myluck.productName);
				if (!TextUtils.isEmpty(myluck.imgUrl)) {
					setImage(lucky_iv_04,lucky_tv_04,myluck.imgUrl,configType);
				}
			break;
			case 5:
				lucky_tv_05.setText(myluck.productName);
				if (!TextUtils.isEmpty(myluck.imgUrl)) {
					setImage(lucky_iv_05,lucky_tv_05,myluck.imgUrl,configType);
				}
			break;
			case 6:
				lucky_tv_06.setText(myluck.productName);
				if (!TextUtils.isEmpty(myluck.imgUrl)) {
					setImage(lucky_iv_06,lucky_tv_06,myluck.imgUrl,configType);
				}
			break;
			case 7:
				lucky_tv_07.setText(myluck.productName);
				if (!TextUtils.isEmpty(myluck.imgUrl)) {
					setImage(lucky_iv_07,lucky_tv_07,myluck.imgUrl,configType);
				}
			break;
			case 8:
				lucky_tv_08.setText(myluck.productName);
				if (!TextUtils.isEmpty(myluck.imgUrl)) {
					setImage(lucky_iv_08,lucky_tv_08,myluck.imgUrl,configType);
				}
			break;
			case 9:
				lucky_tv_09.setText(myluck.productName);
				if (!TextUtils.isEmpty(myluck.imgUrl)) {
					setImage(lucky_iv_09,lucky_tv_09,myluck.imgUrl,configType);
				}
			break;
			case 10:
				lucky_tv_10.setText(myluck.productName);
				if (!TextUtils.isEmpty(myluck.imgUrl)) {
					setImage(lucky_iv_10,lucky_tv_10,myluck.imgUrl,configType);
				}
			break;
		}
	}
	
	/**
	 * 设置礼品图片，没有缓存时发出请求
	 */
	private void setImage(ImageView imageView, TextView textView,String url,String configType) {
		// Images are requested at the gift cover size taken from the dimension resource.
		int pixelSize = res.getDimensionPixelSize(R.dimen.lucky_gift_cover_size);
		ImageItem reqItem = new ImageItem(pixelSize, -1,url);
		// On a cache hit the image is shown at once, and no request or reply is involved.
		Bitmap mBitmap = DataManager.peekInstance().getBitmap(reqItem);// 尝试去获取图片，如果能够获取到则直接设置，否则发出下载图片的请求
		if (mBitmap != null) {// 设置图片
			Drawable drawable = new BitmapDrawable(res,mBitmap);//将bitmap 转化为drawable
			imageView.setBackground(drawable);
			imageView.setVisibility(View.VISIBLE);
			textView.setVisibility(View.GONE);
		} else {// 去下载图片
			requsetImage(reqItem,imageView,configType);
		}
	}
	
	/**
	 * 图片请求
	 */
	private void requsetImage(ImageItem reqItem,ImageView imageView,String configType) {
		ParcelablePoolObject object = DataManager.peekInstance().getPoolObject();
		Bundle bundle = object.getData();
		bundle.putParcelable("ido.image.req.item", reqItem);// 图片参数
		// The view is recorded as its toString() string, which getImageViewByNet compares against
		// when the reply arrives.
		bundle.putString("ImageView", imageView.toString());// 设置存入bundle key = "ImageView"，value = ImageView.toString()
		bundle.putString("configType", configType);
		Message message;
		// 16639 is used when ImageCache already has the image and 16638 when it does not.
		// handleMessage treats both replies the same way.
		if (ImageCache.isImageExist(reqItem)) {//判断图片是否存在
			message = Message.obtain(null, 16639, object);
		} else {
			message = Message.obtain(null, 16638,object);
		}
		// The bundle attached here is the one taken from the pooled object, which also travels as
		// message.obj.
		message.setData(bundle);
		// The reply is delivered to handleMessage under the same what value.
		AppController.peekInstance().requestDataOperation(this, message);
	}

	@Override
	protected FragmentManager getAvailFragmentManager() {
		// Returns null; setDialogInfo uses the activity's support fragment manager instead.
		return null;
	}

	@Override
	public int getType() {
		return 0;
	}
	
	/**
	 * 关闭线程
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		// isRun is cleared first, so a spin thread that wakes normally leaves its loop; the
		// interrupt wakes one that is sleeping, and the local copy avoids reading mThread twice
		// while run() may clear it.
		isRun = false;
		Thread thread = mThread;
		if (thread != null) {
			thread.interrupt();
		}
		// Closes an open prize dialog so it does not outlive the fragment.
		if (luckyDialog !=null) {
			luckyDialog.dismiss();
		}
	}
	
	/**
	 * 重置抽奖
	 */
	public void reset(){
		// Shows the names and hides the images in all eleven cells; backgrounds and the thanks
		// cell are left as they are, and images reappear only through another setinfo call.
		lucky_tv_01.setVisibility(View.VISIBLE);
		lucky_tv_02.setVisibility(View.VISIBLE);
		lucky_tv_03.setVisibility(View.VISIBLE);
		lucky_tv_04.setVisibility(View.VISIBLE);
		lucky_tv_05.setVisibility(View.VISIBLE);
		lucky_tv_06.setVisibility(View.VISIBLE);
		lucky_tv_07.setVisibility(View.VISIBLE);
		lucky_tv_08.setVisibility(View.VISIBLE);
		lucky_tv_09.setVisibility(View.VISIBLE);
		lucky_tv_10.setVisibility(View.VISIBLE);
		lucky_tv_11.setVisibility(View.VISIBLE);
		lucky_iv_01.setVisibility(View.GONE);
		lucky_iv_02.setVisibility(View.GONE);
		lucky_iv_03.setVisibility(View.GONE);
		lucky_iv_04.setVisibility(View.GONE);
		lucky_iv_05.setVisibility(View.GONE);
		lucky_iv_06.setVisibility(View.GONE);
		lucky_iv_07.setVisibility(View.GONE);
		lucky_iv_08.setVisibility(View.GONE);
		lucky_iv_09.setVisibility(View.GONE);
		lucky_iv_10.setVisibility(View.GONE);
		lucky_iv_11.setVisibility(View.GONE);
	}
}
