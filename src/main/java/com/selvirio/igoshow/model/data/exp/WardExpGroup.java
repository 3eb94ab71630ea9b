/*
 * Describes the Ward expression group. Its id and preview icon are fixed, and its expression map
 * and count come from shared static data in ExpressionInfoHelper. Every instance reports one item
 * size, read once from a dimension resource when the class loads.
 */
package com.selvirio.igoshow.model.data.exp;

import android.os.Parcel;
import android.util.SparseArray;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.ExpressionInfoHelper;

public class WardExpGroup implements IExpressionGroup {

    private static int sExpSize = 0;
    static {
        // Reads the VIP grid item width, the same dimension VipExpGroup uses, so both groups lay
        // out at one size. Runs at class load, so the application instance must already exist.
        sExpSize = StaticApplication.peekInstance().getResources().getDimensionPixelSize(
                R.dimen.vip_expression_grid_item_width);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int getGroupId() {
        return WARD_EXP_GROUP_ID;
    }

    @Override
    public int getGroupPreviewImageRes() {
        return R.drawable.ic_exp_ward_grp;
    }

    @Override
    public SparseArray<String> getExpressions() {
        return ExpressionInfoHelper.sWardExpMap;
    }

    @Override
    public int getCount() {
        return ExpressionInfoHelper.sWardExpMap.size();
    }

    @Override
    public int getExpSize() {
        return sExpSize;
    }

}
