package com.selvirio.igoshow.core.request;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.selvirio.igoshow.model.cache.DiskImageCache;
import com.selvirio.igoshow.model.data.BitmapHolder;
import com.selvirio.igoshow.model.image.ImageCache;
import com.selvirio.igoshow.model.image.ImageItem;
import com.selvirio.igoshow.util.Logger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * GET of an image. The bytes are kept in the image cache under the item's file name (the item is
 * "ido.image.req.item" in the holder's bundle) and recorded in the disk cache, then decoded into
 * the holder, which is what the listener receives.
 */
public class BitmapRequest extends Request<BitmapHolder> {

    private static final String TAG = "BitmapRequest";

    protected BitmapHolder bitmapHolder;

    private Response.Listener<BitmapHolder> listener;

    private Config decodeConfig;

    private DiskImageCache diskCache;

    public BitmapRequest(String url, Response.Listener<BitmapHolder> listener, BitmapHolder holder,
            Config decodeConfig, Response.ErrorListener errorListener, DiskImageCache diskCache) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
        this.bitmapHolder = holder;
        this.decodeConfig = decodeConfig;
        this.diskCache = diskCache;
        // the disk cache keeps the images; volley's own cache would keep them twice
        setShouldCache(false);
    }

    /**
     * A new map each time, so that subclasses can add to it.
     */
    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        return new HashMap<String, String>();
    }

    @Override
    protected Response<BitmapHolder> parseNetworkResponse(NetworkResponse response) {
        ImageItem item = bitmapHolder.getParam().getData().getParcelable("ido.image.req.item");
        try {
            FileOutputStream out = new FileOutputStream(ImageCache.getImageSavedPath(item));
            try {
                out.write(response.data);
            } finally {
                out.close();
            }
            diskCache.putImage(item);
        } catch (IOException e) {
            Logger.w(TAG, "image not cached: " + e.getMessage());
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = decodeConfig;
        Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length, options);
        if (bitmap == null) {
            return Response.error(new ParseError(response));
        }
        bitmapHolder.setBitmap(bitmap);
        return Response.success(bitmapHolder, null);
    }

    @Override
    protected void deliverResponse(BitmapHolder response) {
        listener.onResponse(response);
    }
}
