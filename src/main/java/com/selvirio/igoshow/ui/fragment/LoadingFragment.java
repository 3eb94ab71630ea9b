/*
 * Shows the loading_layout placeholder, which HomePageTabFragment puts in its extra_content slot
 * while a list request is pending.
 */
package com.selvirio.igoshow.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvirio.igoshow.R;

public class LoadingFragment extends BaseFragment
{
    private static final String TAG = "LoadingFragment";

    @Override
    public int getType() {
        return 23;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not applied.
        return inflater.inflate(R.layout.loading_layout, null);
    }
}
