package com.selvirio.igoshow.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Bitmap decoding helpers.
 */
public class BitmapUtils {

    /**
     * Decodes a drawable resource for a size {width, height}. When scale is true the result is
     * scaled to that size; a side of 0 or less follows the other in proportion. Returns null when
     * the resource is not a bitmap.
     */
    public static Bitmap createNewBitmapWithResource(Resources res, int resId, int[] size,
            boolean scale) {
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
        if (bitmap == null || !scale || size == null || size.length < 2) {
            return bitmap;
        }
        int width = size[0];
        int height = size[1];
        if (width <= 0 && height <= 0) {
            return bitmap;
        }
        if (width <= 0) {
            width = Math.max(1, bitmap.getWidth() * height / bitmap.getHeight());
        } else if (height <= 0) {
            height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Decodes a stream at full quality (ARGB_8888, no density scaling).
     */
    public static Bitmap createNewBitmapWithoutCompress(InputStream in) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inScaled = false;
        return BitmapFactory.decodeStream(in, null, options);
    }
}
