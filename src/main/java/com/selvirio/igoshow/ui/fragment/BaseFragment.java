/*
 * Base for the app's screens: each fragment is a GUIElement and its own message handler, hosted by
 * a MainActivity. handleMessage first lets an optional interceptor claim a message, then handles
 * the title back-arrow click by calling the activity's onBackPressed. Helpers show a drop-down
 * popup menu, show a child dialog fragment and hide the soft keyboard. newInstance maps an integer
 * type code to a concrete fragment and attaches the given arguments. On detach the support
 * Fragment's private child manager is cleared by reflection, and any failure is only printed.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.controller.MessageInterceptor;
import com.selvirio.igoshow.ui.acitivty.MainActivity;
import com.selvirio.igoshow.ui.widget.GUIElement;
import com.selvirio.igoshow.ui.widget.GUIEventListener;
import com.selvirio.igoshow.ui.widget.MessageHandler;

import java.lang.reflect.Field;

public abstract class BaseFragment extends Fragment implements View.OnTouchListener, GUIElement, MessageHandler {
    protected GUIEventListener mGuiEventListener;
    protected MainActivity mActivity;
    private InputMethodManager mImm;
    /**
     * Optional; when set, it sees each message first and may claim it in handleMessage.
     */
    private MessageInterceptor mMessageInterceptor;

    public void setMessageInterceptor(MessageInterceptor interceptor) {
        mMessageInterceptor = interceptor;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // A failure here is only printed, so detach goes on either way.
        try {  // reset the private child fragment manager of the support Fragment via reflection
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Starts true so a message claimed by the interceptor counts as handled; only the default
        // case turns it false. A null interceptor counts as not intercepting.
        boolean result = true;

        if (mMessageInterceptor != null ? !mMessageInterceptor.onInterceptMessage(msg) : true) {
            switch (msg.what) {
                case MsgDef.GUI_EVENT_TYPE_TITLE_LEFT_IMAGE_CLICKED:
                    if (mActivity != null) {
                        mActivity.onBackPressed();
                    }
                    break;
                default:
                    result = false;
                    break;
            }
        }

        return result;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casts without a check, so a host other than MainActivity throws ClassCastException on
        // attach.
        mActivity = ((MainActivity) activity);
        mImm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void setGUIEventListener(GUIEventListener guiEventListener) {
        this.mGuiEventListener = guiEventListener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every fragment view consumes its own touches through onTouch, so taps do not fall
        // through to views underneath.
        view.setOnTouchListener(this);
    }

    @Override
    public abstract int getType();

    @Override
    public MessageHandler getController() {
        return this;
    }

    public boolean onBackPressed() {
        return false;
    }

    protected void showPopup(LayoutInflater inflater, View downView, String[] itemNames, AdapterView.OnItemClickListener listener) {
        View root = inflater.inflate(R.layout.popup_menu_down_layout, null);
        ListView list = (ListView) root.findViewById(R.id.pop_menu_list);
        list.setAdapter(new ArrayAdapter<String>(mActivity, R.layout.popup_menu_item_layout, R.id.popup_menu_item_text, itemNames));
        list.setOnItemClickListener(listener);
        final PopupWindow popupMenu = new PopupWindow(root, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The popup is stored as the list's tag so the item click listener can fetch it from the
        // list view.
        list.setTag(popupMenu);
        popupMenu.setFocusable(true);
        // A background drawable is set so that, with focus, a touch outside the popup dismisses
        // it.
        popupMenu.setBackgroundDrawable(new ColorDrawable());

        int[] location = new int[2];
        downView.getLocationOnScreen(location);
        int w = getResources().getDimensionPixelSize(R.dimen.pop_menu_item_width);
        // Centres a popup of width w under downView: with the view at x=100 and 60 wide and w=200,
        // x = 100 - (200 - 60) / 2 = 30, placed just below the view's bottom edge.
        popupMenu.showAtLocation(downView, Gravity.NO_GRAVITY, location[0] - (w - downView.getWidth()) / 2, location[1] + downView.getHeight());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    protected void showDialog(final DialogFragment fragment) {
        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Any dialog already showing under the "dialog" tag is removed in the same transaction, so
        // only one is shown at a time.
        Fragment prev = getChildFragmentManager().findFragmentByTag("dialog");
        try {
            if (prev != null) {
                transaction.remove(prev);
            }
            transaction.addToBackStack(null);

            // show() runs on a later pass of the calling thread's looper; exceptions from it are
            // swallowed, so a failed show leaves no trace.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // The dialog's target is this fragment, so it can call back to it through
                    // getTargetFragment.
                    fragment.setTargetFragment(BaseFragment.this, 0);
                    try {
                        fragment.show(transaction, "dialog");
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {
        }
    }

    protected void hideInputMethod() {
        // Hides the keyboard only when some view in the window has focus; needs onAttach to have
        // set mImm.
        View focusView = mActivity.getWindow().getCurrentFocus();
        if (focusView != null) {
            mImm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    /**
     * An unknown type code leaves fragment null, so setArguments below throws
     * NullPointerException.
     */
    public static BaseFragment newInstance(Resources res, int type, Bundle args) {
        BaseFragment fragment = null;

        switch (type) {
            case 0:
                fragment = new ChatEditTextFragment();
                break;
            case 27:
                fragment = new ExpressionPanelFragment();
                break;
            case 28:
                fragment = new ExpressionPanelItemFragment();
                break;
            case 22:
                fragment = new UserInfoFragment();
                break;
            case 15:
                fragment = new VideoInfoFragment();
                break;
            case 9:
                fragment = new RecordsFragment();
                break;
            case 10:
                fragment = new ConsumeFragment();
                break;
            // Codes 10 and 26 both build a ConsumeFragment.
            case 26:
                fragment = new ConsumeFragment();
                break;
            case 11:
                fragment = new SettingsFragment();
                break;
            case 17:
                fragment = new RankFragment();
                break;
            case 18:
                fragment = new RankTabPageFragment();
                break;
            case 19:
                fragment = new SearchFragment();
                break;
            case 20:
                fragment = new SearchTabPageFragment();
                break;
            case 14:
                fragment = new WardFragment2();
                break;
            case 21:
                fragment = new AudienceContentFragment2();
                break;
            case 13:
                fragment = new UserRegisterFragment();
                break;
            case 12:
                fragment = new UserLoginFragment();
                break;
            case 8:
                fragment = new VideoContentFragment();
                break;
            case 7:
                fragment = new RoomFragment();
                break;
            case 23:
                fragment = new LoadingFragment();
                break;
            case 29:
                fragment = new UserStatusFragment();
                break;
            case 31:
                fragment = new GiftPageFragment();
                break;
            case 25:
                fragment = new SofaFragment();
                break;
            case 30:
                fragment = new GiftFragment();
                break;
            // Type 33 writes a default title into args, so args must be non-null for this code.
            case 33:
                fragment = new GiftResManageFragment();
                args.putString("def_title", res.getString(R.string.gift_res_manage));
        }

        fragment.setArguments(args);

        return fragment;
    }
}
