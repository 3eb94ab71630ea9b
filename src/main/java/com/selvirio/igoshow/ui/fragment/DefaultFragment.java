/*
 * Shows a fixed layout, default_fragment, with type 0 and no state or message handling of its own.
 */
package com.selvirio.igoshow.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvirio.igoshow.R;

public class DefaultFragment extends BaseFragment {

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.default_fragment, null);
    }
}
