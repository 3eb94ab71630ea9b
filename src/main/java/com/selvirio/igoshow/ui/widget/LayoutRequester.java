/*
 * Runnable that calls requestLayout on its HorizontalListView whenever run.
 */
package com.selvirio.igoshow.ui.widget;

class LayoutRequester
	implements Runnable
{
	final HorizontalListView owner;

	LayoutRequester(HorizontalListView listView)
	{
		owner = listView;
	}

	@Override
	public void run()
	{
		owner.requestLayout();
	}
}
