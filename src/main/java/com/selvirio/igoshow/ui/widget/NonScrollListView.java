/*
 * A ListView measured at the combined height of its rows instead of a limited viewport, so it does
 * not need to scroll within its own bounds.
 */
package com.selvirio.igoshow.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * 高度撑开，不滑动的 ListView
 * 
 */
public class NonScrollListView extends ListView {

    public NonScrollListView(Context context) {
        super(context);
    }

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec, whose top two bits hold
        // the mode. AT_MOST with this size lets ListView add up the height of every row.
        int nHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, nHeightSpec);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Stores the measured height in the layout params, so the parent lays the list out at its
        // full height.
        layoutParams.height = getMeasuredHeight();
    }

}
