/*
 * Base for the app's dialogs: a frameless CustomDialog style, a root view that consumes every
 * touch, and no message handling of its own. It stores the GUI event listener and the host
 * activity, keeping the host only when it is a MainActivity, so subclasses must cope with a null
 * mActivity.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.ui.acitivty.MainActivity;
import com.selvirio.igoshow.ui.widget.GUIElement;
import com.selvirio.igoshow.ui.widget.GUIEventListener;
import com.selvirio.igoshow.ui.widget.MessageHandler;

public abstract class BaseDialogFragment extends DialogFragment implements View.OnTouchListener, GUIElement, MessageHandler {

    protected GUIEventListener mGuiEventListener;
    protected MainActivity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The launcher hosts the forced-update dialog too; only a MainActivity host is kept here.
        this.mActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
    }

    public interface PositiveClickListener {
        public void onNegativeButtonClick(int type);

        public void onPositiveButtonClick(int type);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns false so every message is reported as unhandled.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the style takes effect.
        setStyle(STYLE_NO_FRAME, R.style.CustomDialog);
    }

    @Override
    public void setGUIEventListener(GUIEventListener guiEventListener) {
        this.mGuiEventListener = guiEventListener;
    }

    @Override
    public MessageHandler getController() {
        return this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consuming every touch stops taps on the dialog from reaching views beneath it.
        return true;
    }
}
