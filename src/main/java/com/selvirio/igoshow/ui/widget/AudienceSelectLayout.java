/*
 * Toggles an audience-selected flag when a touch both starts and ends to the right of a horizontal
 * threshold. The flag is mirrored onto a child image's selected state, and each toggle is reported
 * to an optional listener. onFinishInflate must run before any touch, because it finds the image
 * and computes the threshold that onTouchEvent compares against. The threshold is a static field,
 * so the first instance to inflate fixes it for every later instance. setAudienceSelected changes
 * the flag and image without calling the listener.
 */
package com.selvirio.igoshow.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.Utils;

/**
 * Layout whose right-side image toggles the audience selection.
 */
public class AudienceSelectLayout extends RelativeLayout {

    public static interface AudienceSelectionChangeListener {
        void onAudienceSelectionChange(View handler, boolean selected);
    }

    //coodinate thresholds
    private static int touchThreshold = -1;
    // image to show the status
    private ImageView audienceImage;

    private boolean pressed = false;

    private boolean audienceSelected = false;

    private AudienceSelectionChangeListener listener;

    public AudienceSelectLayout(Context context) {
        super(context);
    }

    public AudienceSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        audienceImage = (ImageView) findViewById(R.id.chat_target_text_expand);
        initThreshold();
    }

    private void initThreshold() {
        // -1 marks the threshold as not yet computed, so only the first call does the work and
        // later instances reuse the stored value.
        if (touchThreshold == -1) {
            Resources res = getResources();
            // Screen width minus twice the right margin minus the image width. For example, 1080 −
            // 2·24 − 60 = 972, so touches with x > 972 count as hits on the image.
            touchThreshold = Utils.getScreenWidth() - res.getDimensionPixelSize(R.dimen.chat_target_choose_right_margin)
                    * 2 - audienceImage.getWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;

        // pressed records whether DOWN landed in the hit zone. UP toggles only if both DOWN and UP
        // lie beyond the threshold, so dragging out of the zone and releasing does not toggle.
        // While pressed is true the event is consumed and the view redrawn; otherwise the
        // RelativeLayout default handling runs and its result is returned.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) (event.getX());

                if (x > touchThreshold) {
                    audienceImage.setPressed(true);
                    pressed = true;
                } else {
                    pressed = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                audienceImage.setPressed(false);
                break;

            case MotionEvent.ACTION_UP:
                if (pressed) {
                    audienceImage.setPressed(false);
                    // Reuses the x declared in the DOWN case, since switch cases share one scope,
                    // but reads it again from this UP event.
                    x = (int) (event.getX());
                    if (x > touchThreshold) {
                        audienceSelected = !audienceSelected;
                        audienceImage.setSelected(audienceSelected);
                        if (listener != null) {
                            listener.onAudienceSelectionChange(this, audienceSelected);
                        }
                    }
                }
                break;

            default:
                break;
        }
        if (pressed) {
            postInvalidate();
        } else {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    /**
     * Unlike a touch toggle, this does not notify the listener.
     */
    public void setAudienceSelected(boolean selected) {
        audienceSelected = selected;
        audienceImage.setSelected(audienceSelected);
    }

    public boolean isAudienceSelected() {
        return audienceSelected;
    }

    public void setAudienceSelectionChangeListener(AudienceSelectionChangeListener l) {
        listener = l;
    }
}
