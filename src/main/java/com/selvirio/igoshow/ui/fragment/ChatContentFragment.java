/*
 * Shows the room's chat history in a pull-to-refresh list and reacts to chat replies that arrive
 * as Messages. The list adapter comes from a ChatViewController, which has to be passed in through
 * setChatViewController before onCreateView, because initPullToRefreshView binds the adapter only
 * if the controller is already set. While resumed, the fragment is registered as a message target
 * of that controller. handleMessage then appends older messages fetched by a pull from the top,
 * turns a special-expression reply into an outgoing chat message, and passes room events on to the
 * target RoomFragment.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.controller.LogoutInterceptor;
import com.selvirio.igoshow.model.data.IMessage;
import com.selvirio.igoshow.model.data.RoomInfo;
import com.selvirio.igoshow.model.data.RoomUser;
import com.selvirio.igoshow.model.data.asmackcompat.BRDSpecialExpressionMessage;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.ui.controller.ChatViewController;
import com.selvirio.igoshow.ui.widget.pulltorefresh.LoadingLayoutProxy;
import com.selvirio.igoshow.ui.widget.pulltorefresh.PullToRefreshBase;
import com.selvirio.igoshow.ui.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页的聊天内容
 *
 */
public class ChatContentFragment extends BaseContainerFragment {
	
	private static final String TAG = ChatContentFragment.class.getSimpleName();
	
	private PullToRefreshListView mPullToRefreshListView;
	
	private ListView mListView;
	
	private FragmentManager mFragmentManager;
	private ChatViewController mChatViewController;

	private RoomInfo mRoomInfo;
	
