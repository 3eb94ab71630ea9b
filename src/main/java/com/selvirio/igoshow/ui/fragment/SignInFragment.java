/*
 * Daily check-in screen built from a KCalendar and a list of reward rows. onAttach takes a cached
 * user, check-in table, reward rules and day count from the arguments. It requests the rules
 * (20504) if they are missing, and onCreateView requests the table (20503) under a loading overlay
 * when that is missing or empty. Clicking a day of the shown month that is not after today sends a
 * check-in (20501). handleMessage turns each reply into calendar day marks, reward text and a day
 * count, and MyAdapter reads that count to mark rows as completed. A check-in result opens
 * SignInResultFragmentDialog, and a failed one can call back into sendsign to retry.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.util.Logger;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.model.data.SignInRuleinfo;
import com.selvirio.igoshow.model.data.Signinfo;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.ui.widget.KCalendar;
import com.selvirio.igoshow.ui.widget.TitleLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 签到Fragment
 * 
 */
public class SignInFragment extends BaseContainerFragment implements View.OnClickListener{
	private MyAdapter mAdapter;
	KCalendar calendar;
	protected static final String TAG = "SignInFragment";
	UserInfo user;
	private View view;
	private LayoutInflater inflater;
	int nowday;
	private TextView yearandmonth,sign_rule ;
	private Date currentDate;
	private ListView sign_reward;
	private TitleLayout mTitleLayout;
	/**
	 * Days already checked in, each drawn on the calendar by setresultBg2; replaced by every 20503
	 * reply.
	 */
	private ArrayList<Signinfo> list2;
	private String date = null;
	private ArrayList<SignInRuleinfo> rulelist;
	/**
	 * Reward lines shown by MyAdapter. setStrlist only appends to it, so each rules reply adds its
	 * lines after any already present.
	 */
	private List<String> strList = new ArrayList<String>();
	/**
	 * -1 means no day count is known yet. Otherwise it is the number of check-in days, which
	 * getView uses to mark rows as completed.
	 */
	private int count = -1;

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
		inflater = activity.getLayoutInflater();
		user = getArguments().getParcelable("user");
		list2 = getArguments().getParcelableArrayList("signInTab");
		rulelist = getArguments().getParcelableArrayList("signInRule");
		String dayCount = getArguments().getString("daycount");
		if(dayCount != null){
			// parseInt throws NumberFormatException if the argument is not a plain integer string.
			count = Integer.parseInt(dayCount);
		}
		
