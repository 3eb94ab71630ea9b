/*
 * Shows a two-column grid of the rooms a given user follows, with pull-to-refresh and tap-to-open.
 * onAttach reads the user from the "user" argument. onCreateView sends the follow-list request and
 * shows a loading child fragment. handleMessage then receives the reply and either fills the
 * adapter or shows the empty-state text. requestImage sends image requests through the app
 * controller, and handleMessage matches each bitmap reply to a visible grid cell by its ImageItem.
 * A refresh sends the same first-page request again.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.data.BitmapHolder;
import com.selvirio.igoshow.model.data.RoomInfo;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.model.image.ImageTarget;
import com.selvirio.igoshow.model.image.ImageItem;
import com.selvirio.igoshow.model.image.ImageCache;
import com.selvirio.igoshow.ui.widget.HeaderGridView;
import com.selvirio.igoshow.ui.widget.adapter.AbstractImageAdapter;
import com.selvirio.igoshow.ui.widget.adapter.RoomGridAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class UserFollowFragment extends BaseContainerFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener ,AdapterView.OnItemClickListener {

	@SuppressWarnings("unused")
	private static final String TAG = "UserFollowFragment";
	
	/**
	 * Holds the grid weakly. Once it has been cleared, findTargetImageController returns null and
	 * the image reply is not placed in any cell.
	 */
	private WeakReference<AdapterView<?>> mAttachedView;
	private HeaderGridView listview;				
	private RoomGridAdapter adapter;				
	/**
	 * Set false only by onFragmentDetached. After that, image replies stop setting bitmaps but
	 * still free their pool objects.
	 */
	private boolean mIsAttached = true;
	private TextView follow_no_tv;					
	private SwipeRefreshLayout swipeLayout;	
	/**
	 * Zero until onAttach reads the room item dimensions. The adapter and the grid column width
	 * both use these values.
	 */
	private int mAvatarWidth = 0;
	private int mAvatarHeight = 0;
	private UserInfo mUserInfo;
	/**
	 * Set only from a successful, non-empty reply. It is the same list given to the adapter, so
	 * grid positions index it directly.
	 */
	private ArrayList<RoomInfo> followList;

	@Override
	public int getType() {
		return 43;
	}
	@Override
	protected FragmentManager getAvailFragmentManager() {
		return (getChildFragmentManager());
	}
	/**
	 * Both message codes carry the item under the same key. The cached case (16639) and the
	 * uncached case (16638) are then handled identically in handleMessage.
	 */
	protected void requestImage(ImageItem item) {
		ParcelablePoolObject param = DataManager.peekInstance().getPoolObject();
		Bundle data = param.getData();
		data.putParcelable("ido.image.req.item", item);
		Message msg;
		if (ImageCache.isImageExist(item)) {
			msg = Message.obtain(null, 16639, param); 
		} else {
			msg = Message.obtain(null, 16638, param); 
		}
		msg.setData(data);
		AppController.peekInstance().requestDataOperation(this, msg);
		
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Zero in both fields means not yet measured, so re-attaching keeps the first measured
		// values.
		if (mAvatarHeight == 0 && mAvatarWidth == 0) {
			mAvatarWidth = getResources().getDimensionPixelSize(R.dimen.room_item_width);
			mAvatarHeight = getResources().getDimensionPixelSize(R.dimen.room_item_height);
		}
		// Precondition: the arguments must hold a "user" parcelable, because UserFollow reads its
		// globalId.
		mUserInfo = (UserInfo) getArguments().getParcelable("user");
	}
	/**
	 * Always asks for page "1" with 30 entries, sent as strings under code 20517. The reply is
	 * handled in handleMessage under the same code.
	 */
	private void UserFollow() {
		final ParcelablePoolObject param = DataManager.peekInstance().getPoolObject();
		Bundle data = param.getData();
		data.putString("ido.follow.globalid", mUserInfo.globalId);
		data.putString("ido.follow.page", "1");
		data.putString("ido.follow.pagesize", "30");
		Message msg = Message.obtain(null, 20517, param);
		AppController.peekInstance().requestDataOperation(this, msg);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.user_follow, null);
		// The reply handler uses swipeLayout, adapter and follow_no_tv, which are all assigned
		// further down in this method.
		UserFollow();
		listview = (HeaderGridView) view.findViewById(R.id.user_follow_list_view);
		mAttachedView = new WeakReference<AdapterView<?>>(listview);
		swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.follow_refresh);
		adapter = new RoomGridAdapter(mActivity.getLayoutInflater(), mAvatarWidth, mAvatarHeight, listview);
		follow_no_tv = (TextView) view.findViewById(R.id.follow_no);
		listview.setOnScrollListener(this);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright,android.R.color.holo_green_light,android.R.color.holo_orange_light,android.R.color.holo_red_light);
		listview.setAdapter(adapter);
		listview.setSelector(R.drawable.list_selector);
		listview.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.room_grid_horizontal_spacing));
		listview.setNumColumns(2);
		listview.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.room_grid_vertical_spacing));
		listview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		listview.setColumnWidth(mAvatarWidth);
		listview.setOnItemClickListener(this);
		// The loading fragment fills the extra content area until a follow-list reply removes it.
		replace(new LoadingFragment(), R.id.user_follow_extra_content);	
		return view;
	}
	@Override
	public boolean handleMessage(Message msg) {
		Bundle recvData;
		switch (msg.what) {
		case 	20517:
			// Every follow-list reply stops the refresh spinner and removes the loading fragment,
			// whether it succeeded or failed.
			this.swipeLayout.setRefreshing(false);
			remove(R.id.user_follow_extra_content);
			ParcelablePoolObject param = (ParcelablePoolObject) msg.obj;
			recvData = param.getData();
			// arg1 of 0 takes the success path. A null or empty list only shows the empty text and
			// leaves the adapter's previous rooms in place.
			if (msg.arg1 == 0) {
				ArrayList<RoomInfo> list = recvData.getParcelableArrayList("parseArray");
				if (list != null && list.size() > 0 && adapter != null) {
					followList = list;
					follow_no_tv.setVisibility(View.GONE);
					adapter.setRoomList(followList);
					adapter.notifyDataSetChanged();
				} else {
					follow_no_tv.setVisibility(View.VISIBLE);
				}
			} else {
				// On failure the empty text is shown. A toast appears only if the reply carries a
				// non-empty message.
				follow_no_tv.setVisibility(View.VISIBLE);
				String msgstr = recvData.getString("ido.result.msg");
				if (!TextUtils.isEmpty(msgstr)) {
					Toast.makeText(mActivity, msgstr, Toast.LENGTH_SHORT).show();
				}	
			}
			break;
			case 16638:
			case 16639: {
				BitmapHolder holder = (BitmapHolder) msg.obj;
	
				ImageTarget controller;
				// A bitmap is applied only while attached, with arg1 0, and only to a visible cell
				// that has not loaded this item yet. In every case the adapter is refreshed and
				// the holder's pool object is freed.
				if (mIsAttached && (msg.arg1 == 0)) {
					Bundle data = holder.getParam().getData();
					ImageItem item = (ImageItem) data.getParcelable("ido.image.req.item");
					controller = findTargetImageController(item);
					if (controller != null && !controller.isLoaded(item)) {
						controller.setBitmap(holder.getBitmap(), true, false);
					}
				}
	
				adapter.notifyDataSetChanged();
				DataManager.peekInstance().freePoolObject(holder.getParam());
			}
				break;
			default:
				break;
		}
		return true;
	}
	private ImageTarget findTargetImageController(final ImageItem item) {
		if (item == null) {
			return null;
		}
		if (mAttachedView != null && mAttachedView.get() != null) {
			AdapterView<?> view = mAttachedView.get();
			AbstractImageAdapter.ImageViewHolder viewHolder;
			View itemView;
			// getChildAt takes indices relative to the first visible child. For example, with
			// positions 4 to 9 visible, count is 6 and children 0 to 5 are checked.
			int count = view.getLastVisiblePosition() - view.getFirstVisiblePosition() + 1;
			for (int i = 0; i < count; i++) {
				itemView = view.getChildAt(i);
				if (itemView != null) {
					Object obj = itemView.getTag();
					if (obj != null && obj instanceof AbstractImageAdapter.ImageViewHolder) {
						viewHolder = (AbstractImageAdapter.ImageViewHolder) obj;
						// Compares the ImageItem stored in each cell's tag holder and returns the
						// first visible cell that matches.
						if (item.equals(viewHolder.getImageItem())) {
							return viewHolder.imageHolder;
						}
					}
				}
			}
		}
		return null;
	}
	public void onFragmentDetached() {
		mIsAttached = false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The clicked position indexes followList directly, because it is the list the adapter
		// shows.
		RoomInfo roomInfo = followList.get(position);
		if (roomInfo != null) {
			Bundle bundle = new Bundle();
			bundle.putParcelable("roominfo", roomInfo);
			RoomFragment fragment = new RoomFragment();
			fragment.setArguments(bundle);
			AppController.peekInstance().setContentView(fragment, false);
		}		
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}
	// Pull-to-refresh is only enabled while the grid is scrolled to the very top.
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// When firstVisibleItem is 0 this child is the topmost one. A missing child, as in an
		// empty grid, also counts as being at the top.
		View firstVisibleItemView = view.getChildAt(firstVisibleItem);
		if (firstVisibleItem == 0 && (firstVisibleItemView == null || firstVisibleItemView.getTop() == 0)) {
			this.swipeLayout.setEnabled(true);
		} else {
			this.swipeLayout.setEnabled(false);
		}
		
	}
	@Override
	public void onRefresh() {
		// Sends the same page-1 request again. A successful non-empty reply replaces the whole
		// list.
		UserFollow();
	}
}
