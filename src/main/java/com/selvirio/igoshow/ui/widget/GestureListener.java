/*
 * Bridges GestureDetector callbacks to a HorizontalListView. Down, fling and scroll are passed
 * straight to the list. Taps and long presses are resolved here by hit-testing the list's children
 * in screen coordinates, then firing the list's click, selection or long-click listeners.
 */
package com.selvirio.igoshow.ui.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureListener
	extends GestureDetector.SimpleOnGestureListener
{
	final HorizontalListView owner;

	GestureListener(HorizontalListView listView)
	{
		owner = listView;
	}
	
	@Override
	public boolean onDown(MotionEvent e)
	{
		return owner.onDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1,
			MotionEvent e2,
			float velocityX,
			float velocityY)
	{
		return owner.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY)
	{
		return owner.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event)
	{
		// Children are checked in order, and only the first hit fires. The adapter position is
		// leftViewIndex + 1 + i, so with leftViewIndex 4 the second child (i = 1) is position 6.
		for(int i = 0; i < owner.getChildCount(); i++) {
			View child = owner.getChildAt(i);
			if(isPointInView(event, child)) {
				if(owner.itemClickListener != null)
					owner.itemClickListener.onItemClick(owner, child, owner.leftViewIndex + 1 + i, owner.adapter.getItemId(owner.leftViewIndex + 1 + i));
				if(owner.itemSelectedListener != null)
					owner.itemSelectedListener.onItemSelected(owner, child, owner.leftViewIndex + 1 + i, owner.adapter.getItemId(owner.leftViewIndex + 1 + i));
				break;
			}
		}
		// Returns true even when no child was hit, so the tap counts as handled.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent event)
	{
		int childCount = owner.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = owner.getChildAt(i);
			if (isPointInView(event, view)) {
				if (owner.itemLongClickListener != null)
					owner.itemLongClickListener.onItemLongClick(owner, view, owner.leftViewIndex + 1 + i, owner.adapter.getItemId(i + (owner.leftViewIndex + 1)));
				break;
			}
		}
	}

	/**
	 * Compares raw screen coordinates on both sides, so the window and list offsets cancel out.
	 * Rect.contains excludes the right and bottom edges.
	 */
	private boolean isPointInView(MotionEvent event, View view) {
		Rect rect = new Rect();
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int viewX = location[0];
		int viewY = location[1];
		rect.set(viewX, viewY, viewX + view.getWidth(), viewY + view.getHeight());
		return rect.contains((int) event.getRawX(), (int) event.getRawY());
	}
}