		// With cached rules the reward text is built right away; otherwise the 20504 reply builds
		// it later in handleMessage.
		if(rulelist != null){
			setStrlist(rulelist);
		}else{
			//请求数据
			getsigninrule();
		}
	}
	
	/**
	 * 将每月的奖励信息添加到要显示的strlist中
	 * @param rulelist
	 */
	private void setStrlist(ArrayList<SignInRuleinfo> rulelist) {
		for (SignInRuleinfo signInRuleinfo : rulelist) {
			// Each rule becomes one line: registerName, the reward label, then prodcutName and
			// productNum joined with no separator.
			String str = signInRuleinfo.registerName+",奖励："+signInRuleinfo.prodcutName+signInRuleinfo.productNum+"朵。";
			strList.add(str);
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		AppController.peekInstance().showTitle();
		AppController.peekInstance().hideMenu();
		view = inflater.inflate(R.layout.sign_in, null);
		yearandmonth = (TextView) view.findViewById(R.id.popupwindow_calendar_month);
		calendar = (KCalendar) view.findViewById(R.id.calendar);
		sign_rule = (TextView) view.findViewById(R.id.sign_rule);
		sign_reward = (ListView) view.findViewById(R.id.sign_reward);
		sign_rule.setOnClickListener(this);
		mAdapter = new MyAdapter(strList);
		sign_reward.setAdapter(mAdapter);
		currentDate = new Date();
		//获取当前时间，用于判断。
		String format = calendar.format(currentDate);
		// The formatted current date is split on "-", and its third part is parsed as today's day
		// of the month, which is then compared with clicked days.
		String[] split = format.split("-");
		nowday = Integer.parseInt(split[2]);
		yearandmonth.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
		calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
			public void onCalendarClick(int row, int col, String dataStr) {
				String[] split = dataStr.split("-");
				int month = Integer.parseInt(split[1]);
				int day = Integer.parseInt(split[2]);
				// Clicks on days outside the calendar's current month are ignored. Within the
				// month, a day after nowday only shows a toast: with nowday 15, clicking 20 sends
				// nothing.
				if (calendar.getCalendarMonth() == month) {
					if(day > nowday){
						Toast.makeText(getActivity(), "今天才"+nowday+"号....", 0).show();
					}else{
						// With no user, a valid click is silently ignored, since sendsign needs
						// the user's ids.
						if(user != null){
							sendsign(dataStr);
						}
					}
				}
			}
		});
		if(list2 != null && list2.size() != 0){
			for (Signinfo signinfo : list2) {
				setresultBg2(signinfo);
			}
		}else{
			// This branch needs user to be non-null; the loading overlay stays in extra_content
			// until the 20503 reply removes it.
			signinTab(user.globalId,user.ticketId);
			 replace(new LoadingFragment(), R.id.extra_content);
		}
		// The rules dialog opens every time the view is created.
		showDialog(new SignInDialogFrament());
		return view;
	}
	//查询本月信息
	private void getsigninrule(){
		 ParcelablePoolObject pobj = DataManager.peekInstance().getPoolObject();
		 // The rules request carries an empty Bundle; the reply is handled as case 20504.
		 Message m = Message.obtain(null, 20504, pobj);
		 AppController.peekInstance().requestDataOperation(this, m);
	}
	
	//查询签到表
	private void signinTab(String globalId,String ticketId){
		ParcelablePoolObject pobj = DataManager.peekInstance().getPoolObject();
		Bundle data = pobj.getData();
		data.putString("ido.sign.in.globalid", globalId);
		data.putString("ido.sign.in.ticketid", ticketId);
		Message m = Message.obtain(null, 20503, pobj);
		AppController.peekInstance().requestDataOperation(this, m);
		
	}
	//签到
	protected void sendsign(String dataStr) {
		// The loading overlay is shown before the request, and the 20501 branch of handleMessage
		// removes it.
		replace(new LoadingFragment(), R.id.extra_content);
		ParcelablePoolObject pobj = DataManager.peekInstance().getPoolObject();
		Bundle data = pobj.getData();
		data.putString("ido.sign.in.globalid", user.globalId);
		data.putString("ido.sign.in.ticketid", user.ticketId);
		data.putString("ido.sign.in.date", dataStr);
		Message m = Message.obtain(null, 20501, pobj);
		AppController.peekInstance().requestDataOperation(this, m);
	}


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
		case 20501:
			try {
				// Any exception from removing the overlay is swallowed, so the reply is still
				// processed.
				remove(R.id.extra_content);
			} catch (Exception e) {
			}
			ParcelablePoolObject pobj = (ParcelablePoolObject)msg.obj;
              Bundle data = pobj.getData();
              // The reply carries back the date that was sent; it drives both the result dialog
              // and the calendar mark.
              String string = data.getString("ido.sign.in.date");
              if (msg.arg1 == 0){
          		String code = data.getString("ido.sign.in.code");
				if("0".equals(code)){
					// The dialog reads "code" and "date" from its arguments in onAttach.
					SignInResultFragmentDialog sf = new SignInResultFragmentDialog();
					showDialog(sf);
					Bundle bundle = new Bundle();
					bundle.putString("code", "0");
					bundle.putString("date", string);
					sf.setArguments(bundle);
					// The clicked day is marked at once, then the table is fetched again and the
					// account refreshed so the server's data redraws the marks.
					setresultBg(string);
					//刷新签到表
					signinTab(user.globalId,user.ticketId);
					AppController.peekInstance().refreshCurrentUserAccount(user);
				}else{
					SignInResultFragmentDialog sf = new SignInResultFragmentDialog();
					showDialog(sf);
					Bundle bundle = new Bundle();
					bundle.putString("code", "-5");
					bundle.putString("date", string);
					sf.setArguments(bundle);
					// Only the failure dialog gets this fragment as its target, which its retry
					// button needs to call sendsign.
					sf.setTargetFragment(this, 0);
				}
			}else{
				String string2 = data.getString("ido.result.msg");
				Toast.makeText(getActivity(), string2, 0).show();
			}
              DataManager.peekInstance().freePoolObject(pobj);
              break;
              
		case 20503:
			try {
				remove(R.id.extra_content);
			} catch (Exception e) {
			}
			ParcelablePoolObject pobj2 = (ParcelablePoolObject)msg.obj;
			Bundle data2 = pobj2.getData();
			if (msg.arg1 == 0){
				// Both the table and the day count are handed to AppController as well as kept
				// here.
				list2 = data2.getParcelableArrayList("ido.sign.in.list");
				String dayCount = data2.getString("ido.sign.in.count");
				if(dayCount != null){
					count = Integer.parseInt(dayCount);
					// Redraws the reward rows so the completed buttons follow the new count.
					mAdapter.notifyDataSetChanged();
				}
				AppController.peekInstance().setdayCount(dayCount);
				AppController.peekInstance().setSignInTab(list2);
				if(list2.size() > 0){
					for (Signinfo signinfo : list2) {
						setresultBg2(signinfo);
					}
				}
			}else{
				Toast.makeText(mActivity, "获取签到信息失败", 0).show();
			}
			DataManager.peekInstance().freePoolObject(pobj2);
			break;
	
		case 20504://查询本月奖励消息
			ParcelablePoolObject pobj3 = (ParcelablePoolObject)msg.obj;
			Bundle data3 = pobj3.getData();
			if (msg.arg1 == 0) {
				rulelist = data3.getParcelableArrayList("ido.sign.in.rule.list");
				// An empty rule list is reported with the same failure toast as a failed request;
				// a non-empty one is cached in AppController.
				if(rulelist.size() != 0){
					AppController.peekInstance().setSignInRule(rulelist);
					setStrlist(rulelist);
					// Passes the same strList the adapter already holds, so the notify call alone
					// picks up the appended lines.
					mAdapter.setRulelist(strList);
					mAdapter.notifyDataSetChanged();
				}else{
					Toast.makeText(getActivity(), "获取本月奖励信息失败", 0).show();
				}
			}else{
				Toast.makeText(getActivity(), "获取本月奖励信息失败", 0).show();
			}
			DataManager.peekInstance().freePoolObject(pobj3);
			break;

		default:
			break;
		}
		// Every message is reported as handled, and none is passed to the base class.
		return true;
	}
	
	private void setresultBg2(Signinfo info) {
		// An isRepair value of "1" draws signin_a; any other value draws signin_d.
		if(info.isRepair.equals("1")){
			calendar.setCalendarDayBgColor(info.dateStr, R.drawable.signin_a);
		}else{
			calendar.setCalendarDayBgColor(info.dateStr, R.drawable.signin_d);
		}
		
	}

	private void setresultBg(String dataStr) {
		Log.i(TAG, "当前月："+calendar.getCalendarMonth());
		// The day part of the date chooses the mark. If it equals nowday, it draws signin_a, the
		// same drawable setresultBg2 uses for isRepair "1"; any earlier day draws signin_d, the
		// make-up mark.
		int lastday = Integer.parseInt(dataStr.split("-")[2]);
		if(lastday == nowday){
			calendar.setCalendarDayBgColor(dataStr, R.drawable.signin_a);
		}else{
			//设置补签
			calendar.setCalendarDayBgColor(dataStr, R.drawable.signin_d);
		}
	}
	
	private void setTitle() {
		// mTitleLayout is set by the TITLE_INIT message and must be set before any back-press
		// message calls this.
		mTitleLayout.setLeftImage(R.drawable.ic_title_back);
		mTitleLayout.setTitle(R.string.signin_title, 0);
		mTitleLayout.hideRightImage();
	}
	/**
	 * Reads strList and the outer count field. Row text is shifted by one entry, and the button
	 * state is derived from count on each getView.
	 */
	public class MyAdapter extends BaseAdapter {
		private List<String> list;
		public MyAdapter(List<String> list){
			this.list = list;
		}
		public void setRulelist(List<String> list){
			this.list = list;
		}
		public int getCount() {
			if(list.size() != 0){
				return list.size();
			}else{
				return 0;
			}
		}
		public Object getItem(int position) {
			return null;
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.sign_reward_item, null);
				holder = new ViewHolder();
				holder.textview = (TextView) convertView.findViewById(R.id.sign_item);
				holder.button = (Button) convertView.findViewById(R.id.sign_button_item);
				convertView.setTag(holder);
			}
			holder = (ViewHolder) convertView.getTag();
			
			// The eighth row (position 7) gets red text; all others are black.
			if(position == 7){
				int color = getResources().getColor(R.color.red);
				holder.textview.setTextColor(color);
			}else{
				int color = getResources().getColor(R.color.black);
				holder.textview.setTextColor(color);
			}
			// Rows 0 to 6 show list entry position+1 when it exists; other rows show entry 0. With
			// 4 lines, rows 0 to 2 show entries 1 to 3 and rows 3 and later show entry 0.
			if(position < 7 && position + 1 < list.size()){
				holder.textview.setText(list.get(position + 1));
			}else{
				holder.textview.setText(list.get(0));
			}
			Logger.i(TAG, "count="+count);
			// With count -1, every row is incomplete; with 0, every row is complete. Otherwise
			// count is capped at 7 by writing back into the field, and rows 0 to count-1 are
			// complete; with count 3, rows 0, 1 and 2 show as complete.
			if(count == -1){
				holder.button.setText("未完成");
				holder.button.setBackgroundResource(R.drawable.button_bg);
			}else{
				if(count == 0){
					holder.button.setText("已完成");
					holder.button.setBackgroundResource(R.drawable.login_button_bg);
				}else{
					if(count > 7 ){ count = 7;}
					if(position <= count - 1){
						holder.button.setText("已完成");
						holder.button.setBackgroundResource(R.drawable.login_button_bg);
					}else{
						holder.button.setText("未完成");
						holder.button.setBackgroundResource(R.drawable.button_bg);
					}
				}
			}
			return convertView;
		}
	}
	/**
	 * Caches a row's button and text view in the convertView tag, so reused rows skip
	 * findViewById.
	 */
	static class ViewHolder {
		Button button;
		TextView textview;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sign_rule:
				// Tapping the rule text reopens the rules dialog.
				showDialog(new SignInDialogFrament());
				break;
		}
	}

}
