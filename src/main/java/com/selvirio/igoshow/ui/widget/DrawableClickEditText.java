/*
 * An EditText whose right compound drawable acts as a toggle button. A DOWN on the drawable flips
 * a selected flag, and an UP after that DOWN reports a click; both go to an optional listener.
 * Touches elsewhere get normal text editing. setCompoundDrawables supplies the drawable that
 * onTouchEvent tests against, and losing focus while selected clears the flag and reports the
 * change.
 */
package com.selvirio.igoshow.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 可以点击右侧 drawable 的 EditText
 * 
 */
public class DrawableClickEditText extends EditText {

    /**
     * Set by a DOWN on the drawable. Cleared by any other non-UP action on it, such as MOVE, or by
     * UP/CANCEL off it.
     */
    private boolean pressed = false;

    private boolean selected = false;
    
    private DrawableClickListener listener;
    
    public DrawableClickEditText(Context context) {
        super(context);
    }

    public DrawableClickEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableClickEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected Drawable drawable;
    
    protected int touchX;
    protected int touchY;
    
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top,
            Drawable right, Drawable bottom) {
        // A null right drawable keeps the previous one, so the hit test goes on using the last
        // non-null right drawable.
        if (right != null) {
            drawable = right;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        if (drawable != null) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            Rect rightImageRect = drawable.getBounds();
            // shift the touch point to make the hit test fuzzy
            int fuzzyX = touchX + 13;
            int fuzzyY = touchY - 13;
            // bounds should base on the coordinate value of EditText
            int x = getWidth() - fuzzyX;
            if (x <= 0) {
                x += 13;
            }
            int y = fuzzyY > 0 ? fuzzyY : touchY;
            int action = event.getAction();
            if (rightImageRect.contains(x, y)) {
                // DOWN toggles the selection at once and notifies. UP fires the click only if
                // pressed is still set from this gesture's DOWN. A MOVE on the drawable clears
                // pressed, so moving on the drawable and then releasing gives no click.
                if (action == MotionEvent.ACTION_DOWN) {
                    pressed = true;
                    selected = !selected;
                    if (listener != null) {
                        listener.onDrawableSelectChanged(selected);
                    }
                } else if (action == MotionEvent.ACTION_UP) {
                    if (pressed && listener != null) {
                        listener.onDrawableClick();
                    }
                } else {
                    pressed = false;
                }
                // Events on the drawable are consumed without calling super, and the event's
                // action is rewritten to CANCEL.
                event.setAction(MotionEvent.ACTION_CANCEL);
            } else {
                // Releasing or cancelling off the drawable ends the gesture, so a later UP on the
                // drawable without a new DOWN gives no click.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    pressed = false;
                }
                handled = super.onTouchEvent(event);
            }
        } else {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    public void setDrawableClickListener(DrawableClickListener l) {
        listener = l;
    }
    
    @Override
    protected void finalize() throws Throwable {
        drawable = null;
        super.finalize();
    }
    
    @Override
    protected void onFocusChanged(boolean focused, int direction,
    		Rect previouslyFocusedRect) {
    	super.onFocusChanged(focused, direction, previouslyFocusedRect);
    	// Reports only an actual change: the listener hears false when focus leaves while
    	// selected.
    	if (!focused && selected) {
    	    selected = false;
    	    if (listener != null) {
    	        listener.onDrawableSelectChanged(selected);
    	    }
    	}
    }
    
    public static interface DrawableClickListener {
        void onDrawableClick();
        void onDrawableSelectChanged(boolean selected);
    }
}
