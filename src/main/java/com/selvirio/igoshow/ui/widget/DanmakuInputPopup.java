/*
 * A PopupWindow holding one text field inflated from danmaku_input_layout. Showing it sets the
 * hint and size, focuses the field and asks for the soft keyboard. Dismissing it clears the field
 * and hides the keyboard. Callers receive the field's editor actions through
 * setEditActionListener.
 */
package com.selvirio.igoshow.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvirio.igoshow.R;

public class DanmakuInputPopup extends PopupWindow {

    private Context context;

    private ViewGroup contentView;

    private EditText inputEdit;

    private InputMethodManager inputMethodManager;

    public DanmakuInputPopup(Context context) {
        super(context);
        this.context = context;

        contentView = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.danmaku_input_layout, null);
        inputEdit = (EditText) contentView.findViewById(R.id.danmaku_edittext);

        inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);

        setContentView(contentView);
    }

    /**
     * Full parent width and content height. Focusable so the field can take key input. update()
     * applies these settings to a popup that is already showing.
     */
    private void applyHint(int resId) {
        inputEdit.setHint(resId);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        update();
    }

    /**
     * Overrides PopupWindow.showAtLocation, so this path re-applies the hint, size and an empty
     * ColorDrawable background before the window is shown.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        applyHint(R.string.danmaku_hint);
        setBackgroundDrawable(new ColorDrawable());

        inputEdit.requestFocus();
        inputMethodManager.showSoftInput(inputEdit, 0);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // Empties the text so the next show starts blank. The keyboard is hidden with the field's
        // window token before super.dismiss removes the popup window.
        inputEdit.clearFocus();
        inputEdit.setText("");
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        super.dismiss();
    }

    public void setEditActionListener(TextView.OnEditorActionListener listener) {
        inputEdit.setOnEditorActionListener(listener);
    }
}
