package com.selvirio.igoshow.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.core.NetworkRequestManager;
import com.selvirio.igoshow.core.TaskFilter;
import com.selvirio.igoshow.core.request.BitmapRequest;
import com.selvirio.igoshow.core.request.CookieImageRequest;
import com.selvirio.igoshow.core.task.AbstractTask;
import com.selvirio.igoshow.core.task.Task;
import com.selvirio.igoshow.model.cache.DiskImageCache;
import com.selvirio.igoshow.model.cache.MemoryBitmapCache;
import com.selvirio.igoshow.model.data.BitmapHolder;
import com.selvirio.igoshow.model.image.ImageCache;
import com.selvirio.igoshow.model.image.ImageItem;
import com.selvirio.igoshow.ui.widget.MessageHandler;

/**
 * Loads images (16638, and 16639 for an image already on disk) through the memory cache, the
 * disk cache and volley. The bundle of msg.obj holds the ImageItem under "ido.image.req.item";
 * "ido.image.instant" always fetches anew, and a "ido.param.cookie" entry (the captcha) is sent
 * as the Cookie header and replaced by the reply's Set-Cookie. The reply is the same Message
 * with a BitmapHolder in obj (its getParam() is the pool object) and arg1 0 on success.
 */
public class ImageDataOperator {

    private static final Bitmap.Config DECODE_CONFIG = Bitmap.Config.ARGB_8888;

    private NetworkRequestManager requestManager;

    private DiskImageCache diskCache;

    private MemoryBitmapCache memoryCache;

    public ImageDataOperator(NetworkRequestManager requestManager, DiskImageCache diskCache) {
        this.requestManager = requestManager;
        this.diskCache = diskCache;
        this.memoryCache = new MemoryBitmapCache();
    }

    public void requestDataOperation(final MessageHandler handler, Message msg) {
        final BitmapHolder holder = new BitmapHolder((ParcelablePoolObject) msg.obj);
        new ImageTask(msg, holder, new Task.ResultListener<Message>() {
            @Override
            public void onTaskFinish(Message m) {
                m.obj = holder;
                handler.handleMessage(m);
            }

            @Override
            public void onTaskTimeout(Message m) {
            }
        }).executeOnExecutors(requestManager);
    }

    /**
     * Does nothing, as in DataModelDispatcher: a started load still replies.
     */
    public void cancelDataOperation(MessageHandler handler, Message msg) {
    }

    /**
     * The bitmap if it is in memory, else null.
     */
    public Bitmap getBitmap(ImageItem item) {
        return memoryCache.getCache(String.valueOf(item.hashCode()));
    }

    private class ImageTask extends AbstractTask {
        private BitmapHolder holder;
        private ImageItem item;

        ImageTask(Message msg, BitmapHolder holder, ResultListener<Message> listener) {
            super(msg, listener);
            this.holder = holder;
            this.item = holder.getParam().getData().getParcelable("ido.image.req.item");
        }

        @Override
        public boolean perfromPretreat() {
            if (holder.getParam().getData().getBoolean("ido.image.instant")) {
                return false;
            }
            Bitmap bitmap = getBitmap(item);
            if (bitmap == null && ImageCache.isImageExist(item)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = DECODE_CONFIG;
                bitmap = BitmapFactory.decodeFile(ImageCache.getImageSavedPath(item), options);
                if (bitmap != null) {
                    memoryCache.put(String.valueOf(item.hashCode()), bitmap);
                    // refreshes the file's place in the disk cache
                    diskCache.putImage(item);
                }
            }
            holder.setBitmap(bitmap);
            return bitmap != null;
        }

        @Override
        public Request<?> getVolleyRequest() {
            Response.Listener<BitmapHolder> loaded = new Response.Listener<BitmapHolder>() {
                @Override
                public void onResponse(BitmapHolder response) {
                    memoryCache.put(String.valueOf(item.hashCode()), response.getBitmap());
                    msg.arg1 = 0;
                    ImageTask.this.onResponse(msg);
                }
            };
            Bundle data = holder.getParam().getData();
            if (!data.containsKey("ido.param.cookie")) {
                return new BitmapRequest(item.url, loaded, holder, DECODE_CONFIG, this, diskCache);
            }
            CookieImageRequest request = new CookieImageRequest(item.url, loaded, holder,
                    DECODE_CONFIG, this, diskCache);
            String cookie = data.getString("ido.param.cookie");
            if (!TextUtils.isEmpty(cookie)) {
                request.setCookie(cookie);
            }
            return request;
        }

        @Override
        public boolean executeOnExecutors(TaskFilter filter) {
            if (!filter.executeOnLocal(this)) {
                filter.executeOnVolley(this);
            }
            return false;
        }
    }
}
