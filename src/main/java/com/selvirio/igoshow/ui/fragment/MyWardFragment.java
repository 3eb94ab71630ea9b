/*
 * Shows a two-column grid of rooms for the user passed in the "user" argument. The list is
 * requested through AppController, and the reply arrives in handleMessage, which fills the adapter
 * or shows the empty label. Image loads go out through requestImage and come back as BitmapHolder
 * replies. Each reply is matched to the visible grid cell showing the same ImageItem. Every
 * request carries a pooled object from DataManager, and the reply handler returns it to the pool.
 * Pull-to-refresh repeats the list request and is enabled only while the grid is scrolled to its
 * top.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.selvirio.igoshow.model.image.ImageItem;
import com.selvirio.igoshow.model.image.ImageTarget;
import com.selvirio.igoshow.model.image.ImageCache;
import com.selvirio.igoshow.ui.widget.HeaderGridView;
import com.selvirio.igoshow.ui.widget.adapter.RoomGridAdapter;
import com.selvirio.igoshow.ui.widget.adapter.AbstractImageAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

public class MyWardFragment extends BaseContainerFragment implements SwipeRefreshLayout.OnRefreshListener ,AbsListView.OnScrollListener,AdapterView.OnItemClickListener{

	/**
	 * Cleared only by onFragmentDetached; once false, image replies are no longer drawn into
	 * cells, but the adapter is still notified and the pooled object still freed.
	 */
	private boolean mIsAttached = true;
	private UserInfo mUserInfo;
	/**
	 * Replaced only by a non-empty list reply; onItemClick indexes into it by grid position.
	 */
	private List<RoomInfo> roomlist;
	/**
	 * Room item size in pixels, read from resources in onAttach; the width also becomes the grid's
	 * column width.
	 */
	private int mAvatarWidth;
	private int mAvatarHeight;
	private RoomGridAdapter adapter;
	private SwipeRefreshLayout swipeLayout;
	private TextView follow_no_tv;
	private HeaderGridView listview;
	/**
	 * Weak reference to the grid so findTargetImageController can walk its visible children.
	 */
	private WeakReference<AdapterView<?>> mAttachedView;
	@Override
	public int getType() {
		return 46;
	}

	@Override
	protected FragmentManager getAvailFragmentManager() {
		return getChildFragmentManager();
	}
	
	/**
	 * Asks the controller for an item's image. The message code depends on whether ImageCache
	 * already holds the image, and handleMessage treats both codes alike. The pooled object
	 * carries the item back with the reply and is freed there.
	 */
	protected void requestImage(ImageItem item) {
		ParcelablePoolObject parcelableObject = DataManager.peekInstance().getPoolObject();
		Bundle data = parcelableObject.getData();
		data.putParcelable("ido.image.req.item", item);

		Message msg;
		// The two codes differ only by cache state; the bundle travels both inside the pooled
		// object and as the message data.
		if(ImageCache.isImageExist(item)) {
			msg = Message.obtain(null, 16639, parcelableObject);
		}else {
			msg = Message.obtain(null, 16638, parcelableObject);
		}
		msg.setData(data);

		AppController.peekInstance().requestDataOperation(this, msg);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Sizes are read only while both are still zero, so a later re-attach keeps the values
		// already computed.
		if (mAvatarHeight == 0 && mAvatarWidth == 0) {
			mAvatarWidth = getResources().getDimensionPixelSize(R.dimen.room_item_width);
			mAvatarHeight = getResources().getDimensionPixelSize(R.dimen.room_item_height);
		} 
		// The "user" argument must be present, since UserFollow reads its globalId.
		mUserInfo = getArguments().getParcelable("user");
	}
	private void UserFollow(){
		// The reply comes back to handleMessage under the same code 20529, with the pooled object
		// in msg.obj.
		ParcelablePoolObject parcelableObject = DataManager.peekInstance().getPoolObject();
        Bundle data = parcelableObject.getData();
        data.putString("ido.myward.globalid", mUserInfo.globalId);
        Message msg = Message.obtain(null, 20529, parcelableObject);
        AppController.peekInstance().requestDataOperation(this, msg);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.user_follow,null);
		// The reply handler uses swipeLayout, adapter and follow_no_tv, which are all assigned
		// below.
		UserFollow();
		listview = (HeaderGridView)mView.findViewById(R.id.user_follow_list_view);
		mAttachedView = new WeakReference<AdapterView<?>>(listview);
		swipeLayout = (SwipeRefreshLayout)mView.findViewById(R.id.follow_refresh);
		adapter = new RoomGridAdapter(mActivity.getLayoutInflater(), mAvatarWidth, mAvatarHeight,listview);
		follow_no_tv = (TextView)mView.findViewById(R.id.follow_no);
		listview.setOnScrollListener(this);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

		listview.setAdapter(adapter);
		listview.setSelector(R.drawable.list_selector);
		listview.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.room_grid_horizontal_spacing));
		listview.setNumColumns(2);
		listview.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.room_grid_vertical_spacing));
		listview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		listview.setColumnWidth(mAvatarWidth);	
		listview.setOnItemClickListener(this);
		// The loading placeholder fills the extra-content slot until the list reply arrives;
		// handleMessage removes it whatever the outcome.
		replace(new LoadingFragment(), R.id.user_follow_extra_content );
		
		return mView;
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 16638:
		case 16639:
			// Both image codes carry a BitmapHolder whose param is the pooled object built in
			// requestImage.
			BitmapHolder bitmapHolder = (BitmapHolder)msg.obj;
            // arg1 of 0 marks success. The bitmap is applied only when the matching cell is on
            // screen and not yet loaded.
            if (mIsAttached && msg.arg1 == 0) {
            	ParcelablePoolObject parcelableObject = bitmapHolder.getParam();
        		Bundle bundle = parcelableObject.getData();
        		ImageItem item = bundle.getParcelable("ido.image.req.item");
        		ImageTarget c = findTargetImageController(item);
        		if (c != null && !c.isLoaded(item)) {
        			c.setBitmap(bitmapHolder.getBitmap(), true, false);
        		}
            }
            // Notifying and freeing happen even on failure or after detach, so every image reply
            // gives its pooled object back.
            adapter.notifyDataSetChanged();
            DataManager.peekInstance().freePoolObject(bitmapHolder.getParam());
			break;
		case 20529:
			// The spinner stops and the placeholder is removed before the isAdded check, so both
			// happen for every list reply.
			swipeLayout.setRefreshing(false);
			remove(R.id.user_follow_extra_content);
			ParcelablePoolObject followObject = (ParcelablePoolObject)msg.obj;
			if (isAdded()) {
				if (msg.arg1 == 0) {
					List<RoomInfo> rooms = followObject.getData().getParcelableArrayList("MyWardList");
					// A null or empty list keeps the earlier roomlist and adapter contents and
					// only shows the empty label.
					if (rooms != null && rooms.size() > 0 && adapter != null) {
						roomlist = rooms;
						follow_no_tv.setVisibility(View.GONE);
						adapter.setRoomList(roomlist);
						adapter.notifyDataSetChanged();
					}
					else {//获取到sever 返回的信息，但是显示记录为0
						follow_no_tv.setVisibility(View.VISIBLE);
					}
				}
				else {
					follow_no_tv.setVisibility(View.VISIBLE);
					// The server's message is preferred; without one, the string resource is
					// shown.
					String info = followObject.getData().getString("ido.result.msg");
					if (info == null) {
						info = getString(R.string.get_watch_records_failed);
					}
					Toast.makeText(mActivity, info, Toast.LENGTH_SHORT).show();
				}
			}
			// Freed whether or not the fragment is still added.
			DataManager.peekInstance().freePoolObject(followObject);
			break;
		default:
			break;
		}
		// Returns true for every code, including ones not handled here.
		return true;
	}
	   //查找范围内是将要加载的控件
    private ImageTarget findTargetImageController(ImageItem item) {
    	// Scans only the visible children. For example, positions 4 to 9 visible gives 9 - 4 + 1 =
    	// 6 children at indexes 0 to 5. Returns the ImageTarget of the holder whose item equals
    	// the request, or null when none matches or the grid is gone.
    	ImageTarget ret = null;

    	if (item == null || mAttachedView == null || mAttachedView.get() == null)
    		return ret;
    	
    	AdapterView<?>  av = mAttachedView.get();
    	int nCount = av.getLastVisiblePosition() - av.getFirstVisiblePosition() + 1;
    	for (int i = 0; i < nCount; i++) {
    		View child = av.getChildAt(i);
    		if(child != null) {
    			Object tag = child.getTag();
    			if(tag != null && tag instanceof AbstractImageAdapter.ImageViewHolder) {
    				AbstractImageAdapter.ImageViewHolder holder = (AbstractImageAdapter.ImageViewHolder)tag;
    				if (item.equals(holder.getImageItem())) {
    					ret = holder.imageHolder;
    					break;
    				}
    			}
    		}
    	}
    	return ret;
    }
    
	/**
	 * The only place mIsAttached is cleared.
	 */
	public void onFragmentDetached() {
        mIsAttached = false;
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid position is used directly as the index into roomlist.
		RoomInfo roomInfo = roomlist.get(position);
		if (roomInfo != null) {
			Bundle bundle = new Bundle();
			bundle.putParcelable("roominfo", roomInfo);
			RoomFragment roomFragment = new RoomFragment();
			roomFragment.setArguments(bundle);
			AppController.peekInstance().setContentView(roomFragment, false);
		}
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Refresh is allowed only when item 0 is first and its top is at 0, or no child is found;
		// anywhere else a downward drag scrolls the grid instead.
		View firstView = view.getChildAt(firstVisibleItem);
        if (firstVisibleItem == 0 && (firstView == null || firstView.getTop() == 0)) {
            swipeLayout.setEnabled(true);
        } else {
            swipeLayout.setEnabled(false);
        }
	}
	@Override
	public void onRefresh() {
		// Repeats the list request; its reply turns the spinner off.
		UserFollow();
		
	}
}
