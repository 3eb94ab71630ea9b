/*
 * Home page with one tab per entry in the room_category string array. Each tab is a
 * HomePageTabFragment that receives its index and the tab count as arguments, with this fragment
 * as its target. The tab count is set in onAttach, before the pager adapter asks for it. Two
 * static arrays are allocated on the first attach and outlive fragment instances, and the title is
 * reset whenever the title is initialised or back is pressed.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.ui.widget.TitleLayout;

public class HomePageFragment2 extends TabFragment {

    protected TitleLayout mTitleLayout;

    private String[] mTabs;
    /**
     * Records each tab fragment as the pager creates it, keyed by position; the initial capacity
     * is 6.
     */
    private SparseArrayCompat<HomePageTabFragment> mFragments = new SparseArrayCompat<HomePageTabFragment>(6);

    /**
     * Because this is static, only the first attach sizes it; a later attach keeps the existing
     * length.
     */
    private static long[] sLastRefreshTimes = null;
    private static boolean[] sFirstRequested = null;
    @Override
    protected FragmentPagerAdapter initFragmentAdapter() {
        return new HomePageFragmentTabAdapter(getChildFragmentManager());
    }

    @Override
    protected RadioButton getCustomTabIndicator(int position, String tabName, RadioButton tabBtn) {
        tabBtn.setBackgroundColor(getResources().getColor(R.color.white));
        tabBtn.setTextColor(getResources().getColor(R.color.main_color));
        // Tab text is fixed at 12dp, white background with the main colour text.
        tabBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        return tabBtn;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mTabs = getResources().getStringArray(R.array.room_category);
        // getCount in the adapter returns this value, so it must be set before the pager is built.
        mTabCount = mTabs.length;
        if(sLastRefreshTimes == null) {
            sLastRefreshTimes = new long[mTabCount];
        }
        if(sFirstRequested == null) {
            sFirstRequested = new boolean[mTabCount];
            //把标记全部置false
            for(int i =0; i < mTabCount;i++) {
                sFirstRequested[i] = false;
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MsgDef.GUI_EVENT_TYPE_BACK_PRESSED:{
                // Returning to this page restores both the title and the menu, then resets the
                // title contents.
                AppController.peekInstance().showTitle();
                AppController.peekInstance().showMenu();
                setTitle();

                break;
            }

            // 处理显示标题
            case MsgDef.GUI_EVENT_TYPE_TITLE_INIT: {
                mTitleLayout = (TitleLayout) msg.obj;
                setTitle();
                break;
            }

            case MsgDef.GUI_EVENT_TYPE_TITLE_LEFT_IMAGE_CLICKED:{
                // Consumed here so the left-image click never reaches the parent's handler.
                break;
            }

            default: {
                super.handleMessage(msg);
                break;
            }
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppController.peekInstance().showTitle();
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected void initTab() {
        super.initTab();

        int index = 0;
        for (String tabName : mTabs) {
            // Each tab receives its position, its name and the total tab count.
            addTab(index, tabName, mTabs.length);
            index++;
        }

    }

    private void setTitle() {
        // The title bar may not have been delivered yet; setTitle runs again on title init.
        if (mTitleLayout != null) {
            mTitleLayout.setTitle(getArguments().getString("def_title"), 0);
            mTitleLayout.hideRightImage();
            mTitleLayout.hideLeftImage();
        }
    }

    @Override
    public int getType() {
        return 3;
    }


    public class HomePageFragmentTabAdapter extends FragmentPagerAdapter {

        public HomePageFragmentTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTabCount;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when its manager has no fragment for the
            // position, so a new tab fragment is built each time.
            HomePageTabFragment fragment = new HomePageTabFragment();
            Bundle args = new Bundle();
            args.putInt("type", position);
            args.putInt("length", mTabCount);
            fragment.setArguments(args);
            fragment.setTargetFragment(HomePageFragment2.this, 0);
            // Overwrites any earlier entry at this position with the newly created fragment.
            mFragments.put(position, fragment);
            return fragment;
        }
    }
}
