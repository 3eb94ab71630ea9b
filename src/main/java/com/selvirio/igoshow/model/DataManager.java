/*
 * Builds and owns the model layer as one shared instance, created on first use. It sets up a
 * request queue over an HTTP stack and the request manager wrapping it, a memory cache, the local
 * database, and a disk image cache over both. Two data operators share that one cache. It also
 * creates a parcelable object pool, a download manager and a gift manager. UI code reaches all of
 * these only through its methods, each of which forwards to the matching component. Construction
 * takes its context from StaticApplication.peekInstance(), so that context must exist before the
 * first peekInstance call.
 */
package com.selvirio.igoshow.model;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.SparseArray;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.OkHttpStack;
import com.selvirio.igoshow.common.ParcelableObjectFactory;
import com.selvirio.igoshow.common.ParcelableObjectPool;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.core.NetworkRequestManager;
import com.selvirio.igoshow.core.download.DownloadManager;
import com.selvirio.igoshow.core.download.DownloadTask;
import com.selvirio.igoshow.core.download.DownloadTaskList;
import com.selvirio.igoshow.model.cache.ChatMessageStore;
import com.selvirio.igoshow.model.cache.CommonPrefs;
import com.selvirio.igoshow.model.cache.DiskImageCache;
import com.selvirio.igoshow.model.data.GiftInfo;
import com.selvirio.igoshow.model.image.ImageItem;
import com.selvirio.igoshow.ui.widget.MessageHandler;
import com.squareup.okhttp.OkHttpClient;

import java.util.List;
import java.util.Observer;

/**
 * Model层的数据管理类，提供统一的接口给UI层
 */
public final class DataManager {
    
    /**
     * Passed to ParcelableObjectPool as its size argument.
     */
    private static final int POOL_SIZE = 20;
    
    /**
     * Created on the first peekInstance call and never cleared, so every later caller shares the
     * same queue, caches and database.
     */
    private static DataManager instance;
    
    private RequestQueue requestQueue;
    
    private NetworkRequestManager requestManager;
    
    private DiskImageCache cacheManager;    // 图片缓存管理
  
    private DataModelDispatcher chatDataOperator;     // 聊天产品的数据管理类
    
    private ImageDataOperator imageDataOperator;     // 图片下载数据管理类
    
    private CommonPrefs memoryCache;        // 内存数据缓存
    
    private IgoDatabase localDatabase;
    
    private ParcelableObjectPool parcelObjectPool;      // Parcelable对象池
    
    private DownloadManager downloadManager;

    private GiftManager giftManager;
    
    /**
     * The order is required. requestManager wraps requestQueue, and DiskImageCache needs the
     * database and the memory cache. Both operators receive the same requestManager and
     * cacheManager, so chat and image work use one queue and one image cache.
     */
    private DataManager() {
        requestQueue = Volley.newRequestQueue(StaticApplication.peekInstance(),new OkHttpStack(new OkHttpClient()));

        requestManager = new NetworkRequestManager(requestQueue);

        memoryCache = new CommonPrefs();
        localDatabase = new IgoDatabase(StaticApplication.peekInstance());
        cacheManager = new DiskImageCache(localDatabase, memoryCache);
        chatDataOperator = new DataModelDispatcher(requestManager, localDatabase, cacheManager);
        imageDataOperator = new ImageDataOperator(requestManager, cacheManager);
        
        parcelObjectPool = new ParcelableObjectPool(new ParcelableObjectFactory(), POOL_SIZE);
        
        downloadManager = new DownloadManager(StaticApplication.peekInstance());

        giftManager = new GiftManager();
    }
    
    /**
     * Returns the existing instance, or builds one on the first call.
     */
    public static DataManager peekInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        
        return instance;
    }
    
    /**
     * Routes by msg.what: 16638 and 16639 go to imageDataOperator, and every other value,
     * including unknown ones, goes to chatDataOperator. A new code for the image side must be
     * added here and in cancelDataOperation.
     */
    public void requestDataOperation(MessageHandler handler, Message msg) {
        // 图片和文件下载请求交给图片数据管理类
        if(msg.what == 16638 || msg.what == 16639) {
            imageDataOperator.requestDataOperation(handler, msg);
        } else {
            chatDataOperator.requestDataOperation(handler, msg);
        }
    }

    /**
     * Uses the same split as requestDataOperation, so a cancel reaches the operator that took the
     * request.
     */
    public void cancelDataOperation(MessageHandler handler, Message msg) {
        if(msg.what == 16638 || msg.what == 16639) {
            imageDataOperator.cancelDataOperation(handler, msg);
        } else {
            chatDataOperator.cancelDataOperation(handler, msg);
        }
    }
    
    public Bitmap getBitmap(ImageItem imageItem) {
        return imageDataOperator.getBitmap(imageItem);
    }
    
    /**
     * Takes an object from the shared pool. Hand it back through freePoolObject once done with it.
     */
    public ParcelablePoolObject getPoolObject() {
        return parcelObjectPool.newObject();
    }
    
    public void freePoolObject(ParcelablePoolObject obj) {
        parcelObjectPool.freeObject(obj);
    }

    public ChatMessageStore getChatCache() {
        return chatDataOperator.getChatCache();
    }

    public DownloadTaskList getTaskList() {
        return downloadManager.getTaskList();
    }
    
    public void reportDownloadEvent(int event, List<DownloadTask> tasks) {
        downloadManager.reportDownloadEvent(event, tasks);
    }

    public void reportDownloadEvent(int event, DownloadTask task) {
        downloadManager.reportDownloadEvent(event, task);
    }
    
    /**
     * Pair each register with unregisterDownloadObserver, or downloadManager keeps its reference
     * to the observer.
     */
    public void registerDownloadObserver(Observer observer) {
        downloadManager.addObserver(observer);
    }
    
    public void unregisterDownloadObserver(Observer observer) {
        downloadManager.deleteObserver(observer);
    }

    public String[] getGiftCategorys(int screenType) {
        return giftManager.getCategories(screenType);
    }

    /**
     * Always passes 0 to GiftManager.loadGifts.
     */
    public void loadGifts() {
        giftManager.loadGifts(0);
    }

    /**
     * Adds handler to giftManager's notify targets. Pair it with unregisterForGiftsLoaded to
     * remove it.
     */
    public void registerForGiftsLoaded(MessageHandler handler) {
        giftManager.addNotifyTarget(handler);
    }

    public void unregisterForGiftsLoaded(MessageHandler handler) {
        giftManager.removeNotifyTarget(handler);
    }

    public GiftInfo getGift(int giftCode) {
        return giftManager.getGift(giftCode);
    }

    public SparseArray<GiftInfo> getGiftStore() {
        return giftManager.getAllGifts();
    }

    public List<GiftInfo> getGifts(int screenType, String category) {
        return giftManager.getGifts(screenType, category);
    }
}
