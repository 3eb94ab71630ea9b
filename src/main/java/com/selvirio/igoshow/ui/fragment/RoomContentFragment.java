/*
 * Shows a room's lower panel as a ViewPager of public chat plus audience, ward and admin user
 * lists, with a RadioGroup strip whose indicator slides under the checked tab. Lifecycle order
 * matters: onAttach loads the tab titles and child fragment manager, onCreate reads the room from
 * the arguments, and onCreateView sizes and builds the strip before setting the adapter. User
 * lists arrive two ways: requestUserList and requestUserListRobot post pooled messages to
 * AppController and handleMessage merges the replies, while updateAudience, updateWard and
 * updateAdmin apply single joins and leaves through updateUsers. Both paths write the shared
 * Users, iUsers, iUsers2 and mUsers collections and push them to whichever list page mFragments
 * holds alive.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.data.ExtSrcUser;
import com.selvirio.igoshow.model.data.ISelectableUser;
import com.selvirio.igoshow.model.data.RoomAudienceWrapper;
import com.selvirio.igoshow.model.data.RoomInfo;
import com.selvirio.igoshow.model.data.RoomUser;
import com.selvirio.igoshow.model.data.RoomWardWrapper;
import com.selvirio.igoshow.model.data.SelectableRoomUser;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.ui.controller.ChatViewController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Relies on its target fragment being a RoomFragment: onTabSelected and perfromRoomOperation cast
 * to it, and the chat page inherits it as its own target.
 */
public class RoomContentFragment extends BaseFragment {
	
	private static final String TAG = "RoomContentFragment";
	
	/**
	 * Tab indices double as pager positions, RadioButton ids and, for 1 to 3, keys of mUsers and
	 * the type values of requestUserList.
	 */
	public static final int ROOM_CONTENT_TAB_PUBLIC_CHAT = 0;		// 公屏聊天
	public static final int ROOM_CONTENT_TAB_ROOM_AUDIENCE = 1;	// 0号位观众
	public static final int ROOM_CONTENT_TAB_ROOM_WARD = 2;			// 2号位守护
	public static final int ROOM_CONTENT_TAB_ROOM_ADMIN = 3;		// 3号位管理
	
	protected ViewPager mViewPager;
	protected int mTabCount;
	protected FragmentPagerAdapter mAdapter;
	protected LinearLayout mNavIndicator;				// 导航标签背景
	private FragmentManager mFragmentManager;
	private LayoutInflater mInflater;

	private String[] mTabs;
	
	/**
	 * Set by resizeNavTab as screen width divided by the tab count capped at 6; it must exist
	 * before initTab because addTab uses it as each button's width.
	 */
	private int mIndicatorWidth;						// 导航标签宽度
	
	private RoomInfo mRoomInfo;

	private RoomUser mUserInfo;

	private ChatViewController mChatViewController;

	
	/**
	 * Keyed by tab index; the constructor gives audience, ward and admin their sets, so a lookup
	 * for the public chat index returns null and updateUsers ignores it. Ward and admin replies
	 * and updates collect here, while the audience page is fed from Users.
	 */
	private Map<Integer, Set<ISelectableUser>> mUsers = new HashMap<Integer, Set<ISelectableUser>>();
	/**
	 * Holds only the pages currently alive: put in instantiateItem, removed in destroyItem, cleared in
	 * onDetach. Every lookup can return null, so callers check.
	 */
	private SparseArrayCompat<BaseFragment> mFragments = new SparseArrayCompat<BaseFragment>(4);
	HorizontalScrollView mHsv;
	private UserInfo anchorInfo;
	/**
	 * Wrapper of the anchor once the anchor appears in an audience reply; the rebuilds in
	 * updateUsers put it back at the front of Users.
	 */
	private ISelectableUser mwrapper;
	/** 导航标签背景当前的左侧位置 */
	int currentIndicatorLeft;
	/**
	 * No comparator is given, so both TreeSets order by the elements' own compareTo and drop any
	 * element comparing equal to one present. iUsers takes the audience reply and joiners with no
	 * tou; iUsers2 takes the robot reply and joiners with a tou.
	 */
	private TreeSet<ISelectableUser> iUsers = new TreeSet<>();
	private TreeSet<ISelectableUser> iUsers2 = new TreeSet<ISelectableUser>();
	/**
	 * The list the audience page shows: anchor first if known, then iUsers, iUsers2 and visitor,
	 * in that order whenever updateUsers rebuilds it.
	 */
	private List<ISelectableUser> Users = new ArrayList<>();
	/**
	 * Joiners whose badge lookup threw; they stay after all sorted users.
	 */
	List<ISelectableUser> visitor = new ArrayList<>();
	RadioGroup rg_nav_content;
	
