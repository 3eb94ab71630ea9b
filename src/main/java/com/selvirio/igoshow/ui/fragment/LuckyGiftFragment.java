/*
 * Shows a grid of the user's inventory gifts and reports loads and selections to an
 * InventoryGiftListener. onAttach registers for inventory changes and reads the category and an
 * optional Gid. onCreateView starts an inventory request for that id or for the current user, then
 * builds the grid adapter. A 20528 reply with a non-empty gift list is handed to the listener
 * together with the category, and updateGift redraws the visible cell of a changed gift. onDetach
 * detaches the adapter and undoes the registration.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.data.GiftInfo;
import com.selvirio.igoshow.model.data.ISelectableGiftWrapper;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.ui.widget.adapter.GiftGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class LuckyGiftFragment extends GiftPageFragment {
	
	private static final String TAG = "LuckyGiftFragment";

	/**
	 * Set by the host through setInventoryGiftListener; it must be set before a successful 20528
	 * reply arrives, because handleMessage calls it directly.
	 */
	private InventoryGiftListener mListener;
	private GiftGridAdapter mAdapter;
	private GridView mGridView;
	private String mCategory;

	@Override
	public int getType() {
		return 45;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.gift_grid_layout, container, false);
		// An id from the Gid argument takes priority; otherwise the current user's id is used, and
		// when neither exists no request is made.
		if (!TextUtils.isEmpty(globalId)) {
			AppController.peekInstance().InventriyRequset(globalId);
		} else {
			UserInfo mUser=AppController.peekInstance().getCurrentUserInfo();
			if (mUser!=null) {
				AppController.peekInstance().InventriyRequset(mUser.globalId);
			} else {
				Toast.makeText(mActivity, "获取用户信息失败？？？", Toast.LENGTH_SHORT)
						.show();
			}
		}

		mGridView = (GridView) v.findViewById(R.id.gift_res_content);
		mAdapter = new GiftGridAdapter(mActivity, mGridView);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		AppController.peekInstance().registerForInventroyChange(this);
		mCategory = getArguments().getString("category");
		globalId = getArguments().getString("Gid");
	}

	/**
	 * Filled from the Gid argument; a null or empty value means the current user is used.
	 */
	private String globalId;

	private void requsetInventroyGift(String gid) {
		ParcelablePoolObject poolObject = DataManager.peekInstance()
				.getPoolObject();
		Bundle bundle = poolObject.getData();
		bundle.putString("globalId", gid);
		Message msg = Message.obtain(null,
				20528, poolObject);
		AppController.peekInstance().requestDataOperation(this, msg);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 20528:
			ParcelablePoolObject poolObject = (ParcelablePoolObject) msg.obj;
			if (msg.arg1 == 0) {
				ArrayList<GiftInfo> sList = poolObject.getData()
						.getParcelableArrayList("giftlist");

				// An empty or missing list leaves the listener uncalled, so no page init is
				// reported.
				if (sList != null && sList.size() > 0) {
					mListener.onInventoryGiftPageInit(mCategory, sList);
				}
			} else {
				String str = poolObject.getData().getString(
						"ido.result.msg");
				// The server's message is shown when present; otherwise a fixed fallback text is
				// shown.
				Toast.makeText(mActivity, str != null ? str : "库存礼物没找到。。。",
						Toast.LENGTH_SHORT).show();
			}
			DataManager.peekInstance().freePoolObject(
					poolObject);
			break;
		}
		return true;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mAdapter.onFragmentDetached();
		// Undoes the registration made in onAttach.
		AppController.peekInstance().unregisterForInventroyChange(this);
	}

	@Override
	void updateGift(ISelectableGiftWrapper gift) {
		// Only on-screen cells are searched. Example: with positions 8 to 15 visible, count is 8,
		// and a matching holder at child 3 updates adapter position 11. When no child matches, the
		// loop ends with i equal to count and nothing is updated.
		int count = mGridView.getLastVisiblePosition()
				- mGridView.getFirstVisiblePosition() + 1;

		int code = gift.getGiftCode();
		int i = 0;
		for (i = 0; i < count; i++) {
			View view = mGridView.getChildAt(i);

			if (view == null) {
				continue;
			}

			Object v = view.getTag();

			if (v == null) {
				continue;
			}

			if (v instanceof GiftGridAdapter.GiftViewHolder) {
				GiftGridAdapter.GiftViewHolder holder = (GiftGridAdapter.GiftViewHolder) v;

				if (code == holder.giftCode) {
					break;
				}
			}
		}

		if (i < count) {
			int pos = i + mGridView.getFirstVisiblePosition();
			mAdapter.updateItemAtPosition(pos);
		}
	}

	@Override
	public void clearSelection() {
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {

		// Clicks on empty cells, or clicks made before a listener is set, are ignored.
		if (mAdapter.getItem(pos) != null && mListener != null) {
			view.findViewById(R.id.gift_radio_button).setSelected(true);
			mListener.onInventoryGiftSelected(mAdapter.getItem(pos));
		}
	}

	public interface InventoryGiftListener {
		void onInventoryGiftPageInit(String category,
				ArrayList<GiftInfo> infos);

		void onInventoryGiftSelected(ISelectableGiftWrapper gift);
	}

	public void setInventoryGiftListener(InventoryGiftListener listener) {
		mListener = listener;
	}

	@Override
	void setGifts(List<? extends ISelectableGiftWrapper> lists) {
		mAdapter.setGifts(lists);
	}
}
