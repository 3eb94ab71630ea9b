/*
 * Base for modal popups: it inflates a shared frame with positive and negative buttons and asks
 * the subclass for the body through getPopupContent. That body is added into the popup_content
 * container. Both buttons route through onClick to onPositiveButtonPressed, which subclasses must
 * supply, or to onNegativeButtonPressed, which by default acts as a back press on the activity.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selvirio.igoshow.R;

public abstract class PopUpFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener
{

    protected Button mPositiveButton;
    protected Button mNegativeButton;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        ViewGroup view = (ViewGroup)inflater.inflate(R.layout.popup_layout, null);
        mPositiveButton = (Button) view.findViewById(R.id.button_positive);
        mNegativeButton = (Button) view.findViewById(R.id.button_negative);

        mPositiveButton.setOnClickListener(this);
        mNegativeButton.setOnClickListener(this);

        ViewGroup contentContainer = (ViewGroup) view.findViewById(R.id.popup_content);
        View popupContent = getPopupContent(inflater, contentContainer);
        contentContainer.addView(popupContent);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onTouch returns true for every event, so touches on the popup's root are consumed and
        // never reach the views beneath it.
        view.setOnTouchListener(this);
    }

    /**
     * The buttons exist only after onCreateView, so these setters must be called after that point.
     */
    protected void setPositiveText(int res) {
        mPositiveButton.setText(res);
    }

    protected void setNegativeText(int res) {
        mNegativeButton.setText(res);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.button_positive) {
            onPositiveButtonPressed();
        } else if (id == R.id.button_negative) {
            onNegativeButtonPressed();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    protected abstract void onPositiveButtonPressed();

    protected void onNegativeButtonPressed() {
        mActivity.onBackPressed();
    }

    /**
     * Must return a view that has no parent, because addView throws IllegalStateException
     * otherwise.
     */
    protected abstract View getPopupContent(LayoutInflater inflater, ViewGroup contentContainer);

}