	public RoomContentFragment() {
		if(mUsers.get(ROOM_CONTENT_TAB_ROOM_AUDIENCE) == null) {
			mUsers.put(ROOM_CONTENT_TAB_ROOM_AUDIENCE, new HashSet<ISelectableUser>());
		}
		if(mUsers.get(ROOM_CONTENT_TAB_ROOM_WARD) == null) {
			mUsers.put(ROOM_CONTENT_TAB_ROOM_WARD, new HashSet<ISelectableUser>());
		}
		if(mUsers.get(ROOM_CONTENT_TAB_ROOM_ADMIN) == null) {
			mUsers.put(ROOM_CONTENT_TAB_ROOM_ADMIN, new HashSet<ISelectableUser>());
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.room_content_fragment, null);
		mHsv = (HorizontalScrollView)view.findViewById(R.id.mHsv);
		rg_nav_content = (RadioGroup)view.findViewById(R.id.rg_nav_content);
		mNavIndicator = (LinearLayout) view.findViewById(R.id.iv_nav_indicator);
		mViewPager = (ViewPager) view.findViewById(R.id.mViewPager);
		// Needs mRoomInfo from onCreate; without an anchor in the room anchorInfo stays null and
		// audience replies then put no one at the front.
		if (mRoomInfo.mAnchorInfo!=null) {
			anchorInfo = mRoomInfo.mAnchorInfo;
		}
		
		initView();
		setUpListener();
		
		return view;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Screen width changes on rotation, so tab and indicator widths are recomputed.
		resizeNavTab(newConfig);
	}
	
	/**
	 * Order matters: resizeNavTab sets mIndicatorWidth before initTab builds buttons with it, and
	 * the adapter is set only once the strip exists.
	 */
	private void initView() {
		// 重新适配不同分辨率
		resizeNavTab(getResources().getConfiguration());
		//标签导航生成
		initTab(); 
		//适配器设置
		mAdapter = initFragmentAdapter();
		mViewPager.setAdapter(mAdapter); 
	}
	
