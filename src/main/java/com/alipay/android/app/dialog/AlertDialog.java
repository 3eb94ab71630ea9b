/*
 * Builds and shows a styled alert dialog with an optional title and icon, a message or a custom
 * view, and up to two buttons. AlertDialogBuilder fills one AlertParams object; create() builds
 * the dialog from it, and apply() turns each button listener into a Message through setButton
 * before the dialog is shown. When the dialog is created, onCreate inflates the layout and looks
 * up its views, then updateTitle, updateMessage, updateCustomPanel and updateButtons hide or fill
 * each part from the params. ButtonHandler calls button listeners on the main thread, taking the
 * button id from the message's what and the listener from its obj.
 */
package com.alipay.android.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.resource.ResourceIds;

import java.lang.ref.WeakReference;

/**
 * 提示框
 */
public class AlertDialog extends Dialog implements DialogInterface {

    private TextView titleView;
    private Button leftButton;
    private Button rightButton;
    private View splitView;
    private TextView messageView;
    private ImageView dividerImage;
    private FrameLayout contentContainer;
    private View buttonGroup;
    private ListView listView;
    private int checkedItem;
    private ListAdapter listAdapter;
    private OnClickListener itemClickListener;
    /**
     * Refers to this dialog. It is passed to ButtonHandler, which keeps only a weak reference to
     * it.
     */
    DialogInterface dialogInterface;
    /**
     * Button messages are obtained from this handler, so they are delivered on the main looper.
     */
    Handler handler;

    /**
     * The same object the builder writes to, not a copy. setButton also writes here, and the
     * update methods read it only in onCreate.
     */
    private AlertParams params;

    public AlertDialog(AlertParams params) {
        super(params.context, ResourceIds.getStyle_alert_dialog());
        this.checkedItem = -1;
        // API 11 及以上，确定按钮放在右侧
        this.buttonsSwapped = Build.VERSION.SDK_INT >= 11;
        this.params = params;
        dialogInterface = this;
        // Created in the constructor so that setButton, which apply() calls right after
        // construction, can obtain messages from it.
        handler = new AlertDialog.ButtonHandler(dialogInterface);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be looked up before the update calls, because each update method
        // dereferences these fields.
        this.setContentView(ResourceIds.getLayout_alert_dialog());
        leftButton = (Button) findViewById(ResourceIds.getId_left_button());
        rightButton = (Button) findViewById(ResourceIds.getId_right_button());
        splitView = findViewById(ResourceIds.getId_dialog_split_v());
        titleView = (TextView) findViewById(ResourceIds.getId_dialog_title());
        messageView = (TextView) findViewById(ResourceIds.getId_dialog_message());
        dividerImage = (ImageView) findViewById(ResourceIds.getId_dialog_divider());
        contentContainer = (FrameLayout) findViewById(ResourceIds.getId_dialog_content_view());
        buttonGroup = findViewById(ResourceIds.getId_dialog_button_group());
        updateTitle();
        updateMessage();
        updateCustomPanel();
        updateButtons();
    }

    private void updateTitle() {
        // The title and its divider are hidden together when the title is null or empty; the icon
        // is applied only when a title is shown.
        if(TextUtils.isEmpty(params.title)) {
            titleView.setVisibility(View.GONE);
            dividerImage.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            dividerImage.setVisibility(View.VISIBLE);
            if(params.icon != null) {
                // Puts the icon in the left compound-drawable slot, sized to its intrinsic bounds.
                titleView.setCompoundDrawablesWithIntrinsicBounds(params.icon, null, null, null);
            }
            titleView.setText(params.title);
        }
    }

