/*
 * Lets the user pick one of six top-up amounts and a payment method (Alipay, WeChat Pay or
 * UnionPay), asks AppController for an order, and passes the returned order to the matching
 * payment request. requestPay packs the user's ids and the chosen amount into a pooled Bundle and
 * sends it under a what code chosen by method. handleMessage gets the order back under that same
 * code, starts the payment and frees the pool object. Pay and order-check results then show or
 * remove a loading overlay in R.id.extra_content; on success they trigger an account refresh that
 * rewrites the balance text.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.constants.WxConfig;
import com.selvirio.igoshow.bean.WxJsonBean;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.controller.a.Base64Codec;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.ui.widget.TitleLayout;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.nio.charset.Charset;

public class ConsumeFragment extends BaseContainerFragment{
	private static final String TAG = "ConsumeFragment";

	/**
	 * 消费类型：支付宝
	 */
	public static final int CONSUME_TYPE_ALIPAY = 0;
	
	/**
	 * 消费类型：银联
	 */
	public static final int CONSUME_TYPE_UNIPAY = 1;
	
	/**
	 * 顶部工具条
	 */
	private TitleLayout mTitleLayout;
	
	@Override
	public int getType() {
		return 10;
	}

	/**
	 * 当前的消费类型。
	 */
	private int mConsumeType;
	
	/**
	 * 支付方式。
	 */
	private int mMethod;
	
	/**
	 * 消费数量选项。
	 */
	private TextView[] mConsumeTypeTextGroup;
	
	/**
	 * Current user, taken from AppController in onAttach and replaced only by a successful account
	 * update in handleMessage. It supplies the ids sent with each pay request, the nickname and
	 * the balance shown.
	 */
	private UserInfo mUserInfo;
	
	/**
	 * Shows moneyCount followed by a fixed currency suffix; refreshAccountRemaining is the only
	 * writer.
	 */
	private TextView mAccountRemainingText;
	
	/**
	 * Amounts from R.array.consume_money_value, indexed by mConsumeType. requestPay reads
	 * mMoneyValueArray[mConsumeType] for indices 0 to 5, so the array needs at least six entries.
	 */
	private int[] mMoneyValueArray;
	
	/**
	 * 微信支付接口。
	 */
	public IWXAPI api;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		AppController.peekInstance().showTitle();
		AppController.peekInstance().hideMenu();
		ViewGroup lRootView = (ViewGroup)inflater.inflate(R.layout.consume_layout, container, false);
		
		// Six options in layout order. Each view's tag is its index and the click listener passes
		// that tag to selectType, so tapping view i selects amount mMoneyValueArray[i].
		mConsumeTypeTextGroup = new TextView[6];
		mConsumeTypeTextGroup[0] = (TextView)lRootView.findViewById(R.id.consume_type_0);
		mConsumeTypeTextGroup[1] = (TextView)lRootView.findViewById(R.id.consume_type_1);
		mConsumeTypeTextGroup[2] = (TextView)lRootView.findViewById(R.id.consume_type_2);
		mConsumeTypeTextGroup[3] = (TextView)lRootView.findViewById(R.id.consume_type_3);
		mConsumeTypeTextGroup[4] = (TextView)lRootView.findViewById(R.id.consume_type_4);
		mConsumeTypeTextGroup[5] = (TextView)lRootView.findViewById(R.id.consume_type_5);
		
		int lIndex = 0;
		for(TextView lTextView : mConsumeTypeTextGroup) {
			lTextView.setTag(lIndex);
			lTextView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					selectType((Integer)v.getTag());
				}
			});
			lIndex++;
		}
		
		// Each method view passes its own view id, so mMethod holds a layout id, not one of the
		// CONSUME_TYPE constants.
		mAlipayImage = (TextView)lRootView.findViewById(R.id.consume_method_alipay);
		mAlipayImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectMethod(v.getId());
			}
		});
		
		mWxpayImage = (TextView)lRootView.findViewById(R.id.consume_method_wxpay);
		mWxpayImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectMethod(v.getId());
			}
		});
		
		mUnionpayImage = (TextView)lRootView.findViewById(R.id.consume_method_unionpay);
		mUnionpayImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectMethod(v.getId());
			}
		});
		
		
		lRootView.findViewById(R.id.consume_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				requestPay();
			}
		});
		
		// Defaults to the first amount and Alipay, so a pay tap before any choice still sends a
		// valid index and method.
		selectType(0);
		selectMethod(R.id.consume_method_alipay);
		
		TextView lAccountTextView = (TextView)lRootView.findViewById(R.id.accont_name_text);
		// mUserInfo was set in onAttach, which Android runs before onCreateView.
		lAccountTextView.setText(mUserInfo.nickName);
		
		mAccountRemainingText = (TextView)lRootView.findViewById(R.id.accont_remaining_text);
		refreshAccountRemaining();
		return lRootView;
	}

	/**
	 * Fills the pooled Bundle with global id, amount as a decimal string and ticket id; e.g. an
	 * entry of 30 is sent as "30". It then posts the message to AppController with this fragment
	 * as receiver and covers the content with a LoadingFragment. Any method id other than the
	 * Alipay or WeChat view falls to the UnionPay code. The pool object is freed in handleMessage
	 * when the order reply arrives.
	 */
	protected void requestPay() {
		ParcelablePoolObject lObject = DataManager.peekInstance().getPoolObject();
		Bundle lBundle = lObject.getData();
		lBundle.putString("ido.pay.gid", mUserInfo.globalId);
		lBundle.putString("ido.pay.amount", "" + mMoneyValueArray[mConsumeType]);
		lBundle.putString("ido.pay.ticketid", mUserInfo.ticketId);
		Message lMessage;
		if(mMethod == R.id.consume_method_alipay) {
			lMessage = Message.obtain(null, 16414, lObject);
		} else if(mMethod == R.id.consume_method_wxpay){
			lMessage = Message.obtain(null, 16446, lObject);
		} else {
			lMessage = Message.obtain(null, 16418, lObject);
		}
		
		AppController.peekInstance().requestDataOperation(this, lMessage);
		replace(new LoadingFragment(), R.id.extra_content);
	}

	private void refreshAccountRemaining() {
		mAccountRemainingText.setText(mUserInfo.moneyCount + "个秀币");
	}
	
	private TextView mAlipayImage;
	private TextView mWxpayImage;
	private TextView mUnionpayImage;
	/**
	 * Stores the chosen view id and marks only that view as checked. As in requestPay, any id
	 * other than the Alipay or WeChat views marks UnionPay.
	 */
	final void selectMethod(int pMethodId) {
		mMethod = pMethodId;
		if(mMethod == R.id.consume_method_alipay) {
			mAlipayImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_consume_radio_checked, 0);
			mWxpayImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_consume_radio_default, 0);
			mUnionpayImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_consume_radio_default, 0);
		} else if(mMethod == R.id.consume_method_wxpay){
			mWxpayImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_consume_radio_checked, 0);
			mAlipayImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_consume_radio_default, 0);
			mUnionpayImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_consume_radio_default, 0);
		} else {
			mUnionpayImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_consume_radio_checked, 0);
			mAlipayImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_consume_radio_default, 0);
			mWxpayImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_consume_radio_default, 0);
		}
		
	}
	
	final void selectType(int pTypeIndex) {
		// Indices outside 0 to 5 are ignored and the previous choice stays; e.g. selectType(6)
		// changes nothing.
		if(pTypeIndex < 0 || pTypeIndex > 5) {
			return;
		}
		
		mConsumeType = pTypeIndex;
		
		// All six marks are cleared first so that only the new choice shows as checked.
		for(TextView lTypeTextView : mConsumeTypeTextGroup) {
			lTypeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_consume_radio_default, 0);
		}
		
		mConsumeTypeTextGroup[mConsumeType].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_consume_radio_checked, 0);
	}
	
	@Override
	public void onAttach(Activity pActivity) {
		super.onAttach(pActivity);
		
		// The user and the amount array are loaded here because onCreateView reads both.
		// Registering lets account updates reach handleMessage until onDetach unregisters.
		mUserInfo = AppController.peekInstance().getCurrentUserInfo();
		mMoneyValueArray = getResources().getIntArray(R.array.consume_money_value);
		AppController.peekInstance().registerForUserStatusChange(this);
		
		// The WeChat API is created and registered with the app id on each attach; the WeChat
		// order case later passes it to newWxpayRequest.
		api = WXAPIFactory.createWXAPI(getActivity(), null);
		api.registerApp(WxConfig.appId);
		
	}

	@Override
	public void onDetach() {
		super.onDetach();
		
		AppController.peekInstance().unregisterForUserStatusChange(this);
		
	}

	@Override
	public boolean handleMessage(Message pMessage) {
		switch (pMessage.what) {
		// 请求更新标题条
		case MsgDef.GUI_EVENT_TYPE_BACK_PRESSED:
			setTitle();
			break;
		// 标题条已就绪
		case MsgDef.GUI_EVENT_TYPE_TITLE_INIT:
			// The title bar arrives in obj and is kept because setTitle dereferences it, so a
			// back-pressed event only works after this event.
			mTitleLayout = (TitleLayout)pMessage.obj;
			setTitle();
			break;
		// 用户信息刷新结果
		case MsgDef.MISC_EVENT_TYPE_USER_ACCOUNT_UPDATE:
			Bundle lData = pMessage.getData();
			UserInfo lUserInfo = lData.getParcelable("ido.param.result.userinfo");
			// The old info is kept unless the refresh succeeded (arg1 0) and carried a user; the
			// balance is redrawn either way while the fragment is added.
			if(pMessage.arg1 == 0 && lUserInfo != null) {
				mUserInfo = lUserInfo;
			}
			if(isAdded()) {
				refreshAccountRemaining();
			}
			break;
		// 支付宝订单
		case 16414:
			// Reply to an Alipay request. On success, the order string is Base64-decoded, read as
			// UTF-8 and handed to the Alipay request. On failure, the overlay is removed and the
			// server message, or a default text, is toasted. The pool object is freed even when
			// the fragment is no longer added.
			ParcelablePoolObject lPoolObject = (ParcelablePoolObject)pMessage.obj;
			if(isAdded()) {
				if (pMessage.arg1 == 0) {
					String lOrderInfo = lPoolObject.getData().getString("ido.result.order");
					String lEncodedOrderInfo = new String(Base64Codec.decode(lOrderInfo), Charset.forName("utf-8"));
					AppController.peekInstance().newAlipayRequest(mActivity, lEncodedOrderInfo, this);
				} else {
					remove(R.id.extra_content);
					String lErrorMsg = lPoolObject.getData().getString("ido.result.msg");
					if(lErrorMsg == null) {
						lErrorMsg = getString(R.string.get_order_failed);
					}
					Toast.makeText(mActivity, lErrorMsg, Toast.LENGTH_SHORT).show();
				}
			}
			DataManager.peekInstance().freePoolObject(lPoolObject);
			break;
		// 微信订单
		case 16446:
			lPoolObject = (ParcelablePoolObject)pMessage.obj;
			if(isAdded()) {
				if (pMessage.arg1 == 0) {
					String lOrderInfo = lPoolObject.getData().getString("ido.result.order");
					// The order text is parsed as JSON into WxJsonBean, and the request uses the
					// api registered in onAttach.
					WxJsonBean lBean = JSON.parseObject(lOrderInfo, WxJsonBean.class);
					AppController.peekInstance().newWxpayRequest(api, mActivity, lBean, this);
				} else {
					remove(R.id.extra_content);
					String lErrorMsg = lPoolObject.getData().getString("ido.result.msg");
					if(lErrorMsg == null) {
						lErrorMsg = getString(R.string.get_order_failed);
					}
					Toast.makeText(mActivity, lErrorMsg, Toast.LENGTH_SHORT).show();
				}
			}
			DataManager.peekInstance().freePoolObject(lPoolObject);
			break;
		// 银联订单
		case 16418:
			lPoolObject = (ParcelablePoolObject)pMessage.obj;
			if(isAdded()) {
				if (pMessage.arg1 == 0) {
					String lOrderInfo = lPoolObject.getData().getString("ido.result.order");
					// The UnionPay request needs both the transaction number and the order text
					// from the reply.
					String lTN = lPoolObject.getData().getString("ido.result.unipay.tn");
					AppController.peekInstance().newUnipayRequest(mActivity, lTN, lOrderInfo, this);
				} else {
					remove(R.id.extra_content);
					String lErrorMsg = lPoolObject.getData().getString("ido.result.msg");
					if(lErrorMsg == null) {
						lErrorMsg = getString(R.string.get_order_failed);
					}
					Toast.makeText(mActivity, lErrorMsg, Toast.LENGTH_SHORT).show();
				}
			}
			DataManager.peekInstance().freePoolObject(lPoolObject);
			break;
		// 订单校验结果
		case MsgDef.MISC_EVENT_TYPE_ORDER_RESULT:
			// The overlay is removed before the isAdded check, so it goes even when no toast can
			// be shown. Success calls refreshUserBill, whose reply arrives as
			// MISC_EVENT_TYPE_USER_ACCOUNT_UPDATE.
			remove(R.id.extra_content);
			if(isAdded()) {
				if(pMessage.arg1 == 0) {
					Toast.makeText(mActivity, getString(R.string.consume_success), Toast.LENGTH_SHORT).show();
					refreshUserBill();
				} else {
					Toast.makeText(mActivity, getString(R.string.check_order_failed), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		// 支付结果
		case MsgDef.MISC_EVENT_TYPE_PAY_RESULT:
			if(isAdded()) {
				if(pMessage.arg1 == 0) {
					// When the payment succeeds, the loading overlay goes back up until the
					// ORDER_RESULT case removes it.
					replace(new LoadingFragment(), R.id.extra_content);
				} else {
					remove(R.id.extra_content);
					Toast.makeText(mActivity, getString(R.string.pay_failed), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
		
		// Every event, handled or not, also goes to the base class.
		return super.handleMessage(pMessage);
	}

	private void refreshUserBill() {
		// Registers before asking for the refresh because the updated account reaches
		// handleMessage through this registration.
		AppController.peekInstance().registerForUserStatusChange(this);
		AppController.peekInstance().refreshCurrentUserAccount(mUserInfo);
	}
	
	/**
	 * 设置标题条。
	 */
	private void setTitle() {
		mTitleLayout.setLeftImage(R.drawable.ic_title_back);
		mTitleLayout.setTitle(R.string.consume_title, 0);
		mTitleLayout.hideRightImage();
	}

	@Override
	protected FragmentManager getAvailFragmentManager() {
		return getChildFragmentManager();
	}
}
