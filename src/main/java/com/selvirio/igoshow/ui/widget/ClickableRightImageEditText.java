/*
 * An EditText that intercepts touches landing on its right compound drawable and reports an UP
 * there as a click to an optional listener. Other touches get normal text editing.
 * setCompoundDrawablesWithIntrinsicBounds keeps rightImage equal to the drawable actually set, and
 * onTouchEvent tests each event against that drawable's bounds.
 */
package com.selvirio.igoshow.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class ClickableRightImageEditText extends EditText {
    private RightImageClickListener rightImageListener;

    public void setOnRightImageCickListener(RightImageClickListener l) {
        rightImageListener = l;
    }

    protected int touchX;

    protected int touchY;

    protected Drawable rightImage;

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top,
            Drawable right, Drawable bottom) {
        // A null right drawable clears rightImage, so hit testing always uses the current one.
        rightImage = right;
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public ClickableRightImageEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ClickableRightImageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableRightImageEditText(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (rightImage != null) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            Rect rightImageRect = rightImage.getBounds();
            // shift the touch point to make the hit test fuzzy
            int fuzzyX = touchX + 13;
            int fuzzyY = touchY - 13;
            // bounds should base on the coordinate value of EditText
            int x = getWidth() - fuzzyX;
            // A touch within 13 px of the right edge gives x ≤ 0. For example, touch x 395 gives
            // −8, which is bumped to 5 so it stays inside the bounds.
            if (x <= 0) {
                x += 13;
            }
            // Near the top edge the shifted y would be 0 or negative, so the raw y is used
            // instead; for example, touch y 10 stays 10.
            int y = fuzzyY > 0 ? fuzzyY : touchY;
            int action = event.getAction();
            if (rightImageRect.contains(x, y)) {
                handled = true;
                if (action == MotionEvent.ACTION_UP
                        && rightImageListener != null) {
                    rightImageListener.onRightImageClick();
                }
                // A hit consumes the event and skips super.onTouchEvent, and the event's action is
                // rewritten to CANCEL.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }

        }

        if (!handled) {
            handled = super.onTouchEvent(event);
        }

        return handled;
    }

    @Override
    protected void finalize() throws Throwable {
        rightImage = null;
        super.finalize();
    }

    public static interface RightImageClickListener {
        void onRightImageClick();
    }
}
