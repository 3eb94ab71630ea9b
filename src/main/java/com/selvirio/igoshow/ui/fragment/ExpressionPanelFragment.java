/*
 * Splits one expression group into pages in a ViewPager, with a row of indicator views that
 * follows the current page. onCreate reads the group from the arguments and computes the page
 * count. The adapter builds one ExpressionPanelItemFragment per page, passing the page's start and
 * end indices. It also forwards this fragment's target, so expression taps reach the same chat
 * fragment.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.model.data.exp.IExpressionGroup;

public class ExpressionPanelFragment extends BaseFragment implements OnPageChangeListener {

	/**
	 * 分页的viewpager
	 */
	private ViewPager mViewPager;

	/**
	 * 指示器的父布局
	 */
	private LinearLayout mSlideGroup;

	/**
	 * 表情包集合
	 */
	protected IExpressionGroup mExpressionGroup;

	/**
	 * 表情的页数(默认表情21个一页，其他表情12个一页)
	 */
	protected int mTabCount;

	/**
	 * 指示按钮左右的间隔
	 */
	private int sExpRbMarginInPixel = 0;
	
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The margin is read once per instance; zero means it has not been loaded yet.
		if (sExpRbMarginInPixel == 0) {
			sExpRbMarginInPixel = getResources().getDimensionPixelSize(R.dimen.expression_radio_button_margin);
		}
	}

	@Override
	public int getType() {
		return 27;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must hold the group under expression_group. Because of integer division,
		// an empty group still gives one page: (0 - 1) / 21 is 0, plus 1.
		Bundle args = getArguments();
		mExpressionGroup = args.getParcelable("expression_group");
		// Group 0 uses pages of 21, other groups pages of 12. Pages are (count - 1) / size + 1, e.g. 30
		// default expressions give 29 / 21 + 1 = 2 pages.
		if (mExpressionGroup.getGroupId() == 0) {
			// 默认的表情显示方式， 1到21为1页
			mTabCount = (mExpressionGroup.getCount() - 1) / 21 + 1;
		} else {
			// 特殊表情的现实方式， 1到12为一页
			mTabCount = (mExpressionGroup.getCount() - 1) / 12 + 1;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup lRootView = (ViewGroup) inflater.inflate(R.layout.expression_panel, container, false);
		mViewPager = (ViewPager) lRootView.findViewById(R.id.mViewPager);
		mSlideGroup = (LinearLayout) lRootView.findViewById(R.id.rl_tab);
		mAdapter = new ExpressionGridAdapter(getChildFragmentManager());
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(this);

		// 根据分页数目增加指示按钮
		for (int i = 0; i < mTabCount; i++) {
			ImageView indicator = (ImageView) inflater.inflate(R.layout.expression_group_item, null);
			indicator.setId(i);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = sExpRbMarginInPixel;
			params.rightMargin = sExpRbMarginInPixel;
			indicator.setLayoutParams(params);
			mSlideGroup.addView(indicator);
		}

		// 设置第一个表情指示按钮选中
		setSelected(0);
		return lRootView;
	}

	private void setSelected(int position) {
		mSlideGroup.getChildAt(position).setSelected(true);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Clears every indicator, then selects the one for the new page if it exists, so only one
		// indicator is marked.
		int count = mSlideGroup.getChildCount();
		for (int i = 0; i < count; i++) {
			mSlideGroup.getChildAt(i).setSelected(false);
		}
		if (mSlideGroup != null && mSlideGroup.getChildCount() > arg0) {
			mSlideGroup.getChildAt(arg0).setSelected(true);
		}

	}

	public class ExpressionGridAdapter extends FragmentPagerAdapter {
		public ExpressionGridAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			ExpressionPanelItemFragment fragment = new ExpressionPanelItemFragment();
			Bundle bundle = new Bundle();

			int pageSize = 12; // 特殊表情页面数量
			if (mExpressionGroup.getGroupId() == 0) {
				pageSize = 21; // 默认表情页面数量
			}

			// A page covers indices from pageSize * position up to end, with end capped at the
			// group size. E.g. for 30 default expressions, page 0 gives 0 to 21. Page 1 gives 21
			// to 30, since 30 - 21 = 9 is not above 21.
			int start_index = pageSize * position;
			int end_index = 0;
			if (mExpressionGroup.getCount() - pageSize * position > pageSize) {
				end_index = pageSize * (position + 1);
			} else {
				end_index = mExpressionGroup.getCount();
			}
			// Every page gets the whole group and reads only its own index range.
			bundle.putParcelable("expressions", mExpressionGroup);
			bundle.putInt("start_index", start_index);
			bundle.putInt("end_index", end_index);

			fragment.setArguments(bundle);
			// Passing this fragment's target on lets the item fragment reach the chat fragment
			// directly.
			fragment.setTargetFragment(getTargetFragment(), 0);
			return fragment;
		}

		@Override
		public int getCount() {
			return mTabCount;
		}
	}
	private ExpressionGridAdapter mAdapter;
}
