/*
 * RelativeLayout whose background follows its selected state: a highlight drawable when selected,
 * transparent otherwise.
 */
package com.selvirio.igoshow.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selvirio.igoshow.R;

public class SelectableLayout extends RelativeLayout
{
	public SelectableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectableLayout(Context context) {
		super(context);
	}

	
	@Override
	public void setSelected(boolean selected) {
		// The super call updates the framework's selected state before the background changes.
		super.setSelected(selected);
		if(selected) {
			setBackgroundResource(R.drawable.ic_gift_select_bg);
		}else{
			setBackgroundColor(getResources().getColor(android.R.color.transparent));
		}
	}
}
