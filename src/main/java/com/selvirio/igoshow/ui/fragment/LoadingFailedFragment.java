/*
 * Shows a failure screen in place of content, using either the no-data or the network-error
 * layout, with an optional custom message and reload button. The static factories store these
 * choices in the argument bundle and set the caller as target fragment. onCreate reads them back
 * and onCreateView applies them. When reload is enabled, the button's click listener is the target
 * fragment, so that fragment must implement View.OnClickListener.
 */
package com.selvirio.igoshow.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvirio.igoshow.R;

public class LoadingFailedFragment extends BaseFragment
{
    private int mLayoutRes;
    private int mCustomIndict;
    private boolean mWithRefresh;

    /**
     * LOADING_FAILED_NO_DATA selects the no-data layout; every other type value selects the
     * network-error layout.
     */
    public static final int LOADING_FAILED_NO_DATA = 0;
    public static final int LOADING_FAILED_NETWORK_ERR = 1;

    public static LoadingFailedFragment newInstance(int type, Fragment target, boolean withRefresh, int customIndict) {
        Bundle args = new Bundle();
        LoadingFailedFragment fragment = new LoadingFailedFragment();
        if (type == LOADING_FAILED_NO_DATA) {
            args.putInt("res_id", R.layout.loading_no_data_layout);
        } else {
            args.putInt("res_id", R.layout.loading_network_err_layout);
        }
        // A customIndict of 0 is stored but has the same effect as leaving it out: the layout
        // keeps its own text.
        args.putInt("custom_indict", customIndict);
        // The flag is stored only when false; onCreate reads a missing key as true, so the button
        // shows unless refresh is turned off.
        if (!withRefresh) {
            args.putBoolean("with_refresh", withRefresh);
        }
        fragment.setArguments(args);
        fragment.setTargetFragment(target, 0);
        return fragment;
    }

    public static LoadingFailedFragment newInstance(int type, Fragment target, boolean withRefresh) {
        Bundle args = new Bundle();
        LoadingFailedFragment fragment = new LoadingFailedFragment();
        if (type == LOADING_FAILED_NO_DATA) {
            args.putInt("res_id", R.layout.loading_no_data_layout);
        } else {
            args.putInt("res_id", R.layout.loading_network_err_layout);
        }
        if (!withRefresh) {
            args.putBoolean("with_refresh", withRefresh);
        }
        fragment.setArguments(args);
        fragment.setTargetFragment(target, 0);
        return fragment;
    }

    /**
     * Leaves refresh and custom text unset, so the reload button shows and the layout's own
     * description stays.
     */
    public static LoadingFailedFragment newInstance(int type, Fragment target) {
        Bundle args = new Bundle();
        LoadingFailedFragment fragment = new LoadingFailedFragment();
        if (type == LOADING_FAILED_NO_DATA) {
            args.putInt("res_id", R.layout.loading_no_data_layout);
        } else {
            args.putInt("res_id", R.layout.loading_network_err_layout);
        }
        fragment.setArguments(args);
        fragment.setTargetFragment(target, 0);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutRes = getArguments().getInt("res_id");
        // A value of 0 means no custom text, because onCreateView overrides loading_failed_des
        // only when this is non-zero.
        mCustomIndict = getArguments().getInt("custom_indict", 0);
        mWithRefresh = getArguments().getBoolean("with_refresh", true);
    }

    @Override
    public int getType() {
        return 24;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup view = (ViewGroup) inflater.inflate(mLayoutRes, container, false);
        if (mCustomIndict != 0) {
            ((TextView)view.findViewById(R.id.loading_failed_des)).setText(mCustomIndict);
        }
        // The cast throws ClassCastException when reload is on and the target does not implement
        // View.OnClickListener.
        if (mWithRefresh)
            view.findViewById(R.id.button_reload).setOnClickListener((View.OnClickListener) getTargetFragment());
        else
            view.findViewById(R.id.button_reload).setVisibility(View.GONE);
        return view;
    }
}
