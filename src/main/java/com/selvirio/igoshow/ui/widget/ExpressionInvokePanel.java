/*
 * Makes the whole panel a tap target that toggles a selection shown on a child image and reported
 * to an optional listener. DOWN also triggers the image's click handling, UP flips the selection,
 * and CANCEL forces the selection off and reports that. setSelection sets the state from code
 * without notifying. onFinishInflate must run first to find the image.
 */
package com.selvirio.igoshow.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvirio.igoshow.R;

public class ExpressionInvokePanel extends LinearLayout {

    public static interface ExpressionSelectListener {
        void onExpressionSelectChanged(boolean selected);
    }

    private ImageView expressionImage;

    private boolean selected = false;

    /**
     * True after a DOWN and still true after UP; only CANCEL clears it.
     */
    private boolean touching = false;

    private ExpressionSelectListener selectListener;

    public ExpressionInvokePanel(Context context) {
        super(context);
    }

    public ExpressionInvokePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        expressionImage = (ImageView) findViewById(R.id.expression_image);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                expressionImage.performClick();
                touching = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                selected = false;
                expressionImage.setSelected(selected);
                if(selectListener!=null){
                    selectListener.onExpressionSelectChanged(selected);
                }
                break;
            case MotionEvent.ACTION_UP:
            	if( touching ) {
            		selected = !selected;
            		expressionImage.setSelected(selected);
            		if(selectListener!=null){
            		    selectListener.onExpressionSelectChanged(selected);
            		}
            	}
                // Left true after UP, so later events keep being consumed and skip the default
                // handling until a CANCEL arrives.
                touching = true;
                break;
        }
        // The default LinearLayout handling runs only while touching is false, for example for the
        // CANCEL itself or for events before any DOWN. Its result is ignored, and touching is
        // returned as the consumed flag.
        if(!touching){
            super.onTouchEvent(event);
        }
        return touching;
    }

    public void setSelectListener(ExpressionSelectListener l) {
        selectListener = l;
    }
    
    public void setSelection(boolean select){
        this.selected = select;
        expressionImage.setSelected(selected);
    }
}
