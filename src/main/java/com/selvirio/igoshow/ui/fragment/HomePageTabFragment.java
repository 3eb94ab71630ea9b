/*
 * Shows one tab of the home room list as a two-column pull-to-refresh grid and keeps it loaded
 * through the app controller. onCreateView builds the grid, puts a LoadingFragment in the
 * extra_content slot and calls refreshList. refreshList sends message code 16384 carrying a pooled
 * object to AppController. handleMessage takes the reply, fills the adapter or swaps in a
 * LoadingFailedFragment, and frees the pooled object. Load times are kept in static arrays indexed
 * by tab type, so every instance shares them and they outlive view recreation. A pull-down, the
 * reload button and a network-available event all lead back to refreshList(true).
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.common.Utils;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.ui.widget.adapter.RoomGridAdapter;
import com.selvirio.igoshow.ui.widget.pulltorefresh.LoadingLayoutProxy;
import com.selvirio.igoshow.ui.widget.pulltorefresh.PullToRefreshBase;
import com.selvirio.igoshow.ui.widget.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;

public class HomePageTabFragment extends BaseContainerFragment implements View.OnClickListener, AdapterView.OnItemClickListener
{
    private static final String TAG = "HomePageTabFragment";

    /**
     * One hour, since 1000 * 60 * 60 = 3,600,000 ms. A view created more than this long after the
     * tab's last successful load asks for a refresh and shows the refreshing indicator.
     */
    private static final long ROOM_REREFRESH_TIME_IN_MILLIS = 1000 * 60 * 60;
    private int mType;
    private FragmentManager mFragmentManager;
    private PullToRefreshGridView mPullToRefreshRoomGridView;
    private GridView mRoomGridView;
    private RoomGridAdapter mAdapter;
    /**
     * Value of the "length" argument; it sizes the static arrays, but only in the first onCreate
     * that finds them null.
     */
    private int mTotalSize;
    /**
     * Per-type time of the last successful load, set in handleMessage. It starts at 0, so the
     * first view of each type always counts as stale.
     */
    private static long[] sLastRefreshTimes;
    /**
     * Per-type flag checked after a successful load; when it is set, a second refreshList(true) is
     * sent and the flag is cleared. onCreate fills it with false.
     */
    private static boolean[] sFirstRequested;
    /**
     * Computed once from dimension resources, on the first attach that finds both values still
     * zero, and then passed to every RoomGridAdapter.
     */
    private static int sAvatarImageWidth;
    private static int sAvatarImageHeight;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (sAvatarImageWidth == 0 && sAvatarImageHeight == 0) {
            sAvatarImageWidth = getResources().getDimensionPixelSize(R.dimen.room_item_width);
            sAvatarImageHeight = getResources().getDimensionPixelSize(R.dimen.room_item_height);
        }
        // Kept for getAvailFragmentManager, which therefore returns null before the first attach.
        mFragmentManager = getChildFragmentManager();
    }

    /**
     * initPullToRefreshView enables only PULL_FROM_START, so the pull-down callback is the one
     * that fires.
     */
    protected PullToRefreshBase.OnRefreshListener<GridView> mRullOrPushListener = new PullToRefreshBase.OnRefreshListener<GridView>()
    {
        public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
            // don't refresh
        }

        public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView)
        {
            refreshList(true);
        }
    };

    /**
     * Borrows a pooled object from DataManager and puts the tab type into its bundle; ownership
     * passes with the message, and handleMessage frees it. arg2 is 1 when isRefresh is true and 2
     * otherwise, so a view created ten minutes after a load sends 2.
     */
    protected void refreshList(boolean isRefresh)
    {
        ParcelablePoolObject poolObject = DataManager.peekInstance().getPoolObject();
        Bundle args = poolObject.getData();
        Message message = Message.obtain(null, 16384, poolObject);
        args.putInt("ido.roomlist.performtype", mType);
        message.arg2 = isRefresh ? 1 : 2;
        AppController.peekInstance().requestDataOperation(this, message);
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 16384:
                ParcelablePoolObject poolObject = (ParcelablePoolObject) message.obj;
                // When the fragment is no longer added, the reply is dropped without touching any
                // view, but the pool object is still freed below.
                if (isAdded())
                {
                    // Stops the refreshing indicator for both success and failure replies.
                    mPullToRefreshRoomGridView.onRefreshComplete();
                    // arg1 of 0 is the success path: the loading overlay is removed and the
                    // adapter gets the returned list.
                    if (message.arg1 == 0)
                    {
                        remove(R.id.extra_content);
                        ArrayList result = poolObject.getData().getParcelableArrayList("ido.result.roomlist");
                        mAdapter.setRoomList(result);
                        if (sFirstRequested[mType]) {
                            refreshList(true);
                            sFirstRequested[mType] = false;
                        }
                        sLastRefreshTimes[mType] = System.currentTimeMillis();
                    } else {
                        // arg1 of 2 shows the no-data layout, and any other non-zero value shows
                        // the network-error layout. Both pass this fragment as target, so their
                        // reload button calls onClick here.
                        if (message.arg1 == 2) {
                            replace(LoadingFailedFragment.newInstance(LoadingFailedFragment.LOADING_FAILED_NO_DATA, this), R.id.extra_content);
                        } else {
                            replace(LoadingFailedFragment.newInstance(LoadingFailedFragment.LOADING_FAILED_NETWORK_ERR, this), R.id.extra_content);
                        }
                    }
                }
                // Runs for every 16384 reply, added or not, and returns the object borrowed in
                // refreshList.
                DataManager.peekInstance().freePoolObject(poolObject);
                break;
            case MsgDef.NW_EVENT_STATUS_CHANGED:
                int networkStatus = message.arg1;
                // Only a positive status triggers work; a zero or negative value leaves the
                // current screen as it is.
                boolean isAvailable = networkStatus > 0;
                if (isAvailable) {
                    replace(new LoadingFragment(), R.id.extra_content);
                    mPullToRefreshRoomGridView.setRefreshing();
                    refreshList(true);
                }
                break;
            default:
                super.handleMessage(message);
                break;
        } // switch message
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments are required, and mType must be below the length that first sized the
        // shared arrays.
        mTotalSize = getArguments().getInt("length");
        mType = getArguments().getInt("type");
        if (sLastRefreshTimes == null) {
            sLastRefreshTimes = new long[mTotalSize];
        }
        if (sFirstRequested == null) {
            sFirstRequested = new boolean[mTotalSize];
            for (int i = 0; i < mTotalSize; i++) {
                sFirstRequested[i] = false;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.room_grid_layout, container, false);
        mPullToRefreshRoomGridView = (PullToRefreshGridView) view.findViewById(R.id.pull_refresh_room_grid);
        initPullToRefreshView();
        // Example: sLastRefreshTimes is 0 on first use, so now minus 0 exceeds one hour and the
        // tab refreshes with the indicator shown.
        boolean isNeedRefresh = System.currentTimeMillis() - sLastRefreshTimes[mType] > ROOM_REREFRESH_TIME_IN_MILLIS ? true : false;
        if (isNeedRefresh) {
            mPullToRefreshRoomGridView.setRefreshing();
        }
        refreshList(isNeedRefresh);
        // The loading overlay goes in after the request is sent; a success reply removes it and a
        // failure replaces it.
        replace(new LoadingFragment(), R.id.extra_content);
        // Registers for NW_EVENT_STATUS_CHANGED, which handleMessage turns into a fresh load when
        // the network comes back.
        AppController.peekInstance().addNetworkStatusEventListener(this);
        return view;
    }

    private void initPullToRefreshView()
    {
        Resources res = mActivity.getResources();
        mPullToRefreshRoomGridView.setOnRefreshListener(mRullOrPushListener);
        mPullToRefreshRoomGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        LoadingLayoutProxy loadingLayoutProxy = mPullToRefreshRoomGridView.getLoadingLayoutProxy(true, false);
        loadingLayoutProxy.setPullLabel(res.getString(R.string.push_refresh));
        loadingLayoutProxy.setReleaseLabel(res.getString(R.string.release_refresh));
        loadingLayoutProxy.setRefreshingLabel(res.getString(R.string.do_refresh));
        loadingLayoutProxy.setLastUpdatedLabel(res.getString(R.string.last_update_time) + Utils.getCurrentTime());
        loadingLayoutProxy.setLoadingDrawable(getResources().getDrawable(R.drawable.refresh_icon));
        loadingLayoutProxy.setOnPullDrawable(getResources().getDrawable(R.drawable.pull_refresh_icon));

        mRoomGridView = mPullToRefreshRoomGridView.getRefreshableView();
        mAdapter = new RoomGridAdapter(mActivity.getLayoutInflater(), sAvatarImageHeight, sAvatarImageWidth, mRoomGridView);
        mRoomGridView.setSelector(R.drawable.list_selector);
        mRoomGridView.setHorizontalSpacing(res.getDimensionPixelSize(R.dimen.room_grid_horizontal_spacing));
        // Two columns stretched to fill the width, with room_item_width as the base column width.
        mRoomGridView.setNumColumns(2);
        mRoomGridView.setVerticalSpacing(res.getDimensionPixelSize(R.dimen.room_grid_vertical_spacing));
        mRoomGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mRoomGridView.setAdapter(mAdapter);
        mRoomGridView.setColumnWidth(res.getDimensionPixelSize(R.dimen.room_item_width));
        mRoomGridView.setOnItemClickListener(this);
    }

    @Override
    protected FragmentManager getAvailFragmentManager() {
        return mFragmentManager;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle args = new Bundle();
        args.putParcelable("roominfo", mAdapter.getItem(position));
        RoomFragment fragment = new RoomFragment();
        fragment.setArguments(args);
        AppController.peekInstance().setContentView(fragment, false);
    }

    @Override
    public void onClick(View v) {
        // Reached from the reload button of a LoadingFailedFragment that has this fragment as its
        // target.
        if (v.getId() == R.id.button_reload) {
            mPullToRefreshRoomGridView.setRefreshing();
            refreshList(true);
        }
    }
}
