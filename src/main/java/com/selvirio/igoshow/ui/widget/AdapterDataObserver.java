/*
 * Forwards adapter data-set notifications to a HorizontalListView. A change sets its dataChanged
 * flag under the list's lock, and invalidation resets the list. Both cases then request a redraw
 * and a relayout.
 */
package com.selvirio.igoshow.ui.widget;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver
{
	final HorizontalListView owner;

	AdapterDataObserver(HorizontalListView listView)
	{
		super();
		owner = listView;
	}

	@Override
	public void onChanged()
	{
		synchronized(owner)
		{
			owner.dataChanged = true;
		}
		owner.invalidate();
		owner.requestLayout();
	}

	@Override
	public void onInvalidated()
	{
		owner.reset();
		owner.invalidate();
		owner.requestLayout();
	}
}
