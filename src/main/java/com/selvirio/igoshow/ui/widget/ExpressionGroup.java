/*
 * A RelativeLayout that, in addition to the normal selected-state change, paints its background
 * with exp_group_slected_color while selected and transparent otherwise.
 */
package com.selvirio.igoshow.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selvirio.igoshow.R;

public class ExpressionGroup extends RelativeLayout {

    public ExpressionGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpressionGroup(Context context) {
        super(context);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            setBackgroundColor(getResources().getColor(R.color.exp_group_slected_color));
        } else {
            setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
    }
}
