/*
 * Routes data requests from the UI to background tasks picked by the message code, then hands each
 * finished message back to the handler that asked for it. requestDataOperation records the message
 * and its handler in a weak map, builds a task for the code, and runs it on the shared executor.
 * Each task gets this dispatcher as its result listener, so onTaskFinish can take the handler out
 * of the map and call it. The caches are built once in the constructor, and every task of the same
 * kind works on the same cache. Disk cache size queries are answered inline, without a task.
 */
package com.selvirio.igoshow.model;

import android.os.Bundle;
import android.os.Message;

import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.core.TaskFilter;
import com.selvirio.igoshow.core.task.ChatMessageTask;
import com.selvirio.igoshow.core.task.ClearRoomCacheTask;
import com.selvirio.igoshow.core.task.CreateJoinRoomMsgTask;
import com.selvirio.igoshow.core.task.DeleteGiftFilesTask;
import com.selvirio.igoshow.core.task.GiftDownloadListTask;
import com.selvirio.igoshow.core.task.GiftListTask;
import com.selvirio.igoshow.core.task.MachineIdTask;
import com.selvirio.igoshow.core.task.RankUserListTask;
import com.selvirio.igoshow.core.task.RecordsTask;
import com.selvirio.igoshow.core.task.RequestFactoryTask;
import com.selvirio.igoshow.core.task.RoomListTask;
import com.selvirio.igoshow.core.task.SearchHistoryTask;
import com.selvirio.igoshow.core.task.Task;
import com.selvirio.igoshow.core.task.TrimDiskCacheTask;
import com.selvirio.igoshow.core.task.UrlRequestTask;
import com.selvirio.igoshow.core.task.UserCacheRemoveTask;
import com.selvirio.igoshow.core.task.UserInfoCacheTask;
import com.selvirio.igoshow.core.task.UserInfoFetchTask;
import com.selvirio.igoshow.core.task.UserOpTask;
import com.selvirio.igoshow.model.cache.ChatMessageStore;
import com.selvirio.igoshow.model.cache.DiskImageCache;
import com.selvirio.igoshow.model.cache.EmptyUserListCache;
import com.selvirio.igoshow.model.cache.ObjectStore;
import com.selvirio.igoshow.model.cache.RoomListCache;
import com.selvirio.igoshow.model.cache.RoomListSerializer;
import com.selvirio.igoshow.model.cache.UserInfoCache;
import com.selvirio.igoshow.model.cache.UserInfoStore;
import com.selvirio.igoshow.model.data.RecordsWrapperCache;
import com.selvirio.igoshow.model.data.RoomInfo;
import com.selvirio.igoshow.model.data.SearchHistoryCache;
import com.selvirio.igoshow.ui.widget.MessageHandler;

import java.util.List;
import java.util.WeakHashMap;

/**
 * Helps to dispatch message originated from UI to corresponding async container indicated by the
 * message branch.
 */
public class DataModelDispatcher implements Task.ResultListener<Message>, GiftDataModel {

    private static final String TAG = "DataModelHelper";

    /**
     * Maps each in-flight message to the handler that waits for it; because the keys are weak, an
     * entry can vanish once nothing else holds its message.
     */
    private WeakHashMap<Message, MessageHandler> pendingCallbacks;

    /**
     * Every task built in requestDataOperation runs on this executor.
     */
    private TaskFilter taskExecutor;

    private UserInfoCache userCache;
    private RecordsWrapperCache recordsCache;

    private EmptyUserListCache giftCache;

    private ChatMessageStore chatCache;

    private DiskImageCache diskCache;

    /**
     * Room lists serialized under the application's cache directory; only the loader below uses
     * this store directly.
     */
    private ObjectStore<String,List<RoomInfo>> roomListCache;
    /**
     * Wraps roomListCache, and is the object that RoomListTask receives for both live and cached
     * room list requests.
     */
    private RoomListCache roomInfoLoader;

    private SearchHistoryCache searchHistoryCache;

    private UserInfoStore pendingCache;

    /**
     * StaticApplication.peekInstance() must already return the application here, because the room
     * list store is built from its cache directory.
     */
    public DataModelDispatcher(TaskFilter taskExecutor, IgoDatabase db, DiskImageCache diskCache) {
        pendingCallbacks = new WeakHashMap<Message, MessageHandler>();
        roomListCache =
                new RoomListSerializer(StaticApplication.peekInstance().getCacheDir(0));
        roomInfoLoader = new RoomListCache(roomListCache);
        userCache = new UserInfoCache(db);
        recordsCache = new RecordsWrapperCache(db);
        chatCache = new ChatMessageStore(db);
        giftCache = new EmptyUserListCache();
        searchHistoryCache = new SearchHistoryCache(db);
        this.diskCache = diskCache;
        this.taskExecutor = taskExecutor;
    }

