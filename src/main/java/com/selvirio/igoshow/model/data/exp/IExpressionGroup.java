/*
 * Lets the default, VIP and Ward groups be handled alike as Parcelables. Each supplies an id, a
 * preview drawable, an int-keyed expression map, a pixel item size and a count.
 */
package com.selvirio.igoshow.model.data.exp;

import android.os.Parcelable;
import android.util.SparseArray;

/**
 * 表示一组表情的接口
 */
public interface IExpressionGroup extends Parcelable {

    /**
     * 默认表情组的id
     */
    public static final int DEFAULT_EXP_GROUP_ID = 0;

    /**
     * VIP表情组的id
     */
    public static final int VIP_EXP_GROUP_ID = 1;

    /**
     * Ward表情组的id
     */
    public static final int WARD_EXP_GROUP_ID = 2;

    /**
     * 返回该组表情的id，以便识别
     */
    int getGroupId();

    /**
     * 返回该组表情组的预览图片资源id。
     */
    int getGroupPreviewImageRes();

    /**
     * 返回该组表情
     */
    SparseArray<String> getExpressions();

    /**
     * 这个尺寸是解析过的
     */
    int getExpSize();

    /**
     * In every group shown, this equals the size of the map that getExpressions returns.
     */
    int getCount();

}
