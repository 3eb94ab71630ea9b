/*
 * Gift helpers: one builds the local path of a gift's zip archive from its code, and one decides
 * from its URL whether a gift can be downloaded. The three public tables are created empty here.
 */
package com.selvirio.igoshow.common;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.model.data.GiftInfo;

import java.io.File;

public final class GiftInfoHelper {


	/**
	 * For indicate 3D gift with a code.
	 */
    public static final int GIFT_3D_START_CODE = 40000;

    public static final String GIFT_ZIP_SUFFIX = ".zip";

	public static final SparseArray<String> sGiftDesMap = new SparseArray<String>();
	public static final SparseIntArray sGiftResMap = new SparseIntArray();
	public static final SparseIntArray sGiftPriceMap = new SparseIntArray();

    /**
     * For gift code 123 this yields the cache directory, the separator, then 123.zip.
     */
    public static String getGiftDownloadPath(int giftCode) {
        // 3 selects the gift cache folder
        final StringBuilder filePath = new StringBuilder(StaticApplication.peekInstance().getCacheDir(3));
        filePath.append(File.separator).append(giftCode)
                .append(GIFT_ZIP_SUFFIX);
        return filePath.toString();
    }

    /**
     * A null gift is never downloadable; otherwise the answer rests entirely on Utils.isValidUrl
     * for giftDownloadUrl.
     */
    public static boolean isDownloadable(GiftInfo giftInfo) {
        if (giftInfo == null) {
            return false;
        }
        return Utils.isValidUrl(giftInfo.giftDownloadUrl);
    }
}
