/*
 * Lists every gift from the data manager's gift store in a grid and lets the user either download
 * queued gift resources or purge the downloaded ones, with the title's right button switching
 * between those two modes. When the download service is available, the list is rebuilt from the
 * service's task list. Otherwise the fragment asks the data layer for a scan (message 16420), and
 * the result comes back through handleMessage. Download events reach handleMessage through the
 * Observer callback, and the adapter is updated one gift at a time. The mode flag is saved to
 * shared preferences in onPause and restored in onCreate, and a dim wake lock is held from onStart
 * to onStop.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.GiftInfoHelper;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.core.download.DownloadService;
import com.selvirio.igoshow.core.download.DownloadTask;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.data.GiftInfo;
import com.selvirio.igoshow.model.data.ManagableGift;
import com.selvirio.igoshow.ui.widget.TitleLayout;
import com.selvirio.igoshow.ui.widget.adapter.GiftDownloadAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Listens for clicks on its own dialogs, where the dialog type number (34 or 35) picks the action.
 * It is also an Observer, registered only between onResume and onPause.
 */
public class GiftResManageFragment extends BaseContainerFragment implements BaseDialogFragment.PositiveClickListener, Observer {

    private final static String TAG = "GiftResManageFragment";
    public final static int GIFT_RES_OPS_EDIT = 0;
    public final static int GIFT_RES_OPS_DOWNLOAD = 1;

    /**
     * True means the title button is in delete mode and false means download mode. It is restored
     * in onCreate, saved in onPause, and overwritten whenever a scan or refresh decides the mode.
     */
    private Boolean flags =true; //记录下载和删除的标志位
    private Boolean flag = false;    //记录step的标志位
    /**
     * Gifts queued for a batch download, sent to DownloadService as the task_batch extra. It stays
     * null until a scan or a no-running-task refresh builds it, which is why the title-click
     * handler checks for null.
     */
    private List<ManagableGift> mToDownloadGifts;
    /**
     * Every gift in the store, in SparseArray key order; cleared after a successful purge.
     */
    private List<ManagableGift> mGifts;

    private FragmentManager mChildFragmentManager;

    private TitleLayout mTitleLayout;
    private GridView mGiftGrid;
    private GiftDownloadAdapter mAdatper;
    private Context context;

    /**
     * Makes onPositiveButtonClick send the restart action instead of the start action. It is set
     * when refreshGiftsStatus queues unfinished tasks and cleared by a fresh scan result.
     */
    private boolean isRestartTask = false;
    /**
     * Keeps the service-connected event from rebuilding a list that onCreate or a scan has already
     * built.
     */
    private boolean isGiftLoaded = false;

    @Override
    public int getType() {
        return 33;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onCreate and onPause both read this context, so they depend on onAttach having run
        // first.
        context = getActivity().getApplicationContext();
        mChildFragmentManager = getChildFragmentManager();
        AppController.peekInstance().addLifeCycleCallbackListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mAdatper.onFragmentDetached();
        AppController.peekInstance().removeLifeCycleCallbackListener(this);
    }


