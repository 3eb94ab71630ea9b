/*
 * Makes the whole panel a tap target that flips a private-mode flag, shown as the selected state
 * of a checkbox image and a label. Each flip caused by a tap is reported to an optional listener.
 * onFinishInflate must run before any touch or setSelected call, since both use the two child
 * views it looks up. setSelected is the single place that writes the flag and both children.
 * setEnabled both gates touch handling and forces the mode off.
 */
package com.selvirio.igoshow.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvirio.igoshow.R;

public class ChatPrivateModePanel extends LinearLayout {

    public static interface PrivateModeChangeListener {

        void onPrivateModeChange(boolean privateMode);
    }

    private ImageView checkbox;

    private TextView modeText;

    private boolean pressed = false;

    private boolean privateMode = false;

    private PrivateModeChangeListener privateModeListener;

    private boolean privateModeEnabled = true;

    public ChatPrivateModePanel(Context context) {
        super(context);
    }

    public ChatPrivateModePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChatPrivateModeChangeListener(PrivateModeChangeListener l) {
        privateModeListener = l;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        checkbox = (ImageView) findViewById(R.id.chat_mode_checkbox);
        modeText = (TextView) findViewById(R.id.chat_mode_text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        // While enabled, DOWN marks pressed and highlights both children, and the event is
        // consumed and redrawn while pressed. UP flips the mode only if a DOWN was seen first,
        // then clears pressed so the UP also reaches the default LinearLayout handling. When
        // disabled, pressed stays false and every event goes to the default handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (privateModeEnabled) {
                    pressed = true;
                    checkbox.setPressed(true);
                    modeText.setPressed(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (privateModeEnabled) {
                    pressed = false;
                    checkbox.setPressed(false);
                    modeText.setPressed(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (privateModeEnabled && pressed) {
                    checkbox.setPressed(false);
                    modeText.setPressed(false);
                    // Goes through setSelected so the flag and both children stay in step. The
                    // listener then receives the new value.
                    setSelected(!privateMode);
                    if (privateModeListener != null) {
                        privateModeListener.onPrivateModeChange(privateMode);
                    }
                }
                pressed = false;
                break;
        }
        if (pressed) {
            postInvalidate();
        } else {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    @Override
    public void setSelected(boolean selected) {
        privateMode = selected;
        checkbox.setSelected(privateMode);
        modeText.setSelected(privateMode);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // super.setEnabled is not called; the flag alone gates touch handling. Disabling or
        // enabling also clears private mode.
        privateModeEnabled = enabled;
        setSelected(false);
    }
}
