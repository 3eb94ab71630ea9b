/*
 * Shows the current user's watch records in a two-column grid with pull-to-refresh. A request with
 * gid "ust.current" goes through AppController, and the reply arrives in handleMessage. There it
 * fills the adapter, shows the empty label for no records, or shows a toast on failure. Clicking a
 * record converts it to a RoomInfo and opens a RoomFragment.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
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
import com.selvirio.igoshow.model.data.RecordInfo;
import com.selvirio.igoshow.model.data.RoomInfo;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.ui.widget.HeaderGridView;
import com.selvirio.igoshow.ui.widget.adapter.RecordGridAdapter;

import java.util.List;

public class RecordFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener{

	private RecordGridAdapter adapter;
	/**
	 * Replaced only by a non-empty reply; onItemClick indexes into it by grid position.
	 */
	private List<RecordInfo> wrappers;
	private SwipeRefreshLayout swipe;
	private TextView noTv;
	private int mAvatarWidth;
	private int mAvatarHeight;
	@Override
	public int getType() {
		return 0;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Sizes are read only while both are still zero, so a re-attach keeps earlier values.
		if (mAvatarHeight == 0 && mAvatarWidth == 0) {
			mAvatarWidth = getResources().getDimensionPixelSize(R.dimen.room_item_width);
			mAvatarHeight = getResources().getDimensionPixelSize(R.dimen.room_item_height);
		} 
	}
	private void loadCurrentRecords() {
		ParcelablePoolObject parcelableObject = DataManager.peekInstance().getPoolObject();
		// The gid value is sent as-is; the reply returns under the same code 16402 with the pooled
		// object in msg.obj.
		parcelableObject.getData().putString("ido.userop.gid",
				"ust.current");
		Message msg = Message.obtain(null, 16402, parcelableObject);
		AppController.peekInstance().requestDataOperation(this, msg);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View recordview = inflater.inflate(R.layout.record_fragment,null);
		// Sent before the views exist; the reply handler needs swipe, adapter and noTv, which are
		// assigned below.
		loadCurrentRecords();
		HeaderGridView record_list = (HeaderGridView)recordview.findViewById(R.id.record_grid_view);
		swipe = (SwipeRefreshLayout)recordview.findViewById(R.id.record_refresh);
		swipe.setOnRefreshListener(this);
		swipe.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
		adapter = new RecordGridAdapter(mActivity.getLayoutInflater(), mAvatarHeight, mAvatarWidth,record_list);
		noTv = (TextView)recordview.findViewById(R.id.record_no);
		record_list.setOnScrollListener(this);
		record_list.setSelector(R.drawable.list_selector);
		record_list.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.room_grid_horizontal_spacing));
		record_list.setNumColumns(2);
		record_list.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.room_grid_vertical_spacing));
		record_list.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		record_list.setColumnWidth(mAvatarWidth);
		record_list.setOnItemClickListener(this);
		record_list.setAdapter(adapter);
		return recordview;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		RecordInfo wrapper = wrappers.get(position);
		// The conversion may yield null, in which case the click does nothing.
		RoomInfo roomInfo = RoomInfo.fromRecordInfo(wrapper);
		if (roomInfo != null) {
			Bundle bundle = new Bundle();
			bundle.putParcelable("roominfo", roomInfo);
			RoomFragment roomFragment = new RoomFragment();
			roomFragment.setArguments(bundle);
			AppController.peekInstance().setContentView(roomFragment, false);
		}
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 16402:
			// The spinner stops for every reply, before the isAdded check.
			swipe.setRefreshing(false);
			ParcelablePoolObject parcelableObject = (ParcelablePoolObject)msg.obj;
			if (isAdded()) {
				if (msg.arg1 == 0) {
					List<RecordInfo> records = parcelableObject.getData().getParcelableArrayList("ido.result.watch.records");
					// A null or empty list keeps the earlier records and only shows the empty
					// label.
					if (records != null && records.size() > 0 && adapter != null) {
						wrappers = records;
						noTv.setVisibility(View.GONE);
						adapter.setRecordList(wrappers);
						adapter.notifyDataSetChanged();
					}
					else {//获取到sever 返回的信息，但是显示记录为0
						noTv.setVisibility(View.VISIBLE);
					}
				}
				else {//获取失败
					// On failure, the server message is shown if present, else the string
					// resource.
					noTv.setVisibility(View.VISIBLE);
					String info = parcelableObject.getData().getString("ido.result.msg");
					if (info == null) {
						info = getString(R.string.get_watch_records_failed);
					}
					Toast.makeText(mActivity, info, Toast.LENGTH_SHORT).show();
				}
				
			}
			// Freed whether or not the fragment is still added.
			DataManager.peekInstance().freePoolObject(parcelableObject);
			break;

		default:
			// Other messages go to the base class; true is still returned.
			super.handleMessage(msg);
			break;
		}
		return true;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Refresh is enabled only while item 0 is first and its top is at 0, or no child is found.
		View firstView = view.getChildAt(firstVisibleItem);
        if (firstVisibleItem == 0 && (firstView == null || firstView.getTop() == 0)) {
            swipe.setEnabled(true);
        } else {
            swipe.setEnabled(false);
        }
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	@Override
	public void onRefresh() {
		// Repeats the same request; its reply stops the spinner.
		loadCurrentRecords();
		
	}
	

	
}
