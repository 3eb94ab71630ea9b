/*
 * Shows four sofa slots in a grid; each slot is backed by the SparseArray mSofas, which
 * SofaAdapter reads. setSofas places incoming SofaInfo entries into slots 0 to 3 and tracks the
 * still-free slots in list, while setSofaAndInvalidate replaces a single slot. Taps go to the
 * target RoomFragment's onSofaClick with the 1-based slot number, unless disableAll has put in a
 * listener that only shows a toast. onCreateView must run before setSofas, setSofaAndInvalidate or
 * disableAll, because those methods use the adapter and the grid it creates.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.model.data.SofaInfo;
import com.selvirio.igoshow.ui.widget.adapter.SofaAdapter;

import java.util.ArrayList;
import java.util.List;

public class SofaFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private static final String TAG = "SofaFragment";

	private GridView mSofaGridView;

	private SofaAdapter mAdapter;

	/**
	 * Static, so the size is read once per process and shared by all instances, with -1 marking
	 * "not read yet"; width and height both come from the sofa_size dimension.
	 */
	private static int sSofaAvatarWidthInPixel = -1;
	private static int sSofaAvatarHeightInPixel = -1;

	/**
	 * 管理沙发数据的数据结构
	 */
	private SparseArray<SofaInfo> mSofas = new SparseArray<SofaInfo>();

	/**
	 * Free slot indices; onCreateView and the end of setSofas reset the list to 0, 1, 2, 3.
	 */
	private List<Integer> list = new ArrayList<Integer>();

	@Override
	public int getType() {
		return 25;
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);

		if (sSofaAvatarHeightInPixel == -1 && sSofaAvatarWidthInPixel == -1) {
			sSofaAvatarHeightInPixel = getResources().getDimensionPixelSize(R.dimen.sofa_size);

			sSofaAvatarWidthInPixel = getResources().getDimensionPixelSize(R.dimen.sofa_size);
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		list.clear();
		for (int i = 0; i < 4; i++) {
			list.add(i);
		}
		ViewGroup sofaView = (ViewGroup) inflater.inflate(R.layout.sofa_layout, container, false);
		// find sofa grid view
		mSofaGridView = (GridView) sofaView.findViewById(R.id.sofa_grid);
		// construct adapter
		mAdapter = new SofaAdapter(mActivity, mSofaGridView, sSofaAvatarHeightInPixel, sSofaAvatarWidthInPixel, mSofas);
		mSofaGridView.setAdapter(mAdapter);
		mSofaGridView.setOnItemClickListener(this);
		return sofaView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mAdapter.onFragmentDetached();
	}

	/**
	 * A nonzero sofaIndex names a fixed 1-based slot; a sofaIndex of 0 means the entry takes any
	 * free slot.
	 */
	public void setSofas(final List<SofaInfo> list) {
		// attach sofa avatars
		int k = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).sofaIndex != 0) {
				mSofas.put(list.get(i).sofaIndex - 1, list.get(i));
				// The Integer cast makes remove drop that value rather than the element at that
				// index.
				this.list.remove((Integer) (list.get(i).sofaIndex - 1));
			}
		}
		// The second pass fills the lowest free slots, in list order, with the entries whose
		// sofaIndex is 0.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).sofaIndex == 0) {
				if (this.list.size() != 0) {
					mSofas.put(this.list.get(0), list.get(i));
					this.list.remove(0);
				}
			}
		}
		// For a list holding only one entry with sofaIndex 0, the second pass puts it in slot 0,
		// and then rounds k=1..3 put it in slots 1, 2 and 3. The inner loop stops at the first
		// entry with a nonzero index, so a list that starts with such an entry adds nothing here;
		// k caps the rounds at 4.
		if (list.size() != 0) {
			while (this.list.size() != 0 && k < 4) {
				k++;
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).sofaIndex == 0) {
						if (this.list.size() != 0) {
							mSofas.put(this.list.get(0), list.get(i));
							this.list.remove(0);
						}
					} else {
						break;
					}
				}
			}
		}
		// mSofas is not cleared, so slots not assigned in this call keep their earlier entries.
		mAdapter.notifyDataSetChanged();
		// Resets the free list so the next call starts with all four slots.
		this.list.clear();
		for (int i = 0; i < 4; i++) {
			this.list.add(i);
		}
	}

	public void setSofaAndInvalidate(final int pos, final SofaInfo info) {
		// Writes one slot through the adapter and then redraws only that item.
		mAdapter.setSofa(pos, info);
		mAdapter.updateItemAtPosition(pos);
	}

	/**
	 * Passes position + 1, which matches the 1-based sofaIndex that setSofas subtracts from; the
	 * target fragment must be a RoomFragment, or the cast fails.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		((RoomFragment) getTargetFragment()).onSofaClick(mAdapter.getItem(arg2), arg2 + 1);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops all slot entries when the fragment is destroyed.
		mSofas.clear();
	}

	/**
	 * Replaces the grid's click listener so that taps show the given message instead of reaching
	 * onSofaClick; mSofaGridView must already exist.
	 */
	void disableAll(final int resId) {
		mSofaGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Toast.makeText(mActivity, resId, Toast.LENGTH_SHORT).show();

			}
		});
	}

	void disableAll(final String text) {
		mSofaGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();

			}
		});
	}
}
