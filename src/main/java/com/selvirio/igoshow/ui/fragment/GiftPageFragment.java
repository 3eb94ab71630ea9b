/*
 * One page of the gift picker, showing a grid for the category in its arguments. It does not load
 * gifts itself: onCreateView calls GiftListener.onGiftPageInit, and the parent answers through
 * setGifts. Clicks on non-null cells are reported through onGiftSelected, and updateGift redraws a
 * single visible cell when the parent clears a selection. setGiftListener must be called before
 * the view is created.
 */
package com.selvirio.igoshow.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.model.data.ISelectableGiftWrapper;
import com.selvirio.igoshow.ui.widget.adapter.GiftGridAdapter;

import java.util.List;

public class GiftPageFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	/**
	 * Argument key for the category name, set by the parent's pager adapter.
	 */
	public static final String CATEGORY = "category";
	
	private String mCategory;
	private GiftGridAdapter mAdapter;
	private GridView mGridView;
	
	private GiftListener mListener;
	
public interface GiftListener {
		// 界面创建后调用
		void onGiftPageInit(String category);
		
		// 礼物被选中时调用
		void onGiftSelected(ISelectableGiftWrapper giftWrapper);
	}
	
	@Override
	public int getType() {
		return 31;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCategory = getArguments().getString(CATEGORY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View content = inflater.inflate(R.layout.gift_grid_layout, container, false);
		mGridView = (GridView)content.findViewById(R.id.gift_res_content);
		mAdapter = new GiftGridAdapter(mActivity, mGridView);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
		// Called after the adapter exists because the parent calls setGifts back on it during this
		// call.
		mListener.onGiftPageInit(mCategory);
		return content;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mAdapter.onFragmentDetached();
	}

	public void clearSelection() {
	}
	
	public void setGiftListener(GiftListener listener) {
		mListener = listener;
	}
	
 
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ISelectableGiftWrapper clicked = mAdapter.getItem(position);
		// Null cells are the padding placeholders added in onGiftPageInit and are ignored.
		if (clicked != null && mListener != null) {
			// Marks the clicked cell right away; the parent then records the gift and clears the
			// previous one.
			view.findViewById(R.id.gift_radio_button).setSelected(true);
			mListener.onGiftSelected(mAdapter.getItem(position));
		}
	}
	
	/**
	 * Searches only the visible children for a view holder whose giftCode matches; if none
	 * matches, nothing is redrawn.
	 */
	void updateGift(ISelectableGiftWrapper wrapper) {
		int update = -1;
		// For example first visible 8 and last visible 19 give 12 children.
		int visible = mGridView.getLastVisiblePosition() - mGridView.getFirstVisiblePosition() + 1;
		int code = wrapper.getGiftCode();
		// If no child matches, update ends equal to visible.
		for (update = 0; update < visible; update++) {
			View stub = mGridView.getChildAt(update);
			if (stub != null) {
				Object tag = stub.getTag();
				if (tag != null) {
					if (tag instanceof GiftGridAdapter.GiftViewHolder) {
						if (code == ((GiftGridAdapter.GiftViewHolder)tag).giftCode) {
							break;
						}
					}
				}
			}
		}
		
		if (update < visible) {
			// Child indexes count from the first visible item, so child 3 with first visible 8 is
			// adapter position 11.
			mAdapter.updateItemAtPosition(update + mGridView.getFirstVisiblePosition());
		}
	}
	
	void setGifts(List<? extends ISelectableGiftWrapper> list) {
		mAdapter.setGifts(list);
	}
	
	public void refresh() {
		mAdapter.notifyDataSetChanged();
	}
}
