/*
 * A singleton that fronts the app's controllers. The view container, chat, data requests, user
 * status, gift animations, ward prices, room heart beat and the three payment controllers are
 * created once in the constructor and reached through thin forwarding methods. It also tracks wifi
 * and network connectivity: it observes the environment between onContainerStart and
 * onContainerStop, re-reads the state in onContainerResume, and tells networkStatusListeners only
 * when the connected flag flips. Listener sets are HashSets, so adding a handler twice stores it
 * once.
 */
package com.selvirio.igoshow.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.bean.WxJsonBean;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.common.environment.EnvironmentManager;
import com.selvirio.igoshow.common.environment.NetworkObservable;
import com.selvirio.igoshow.common.environment.NetworkStatusManager;
import com.selvirio.igoshow.common.environment.WifiObservable;
import com.selvirio.igoshow.controller.chat.ChatController;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.jsonbean.LuckyGiftBean;
import com.selvirio.igoshow.model.data.IMessage;
import com.selvirio.igoshow.model.data.SignInRuleinfo;
import com.selvirio.igoshow.model.data.Signinfo;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.model.data.WardPriceInfo;
import com.selvirio.igoshow.ui.animation.GiftAnimationQueue;
import com.selvirio.igoshow.ui.animation.GiftTask;
import com.selvirio.igoshow.ui.widget.GUIElement;
import com.selvirio.igoshow.ui.widget.MessageHandler;
import com.selvirio.igoshow.ui.widget.WidgetManager;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class AppController implements DownloadServiceListener, Observer {

    /**
     * Created lazily by peekInstance.
     */
    private static AppController _instance = null;

    private NetworkStatusManager networkStatusManager;

    private EnvironmentManager environmentManager;

    /**
     * Cached flags, refreshed by update and onContainerResume; the getters return these cached
     * values rather than querying the system.
     */
    private boolean wifiConnected;

    private boolean networkConnected;

    /**
     * Each of these is told when the download service connects.
     */
    private Set<MessageHandler> lifeCycleListeners;

    /**
     * Each receives NW_EVENT_STATUS_CHANGED with arg1 1 or 0 for connected or not, and arg2 the
     * active network type.
     */
    private Set<MessageHandler> networkStatusListeners;

    // views related
    private MainViewController containerManager;

    // data related
    private DataManager dataModel;

    private UserStatusTracker userManager;

    private GiftAnimationQueue animationManager;

    private WardPriceController wardPriceManager;

    private AlipayController alipayController;

    private WxpayController wxpayController;

    private AlipayController2 unipayController;

    private ChatController chatController;

    private RoomHeartBeatController roomHeartBeatManager;

    /**
     * Requires StaticApplication to exist already. Connected means an active network type other
     * than -1. userManager observes the network from construction on, while this class observes
     * only between container start and stop.
     */
    private AppController() {
        StaticApplication app = StaticApplication.peekInstance();

        networkStatusManager = NetworkStatusManager.peekInstance(app);
        environmentManager = new EnvironmentManager(app);
        wifiConnected = networkStatusManager.isWifiConnected();
        networkConnected = (networkStatusManager.getActiveNetworkType() != -1);

        lifeCycleListeners = new HashSet<MessageHandler>();
        networkStatusListeners = new HashSet<MessageHandler>();

        containerManager = new MainViewController();
        chatController = new ChatController();
        dataModel = DataManager.peekInstance();
        userManager = new UserStatusTracker(app);
        animationManager = new GiftAnimationQueue();
        wardPriceManager = new WardPriceController();
        alipayController = new AlipayController();
        wxpayController = new WxpayController();
        unipayController = new AlipayController2();
        roomHeartBeatManager = new RoomHeartBeatController(app);

        environmentManager.addNetworkObserver(userManager);
    }

    /**
     * Creates the instance on first call with no locking; later calls return the same object.
     */
    public static AppController peekInstance() {
        if (_instance == null) {
            _instance = new AppController();
        }

        return _instance;
    }

    // views related
    public void setViewContainer(WidgetManager container) {
        containerManager.setViewContainer(container);
    }

    // chat controller methods
    public void startChat(MessageHandler chatListener, Message msg) {
        chatController.startChat(chatListener, msg);
    }

    public void handleChatControlMessage(MessageHandler chatListener, Message msg) {
        chatController.handleMessage(chatListener, msg);
    }

    public void stopChat(MessageHandler chatListener) {
        chatController.stopChat(chatListener);
    }

    public IMessage sendNormalChatMessage(MessageHandler chatListener, Message msg) {
        return chatController.sendChatMessage(chatListener, msg);
    }

    public void retrivePrivateChatMessage(MessageHandler privChatListener, Message msg){
        DataManager.peekInstance().requestDataOperation(privChatListener, msg);
    }
    public IMessage sendPrivateChatMessage(MessageHandler privChatListener, Message msg) {
        return chatController.sendChatMessage(privChatListener, msg);
    }

    public void setTitleView(GUIElement view) {
        containerManager.setTitle(view);
    }

    /**
     * A null view is ignored; addToStack is passed through to the container.
     */
    public void setContentView(GUIElement view, boolean addToStack) {
        if (view != null) {
            containerManager.setContent(view, addToStack);
        }
    }

    public void setMenuView(GUIElement view) {
        containerManager.setMenu(view);
    }

    public void hideTitle() {
        containerManager.hideTitle();
    }

    public void showTitle() {
        containerManager.showTitle();
    }

    public void hideMenu() {
        containerManager.hideMenu();

    }

    public void showMenu() {
        containerManager.showMenu();
    }

    public void dispatchBackEvent() {
        containerManager.goBack();
    }

    // data related

    public void requestDataOperation(MessageHandler listener, Message msg) {
        dataModel.requestDataOperation(listener, msg);
    }

    public void cancelDataOperation(MessageHandler listener, Message msg) {
        dataModel.cancelDataOperation(listener, msg);
    }

    /**
     * Sets status 0 on the tracker before queuing the request, so it is in place before any reply.
     * The reply goes to userManager, not to the caller.
     */
    public void asyncLogin(Message reply) {
        userManager.setStatus(0, true);
        dataModel.requestDataOperation(userManager, reply);
    }

    public void refreshCurrentUserAccount(UserInfo user) {
        userManager.checkUser(user, true);
    }
    /**
     * Same pattern as asyncLogin with status 4; LogoutInterceptor calls this to force a logout.
     */
    public void asyncLogout(Message reply){
        userManager.setStatus(4,true);
        dataModel.requestDataOperation(userManager, reply);
    }
    
    /**
     * Unlike login and logout, no status is set before the request.
     */
    public void asyncRegister(Message reply) {
        dataModel.requestDataOperation(userManager, reply);
    }

    public int getLoginStatus() {
        return userManager.getStatus();
    }

    /**
     * May be null before a user is loaded: setCurrentUserInfo checks for that, while
     * AlipayController dereferences it directly.
     */
    public UserInfo getCurrentUserInfo(){
        return userManager.getCurrentUser();
    }

    public void saveCurrentUserInfo(UserInfo user){
        userManager.saveUser(user);
    }

    public void registerForUserStatusChange(MessageHandler listener) {
        userManager.addNotifyTarget(listener);
    }

    public void unregisterForUserStatusChange(MessageHandler listener) {
        userManager.removeNotifyTarget(listener);
    }

    public void registerForRedStatusChange(MessageHandler listener) {
        userManager.addMonitorTarget(listener);
    }

    public void unregisterForRedStatusChange(MessageHandler listener) {
        userManager.removeMonitorTarget(listener);
    }
    
    public void registerForMiscEvent(Observer observer) {
        environmentManager.addMiscObserver(observer);
    }

    public void unregisterForMiscEvent(Observer observer) {
        environmentManager.removeMiscObserver(observer);
    }

    public void registerForRoomHeartBeatEvent(MessageHandler target) {
        roomHeartBeatManager.addNotifyTarget(target);
    }

    public void unregisterForRoomHeartBeatEvent(MessageHandler target) {
        roomHeartBeatManager.removeNotifyTarget(target);
    }

    public void startRoomHeartBeat(String globalId, String uid){
        roomHeartBeatManager.start(globalId, uid);
    }
    
    public void stopRoomHeartBeat(){
        roomHeartBeatManager.stop();
    }
    
    public void sendRed(String roomId, String anchorGid) {
        userManager.startLoginMonitor(roomId, anchorGid);
    }

    public int getCurrentRedCount() {
        return userManager.getMonitorState();
    }

    public void loadPreviousUser(){
        userManager.requestCurrentUser();
    }
    
    // misc related

    public void showGiftAnimatin(GiftTask task) {
        animationManager.showGift(task);
    }

    public void clearAnimations() {
        animationManager.clear();
    }

    /**
     * Starts the fetch when no prices are held or on the way (state UNPREPARED), as the launcher
     * preloads them; returns false when a fetch was started and true otherwise.
     */
    public boolean fetchWardPriceList() {
        boolean fetchPrice = true;

        if (wardPriceManager.getState() == WardPriceController.FetchState.UNPREPARED) {
            wardPriceManager.fetchPrices();
            fetchPrice = false;
        }
        return fetchPrice;
    }

    public WardPriceController.FetchState getWardPriceState(){
        return wardPriceManager.getState();
    }
    
    public List<WardPriceInfo> getWardPriceList(int showType){
        return wardPriceManager.getPriceList(showType);
    }

    /**
     * Unlike fetchWardPriceList, fetches whatever the current state is.
     */
    public void requestWardPriceList(){
        wardPriceManager.fetchPrices();
    }
    
    public void registerForWardPricePrepared(MessageHandler listener) {
        wardPriceManager.addNotifyTarget(listener);
    }

    public void unregisterForWardPricePrepared(MessageHandler listener) {
        wardPriceManager.removeNotifyTarget(listener);
    }

    /**
     * The arguments go on in a different order: the controller takes the listener before
     * orderInfo.
     */
    public void newAlipayRequest(Activity activity, String orderInfo, MessageHandler listener) {
        alipayController.newAlipayRequest(activity, listener, orderInfo);
    }

    /**
     * tn and mode are passed to the controller in reverse order.
     */
    public void newUnipayRequest(Activity activity, String mode, String tn, MessageHandler listener) {
        unipayController.newUnipayRequest(activity, listener, tn, mode);
    }
    
    public void newWxpayRequest(IWXAPI api,Activity activity,WxJsonBean wxJsonBean, MessageHandler listener) {
        wxpayController.newWxpayRequest(api,activity, listener,wxJsonBean);
    }
    
    // helpers
    public Message getMessage(int what, int arg1, int arg2, Bundle data) {
        Message msg = Message.obtain(null, what, arg1, arg2);

        msg.setData(data);
        return msg;
    }

    public Message getMessage(int what, int arg1, int arg2) {
        return Message.obtain(null, what, arg1, arg2);
    }

    public Message getMessage(int what, Bundle data) {
        Message msg = Message.obtain(null, what);

        if (data != null) {
            msg.setData(data);
        }
        return msg;
    }

    public Message getMessage(int what, int arg1, int arg2, Object obj) {
        return Message.obtain(null, what, arg1, arg2, obj);
    }

    public Message getMessage(int what, Object obj) {
        return Message.obtain(null, what, obj);
    }

    public boolean isWifiConnected() {
        return wifiConnected;
    }

    public boolean isNetworkConnected() {
        return networkConnected;
    }

    // life cycle methods

    public void addLifeCycleCallbackListener(MessageHandler listener) {
        lifeCycleListeners.add(listener);
    }

    public void removeLifeCycleCallbackListener(MessageHandler listener) {
        lifeCycleListeners.remove(listener);
    }

    /**
     * Each lifecycle listener gets its own pooled message.
     */
    @Override
    public void onDownloadServiceConnected() {
        for (MessageHandler listener : lifeCycleListeners) {
            listener.handleMessage(Message.obtain(null, MsgDef.LIFE_CYCLE_EVENT_DOWNLOAD_SERVICE_CONNECTED));
        }
    }

    @Override
    public void onContainerCreate() {

    }

    /**
     * Observing happens only while the container is started; update keeps the cached flags current
     * in that window.
     */
    @Override
    public void onContainerStart() {
        environmentManager.addWifiObserver(this);
        environmentManager.addNetworkObserver(this);
    }

    @Override
    public void onContainerStop() {
        environmentManager.removeWifiObserver(this);
        environmentManager.removeNetworkObserver(this);
    }

    /**
     * Catches changes missed while stopped. For example, if the last flag was connected and the
     * active type is now -1, each network listener gets arg1 0 and arg2 -1, and then the flag
     * becomes false.
     */
    @Override
    public void onContainerResume() {
        boolean wifiConnected = networkStatusManager.isWifiConnected();
        boolean networkConnected = (networkStatusManager.getActiveNetworkType() != -1);

        this.wifiConnected = wifiConnected;
        // The flag is updated after notifying, so a listener that calls isNetworkConnected during
        // the callback still sees the old value.
        if (networkConnected != this.networkConnected) {
            for (MessageHandler handler : networkStatusListeners) {
                handler.handleMessage(Message.obtain(null, MsgDef.NW_EVENT_STATUS_CHANGED,
                        networkConnected ? 1 : 0, networkStatusManager.getActiveNetworkType()));
            }
            this.networkConnected = networkConnected;
        }

    }

    @Override
    public void onContainerPause() {

    }

    @Override
    public void onContainerDestory() {
    }

    // observer methods

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof WifiObservable) {
            wifiConnected = (Boolean) data;
        } else if (observable instanceof NetworkObservable) {
            boolean networkConnected = ((Bundle) data)
                    .getBoolean("wifiobservable.network.status");

            if (networkConnected != this.networkConnected) {
                for (MessageHandler handler : networkStatusListeners) {
                    handler.handleMessage(Message.obtain(null,
                            MsgDef.NW_EVENT_STATUS_CHANGED, networkConnected ? 1 : 0,
                            networkStatusManager.getActiveNetworkType()));
                }
                this.networkConnected = networkConnected;
            }
        }
    }

    // pay results
    public void handleUnipayResult(int requestCode, int resultCode, Intent data) {
        unipayController.handleUnipayResult(requestCode, resultCode, data);
    }

    public void handleWxpayResult(int resultCode) {
        wxpayController.handleWxpayResult(resultCode);
    }

    public void addNetworkStatusEventListener(MessageHandler listener) {
        networkStatusListeners.add(listener);
    }

    public void removeNetworkStatusEventListener(MessageHandler listener) {
        networkStatusListeners.remove(listener);
    }

    // Inventory, lucky-draw and sign-in members of screens from another version (nothing opens them).

    private Set<MessageHandler> inventoryListeners = new HashSet<MessageHandler>();

    /** Lucky-draw prizes of every config type. No request of this version fills it. */
    private ArrayList<LuckyGiftBean> luckyGifts = new ArrayList<LuckyGiftBean>();

    /**
     * Set only through setdayCount, setSignInTab and setSignInRule, which keep the given lists by
     * reference.
     */
    private String signInDayCount;
    private ArrayList<Signinfo> signInTab;
    private ArrayList<SignInRuleinfo> signInRule;

    /**
     * Listeners registered here each get a reply of their own from InventriyRequset.
     */
    public void registerForInventroyChange(MessageHandler listener) {
        inventoryListeners.add(listener);
    }

    public void unregisterForInventroyChange(MessageHandler listener) {
        inventoryListeners.remove(listener);
    }

    /**
     * Requests the inventory gifts of globalId (20528, key "globalId") once for each registered
     * listener, which gets its own reply.
     */
    public void InventriyRequset(String globalId) {
        // With no registered listener, nothing is sent.
        for (MessageHandler listener : inventoryListeners) {
            ParcelablePoolObject poolObject = DataManager.peekInstance().getPoolObject();
            poolObject.getData().putString("globalId", globalId);
            requestDataOperation(listener, Message.obtain(null, 20528, poolObject));
        }
    }

    /**
     * The prizes of one config type ("1000" to "1003"), empty when none are known.
     */
    public ArrayList<LuckyGiftBean> getLuckyGift(String configType) {
        ArrayList<LuckyGiftBean> gifts = new ArrayList<LuckyGiftBean>();
        for (LuckyGiftBean gift : luckyGifts) {
            // A null configType matches nothing. A new list is built on each call, so callers may
            // change it without touching luckyGifts.
            if (configType != null && configType.equals(gift.configType)) {
                gifts.add(gift);
            }
        }
        return gifts;
    }

    /**
     * Would ask for the prize list again. This version has no message code, task or server call
     * for the prize list, so there is nothing to send and the list stays as it is.
     */
    public void getLuckyGiftRequest() {
    }

    /**
     * Sets one field of the current user and saves the user; only "nickName" is used.
     */
    public void setCurrentUserInfo(String key, String value) {
        UserInfo user = getCurrentUserInfo();
        // Any other key, or no current user, leaves everything unchanged and saves nothing.
        if (user != null && "nickName".equals(key)) {
            user.nickName = value;
            saveCurrentUserInfo(user);
        }
    }

    // The last sign-in table, day count and rules, kept for the next sign-in screen.
    public void setdayCount(String dayCount) {
        signInDayCount = dayCount;
    }

    public void setSignInTab(ArrayList<Signinfo> signInTab) {
        this.signInTab = signInTab;
    }

    public void setSignInRule(ArrayList<SignInRuleinfo> signInRule) {
        this.signInRule = signInRule;
    }
}
