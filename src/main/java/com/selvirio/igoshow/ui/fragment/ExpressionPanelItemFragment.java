/*
 * Shows one page of an expression group as a grid covering the indices from start_index up to
 * end_index taken from the arguments. Group 0 uses seven columns with the default spacing; other
 * groups use six columns with the VIP spacing. The adapter maps a grid position to the key and
 * value at start plus position. A tap calls inputDefaultExpression on the target for group 0 and
 * sendSpecialExpression otherwise, so the target must be a ChatEditTextFragment.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.model.data.exp.IExpressionGroup;

public class ExpressionPanelItemFragment extends BaseFragment implements OnItemClickListener{

	private GridView mExpressionGrid;
	private int mStartIndex;  // 显示表情的起始索引
	private int mEndIndex; // 显示表情的结束索引
	private ExpressionAdapter mAdapter; // 适配器
	private IExpressionGroup mExpressions; // 表情包
	private LayoutInflater mInflater;
	
	/**
	 * 默认表情包的表情间隔(pixel)
	 */
	private int sDefaultExpressionPadding = 0;
	
	/**
	 *  VIP表情包的表情间隔(pixel)
	 */
	private int sVipExpressionPadding = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		mStartIndex = args.getInt("start_index");
		mEndIndex = args.getInt("end_index");
		mExpressions = args.getParcelable("expressions");
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both paddings are read once per instance, while both are still zero.
		if (sDefaultExpressionPadding == 0 && sVipExpressionPadding == 0) {
			sDefaultExpressionPadding = getResources().getDimensionPixelSize(R.dimen.default_expression_grid_padding);
			sVipExpressionPadding = getResources().getDimensionPixelSize(R.dimen.vip_expression_grid_padding);
		}
		// The inflater comes from the activity, and the adapter uses it for each new cell.
		mInflater = mActivity.getLayoutInflater();
	}

	@Override
	public int getType() {
		return 28;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mExpressionGrid = (GridView) inflater.inflate(R.layout.expression_grid_layout, container, false);
		// 分组0为默认表情包
		if(mExpressions.getGroupId() == 0) {
			mExpressionGrid.setNumColumns(7);
			mExpressionGrid.setVerticalSpacing(sDefaultExpressionPadding);
			mExpressionGrid.setHorizontalSpacing(sDefaultExpressionPadding);
		} else {
			mExpressionGrid.setNumColumns(6);
			mExpressionGrid.setVerticalSpacing(sVipExpressionPadding);
			mExpressionGrid.setHorizontalSpacing(sVipExpressionPadding);
		}
		mAdapter = new ExpressionAdapter();
		mExpressionGrid.setAdapter(mAdapter);
		mExpressionGrid.setOnItemClickListener(this);
		return mExpressionGrid;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mExpressions.getGroupId() == 0) {
			// The position is relative to this page, so the group index is mStartIndex + position.
			// Group 0 also passes the key, which is the drawable id, and the group's expression
			// size.
			final ChatEditTextFragment f = (ChatEditTextFragment)ExpressionPanelItemFragment.this.getTargetFragment();
			f.inputDefaultExpression(mExpressions.getExpressions().valueAt(mStartIndex + position),
					                    mAdapter.getItem(position),
					                    mExpressions.getExpSize());
		} else {
			final ChatEditTextFragment f = (ChatEditTextFragment)ExpressionPanelItemFragment.this.getTargetFragment();
			f.sendSpecialExpression(mExpressions.getExpressions().valueAt(mStartIndex + position),
									mExpressions.getGroupId());
		} 
	}
	
	public class ExpressionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// E.g. a start of 21 and an end of 30 give 9 cells.
			return mEndIndex - mStartIndex;
		}

		@Override
		public Integer getItem(int position) {
			// Keys of the group's expression collection serve as drawable resource ids, since
			// getView passes them to setImageResource.
			return mExpressions.getExpressions().keyAt(mStartIndex + position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the absolute index in the group, not the position on this page.
			return mStartIndex + position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// A recycled cell is reused when one is given; the cell's root must be an ImageView
			// for the cast below.
			if (convertView == null) {
				view = mInflater.inflate(R.layout.expression_item, null);
			} else {
				view = convertView;
			}
			
			((ImageView)view).setImageResource(getItem(position));
			return view;
		}
		
	}

}