	private void resizeNavTab(Configuration newConfig) {
		 DisplayMetrics metric = new DisplayMetrics();
         mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric); // 屏幕宽度（像素）
         // Example: 1080 px with 4 tabs gives 270 px per tab; with 8 tabs the cap of 6 gives 180
         // px per tab, so the strip scrolls inside mHsv.
         mIndicatorWidth = metric.widthPixels / (mTabCount <= 6 ? mTabCount : 6); 
         //重新设定彩色导航长度
         RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mNavIndicator.getLayoutParams();
         // The indicator covers the middle two thirds of a tab: for 270 px it is 180 wide with 45
         // px on each side.
         layoutParams.width = mIndicatorWidth * 2/3;
         layoutParams.leftMargin = mIndicatorWidth/6;
         layoutParams.rightMargin = mIndicatorWidth/6;
         mNavIndicator.setLayoutParams(layoutParams);
		 //重新设定RadioButton的大小
         int childCount = rg_nav_content.getChildCount();
         for (int i = 0; i < childCount; i++) {
			// Replaces each button's params so existing tabs follow the new width; the weight set
			// in addTab is not carried over.
			rg_nav_content.getChildAt(i).setLayoutParams(new LinearLayout.LayoutParams(mIndicatorWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		}
         rg_nav_content.invalidate();
	}
	private void setUpListener() {
		//ViewPager添加监听
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// Swiping the pager clicks the matching tab, which moves the indicator;
						// that handler's setCurrentItem then targets the page already shown.
						onTabSelected(position);
					}
					
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
					
					@Override
					public void onPageScrollStateChanged(int state) { }
				});
		//标签头
		rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// checkedId is used as a child index, which holds because addTab gives each button
				// its position as id; an id with no such child is ignored.
				if(rg_nav_content.getChildAt(checkedId)==null){
					return;
				}
				// 让导航的标签背景跟着有动画效果地移动
				TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, ((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft(), 0, 0);
				animation.setInterpolator(new LinearInterpolator()); 
				animation.setDuration(100);
				animation.setFillAfter(true);
				mNavIndicator.startAnimation(animation); 
				mViewPager.setCurrentItem(checkedId);

				currentIndicatorLeft = ((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft();
				// From the third tab on, scrolls so the checked tab sits where the third one sits
				// unscrolled: with 270 px tabs, tab 3 scrolls to 810 - 540 = 270; tabs 0 and 1
				// scroll back to 0.
				mHsv.smoothScrollTo(checkedId>1?((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft()-rg_nav_content.getChildAt(2).getLeft():0, 0);
			}
		});
	}
	 
	protected FragmentPagerAdapter initFragmentAdapter() {
		return new RoomContentTabAdapter(mFragmentManager);
	}

	/**
	 * id becomes the button id that onCheckedChanged reads back as an index; weight splits
	 * leftover width evenly, e.g. 0.25 each for four tabs.
	 */
	protected void addTab(int id, String tag, int tabcount) {
		RadioButton tabIndicator = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null); 
		tabIndicator.setId(id);
		tabIndicator.setText(tag);
		tabIndicator = getCustomTabIndicator(id, tag, tabIndicator); 
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mIndicatorWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = (float)(1.0 / tabcount);
        tabIndicator.setLayoutParams(params); // 父容器为LinearLayout时必须设置这个 否则默认的宽度会影响上面计算标签导航宽度的值
		rg_nav_content.addView(tabIndicator);
	}

	/**
	 * Hook for subclasses to restyle a tab; the returned button is the one added to the strip.
	 */
	protected RadioButton getCustomTabIndicator(int id, String tag, RadioButton tabIndicator) {
		tabIndicator.setBackgroundColor(getResources().getColor(R.color.white));
		tabIndicator.setTextColor(getResources().getColor(R.color.main_color));
		tabIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12); 
		return tabIndicator;
	}
	
	protected void setSelected(int position) { 
		mViewPager.setCurrentItem(position);
	}
	
	/**
	 * Clicking only when the button exists guards against a page index beyond the strip. The chat
	 * input is shown only on the public chat page.
	 */
	protected void onTabSelected(int position) {
		if (rg_nav_content!=null&&rg_nav_content.getChildCount()>position ) {
			((RadioButton)rg_nav_content.getChildAt(position)).performClick();
		}
		((RoomFragment)getTargetFragment()).showHideChatEditText(position == ROOM_CONTENT_TAB_PUBLIC_CHAT);
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Runs before onCreate and onCreateView, so the tab count and child manager are ready for
		// resizeNavTab and initFragmentAdapter.
		mInflater = LayoutInflater.from(activity);
		mTabs = getResources().getStringArray(R.array.room_content_type);
		mTabCount = mTabs.length;
		mFragmentManager = getChildFragmentManager();
	}

	protected void initTab() {
		// Clearing first keeps a repeated onCreateView from doubling the strip.
		rg_nav_content.removeAllViews();
		int index = 0;
		for (String tag : mTabs) {
			addTab(index++, tag, mTabs.length);
		}		
	}

	/**
	 * 用户列表
	 */
	void requestUserList(int type, int pNo) {
		Message msg = null;
		// The pool object carries the request to AppController and comes back as msg.obj;
		// handleMessage frees it in the case matching what.
		ParcelablePoolObject poolObject = DataManager.peekInstance().getPoolObject();
		Bundle bundle = poolObject.getData();

		// A type outside 1 to 3 leaves what at -1 and url null; the message is still sent.
		int what = -1;
		String url = null;
		switch(type){
		case ROOM_CONTENT_TAB_ROOM_AUDIENCE:
			url = "http://www.liveroom.example/room/service/client/v1/room/getAudienceList";
			what = 16387;
			// 页码
			bundle.putString("ido.roomadmin.pageno", String.valueOf(pNo));
			break;
		case ROOM_CONTENT_TAB_ROOM_WARD:
			url = "http://www.liveroom.example/shop/service/client/v1/report/getShouhuList";
			what = 16389;
			// With no anchor an empty gid is sent.
			bundle.putString("ido.roomadmin.anchorgid",
					mRoomInfo.mAnchorInfo != null ? mRoomInfo.mAnchorInfo.globalId : "");
			break;
		case ROOM_CONTENT_TAB_ROOM_ADMIN:
			url = "http://www.liveroom.example/room/service/client/v1/room/getManagerList";
			what = 16390;
			break;
		default:
			break;
		}
		
		bundle.putString("ido.request.url", url);
		bundle.putString("ido.roomadmin.roomid", mRoomInfo.mRoomId);	//房间id
		msg = Message.obtain(null, what, poolObject);
		AppController.peekInstance().requestDataOperation(this, msg);
	}

	/**
	 * 机器人
	 */
	void requestUserListRobot(int type, int pNo) {
		Message msg = null;
		// Same flow as requestUserList, but the room goes by its global id; audience and ward
		// replies use their own what codes and reach the robot cases of handleMessage, while admin
		// shares its code with requestUserList.
		ParcelablePoolObject poolObject = DataManager.peekInstance().getPoolObject();
		Bundle bundle = poolObject.getData();
		
		int what = -1;
		String url = null;
		switch(type){
		case ROOM_CONTENT_TAB_ROOM_AUDIENCE:
			url = "http://www.liveroom.example/room/service/client/v1/popularity/getPopularityAudience";
			what = 262191;
			break;
		case ROOM_CONTENT_TAB_ROOM_WARD:
			url = "http://www.liveroom.example/room/service/client/v1/popularity/getPopularityWard";
			what = 16432;
			break;
		case ROOM_CONTENT_TAB_ROOM_ADMIN:
			url = "http://www.liveroom.example/room/service/client/v1/room/getManagerList";
			what = 16390;
			break;
		default:
			break;
		}
		
		bundle.putString("ido.request.url", url);
		bundle.putString("ido.roomadmin.roomglobalid", mRoomInfo.mRoomGlobalId);
		msg = Message.obtain(null, what, poolObject);
		AppController.peekInstance().requestDataOperation(this, msg);
	}

	
	/**
	 * 获取房间内的观众、守护和管理员列表
	 * */
	@Override
	public boolean handleMessage(Message msg) {
		// Each case handles the reply to one what code sent above; a reply is used only when arg1
		// is 0, but the pool object is freed either way. Codes not listed go straight to super.
		switch (msg.what) {
		case 16387: {// 0号位
			ParcelablePoolObject ppo = (ParcelablePoolObject) msg.obj;
			if (msg.arg1 == 0) {
				List<ExtSrcUser> newlist = ppo.getData().getParcelableArrayList("ido.result.userlist");
				if (newlist != null) {
					Set<ISelectableUser> audiences = new HashSet<>();
					for (ExtSrcUser mEtsrcuser : newlist) {
						// Entries with roleId 1003 are left out; the anchor, matched by global id,
						// goes to the front of Users instead of the sorted set.
						if(mEtsrcuser.roleId!=1003){
							final ISelectableUser mwrapTsc=new SelectableRoomUser(
									mEtsrcuser, true);
							if (anchorInfo != null && anchorInfo.globalId!=null 
									&& mwrapTsc.getUserInfo().globalId.equals(anchorInfo.globalId)) {
								mwrapper = mwrapTsc;		
								Users.add(0, mwrapper);				
							} else {							
								audiences.add(mwrapTsc);		
							}						
						}
					}

					// Accumulates across pages, so each later page adds to the users from earlier
					// ones.
					iUsers.addAll(audiences);
					//再把有徽章和无徽章合在一起
					// Who is listed already (the app's own entry may come first) is not listed twice;
					// matched by equals (the same user), whatever the badges.
					Users.removeAll(new HashSet<ISelectableUser>(iUsers));
					Users.addAll(iUsers);
					// The page holds Users already when the robot reply (262191) came first.
					AudienceContentFragment2 page = (AudienceContentFragment2) mFragments.get(ROOM_CONTENT_TAB_ROOM_AUDIENCE);
					if (isAdded() && page != null) {
						page.setAudience(Users, false);
					}
				}
			}
			DataManager.peekInstance().freePoolObject(ppo);
			break;
		}
		
		case 16389: {// 2号位
			ParcelablePoolObject ppo = (ParcelablePoolObject) msg.obj;
			if (msg.arg1 == 0) {
				List<RoomWardWrapper> newlist = ppo.getData().getParcelableArrayList("ido.result.wardlist");
				if (newlist != null) {
					// Merges into the kept ward set, so repeated replies add entries; equal
					// wrappers are kept once, and each entry's in-room flag comes from the reply.
					Set<ISelectableUser> audiences = mUsers.get(ROOM_CONTENT_TAB_ROOM_WARD);
					for (RoomWardWrapper mRoomWardWrapper : newlist) {
						audiences.add(new SelectableRoomUser(mRoomWardWrapper, mRoomWardWrapper.isNowInRoom()));
					}
					if (isAdded()) {
						AudienceContentFragment2 waydWrapper = (AudienceContentFragment2) mFragments.get(ROOM_CONTENT_TAB_ROOM_WARD);
						if (waydWrapper != null) {
							waydWrapper.setAudience(audiences);
						}
					}
				}
			}
			DataManager.peekInstance().freePoolObject(ppo);
			break;
		}
		
		// Robot ward reply: merged the same way, but handed to the page with the extra flag true.
		case 16432: {// 2号位
			ParcelablePoolObject ppo = (ParcelablePoolObject) msg.obj;
			if (msg.arg1 == 0) {
				List<RoomWardWrapper> newlist = ppo.getData().getParcelableArrayList("ido.result.wardlist");
				if (newlist != null) {
					Set<ISelectableUser> audiences = mUsers.get(ROOM_CONTENT_TAB_ROOM_WARD);
					for (RoomWardWrapper mRoomWardWrapper : newlist) {
						audiences.add(new SelectableRoomUser(mRoomWardWrapper, mRoomWardWrapper.isNowInRoom()));
					}
					if (isAdded()) {
						AudienceContentFragment2 waydWrapper = (AudienceContentFragment2) mFragments.get(ROOM_CONTENT_TAB_ROOM_WARD);
						if (waydWrapper != null) {
							waydWrapper.setAudience(audiences, true);
						}
					}
				}
			}
			DataManager.peekInstance().freePoolObject(ppo);
			break;
		}
		case 16390: {// 3号位
			ParcelablePoolObject ppo = (ParcelablePoolObject) msg.obj;
			if (msg.arg1 == 0) {
				List<RoomAudienceWrapper> newlist = ppo.getData().getParcelableArrayList("ido.result.adminlist");
				if (newlist != null) {
					// Admins accumulate the same way in the admin set.
					Set<ISelectableUser> audiences = mUsers.get(ROOM_CONTENT_TAB_ROOM_ADMIN);
					for (RoomAudienceWrapper mRoomAudienceWrapper : newlist) {
						audiences.add(new SelectableRoomUser(mRoomAudienceWrapper, mRoomAudienceWrapper.isNowInRoom()));
					}
					if (isAdded()) {
						AudienceContentFragment2 waydWrapper = (AudienceContentFragment2) mFragments.get(ROOM_CONTENT_TAB_ROOM_ADMIN);
						if (waydWrapper != null) {
							waydWrapper.setAudience(audiences);
						}
					}
				}
			}
			DataManager.peekInstance().freePoolObject(ppo);
			break;
		}
		//机器人
		case 262191: {// 0号位 机器人
			ParcelablePoolObject ppo = (ParcelablePoolObject) msg.obj;
			if (msg.arg1 == 0) {
				List<ExtSrcUser> newlist = ppo.getData().getParcelableArrayList("ido.result.robotuserlist");
				if (newlist != null) {
					Set<ISelectableUser> audiences = new HashSet<>();
					for (ExtSrcUser mRoomAudienceWrapper : newlist) {
						audiences.add(new SelectableRoomUser(mRoomAudienceWrapper, true));
					}
					// Every member of iUsers2 is taken out of Users and appended, so robots end up
					// after everyone listed before them.
					iUsers2.addAll(audiences);
					//再把有徽章和无徽章合在一起
					Users.removeAll(new HashSet<ISelectableUser>(iUsers2));
					Users.addAll(iUsers2);
				}
			}
			if (isAdded()&&iUsers2!=null&&iUsers!=null) {
				AudienceContentFragment2 waydWrapper = (AudienceContentFragment2) mFragments.get(ROOM_CONTENT_TAB_ROOM_AUDIENCE);
				if (waydWrapper != null) {
					//要展示Users
					waydWrapper.setAudience(Users, false);
				}
			}
			DataManager.peekInstance().freePoolObject(ppo);
			break;
		}
	}
		// Reports the message as handled in every case, after the base class has seen it.
		super.handleMessage(msg);
		return true;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Pages go with this fragment, so no later update reaches a page from a former attachment.
		mFragments.clear();
	}

	/**
	 * Creates pages and keeps mFragments in step with what the pager holds.
	 */
	public class RoomContentTabAdapter extends FragmentPagerAdapter {

		public RoomContentTabAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Page count follows the tab titles array, matching the number of tab buttons.
			return mTabCount;
		}

		@Override
		public  Fragment getItem(int position) {
			BaseFragment aFrag;
			if(position == ROOM_CONTENT_TAB_PUBLIC_CHAT) {
				aFrag = new ChatContentFragment();
				// The chat page shares this fragment's target, a RoomFragment, and gets user and
				// controller here; setUserInfo forwards later changes to it.
				aFrag.setTargetFragment(getTargetFragment(), 0);
				Bundle mBundle = new Bundle();
				mBundle.putParcelable("roomInfo", mRoomInfo);
				aFrag.setArguments(mBundle);
				((ChatContentFragment)aFrag).setUserInfo(mUserInfo);
				((ChatContentFragment)aFrag).setChatViewController(mChatViewController);
			}
			else {
				aFrag = new AudienceContentFragment2();
				// List pages target this fragment and start with the set of their index; for the
				// audience index this is its mUsers set, while the page's later content is Users.
				aFrag.setTargetFragment(RoomContentFragment.this, 0);
				((AudienceContentFragment2)aFrag).setAudience(mUsers.get(position));

				Bundle mBundle = new Bundle();
				mBundle.putInt("type", position);
				mBundle.putString("roomid", mRoomInfo.mRoomId);
				aFrag.setArguments(mBundle);
			}
			mFragments.put(position, aFrag);
			return aFrag;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A page that the pager attaches again comes without getItem and is registered here.
			BaseFragment aFrag = (BaseFragment) super.instantiateItem(container, position);
			mFragments.put(position, aFrag);
			return aFrag;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			mFragments.remove(position);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires a roomInfo argument; onCreateView and both request methods read mRoomInfo.
		mRoomInfo = (RoomInfo)getArguments().getParcelable("roomInfo");	
	}
	
	void updateAudience(UserInfo userInfo, boolean isIncrease, String[] sources) {
		updateUsers(userInfo, isIncrease, ROOM_CONTENT_TAB_ROOM_AUDIENCE, sources);
	}
	
	/**
	 * With isIncrease false, a match is removed; for audience members, removal happens only once
	 * updateSources reports it. With isIncrease true, an audience member already in Users only has
	 * its sources merged; otherwise a wrapper is added, a guard or an admin to its mUsers set. The
	 * page of the type is then refreshed.
	 */
	private void updateUsers(UserInfo userInfo, boolean isIncrease, int type, String[] sources) {
		// The public chat index has no set, so such a call returns here, as does one with a null
		// user.
		Set<ISelectableUser> iSelectableUsers = mUsers.get(type);
		if (iSelectableUsers ==null || userInfo==null) {
			return;
		}
		if(!isIncrease) {
			// 删除
			// The audience tab shows Users, not the mUsers set.
			for(ISelectableUser mwrapUserInfo : type == ROOM_CONTENT_TAB_ROOM_AUDIENCE ? Users : iSelectableUsers) {
				if(type == ROOM_CONTENT_TAB_ROOM_AUDIENCE) {
					ExtSrcUser userInfoExt = (ExtSrcUser)mwrapUserInfo.getUserInfo();
					if(userInfoExt.equals(userInfo)) {
						// updateSources gets sources as its first argument here; a true result
						// means the user is removed, otherwise only its sources change and the
						// user stays listed.
						boolean isRemove = userInfoExt.updateSources(isIncrease?null:sources, isIncrease?sources:null);
						if(isRemove) {
							// Every copy goes, also from the lists that Users is rebuilt from.
							ISelectableUser gone = new SelectableRoomUser(userInfoExt, true);
							Users.removeAll(Collections.singleton(gone));
							iUsers.remove(gone);
							iUsers2.remove(gone);
							visitor.remove(gone);
						}
						// Ending the loop right after the list changed keeps the for-each from
						// reading on over it.
						break;
					}
				} else {
					UserInfo userInfoDesInterface = mwrapUserInfo.getUserInfo();
					if(userInfoDesInterface.equals(userInfo)) {
						// Removal goes by a fresh wrapper, so it relies on wrapper equality
						// matching the stored one.
						iSelectableUsers.remove(new SelectableRoomUser(userInfoDesInterface, true));
						break;
					}
				}
			}
		}
		else {
			// 观众——插入
			boolean isContains = false;
			// For the audience, a user already in Users only has the new sources merged in and is
			// marked as found.
			if (Users != null) {
				for (ISelectableUser mwrapUserInfo : Users) {
					if(type == ROOM_CONTENT_TAB_ROOM_AUDIENCE) {
						ExtSrcUser userInfoExt = (ExtSrcUser)mwrapUserInfo.getUserInfo();
						if(userInfoExt.equals(userInfo)) {
							userInfoExt.updateSources(isIncrease?null:sources, isIncrease?sources:null);
							isContains = true;
							break;
						}
					} 
				}
			}
			// Ward and admin joiners go straight into their set; an equal wrapper already held is
			// not added twice.
			if (type != ROOM_CONTENT_TAB_ROOM_AUDIENCE) {
				// 守护、管理——插入
				iSelectableUsers.add(new SelectableRoomUser(userInfo, true));
			} else if (!isContains) {// 列表中不存在该用户
				ISelectableUser wrap = new SelectableRoomUser(userInfo, true);
				UserInfo user = wrap.getUserInfo();
				try {
					// The badge read decides the group: any exception puts the joiner in visitor
					// and appends it to Users as is; otherwise a non-null tou sends it to iUsers2,
					// else to iUsers.
					int badgeLevel = user.getRichBadge().badgeLevel;//捕获异常，无徽章到visitor
					if (wrap.getUserInfo().tou != null) {
						iUsers2.add(wrap);
						// Rebuilding rather than inserting keeps TreeSet order within each group,
						// e.g. a joiner that sorts between two existing users appears between
						// them.
						Users.clear();
						if (mwrapper !=null) {
							Users.add(0, mwrapper);	
						}						
						Users.addAll(iUsers);
						Users.addAll(iUsers2);
						if (visitor!=null) {
							Users.addAll(visitor);
						}
					} else {
						iUsers.add(wrap);
						
						Users.clear();
						if (mwrapper !=null) {
							Users.add(0, mwrapper);
						}						
						Users.addAll(iUsers);
						Users.addAll(iUsers2);
						if (visitor!=null) {
							Users.addAll(visitor);
						}
					}
					
				} catch (Exception e) {
					visitor.add(wrap);
					Users.add(wrap);
				}
				// Refreshes the audience page only when that page reports the same category type.
				if (isAdded()) {
					AudienceContentFragment2 waydWrapper = (AudienceContentFragment2) mFragments.get(ROOM_CONTENT_TAB_ROOM_AUDIENCE);
					if (waydWrapper!=null && waydWrapper.getCategoryType()==type) {
						waydWrapper.setAudience(Users, false);
					}
				}
				
			}
		}
		// Runs after either branch: the page of the type shows its list again.
		if (isAdded()) {
			AudienceContentFragment2 waydWrapper = (AudienceContentFragment2) mFragments.get(type);
			if (waydWrapper!=null && type == ROOM_CONTENT_TAB_ROOM_AUDIENCE) {
				waydWrapper.setAudience(Users, false);
			} else if (waydWrapper!=null) {
				waydWrapper.setAudience(iSelectableUsers, false);
			}
		}
	}

	/**
	 * Ward and admin updates carry no sources.
	 */
	void updateAdmin(UserInfo userInfo, boolean isIncrease) {
		updateUsers(userInfo, isIncrease, ROOM_CONTENT_TAB_ROOM_ADMIN, null);
	}

	void updateWard(UserInfo userInfo, boolean isIncrease) {
		updateUsers(userInfo, isIncrease, ROOM_CONTENT_TAB_ROOM_WARD, null);
	}

	public void setChatViewController(ChatViewController viewController) {
		this.mChatViewController = viewController;
		
	}
	
	/**
	 * Stored for chat pages that getItem creates later and forwarded to a live one, so calling
	 * this before or after page creation both work.
	 */
	public void setUserInfo(RoomUser userInfo) {
		this.mUserInfo = userInfo;
		ChatContentFragment chatContentFragment = (ChatContentFragment)mFragments.get(ROOM_CONTENT_TAB_PUBLIC_CHAT);
		if(chatContentFragment != null) {
			chatContentFragment.setUserInfo(userInfo);
		}
	}

	/**
	 * Passes list-page operations to the RoomFragment target unchanged.
	 */
	void perfromRoomOperation(int optType, UserInfo userInfo, int type) {
    	((RoomFragment)getTargetFragment()).perfromRoomOperation(optType, userInfo, type);
	}
	
}
