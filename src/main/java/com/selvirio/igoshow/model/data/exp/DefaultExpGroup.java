/*
 * Describes the default expression group. Its id and preview icon are fixed, and its expression
 * map and count come from shared static data in ExpressionInfoHelper. Every instance reports the
 * same item size, read once from a dimension resource when the class loads.
 */
package com.selvirio.igoshow.model.data.exp;

import android.os.Parcel;
import android.util.SparseArray;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.ExpressionInfoHelper;

public class DefaultExpGroup implements IExpressionGroup {

    private static int sExpSize = 0;
    static {
        // Runs at class load, so the application instance must already exist. The value is in
        // pixels.
        sExpSize = StaticApplication.peekInstance().getResources().getDimensionPixelSize(
                R.dimen.expression_grid_item_width);
    }

    @Override
    public int getGroupPreviewImageRes() {
        return R.drawable.ic_def_exp_01;
    }

    @Override
    public int getGroupId() {
        return DEFAULT_EXP_GROUP_ID;
    }

    @Override
    public SparseArray<String> getExpressions() {
        return ExpressionInfoHelper.sDefaultExpMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int getCount() {
        return ExpressionInfoHelper.sDefaultExpMap.size();
    }

    @Override
    public int getExpSize() {
        return sExpSize;
    }

}