    //keep the screen on while this fragment is visible
    private PowerManager.WakeLock mLock;
    @Override
    public void onStart() {
        super.onStart();
        // The lock is created once and reused. Each acquire here is balanced by the release in
        // onStop.
        if (mLock == null) {
            PowerManager pm = (PowerManager) mActivity.getSystemService(Context.POWER_SERVICE);
            mLock =  pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "GiftResManageFragment");
        }
        mLock.acquire();
    }

    @Override
    public void onStop() {
        super.onStop();
        mLock.release();
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what) {
            case MsgDef.LIFE_CYCLE_EVENT_DOWNLOAD_SERVICE_CONNECTED:{
                // Builds the list only if onCreate found no bound service and no result has
                // arrived since.
                if (!isGiftLoaded) {
                    refreshGiftsStatus(mActivity.getDownloadService());
                }
                break;
            }

            case MsgDef.DOWN_EVENT_TYPE_STATUS_CHANGED:{
                // The event object must be a ManagableGift; the adapter redraws that gift's
                // status.
                ManagableGift task = (ManagableGift) msg.obj;
                mAdatper.updateGift(task);
                break;
            }

            case MsgDef.DOWN_EVENT_TYPE_PROGRESS_UPDATE:{
                // Same as the status change: progress updates redraw the single gift in the
                // adapter.
                ManagableGift task = (ManagableGift) msg.obj;
                mAdatper.updateGift(task);
                break;
            }

            case 16420:
            {
                ParcelablePoolObject result = (ParcelablePoolObject) msg.obj;
                boolean toDownload = false;
                // A result that arrives after the fragment is removed is ignored, but the pool
                // object is still freed below.
                if (isAdded()) {
                    // Only an arg1 of 0 rebuilds the list; any other value leaves the grid and
                    // title unchanged.
                    if (msg.arg1 == 0) {
                        //扫描完毕后更新UI
                        Bundle data = result.getData();
                        isRestartTask =false;
                        // Codes of gifts whose resources still need downloading; the list may be
                        // null or empty.
                        List<Integer> intList = data.getIntegerArrayList("ido.giftmgr.todownloadlist");
                        mGifts = new ArrayList<ManagableGift>();
                        mToDownloadGifts = new ArrayList<ManagableGift>();
                        if(intList != null && intList.size() != 0){
                            showResDownloadHintIfNeeded();
                        }
                        SparseArray<GiftInfo> giftStore = DataManager.peekInstance().getGiftStore();
                        int count = giftStore.size();

                            for (int i = 0; i < count; i++) {
                                GiftInfo giftInfo = giftStore.get(giftStore.keyAt(i));
                                ManagableGift mg = new ManagableGift(giftInfo);
                                // A gift is queued when its code appears in the list. For example,
                                // list [5, 9] with store codes 3, 5 and 9 queues gifts 5 and 9,
                                // while all three go into mGifts.
                                if(intList != null && intList.contains(giftInfo.giftCode)){
                                    mToDownloadGifts.add(mg);
                                    toDownload = true;
                                }
                                mGifts.add(mg);
                            }
                        isGiftLoaded =true;
                        if(mAdatper != null) {
                            mAdatper.setGifts(mGifts);
                        }
                        // Any queued gift switches the title button to download and clears flags;
                        // otherwise the button shows delete and flags is set.
                        if(toDownload) {
                            mTitleLayout.showRightImage(0, R.string.button_download, R.drawable.horizon_divider,
                                    StaticApplication.peekInstance().getResources().getDimensionPixelSize(R.dimen.horizontal_divider_right_padding));
                            flags = false;
                        } else {
                            mTitleLayout.showRightImage(0, R.string.button_delete, R.drawable.horizon_divider,
                                    StaticApplication.peekInstance().getResources().getDimensionPixelSize(R.dimen.horizontal_divider_right_padding));
                            flags = true;
                        }
                    }
                }
                // The pool object is returned whether or not the result was used.
                DataManager.peekInstance().freePoolObject(result);
            }
                break;

            case 16421:{
                // Removes the loading fragment that onPositiveButtonClick placed in extra_content
                // before the purge. commitAllowingStateLoss lets this run even after the state has
                // been saved.
                Fragment f = mChildFragmentManager.findFragmentById(R.id.extra_content);
                if (f != null) {
                    mChildFragmentManager.beginTransaction().remove(f).commitAllowingStateLoss();
                }

                ParcelablePoolObject obj = (ParcelablePoolObject) msg.obj;
                if (isAdded()) {
                    if (msg.arg1 == 0) {
                        // 删除文件成功，把适配器中的内容置空
                        mGifts.clear();
                        mAdatper.setGifts(Collections.<ManagableGift>emptyList());
                    }
                }
                DataManager.peekInstance().freePoolObject(obj);

                break;
            }

            case MsgDef.GUI_EVENT_TYPE_TITLE_INIT:{
                mTitleLayout = (TitleLayout) msg.obj;
                setTitle();
                break;
            }

            case MsgDef.GUI_EVENT_TYPE_TITLE_RIGHT_IMAGE_CLICKED:{
                // The delete confirmation opens only in delete mode with nothing queued. In
                // download mode the tap starts the queued batch.
                if(flags){
                    if(mToDownloadGifts == null || mToDownloadGifts.size() == 0){
                        GiftDeleteConfirmFragment dialog = new GiftDeleteConfirmFragment();
                        dialog.setPositiveClickListener(this);
                        showDialog(dialog);
                    }
                } else {
                    // In download mode, the tap goes down the same path as a positive click on
                    // type 34, sending the queued batch to the service.
                    onPositiveButtonClick(34);
                }
                break;
            }
            default:{
                super.handleMessage(msg);
                break;
            }
        }
        return true;
    }

    private void setTitle() {
        mTitleLayout.setLeftImage(R.drawable.ic_title_back);
        // The title text comes from the def_title argument. The right button stays hidden until a
        // scan or refresh decides the mode.
        mTitleLayout.setTitle(getArguments().getString("def_title"), 0);
        mTitleLayout.hideRightImage();
    }

    private void showResDownloadHintIfNeeded() {
        // The hint appears only on Wi-Fi; its button clicks come back through
        // onPositiveButtonClick and onNegativeButtonClick.
        if(AppController.peekInstance().isWifiConnected()){
            GiftResDLHintDialog dialog = new GiftResDLHintDialog();
            dialog.setPositiveClickListener(this);
            showDialog(dialog);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the mode saved in onPause, defaulting to delete mode (true) on first use.
        SharedPreferences preferences = context.getSharedPreferences("myflagsSharedPreferences",
                context.MODE_PRIVATE);
        flags = preferences.getBoolean("myflags", true);
        DownloadService service = mActivity.getDownloadService();
        // If the service is not bound yet, the list waits for the service-connected event in
        // handleMessage.
        if(service != null) {
            refreshGiftsStatus(service);
        }
    }


    /**
     * A null or empty task list falls back to a scan. While a task runs, each gift with a matching
     * task is shown as the task object itself, so its progress appears. Otherwise, unfinished
     * downloadable tasks are queued for a restart.
     */
    private void refreshGiftsStatus(DownloadService service) {
        List<DownloadTask> taskList = service.getTaskList();
        if(taskList != null && taskList.size() > 0) {
            SparseArray<GiftInfo> giftStore = DataManager.peekInstance().getGiftStore();
            int count = giftStore.size();

            mGifts = new ArrayList<ManagableGift>();

            if(service.hasTaskRunning()) {
                for (int i = 0; i < count; i++) {
                    GiftInfo giftInfo = giftStore.get(giftStore.keyAt(i));
                    ManagableGift mg = new ManagableGift(giftInfo);

                    DownloadTask task = findGiftInList(giftInfo.giftCode, taskList);
                    if(task != null && task.mUniqueName.equals(String.valueOf(giftInfo.giftCode))) {
                        // The matching task is cast to ManagableGift, so tasks in the service's
                        // list must be ManagableGift instances.
                        mGifts.add((ManagableGift) task);
                    } else {
                        mGifts.add(mg);
                    }
                }
                if(mAdatper != null) {
                    mAdatper.setGifts(mGifts);
                }
            } else {
                boolean toDownload = false;
                mToDownloadGifts = new ArrayList<ManagableGift>();
                for (int i = 0; i < count; i++) {
                    GiftInfo giftInfo = giftStore.get(giftStore.keyAt(i));
                    ManagableGift mg = new ManagableGift(giftInfo);

                    DownloadTask task = findGiftInList(giftInfo.giftCode, taskList);
                    // A status of 4 keeps the task out of the queue. For example, a task for gift
                    // 7 with status 4 is skipped, while any other status queues gift 7 if
                    // GiftInfoHelper reports it as downloadable.
                    boolean myResul = task != null && task.mUniqueName.equals(String.valueOf(giftInfo.giftCode))
                            && task.mStatus != 4;
                    if(myResul && GiftInfoHelper.isDownloadable(giftInfo)){
                        toDownload = true;
                        mToDownloadGifts.add(mg);
                    }

                    mGifts.add(mg);

                }

                if(mAdatper != null) {
                    mAdatper.setGifts(mGifts);
                }

                if (toDownload) {
                    if(mToDownloadGifts.size() != 0){
                        // Makes the later batch request use the restart action for these
                        // unfinished tasks.
                        isRestartTask =true;
                        showResDownloadHintIfNeeded();
                    }
                }

                // This branch sets delete mode whether or not any gifts were queued.
                mTitleLayout.showRightImage(0, R.string.button_delete, R.drawable.horizon_divider,
                        StaticApplication.peekInstance().getResources().getDimensionPixelSize(R.dimen.horizontal_divider_right_padding));
                flags = true;

            }

            // Set in both task-list branches; the scan fallback sets it later, when its result
            // arrives.
            isGiftLoaded = true;
        } else {
            scanGiftRes();
        }
    }

    /**
     * Linear search by unique name, which holds the gift code as a decimal string; returns the
     * first match or null.
     */
    private DownloadTask findGiftInList(int code, List<DownloadTask> lst) {
        for(DownloadTask task : lst){
            if(task.mUniqueName.equals(String.valueOf(code))) {
                return task;
            }
        }
        return null;
    }

    private void scanGiftRes() {
        // The pool object comes back in message 16420, where it is freed after the result is read.
        Message msg = Message.obtain(null, 16420,
                DataManager.peekInstance().getPoolObject());
        AppController.peekInstance().requestDataOperation(this, msg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppController.peekInstance().showTitle();
        AppController.peekInstance().hideMenu();

        View v = inflater.inflate(R.layout.gift_res_layout, container, false);
        mGiftGrid = (GridView) v.findViewById(R.id.gift_res_grid);
        // The adapter is recreated with each view. Gifts loaded in onCreate, before the view
        // exists, are handed over here.
        mAdatper = new GiftDownloadAdapter(mActivity, mGiftGrid);
        if(mGifts != null) {
            mAdatper.setGifts(mGifts);
        }
        mGiftGrid.setAdapter(mAdatper);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Download events are received only while the fragment is resumed.
        DataManager.peekInstance().registerDownloadObserver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //save the flags
        SharedPreferences preferences = context.getSharedPreferences("myflagsSharedPreferences", context.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = preferences.edit();
        myEditor.putBoolean("myflags", flags);
        // commit writes synchronously, so a new instance's onCreate reads the latest mode.
        myEditor.commit();
        DataManager.peekInstance().unregisterDownloadObserver(this);
    }


    @Override
    public void onPositiveButtonClick(int type) {
        // Type 34 sends mToDownloadGifts as one batch. Type 35 shows a loading fragment and then
        // requests the purge, whose result (16421) removes that loading fragment again.
        if(type == 34) {
            Intent intent = new Intent();
            intent.setClass(mActivity, DownloadService.class);
            intent.setAction(isRestartTask ? "action_restart_batch_task" : "action_start_batch_task");
            intent.putParcelableArrayListExtra("task_batch", (ArrayList) mToDownloadGifts);
            mActivity.startService(intent);
        } else if(type == 35) {
            replace(new LoadingFragment(), R.id.extra_content);
            requestPurgeGifts();
        }
    }

    @Override
    public void onNegativeButtonClick(int type) {
        if(type == 34){
            // Declining dialog type 34 leaves this screen.
            mActivity.onBackPressed();
        }
    }

    public void showGiftResOps(Bundle data) {
        // Unlike the title-button path, this adds the confirm dialog into extra_content with slide
        // animations, passing the given arguments.
        GiftDeleteConfirmFragment dialog = new GiftDeleteConfirmFragment();
        dialog.setArguments(data);
        dialog.setPositiveClickListener(this);
        add(dialog, R.id.extra_content, R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }

    @Override
    public void update(Observable observable, Object data) {
        // The observed data must be a Message; it is handled as if it had been posted to this
        // fragment.
        handleMessage((Message) data);
    }

    @Override
    protected FragmentManager getAvailFragmentManager() {
        // The child manager keeps dialogs and the loading fragment inside this fragment's
        // extra_content container.
        return mChildFragmentManager;
    }

    @Override
    public boolean onBackPressed() {
        // 如果有对话框，关闭对话框即可
        FragmentManager fm = getChildFragmentManager();
        Fragment f = fm.findFragmentById(R.id.extra_content);
        if (f != null && f instanceof DialogFragment && f.isAdded()) {
            ((DialogFragment) f).dismiss();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    //delete all gifts res file
    public void requestPurgeGifts() {
        ParcelablePoolObject obj = DataManager.peekInstance().getPoolObject();
        Message msg = Message.obtain(null, 16421, obj);
        List<Integer> intList = new ArrayList<>();
        // Only gifts whose download file exists are sent. For example, adapter gifts 3 and 5 with
        // only gift 5's file on disk send [5].
        for (ManagableGift gift : mAdatper.getGiftsCollection()) {
            if(isGiftExist(gift.getGiftCode())){
                intList.add(gift.getGiftCode());
            }
        }
        // The cast holds because intList is built as an ArrayList above.
        obj.getData().putIntegerArrayList("ido.giftmgr.todeletegifts", (ArrayList<Integer>) intList);
        AppController.peekInstance().requestDataOperation(this, msg);
    }
    private boolean isGiftExist(int giftCode){
        // The file location comes from GiftInfoHelper's download path for the code.
        File f = new File(GiftInfoHelper.getGiftDownloadPath(giftCode));
        return f.exists();
    }

}
