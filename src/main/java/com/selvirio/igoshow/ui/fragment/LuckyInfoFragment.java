/*
 * Shows a rotating three-row ticker of prize-wheel results. On attach it requests up to ten
 * results through AppController with message code 20526. The reply arrives in handleMessage, which
 * stores the results in list and calls creatList to put the first three into adapterlist. A
 * CountDownTimer then calls setAdapterList every three seconds to slide that window by one row.
 * count, shared by both methods, tracks the next index of list to show, and onDetach stops the
 * timer.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvirio.igoshow.R;
import android.os.CountDownTimer;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.jsonbean.LuckyResultInfo;
import com.selvirio.igoshow.model.DataManager;

import java.util.ArrayList;
import java.util.List;

/**
 *转盘信息
 */
public class LuckyInfoFragment extends BaseContainerFragment {
	private ListView	lv;
	/**
	 * Drives the three-second scroll; it is replaced on each new result set and cancelled in
	 * onDetach.
	 */
	private CountDownTimer	timerUtil;
	private MyAdapter	adapter;												// 适配器
	private List<LuckyResultInfo>	list;											//中奖活动信息
	/**
	 * Holds the rows currently on screen, at most three; MyAdapter reads it directly, so each
	 * change to it is followed by notifyDataSetChanged.
	 */
	private List<LuckyResultInfo> adapterlist = new ArrayList<LuckyResultInfo>();	//中奖活动信息
	private boolean isrun = false;					// 是否显示
	private int LUCKY_INFO = 7;						// 获取活动信息
	/**
	 * Index in list of the next result to append; it is reset to 0 whenever a new list arrives.
	 */
	private int count = 0;						
	
	/**
	 * @return The available fragment manager.
	 */
	@Override
	protected FragmentManager getAvailFragmentManager() {
		return getChildFragmentManager();
	}
	
	@Override
	public int getType() {
		return 0;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		RequsetInfo();
	}
	
	/**
	 * 活动信息
	 */
	public void RequsetInfo(){
		isrun = false;
		// The pooled object carries the request bundle and comes back as msg.obj in handleMessage,
		// where it is returned to the pool.
		ParcelablePoolObject poolObject = DataManager.peekInstance().getPoolObject();
		Bundle bd = poolObject.getData();
		bd.putString("limit", "10");					// 每一页数量
		Message message = Message.obtain(null, 20526, poolObject);
		AppController.peekInstance().requestDataOperation(this, message);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
				
		View view = inflater.inflate(R.layout.lucky_info_layout, null);
		lv = (ListView) view.findViewById(R.id.lucky_info_lv);
		lv.setDividerHeight(0);
		lv.setSelector(new ColorDrawable(0));			// 去掉默认点击效果
        adapter = new MyAdapter();
        lv.setAdapter(adapter);
		
				
		return view;
	}
	
	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		
		case 20526: {
			ParcelablePoolObject poolObject = (ParcelablePoolObject) msg.obj;
			// An arg1 of 0 marks success; on any other value only the pool object is released and
			// the current ticker keeps running.
			if (msg.arg1 == 0) {
				Bundle bd = poolObject.getData();
				if (list != null && list.size() != 0) {
					list = null;
				}
				list = bd.getParcelableArrayList("luckyResultInfo");
				if(list != null){
				isrun = true;
				// Reset before creatList so the first window shows list items 0, 1 and 2.
				count = 0;
				creatList(list);
				}
			}
			// Released on both outcomes, after the bundle has been read.
			DataManager.peekInstance().freePoolObject(poolObject);
			break;
		}

		default:
			break;
		}
		return super.handleMessage(msg);
	}
	
	// 初始化listview
	public void creatList(List<LuckyResultInfo> list) {
		if (adapterlist != null && adapterlist.size() > 0) {
			adapterlist.clear();
		}
			// Fills the window with list items count, count+1 and count+2, which leaves count at 3
			// after a fresh load, the index setAdapterList appends next.
			adapterlist.add(list.get(count));
			count++;			adapterlist.add(list.get(count));
			count++;			adapterlist.add(list.get(count));
			count++;			adapter.notifyDataSetChanged();
		//向上滚动
			if (timerUtil != null) {
				timerUtil.cancel();
			}
			// Runs for one hour with a tick every 3 seconds; onFinish does nothing, so scrolling
			// stops after that hour.
			timerUtil = new CountDownTimer(60 * 60 * 1000, 3 * 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
					setAdapterList();
				}

				@Override
				public void onFinish() {

				}
			}.start();
		}
	/**
	 * Drops the oldest row and appends list.get(count), keeping the window at three rows. count
	 * goes 3, 4, ... up to 9 or the last index of the list, then 0, 1, ...
	 */
	public void setAdapterList(){
		if(adapterlist != null){
			adapterlist.remove(0);
			if(count >= list.size()){
				count = 0;
			}
			adapterlist.add(list.get(count));
			if(count == 9){
				count = 0;
			}else{
			count++;}
			if(adapter != null){
		adapter.notifyDataSetChanged();}
		}
	}
	@Override
	public void onDetach() {
		super.onDetach();
		if (timerUtil != null) {
			timerUtil.cancel();
		}
		isrun = false;
	}

	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return adapterlist == null ? 0 : adapterlist.size();
		}

		@Override
		public Object getItem(int position) {
			
			return adapterlist == null ? null : adapterlist.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			// The holder is created once per inflated row and stored as its tag, so recycled rows
			// skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				convertView = inflater.inflate(R.layout.lucky_info_item, null);
				holder.mTimeStampText = (TextView) convertView.findViewById(R.id.lucky_timestamp_text);
				holder.mMessageTextView = (TextView) convertView.findViewById(R.id.lucky_message_text);
				convertView.setTag(holder);
			}
			LuckyResultInfo info = adapterlist.get(position);
			holder = (ViewHolder) convertView.getTag();
			// Takes the part of createTime after its first space and keeps the first five
			// characters, so a date followed by 12:30:45 shows 12:30.
			String time = info.createTime.split(" ")[1];
			holder.mTimeStampText.setText(time.substring(0, 5));
			String text = "恭喜" + info.userNickName + "转盘中获得了" + info.productName + "*" + info.productNum + "价值" + info.price + "秀币";
			ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
			SpannableStringBuilder builder = new SpannableStringBuilder(text);
			// The red span starts at index 2, just after the two-character greeting, and covers
			// the length of the nickname.
			builder.setSpan(span, 2, 2 + info.userNickName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.mMessageTextView.setText(builder);
			return convertView;
		}

		
	}

	private class ViewHolder {
		TextView mTimeStampText;
		TextView mMessageTextView;
	}
}
