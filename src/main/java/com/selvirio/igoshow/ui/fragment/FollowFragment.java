/*
 * Shows the follow screen as a tab pager whose pages depend on login status. Tab names come from a
 * string array read in onAttach, initTab adds one tab per name, and the inner adapter builds each
 * page on demand. When logged in, position 0 is a UserFollowFragment, position 1 a MyWardFragment
 * and any later position a RecordFragment; otherwise every position is a DefaultFragment. Because
 * getItemPosition returns POSITION_NONE and instantiateItem drops the stored page,
 * notifyDataSetChanged on a back press rebuilds all pages with the current login status.
 * handleMessage also sets up the title bar and opens search.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.ui.widget.TitleLayout;

public class FollowFragment extends TabFragment{
	
	/**
	 * Latest page created for each tab position, written by both getItem and instantiateItem;
	 * instantiateItem reads it to find the page to discard.
	 */
	private SparseArrayCompat<Fragment> mFragments = new SparseArrayCompat<Fragment>(3);
	/**
	 * Delivered in the title-init message; it is null until then, so setTitle does nothing before
	 * that message arrives.
	 */
	protected TitleLayout mTitleLayout;
	private String[] mTabs;
	@Override
	protected FragmentPagerAdapter initFragmentAdapter() {
		return new FollowFragmentTabAdapter(getChildFragmentManager());
	}
	
	@Override
	protected RadioButton getCustomTabIndicator(int pos , String tabName  , RadioButton v) {
		v.setBackgroundColor(getResources().getColor(R.color.white));
		v.setTextColor(getResources().getColor(R.color.main_color));
		//1代表TypedValue.COMPLEX_UNIT_DIP
		v.setTextSize(1, 12);
		return v;
	}

	@Override
	public int getType() {
		return 42;
	}
	
	public class FollowFragmentTabAdapter extends FragmentPagerAdapter {
		@SuppressWarnings("unused")
		private static final String TAG = "FollowFragment";
		private FragmentManager fm;
        public FollowFragmentTabAdapter(FragmentManager fm) {
        	super(fm);
        	this.fm = fm;
        }
        @Override
        public Fragment getItem(int position) {
        	BaseFragment fragment;
        	// Login status is read each time a page is built, so pages rebuilt after a status
        	// change get the matching type.
        	if(AppController.peekInstance().getLoginStatus() == 1){ // 已经登录情况
        		// The first two pages get the same arguments: the position as type, the tab count
        		// as length, and the current user.
        		if(position == 0){ // 我关注的
        			UserFollowFragment useFollowFragment = new UserFollowFragment();
        			fragment = useFollowFragment;
        			Bundle bundle = new Bundle();
                	bundle.putInt("type", position);
                	bundle.putInt("length", mTabCount);
                	bundle.putParcelable("user", AppController.peekInstance().getCurrentUserInfo());
                	useFollowFragment.setArguments(bundle);
                	useFollowFragment.setTargetFragment(FollowFragment.this, 0);
                	mFragments.put(position, useFollowFragment);
        	    }else if(position == 1){
        	    	MyWardFragment myWardFragment = new MyWardFragment();
        			fragment = myWardFragment;
        			Bundle bundle = new Bundle();
        			bundle.putInt("type", position);
                	bundle.putInt("length", mTabCount);
                	bundle.putParcelable("user", AppController.peekInstance().getCurrentUserInfo());
                	myWardFragment.setArguments(bundle);
        			myWardFragment.setTargetFragment(FollowFragment.this, 0);
        	    	mFragments.put(position, myWardFragment);
        	    	
        	    }	else{
        	    	// Positions 2 and above get no arguments.
        	    	RecordFragment recordFragment =  new RecordFragment();
        	    	fragment = recordFragment;
        	    	recordFragment.setTargetFragment(FollowFragment.this, 0);
        	    	mFragments.put(position, recordFragment);
        	    }
        		
        	}else{ // 未登录情况
        		// Without login, every position shows the same placeholder page type, whatever its
        		// index.
        		fragment = new DefaultFragment();
				mFragments.put(position, fragment);
        	}
            return fragment;
        }
        @Override
        public int getCount() {
        	return mTabCount;
        }

		@Override
		public int getItemPosition(Object object) {
			// Reporting every page as gone makes notifyDataSetChanged destroy and re-create all
			// pages instead of keeping the existing ones.
			return POSITION_NONE;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page last stored in mFragments for this position is removed first, so super
			// asks getItem for a new one. The page super returns is stored in mFragments.
			Fragment old = mFragments.get(position);
			if (old != null) {
				fm.beginTransaction().remove(old).commit();
				// A commit alone is asynchronous; running the pending transactions now finishes
				// the removal before super looks the page up.
				fm.executePendingTransactions();
			}
			Fragment fragment = (Fragment)super.instantiateItem(container, position);;
			mFragments.put(position, fragment);
			return fragment;
		}	
    }
	
	@Override
	public void onAttach(Activity activity) {
		// The tab count is set before super.onAttach, so it is already in place while the base
		// attach code runs; getCount and initTab both rely on it.
		mTabs = getResources().getStringArray(R.array.tab_follow);
		mTabCount = mTabs.length;
		super.onAttach(activity);
	}
	@Override
	protected void initTab() {
		super.initTab();
		int i = 0;
		for(String str : mTabs){
			addTab(i, str, mTabs.length);
			i++;
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MsgDef.GUI_EVENT_TYPE_BACK_PRESSED:
			AppController.peekInstance().showTitle();
			AppController.peekInstance().showMenu();
			setTitle();
			// Combined with POSITION_NONE, this rebuilds every page, so the pages match the login
			// status at the moment of return.
			mAdapter.notifyDataSetChanged();
			break;

		case MsgDef.GUI_EVENT_TYPE_TITLE_INIT:
			AppController.peekInstance().showTitle();
			AppController.peekInstance().showMenu();
			mTitleLayout = (TitleLayout) msg.obj;
			setTitle();
			break;
		case MsgDef.GUI_EVENT_TYPE_TITLE_RIGHT_IMAGE_CLICKED:
			Bundle bundle1 = new Bundle();
			BaseFragment search = new SearchFragment();
			bundle1.putString("def_title", getString(R.string.search));
			search.setArguments(bundle1);
			// Search opens in the main content area, with its title passed through the def_title
			// argument.
			AppController.peekInstance().setContentView(search, false);
			break;
			
		default:
			super.handleMessage(msg);
			break;
		}
		// Every message counts as handled, including those passed to super, whose result is
		// ignored.
		return true;
	}

	private void setTitle(){
		if (mTitleLayout != null) {
			// Reads def_title from this fragment's own arguments, so they must be set.
			mTitleLayout.setTitle(getArguments().getString("def_title"), 0);
			mTitleLayout.showRightImage(0, 0, R.drawable.ic_search, 0);
			mTitleLayout.hideLeftImage();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	Bundle savedInstanceState) {
		final View v = super.onCreateView(inflater, container, savedInstanceState);
		AppController.peekInstance().showMenu();
		AppController.peekInstance().showTitle();
		if(mViewPager != null){
			// Keeps up to three pages on each side of the current one alive; with three tabs, for
			// example, no page is destroyed while swiping.
			mViewPager.setOffscreenPageLimit(3);
		}
		return v;
	}
}
