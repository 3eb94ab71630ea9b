/*
 * Links a strip of tab buttons to a ViewPager in both directions: checking a button slides the
 * indicator bar, switches the page and scrolls the strip, while swiping to a page clicks the
 * button at that index. onCreateView sizes the tabs, lets the subclass add its buttons, then
 * attaches the adapter and the listeners, in that order. A button's id serves as both its child
 * index and its page index, so ids must run 0, 1, 2… in the order the tabs are added.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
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

/**
 * Base of the tabbed screens: a strip of RadioButtons in a HorizontalScrollView over a ViewPager,
 * the same tab logic RoomContentFragment writes out inline. Subclasses set mTabCount in onAttach,
 * add their tabs in initTab and supply the pager adapter.
 */
public abstract class TabFragment extends BaseFragment {

	protected ViewPager mViewPager;
	protected int mTabCount;
	protected FragmentPagerAdapter mAdapter;
	protected LinearLayout mNavIndicator;				// 导航标签背景
	private LayoutInflater mInflater;
	private HorizontalScrollView mHsv;
	private RadioGroup rg_nav_content;
	private int mIndicatorWidth;						// 导航标签宽度
	/** 导航标签背景当前的左侧位置 */
	private int currentIndicatorLeft;

	protected abstract FragmentPagerAdapter initFragmentAdapter();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// addTab inflates its buttons with this inflater, so tabs can only be added after onAttach
		// has run.
		mInflater = LayoutInflater.from(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab_fragment, container, false);
		mHsv = (HorizontalScrollView) view.findViewById(R.id.mHsv);
		rg_nav_content = (RadioGroup) view.findViewById(R.id.rg_nav_content);
		mNavIndicator = (LinearLayout) view.findViewById(R.id.iv_nav_indicator);
		mViewPager = (ViewPager) view.findViewById(R.id.mViewPager);
		// resizeNavTab computes mIndicatorWidth, which addTab uses; both need mTabCount from onAttach.
		resizeNavTab();
		initTab();
		mAdapter = initFragmentAdapter();
		mViewPager.setAdapter(mAdapter);
		setUpListener();
		return view;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// rg_nav_content is null until onCreateView has run, so a configuration change before then
		// skips the resize.
		if (rg_nav_content != null) {
			resizeNavTab();
		}
	}

	private void resizeNavTab() {
		DisplayMetrics metric = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Tabs share the screen width, at most six per screen; past six the strip scrolls.
		mIndicatorWidth = metric.widthPixels / (mTabCount <= 6 ? Math.max(mTabCount, 1) : 6);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mNavIndicator.getLayoutParams();
		// The bar is two thirds of a tab wide, with a sixth of a tab on each side. For example, on
		// a 1080 px screen with 4 tabs, each tab is 270 px, the bar is 180 px and each margin is
		// 45 px.
		layoutParams.width = mIndicatorWidth * 2 / 3;
		layoutParams.leftMargin = mIndicatorWidth / 6;
		layoutParams.rightMargin = mIndicatorWidth / 6;
		mNavIndicator.setLayoutParams(layoutParams);
		int childCount = rg_nav_content.getChildCount();
		for (int i = 0; i < childCount; i++) {
			// These new params give each button an exact width and drop the weight that addTab
			// set.
			rg_nav_content.getChildAt(i).setLayoutParams(new LinearLayout.LayoutParams(mIndicatorWidth, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		rg_nav_content.invalidate();
	}

	private void setUpListener() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Keeps the checked button in step with the swiped page.
				if (rg_nav_content.getChildCount() > position) {
					((RadioButton) rg_nav_content.getChildAt(position)).performClick();
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

			@Override
			public void onPageScrollStateChanged(int state) { }
		});
		rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// addTab gives each button its page index as id.
				RadioButton checked = (RadioButton) rg_nav_content.getChildAt(checkedId);
				if (checked == null) {
					return;
				}
				// The bar starts from the left edge stored by the last check, and setFillAfter
				// keeps it at the end position; storing the new left afterwards makes the next
				// slide start where this one stopped.
				TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, checked.getLeft(), 0, 0);
				animation.setInterpolator(new LinearInterpolator());
				animation.setDuration(100);
				animation.setFillAfter(true);
				mNavIndicator.startAnimation(animation);
				mViewPager.setCurrentItem(checkedId);
				currentIndicatorLeft = checked.getLeft();
				// From the third tab on, the strip scrolls so the checked tab sits where the third
				// tab is, keeping two tabs visible to its left. For example, with 180 px tabs,
				// checking id 4 (left 720, tab 2 at left 360) scrolls to 360.
				mHsv.smoothScrollTo(checkedId > 1 ? checked.getLeft() - rg_nav_content.getChildAt(2).getLeft() : 0, 0);
			}
		});
	}

	protected void addTab(int id, String tag, int tabcount) {
		RadioButton tabIndicator = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
		tabIndicator.setId(id);
		tabIndicator.setText(tag);
		// The button the hook returns is the one added, so a subclass may style this button or
		// swap in another.
		tabIndicator = getCustomTabIndicator(id, tag, tabIndicator);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mIndicatorWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		// The weight only shares out space left over beyond the fixed widths.
		params.weight = (float) (1.0 / tabcount);
		tabIndicator.setLayoutParams(params);
		rg_nav_content.addView(tabIndicator);
	}

	protected RadioButton getCustomTabIndicator(int id, String tag, RadioButton tabIndicator) {
		tabIndicator.setBackgroundColor(getResources().getColor(R.color.white));
		tabIndicator.setTextColor(getResources().getColor(R.color.main_color));
		tabIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		return tabIndicator;
	}

	/**
	 * Subclasses call this first and then add their tabs; it clears the buttons of an earlier view.
	 */
	protected void initTab() {
		rg_nav_content.removeAllViews();
	}

	protected void setSelected(int position) {
		// A change of page fires onPageSelected, which clicks the matching button, so the
		// indicator and strip follow as well.
		mViewPager.setCurrentItem(position);
	}
}
