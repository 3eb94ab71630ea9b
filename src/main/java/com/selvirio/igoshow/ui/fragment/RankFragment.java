/*
 * Shows rankings for one category as tabs, one tab per range name in R.array.rank_range_type. Each
 * page is a RankTabPageFragment built by the inner pager adapter. The title bar shows the
 * category; clicking it opens a popup of category names. Picking a name replaces the screen with a
 * new RankFragment for that category, or with a single RankTabPageFragment at position 2.
 * handleMessage stores the TitleLayout on title init, and onItemClick later updates it.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.ui.widget.TitleLayout;

public class RankFragment extends TabFragment implements AdapterView.OnItemClickListener
{
    /**
     * Live pages by tab position: an entry is added when the adapter creates a page and removed
     * when it destroys one.
     */
    private SparseArrayCompat<RankTabPageFragment> mFragments = new SparseArrayCompat<RankTabPageFragment>(4);
    /**
     * Static, so every RankFragment shares it, and the last attach or popup click wins. Pages
     * take their category from this fragment's own arguments instead.
     */
    private static int sCurrentCategory = 0;
    private String[] mCategoryTabs;
    private String[] mRangeTabs;
    protected TitleLayout mTitleLayout;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Resources res = getResources();
        mRangeTabs = res.getStringArray(R.array.rank_range_type);
        mCategoryTabs = res.getStringArray(R.array.rank_category_type);
        sCurrentCategory = getArguments().getInt("current_category");
        // The tab count equals the number of range names, and the pager's getCount returns it.
        mTabCount = mRangeTabs.length;
    }

    @Override
    public int getType() {
        return 17;
    }

    private void setTitle()
    {
        if (mTitleLayout != null) {
            mTitleLayout.setTitle(getArguments().getString("def_title"), R.drawable.ic_tilte_popup_hint_arrow);
            mTitleLayout.hideLeftImage();
            mTitleLayout.hideRightImage();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what)
        {
        // Back press and title init both restore the title and menu, but only init replaces the
        // stored TitleLayout.
        case MsgDef.GUI_EVENT_TYPE_BACK_PRESSED:
            AppController.peekInstance().showTitle();
            AppController.peekInstance().showMenu();
            setTitle();
            break;
        case MsgDef.GUI_EVENT_TYPE_TITLE_INIT:
            AppController.peekInstance().showTitle();
            AppController.peekInstance().showMenu();
            mTitleLayout = (TitleLayout) msg.obj;
            setTitle();
            break;
        case MsgDef.GUI_EVENT_TYPE_TITLE_CLICKED:
            TitleLayout titleLayout = (TitleLayout) msg.obj;
            // Passes the clicked title's text and the category names, with this fragment as the
            // item listener for the popup list.
            showPopup(mActivity.getLayoutInflater(), titleLayout.getTitle(), mCategoryTabs, this);
            break;
        default:
            super.handleMessage(msg);
            break;
        }
        return true;
    }

    @Override
    protected FragmentPagerAdapter initFragmentAdapter() {
        return new RankFragmentPageAdapter(getChildFragmentManager());
    }

    @Override
    protected void initTab() {
        super.initTab();
        // Tab indices run from 0 to mRangeTabs.length - 1, and the first tab starts selected.
        int i = 0;
        for (String type: mRangeTabs) {
            addTab(i++, type, mRangeTabs.length);
        }
        setSelected(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is read from the list's tag, so the list shown by showPopup must carry its
        // PopupWindow there.
        PopupWindow popupWindow = (PopupWindow) parent.getTag();
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        mTitleLayout.setTitle(mCategoryTabs[position], R.drawable.ic_tilte_popup_hint_arrow);
        sCurrentCategory = position;
        // Position 2 opens one page with range 0 and the full category list instead of a tabbed
        // screen. Other positions open a fresh RankFragment whose pages use the chosen category.
        if (position == 2) {
            RankTabPageFragment fragment = new RankTabPageFragment();
            Bundle args = new Bundle();
            args.putInt("range", 0);
            args.putInt("category", sCurrentCategory);
            args.putString("def_title", mCategoryTabs[position]);
            args.putStringArray("categories", mCategoryTabs);
            fragment.setArguments(args);
            AppController.peekInstance().setContentView(fragment, true);
        } else {
            RankFragment fragment = new RankFragment();
            Bundle args = new Bundle();
            args.putString("def_title", mCategoryTabs[position]);
            args.putInt("current_category", sCurrentCategory);
            fragment.setArguments(args);
            AppController.peekInstance().setContentView(fragment, true);
        }
    }

    @Override
    protected RadioButton getCustomTabIndicator(int index, String tabName, RadioButton tabIndicator) {
        // Tabs use a white background, main_color text and a 12 dip text size.
        tabIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        tabIndicator.setTextColor(getResources().getColor(R.color.main_color));
        tabIndicator.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        return tabIndicator;
    }

    public class RankFragmentPageAdapter extends FragmentPagerAdapter
    {

        public RankFragmentPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            RankTabPageFragment rankTabPage = new RankTabPageFragment();
            Bundle args = new Bundle();
            // The range is the tab position, so the second tab gets range 1.
            args.putInt("range", position);
            // Each page takes this RankFragment's own category.
            args.putInt("category", getArguments().getInt("current_category"));
            rankTabPage.setArguments(args);
            mFragments.put(position, rankTabPage);
            return rankTabPage;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            mFragments.remove(position);
        }

        @Override
        public int getCount() {
            return mTabCount;
        }

    }

}