    private void updateMessage() {
        // A custom view takes precedence. With message "Hi" and a view set, the message is hidden
        // and the view is shown.
        boolean showMessageView = !TextUtils.isEmpty(params.message) && params.view == null;
        if(showMessageView) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(params.message);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    private void updateCustomPanel() {
        if(params.view != null) {
            // Clears the container first, so it holds only the custom view.
            contentContainer.removeAllViews();
            contentContainer.addView(params.view);
        }
    }

    /**
     * Maps the logical positive and negative buttons onto the physical left and right buttons.
     * When buttonsSwapped is true (API 11+), positive is right and negative is left. Counts the
     * visible buttons and returns whether any is shown.
     */
    private boolean updateButtons() {
        final Button positiveButton;
        Button negativeButton;
        int count = 0;
        int visibility;
        if(buttonsSwapped) {
            positiveButton = rightButton;
        } else {
            positiveButton = leftButton;
        }
        if(buttonsSwapped) {
            negativeButton = leftButton;
        } else {
            negativeButton = rightButton;
        }
        // Null or empty text hides the button. Otherwise the button gets the text, the shared
        // click listener, and a tag holding the message built in setButton, which is null when no
        // listener was given.
        if(TextUtils.isEmpty(params.positiveButtonText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            count++;
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(params.positiveButtonText);
            positiveButton.setOnClickListener(buttonClickListener);
            positiveButton.setTag(params.positiveButtonMessage);
        }
        if(TextUtils.isEmpty(params.negativeButtonText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            count++;
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(params.negativeButtonText);
            negativeButton.setOnClickListener(buttonClickListener);
            negativeButton.setTag(params.negativeButtonMessage);
        }
        // 更新分隔线的可见
        if(count > 1) {
            // Example: with both texts set, count is 2 and the split line shows; with one button
            // it is hidden.
            splitView.setVisibility(View.VISIBLE);
        } else {
            splitView.setVisibility(View.GONE);
        }
        // 更新按钮组的可见性
        if(count != 0) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        // With count 0 the whole button group is removed from the layout.
        buttonGroup.setVisibility(visibility);
        return count != 0;
    }

    /**
     * When no message is passed but a listener is, a message is obtained from the handler with
     * what equal to whichButton and obj equal to the listener, matching ButtonHandler's cases. If
     * both are null, a null message is stored. Only the positive and negative ids are accepted;
     * any other id, including BUTTON_NEUTRAL, throws.
     */
    public void setButton(final int whichButton,
                          final CharSequence text,
                          final OnClickListener listener,
                          final Message message) {
        Message msg = message;
        if(msg == null && listener != null) {
            msg = handler.obtainMessage(whichButton, listener);
        }
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                params.positiveButtonText = text;
                params.positiveButtonMessage = msg;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                params.negativeButtonText = text;
                params.negativeButtonMessage = msg;
                break;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * Bound to the main looper, so listeners run on the UI thread whichever thread sends the
     * message. The weak reference keeps pending messages from holding the dialog, so
     * dialogRef.get() can return null.
     */
    private static final class ButtonHandler extends Handler {
        private static final int MESSAGE_DISMISS = 1;

        private WeakReference<DialogInterface> dialogRef;

        public ButtonHandler(DialogInterface dialogInterface) {
            super(Looper.getMainLooper());
            this.dialogRef = new WeakReference<DialogInterface>(dialogInterface);
        }

        @Override
        public void handleMessage(Message msg) {
            // The DialogInterface button ids are negative (-1, -2, -3), so they cannot clash with
            // MESSAGE_DISMISS, which is 1. Messages with any other what are ignored.
            switch (msg.what) {

                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                    break;

                case MESSAGE_DISMISS:
                    ((DialogInterface) msg.obj).dismiss();
                    break;
            }
        }
    }

    /**
     * A field initializer runs during construction, so this listener exists before onCreate and
     * updateButtons can attach it.
     */
    private View.OnClickListener buttonClickListener = new ButtonClickListener(this);
    /**
     * Set in the constructor from the SDK level; it decides which physical button is positive.
     */
    private boolean buttonsSwapped;

    /**
     * Each setter writes into params, and most return this for chaining. create() passes the same
     * params to every dialog it builds, so setButton on one dialog also writes into params that
     * the others read.
     */
    public static class AlertDialogBuilder {
        private final AlertParams params;

        public AlertDialogBuilder(Context context) {
            params = new AlertParams();
            params.context = context;
        }

        public AlertDialogBuilder setMessage(int resId) {
            // getText keeps any styling in the resource text.
            params.message = params.context.getText(resId);
            return this;
        }

        public AlertDialogBuilder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public AlertDialogBuilder setTitle(int resid) {
            return setTitle(params.context.getText(resid));
        }

        public AlertDialogBuilder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public AlertDialogBuilder setIcon(int resid) {
            return setIcon(params.context.getResources().getDrawable(resid));
        }

        public AlertDialogBuilder setIcon(Drawable drawable) {
            params.icon = drawable;
            return this;
        }

        public AlertDialogBuilder setView(View view) {
            params.view = view;
            return this;
        }

        public AlertDialogBuilder setPositiveButton(int textId, final OnClickListener listener) {
            // getString returns a plain String, so styling in the resource is dropped here, unlike
            // in the negative-button overload.
            return setPositiveButton(params.context.getString(textId), listener);
        }

        public AlertDialogBuilder setPositiveButton(CharSequence text, final OnClickListener listener) {
            params.positiveButtonText = text;
            params.positiveButtonListener = listener;
            return this;
        }

        public AlertDialogBuilder setNegativeButton(int textId, final OnClickListener listener) {
            return setNegativeButton(params.context.getText(textId), listener);
        }

        public AlertDialogBuilder setNegativeButton(CharSequence text, final OnClickListener listener) {
            params.negativeButtonText = text;
            params.negativeButtonListener = listener;
            return this;
        }

        public AlertDialogBuilder setSingleChoiceItems(ListAdapter adapter, int checkedItem, final OnClickListener listener) {
            params.singleChoice = true;
            params.listAdapter = adapter;
            params.listClickListener = listener;
            params.checkedItem = checkedItem;
            return this;
        }

        /**
         * Only null text is skipped. Empty text still passes through, and updateButtons then hides
         * that button. A null listener produces a null message.
         */
        public void apply(AlertDialog dialog) {
            if (params.positiveButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, params.positiveButtonText, params.positiveButtonListener, null);
            }
            if (params.negativeButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, params.negativeButtonText, params.negativeButtonListener, null);
            }
        }

        public void setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
        }

        public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
            params.onKeyListener = listener;
        }

        /**
         * Touching outside the dialog never cancels it, and cancelable defaults to false, so the
         * back key also does not cancel it unless setCancelable(true) was called. The key listener
         * is set only when it is not null.
         */
        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(params);
            apply(dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(params.cancelable);
            dialog.setOnCancelListener(params.onCancelListener);
            if (params.onKeyListener != null) {
                dialog.setOnKeyListener(params.onKeyListener);
            }
            return dialog;
        }

        public AlertDialog show() {
            final AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    /**
     * A plain holder. cancelable starts false, checkedItem starts at -1, and singleChoice starts
     * false.
     */
    private static class AlertParams {
        Context context;
        CharSequence title;
        CharSequence message;
        Drawable icon;
        View view;
        CharSequence positiveButtonText;
        CharSequence negativeButtonText;
        OnClickListener positiveButtonListener;
        OnClickListener negativeButtonListener;
        Message positiveButtonMessage;
        Message negativeButtonMessage;
        ListAdapter listAdapter;
        OnClickListener listClickListener;
        boolean cancelable = false;
        public int checkedItem = -1;
        boolean singleChoice = false;
        OnCancelListener onCancelListener;
        OnKeyListener onKeyListener;
    }
}