    @Override
    public void requestDataOperation(MessageHandler handler, Message m) {
        // The handler is stored before the task starts, so a task that finishes at once still
        // finds its handler in onTaskFinish.
        pendingCallbacks.put(m, handler);
        Task<Message> task = null;
        switch (m.what) {
            case MSG_ROOM_LIST:
            case MSG_ROOM_LIST_CACHED:
                task = new RoomListTask(m, roomInfoLoader, this);
                break;
            case MSG_USER_INFO:
            case MSG_SOFA_LIST:
            case MSG_WARD_LIST:
            case MSG_ADMIN_LIST:
            case MSG_BUY_SOFA:
            case MSG_BUY_WARD:
            case MSG_USER_LIST:
            case MSG_USER_ROOM_EXIT:
            case MSG_USER_ROOM_STATE:
            case MSG_GIFT_SEND:
            case MSG_GIFT_RECEIVE:
            case MSG_CHAT_SEND:
            case MSG_ROOM_USER_LIST:
            case MSG_CHAT_RECEIVE:
            case MSG_CHAT_HISTORY:
            case MSG_BADGE_LOAD:
            case MSG_CAR_LOAD:
            case MSG_ROOM_PERFORM_LIST:
            case MSG_FILE_CACHE:
            case MSG_GIFT_EXTRA:
            case MSG_VIDEO_LIST:
            case MSG_WARD_PRICE:
            case MSG_WARD_PRODUCT:
            case MSG_VIDEO_PLAY:
            case MSG_NULL_TASK:
                // These codes share one generic task with no cache; MSG_NULL_TASK from
                // GiftManager.requestGiftLoad takes this path.
                task = new RequestFactoryTask(m, this);
                break;
            case MSG_LOGIN:
            case MSG_REGISTER:
            case MSG_LOGIN_TICKET:
            case MSG_LOGOUT:
            case MSG_LOGIN_TOKEN:
            case MSG_REGISTER_EMAIL:
            case MSG_LOGIN_WEIXIN:
                task = new UrlRequestTask(m, this);
                break;
            case MSG_USER_INFO_CACHE:
                task = new UserInfoCacheTask(m, this, userCache);
                break;
            case MSG_USER_LOAD:
            case MSG_USER_REFRESH:
            case MSG_USER_UPDATE:
                task = new UserOpTask(m, this, userCache);
                break;
            case MSG_RECORDS_LOAD:
            case MSG_RECORDS_SAVE:
            case MSG_RECORDS_DELETE:
                task = new RecordsTask(m, this, recordsCache);
                break;
            case MSG_RANK_USER_LIST:
                task = new RankUserListTask(m, this, giftCache);
                break;
            case MSG_USER_INFO_UPDATE:
                task = new UserCacheRemoveTask(m, this, userCache);
                break;
            case MSG_GIFT_LOAD:
                task = new GiftListTask(m, this);
                break;
            case MSG_CHAT_MESSAGE_SAVE:
                task = new ChatMessageTask(m, this, chatCache);
                break;
            case MSG_CREATE_JOIN_ROOM_MSG:
                task = new CreateJoinRoomMsgTask(m, this, chatCache);
                break;
            case MSG_MACHINE_ID:
                task = new MachineIdTask(m, this);
                break;
            case MSG_DELETE_GIFT_FILES:
                task = new DeleteGiftFilesTask(m, this);
                break;
            case MSG_CLEAR_ROOM_CACHE:
                task = new ClearRoomCacheTask(m, this, chatCache);
                break;
            case MSG_GIFT_DOWNLOAD_LIST:
                task = new GiftDownloadListTask(m, this);
                break;
            case MSG_SEARCH_HISTORY_OP:
                task = new SearchHistoryTask(m, this, searchHistoryCache);
                break;
            case MSG_DISK_CACHE_OP:
                // For this code m.obj must be a ParcelablePoolObject; Bundle.getInt returns 0 for
                // a missing key, so a bundle without KEY_DISK_CACHE_OP is treated as DISK_OP_0.
                Bundle data = ((ParcelablePoolObject)m.obj).getData();
                int optype = data.getInt(KEY_DISK_CACHE_OP);
                switch (optype) {
                    case DISK_OP_0:
                        // Example: a size query comes back with arg1 VALUE_ZERO and the current
                        // disk cache size in the same bundle, and the handler runs on the caller's
                        // thread before this method returns.
                        m.arg1 = VALUE_ZERO;
                        data.putLong(KEY_DISK_CACHE_CACHED_SIZE, diskCache.getCurrentSize());
                        handler.handleMessage(m);
                        /*
                         * The cached size is answered directly, no task is executed.
                         */
                        return;
                    default:
                        // Every other op code, DISK_OP_1 through DISK_OP_3 included, goes to the
                        // trim task with the same message and bundle.
                        task = new TrimDiskCacheTask(m, this, diskCache);
                        break;
                }
                break;
            case MSG_USER_INFO_FETCH:
                task = new UserInfoFetchTask(m, this, userCache);
                break;
        }
        // Codes that match no case, such as MSG_RESERVED, MSG_CHAT_CONNECT or MSG_IMAGE_LOAD,
        // leave task null, so no task runs and the handler is not called.
        if (task != null) {
            task.executeOnExecutors(taskExecutor);
        }
    }

    @Override
    public void cancelDataOperation(MessageHandler handler, Message msg) {
    }

    @Override
    public void onTaskTimeout(Message arg) {
        // Empty implementation
    }

    @Override
    public void onTaskFinish(Message msg) {
        // Removing the entry means a message reaches its handler at most once; if the entry is
        // already gone, the result is dropped without notice.
        MessageHandler h = pendingCallbacks.remove(msg);
        if (h != null) {
            h.handleMessage(msg);
        }
    }

    // Below are methods not required by interface
    public ChatMessageStore getChatCache() {
        // This is the same store that the chat save, join room and clear room tasks write to, so
        // callers see their changes.
        return chatCache;
    }
}
