/*
 * Shows one ranking list for a single category and range inside a tab page, and lets a user in
 * category 0 open a ranked user's room. onCreate reads the arguments, and onCreateView builds the
 * adapter and starts the rank request under a loading overlay. Each request borrows a pool object
 * from DataManager and sends it through AppController under a request code. handleMessage receives
 * the reply under that same code, fills the list or shows a failure page or a toast, and returns
 * the pool object. The title popup swaps the whole content for a new RankFragment when another
 * category is picked.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.data.RoomInfo;
import com.selvirio.igoshow.ui.widget.TitleLayout;
import com.selvirio.igoshow.ui.widget.adapter.UserRankAdapter;

import java.util.List;

public class RankTabPageFragment extends BaseContainerFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Avatar sizes are shared by every instance and read from resources only on the first attach,
     * while both are still zero.
     */
    private static int sAvatarImageWidth = 0;
    private static int sAvatarImageHeight = 0;

    private ListView mList;
    UserRankAdapter mAdapter;
    private int mRange;
    int mCategory;
    /**
     * The child fragment manager is captured in onAttach and returned by getAvailFragmentManager,
     * so overlays placed in extra_content are nested in this fragment.
     */
    private FragmentManager mFragmentManager;
    private String[] mCategoryTabs;
    private TitleLayout mTitleLayout;

    @Override
    public int getType() {
        return 18;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mFragmentManager = getChildFragmentManager();
        if(sAvatarImageWidth == 0 && sAvatarImageHeight == 0) {
            sAvatarImageWidth = getResources().getDimensionPixelSize(R.dimen.rank_image_width);
            sAvatarImageHeight = getResources().getDimensionPixelSize(R.dimen.rank_image_height);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, because this line and setTitle both read from it.
        mRange = getArguments().getInt("range");
        mCategory = getArguments().getInt("category");
        mCategoryTabs = getArguments().getStringArray("categories");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Resources resources = getResources();
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.page_layout, container, false);
        mList = (ListView) rootView.findViewById(R.id.page_list);
        mAdapter = new UserRankAdapter(mActivity,
                mList,
                sAvatarImageHeight, sAvatarImageWidth,
                mCategory, resources.getDimensionPixelSize(R.dimen.rounded_image_dimen));
        mList.setAdapter(mAdapter);
        // Only category 0 opens a room on tap, and clicks in the other categories do nothing. The
        // tap covers the list with a loading page until the 16430 reply removes it.
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mCategory == 0) {
                    LoadingFragment loadingFragment = new LoadingFragment();
                    replace(loadingFragment, R.id.extra_content);
                    requestUserRoom(mAdapter.getItem(position).globalId);
                }
            }
        });
        // The overlay shown next stays until handleMessage receives the 16405 reply and either
        // removes it or replaces it with a failure page.
        requestRankData();
        LoadingFragment loadingFragment = new LoadingFragment();
        replace(loadingFragment, R.id.extra_content);
        return rootView;
    }

    protected void requestUserRoom(String globalId) {
        // The borrowed pool object is released only in the 16430 branch of handleMessage, after
        // the reply arrives.
        ParcelablePoolObject objectData = DataManager.peekInstance().getPoolObject();
        Bundle data = objectData.getData();
        data.putString("ido.userop.gid", globalId);
        Message m = Message.obtain(null, 16430, objectData);
        AppController.peekInstance().requestDataOperation(this, m);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mAdapter.onFragmentDetached();
    }

    private void requestRankData() {
        ParcelablePoolObject objectData = DataManager.peekInstance().getPoolObject();
        Bundle data = objectData.getData();
        String urlHost = null;
        switch (mCategory) {
            case 0 :
                urlHost = "http://rank.example/datahouse/service/client/v1/rank/personRank";
                break;
            case 1 :
                urlHost = "http://rank.example/datahouse/service/client/v1/rank/personRank";
                break;
            case 2 :
                urlHost = "http://rank.example/datahouse/service/client/v1/rank/personRank";
                break;
        }
        data.putString("ido.request.url", urlHost);
        data.putInt("igo.rank.category", mCategory);
        data.putInt("igo.rank.range", mRange);
        // The cache time is one day (DateUtils.DAY_IN_MILLIS), passed with the category and range.
        data.putLong("igo.rank.cachetime", DateUtils.DAY_IN_MILLIS);
        Message msg = Message.obtain(null, 16405, objectData);
        AppController.peekInstance().requestDataOperation(this, msg);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MsgDef.GUI_EVENT_TYPE_TITLE_INIT :
                mTitleLayout = (TitleLayout) msg.obj;
                setTitle();
                break;
            case MsgDef.GUI_EVENT_TYPE_TITLE_CLICKED :
                showPopup(mActivity.getLayoutInflater(), ((TitleLayout) msg.obj).getTitle(), mCategoryTabs, this);
                break;
            case 16405 : {
                ParcelablePoolObject objectData = (ParcelablePoolObject) msg.obj;
                // The reply can arrive after the fragment is detached, so UI work is skipped then,
                // but the pool object below is still freed in every case.
                if (isAdded()) {
                    Bundle data = objectData.getData();
                    List users = data.getParcelableArrayList("ido.result.userlist");
                    // Success needs arg1 == 0 and a non-empty list. Otherwise a non-empty list
                    // with arg1 other than 2 gives failure page type 1, and everything else gives
                    // type 0. For example, arg1 = 1 with an empty list gives type 0.
                    if (msg.arg1 == 0 && users != null && users.size() > 0) {
                        mAdapter.setUserData(users);
                        remove(R.id.extra_content);
                    } else {
                        if (msg.arg1 != 2 && users != null && users.size() != 0) {
                            // This fragment is passed to the failure page. Its onClick re-sends
                            // the rank request.
                            replace(LoadingFailedFragment.newInstance(1, this), R.id.extra_content);
                        } else {
                            replace(LoadingFailedFragment.newInstance(0, this), R.id.extra_content);
                        }
                    }
                }
                DataManager.peekInstance().freePoolObject(objectData);
            } break;

            case 16430 : {
                // The loading overlay from the item tap is removed before the isAdded check, so it
                // goes whether the room lookup worked or not.
                remove(R.id.extra_content);
                ParcelablePoolObject objectData = (ParcelablePoolObject) msg.obj;
                if (isAdded()) {
                    Bundle data = objectData.getData();
                    RoomInfo roomInfo = data.getParcelable("ido.gur.globalid");
                    if (msg.arg1 == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("roominfo", roomInfo);
                        RoomFragment roomFragment = new RoomFragment();
                        roomFragment.setArguments(bundle);
                        AppController.peekInstance().setContentView(roomFragment, false);
                    } else {
                        Toast.makeText(mActivity, R.string.request_user_room_failed, Toast.LENGTH_SHORT).show();
                    }
                }
                DataManager.peekInstance().freePoolObject(objectData);
            }
            // falls through to the default handling
            default :
                super.handleMessage(msg);
                break;
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup list stores its PopupWindow as its view tag, and this handler relies on that
        // to dismiss it.
        PopupWindow popupWindow = (PopupWindow) parent.getTag();
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Popup positions are used as category numbers, so mCategoryTabs must be ordered by
        // category. Picking the current category only closes the popup.
        if (position == mCategory) return;
        mTitleLayout.setTitle(mCategoryTabs[position], R.drawable.ic_tilte_popup_hint_arrow);
        RankFragment fragment = new RankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("def_title", mCategoryTabs[position]);
        bundle.putInt("current_category", position);
        fragment.setArguments(bundle);
        AppController.peekInstance().setContentView(fragment, true);
    }

    private void setTitle() {
        if (mTitleLayout != null) {
            mTitleLayout.setTitle(getArguments().getString("def_title"), R.drawable.ic_tilte_popup_hint_arrow);
            mTitleLayout.hideRightImage();
        }
    }

    @Override
    protected FragmentManager getAvailFragmentManager() {
        return mFragmentManager;
    }

    @Override
    public void onClick(View v) {
        requestRankData();
    }
}