	private RoomUser mUserInfo;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// The interceptor is installed on attach and built from the host activity, so it is in
		// place before any message reaches handleMessage.
		setMessageInterceptor(new LogoutInterceptor(activity));
	}

	@Override
	public int getType() {
		return 1;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Arguments must hold a RoomInfo under "roomInfo"; loadHistoryMessage later reads its
		// mRoomId.
		mRoomInfo = args.getParcelable("roomInfo");
		mFragmentManager = getChildFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.chat_content_layout, container,  false);
		
		mPullToRefreshListView = (PullToRefreshListView) contentView.findViewById(R.id.public_chat_list);
		initPullToRefreshView();
		
		return contentView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Registration happens only once a controller has been set, and onPause removes it, so
		// controller messages reach this fragment only while it is resumed.
		if(mChatViewController != null) {
			mChatViewController.addMessageTarget(this);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (mChatViewController != null) {
			mChatViewController.removeMessageTarget(this);
		}
	}

	/**
	 * Only a pull from the start of the list is allowed, so pulling down at the top is the one
	 * gesture that loads history; the labels and icons set below belong to the header loading
	 * layout.
	 */
	private void initPullToRefreshView() {
		
		final Resources resource = mActivity.getResources();
		// Set a listener to be invoked when the list should be refreshed.
		mPullToRefreshListView
				.setOnRefreshListener(mRullOrPushListener);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		// 取得刷新Label
		final LoadingLayoutProxy headProxy = mPullToRefreshListView
				.getLoadingLayoutProxy(true, false);
		headProxy.setPullLabel(resource.getString(R.string.load_history_messages));
		headProxy.setReleaseLabel(resource.getString(R.string.release_to_load));
		headProxy.setRefreshingLabel(resource.getString(R.string.do_refresh));
		headProxy.setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_icon));
		headProxy.setOnPullDrawable(getResources().getDrawable(R.drawable.pull_refresh_icon));

		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDivider(null);
		mListView.setScrollingCacheEnabled(false);
		mListView.setCacheColorHint(android.graphics.Color.TRANSPARENT);
		mListView.setSelector(R.drawable.list_selector);
		// The chat adapter also serves as the scroll and touch listener; this is the only place in
		// this class where the adapter is bound.
		if (mChatViewController != null) {
			mListView.setAdapter(mChatViewController.getChatAdapter());	
			mListView.setOnScrollListener(mChatViewController.getChatAdapter());
			mListView.setOnTouchListener(mChatViewController.getChatAdapter());
		}
	}
	
	@Override
	protected FragmentManager getAvailFragmentManager() {
		return mFragmentManager;
	}
	
	void setChatViewController(ChatViewController controller) {
		mChatViewController = controller;
		// Tells the controller which fragment now shows its list.
		mChatViewController.setAttachedFragment(this);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Only messages the base class does not consume reach the switch, and the method returns
		// true on every path.
		if (!super.handleMessage(msg)) {
			switch (msg.what) {
			case 16416:
				// The refresh spinner stops before arg1 is checked, so a failed history load still
				// ends the pull. On arg1 0, the parcelables under "ido.result.chat.messages" are
				// copied into an IMessage array and appended through append(true, ...). The pool
				// object is freed in both cases.
				mPullToRefreshListView.onRefreshComplete();
				ParcelablePoolObject poolObj = (ParcelablePoolObject) msg.obj;
				if (msg.arg1 == 0) {
					Bundle dataBundle = poolObj.getData();
					List<Parcelable> objs = dataBundle.getParcelableArrayList("ido.result.chat.messages");
					if (objs != null) {
						mChatViewController.getChatAdapter().append(true, objs.toArray(new IMessage[objs.size()]));
					}
				}
				DataManager.peekInstance().freePoolObject(poolObj);
				break;
			case 16410:
				ParcelablePoolObject expPoolObj = (ParcelablePoolObject) msg.obj;
				// When the fragment is added and arg1 is nonzero, the reply's "ido.result.msg" is
				// shown as a toast, or expression_send_failed if that key is missing. In every
				// other case the JSON under "ido.rooadmin.json.content" is sent on, if it is
				// non-empty.
				if (isAdded() && msg.arg1 != 0) {
					String arrayString = expPoolObj.getData().getString("ido.result.msg");
					Toast.makeText(mActivity, arrayString != null ? arrayString  : getString(R.string.expression_send_failed) , Toast.LENGTH_SHORT).show();
				} else {
					Bundle dataBundle = expPoolObj.getData();
					
					String jsonContentStr = dataBundle.getString("ido.rooadmin.json.content");
					if (!TextUtils.isEmpty(jsonContentStr) ) {
						BRDSpecialExpressionMessage message = new BRDSpecialExpressionMessage(61);
						// A parse failure is only printed; the raw string is still set as content
						// and the message is still sent.
						try {
							message.fromJSONObject(new JSONObject(jsonContentStr));
						} catch (JSONException e) {
							e.printStackTrace();
						}

						message.setJSONContent(jsonContentStr);
						// 构造数据
						ParcelablePoolObject chatPoolObj = DataManager.peekInstance().getPoolObject();
						Message chatMsg = Message.obtain(null, MsgDef.CHAT_EVENT_TYPE_SEND_SPECIAL_EXP_MESSAGE, chatPoolObj);
						Bundle dataBundle2 = chatPoolObj.getData();
						dataBundle2.putParcelable("ido.chat.chatmsg", message);
						AppController.peekInstance().sendNormalChatMessage(mChatViewController, chatMsg);
					}
				}
				DataManager.peekInstance().freePoolObject(expPoolObj);
				break;
			case MsgDef.CHAT_EVENT_TYPE_RECEIVE_ROOM_MESSAGE:
				((RoomFragment)getTargetFragment()).handleMessage(msg);
				break;
			case 16413:
				((RoomFragment)getTargetFragment()).handleMessage(msg);
				break;
			case 16396:
				// With a nonzero arg1, the connect-failure toast is shown and the message is
				// forwarded to RoomFragment; with zero, RoomFragment is asked to send its
				// enter-room message.
				if (isAdded()) {
					if (msg.arg1 != 0) {
						Toast.makeText(mActivity, R.string.connect_chat_server_failed, Toast.LENGTH_LONG).show();
						((RoomFragment)getTargetFragment()).handleMessage(msg);
					}
					else {
						((RoomFragment)getTargetFragment()).sendEnterRoomMessage();
					}
				}
				break;
			default:
				break;
			}
		}
		return true;
	}
	
	/**
	 * Only the pull-down callback does any work, which matches the PULL_FROM_START mode.
	 */
	protected PullToRefreshBase.OnRefreshListener<ListView> mRullOrPushListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			 loadHistoryMessage();
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {
		}
	};
	
	/**
	 * Requests messages older than the top item by sending its timestamp and the room id under
	 * code 16416, and handleMessage appends the reply. For example, a top item stamped 1000 gives
	 * ido.chat.timestamp=1000. An empty list has no timestamp to page from, so the refresh is
	 * ended at once and nothing is requested.
	 */
	protected void loadHistoryMessage() {
		if (mChatViewController.getChatAdapter().getCount() > 0) {
			long beginTime = mChatViewController.getChatAdapter().getItem(0).getTimestamp();
			ParcelablePoolObject poolObj = DataManager.peekInstance()
					.getPoolObject();
			Bundle bundle = poolObj.getData();
			bundle.putString("ido.chat.connect.roomid",
					mRoomInfo.mRoomId);
			bundle.putLong("ido.chat.timestamp", beginTime);
			Message chatMessage = Message.obtain(null,
					16416, poolObj);
			AppController.peekInstance().requestDataOperation(this, chatMessage);
		} else {
			mPullToRefreshListView.onRefreshComplete();
		}
	}
	
	void setUserInfo(RoomUser mine) {
		mUserInfo = mine;
	}
	
	public ListView getChatList() {
		return mListView;
	}

}
