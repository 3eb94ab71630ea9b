/*
 * Describes the VIP expression group. Its id and preview icon are fixed, and its expression map
 * and count come from shared static data in ExpressionInfoHelper. Every instance reports one item
 * size, read once from a dimension resource when the class loads.
 */
package com.selvirio.igoshow.model.data.exp;

import android.os.Parcel;
import android.util.SparseArray;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.ExpressionInfoHelper;

public class VipExpGroup implements IExpressionGroup {

    private static int sExpSize = 0;
    static {
        // Runs at class load, so the application instance must already exist. WardExpGroup reads
        // the same VIP width, while the default group uses its own dimension.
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
        return VIP_EXP_GROUP_ID;
    }

    @Override
    public int getGroupPreviewImageRes() {
        return R.drawable.ic_exp_vip_grp;
    }

    @Override
    public SparseArray<String> getExpressions() {
        return ExpressionInfoHelper.sVipExpMap;
    }

    @Override
    public int getCount() {
        return ExpressionInfoHelper.sVipExpMap.size();
    }

    @Override
    public int getExpSize() {
        return sExpSize;
    }
}
