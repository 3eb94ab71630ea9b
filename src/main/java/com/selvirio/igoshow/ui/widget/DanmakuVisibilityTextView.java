/*
 * A text label whose selected state picks its text: selected shows the hide_danmaku string and
 * unselected shows show_danmaku.
 */
package com.selvirio.igoshow.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selvirio.igoshow.R;

public class DanmakuVisibilityTextView extends TextView {

    /**
     * Starts true, but no text is set until the first setSelected call.
     */
    private boolean hidden = true;

    public DanmakuVisibilityTextView(Context context) {
        super(context);
    }

    public DanmakuVisibilityTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuVisibilityTextView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        hidden = selected;
        updateText();
    }

    private void updateText() {
        if (hidden) {
            setText(R.string.hide_danmaku);
        } else {
            setText(R.string.show_danmaku);
        }
    }

}
