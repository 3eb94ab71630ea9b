/*
 * Shows one category of a room's audience in an expandable list that keeps at most one group open.
 * onAttach reads the screen width and loads avatar dimensions once into statics shared by all
 * instances. onCreate reads the category type and room id from the arguments. onCreateView builds
 * the adapter; with no cached users it asks the target RoomContentFragment for the user and robot
 * lists, otherwise it reuses the cache. Data arrives later through setAudience, and user
 * operations go to the parent RoomContentFragment.
 */
package com.selvirio.igoshow.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.Utils;
import com.selvirio.igoshow.model.data.ISelectableUser;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.ui.widget.adapter.AudienceAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AudienceContentFragment2 extends BaseFragment implements
        ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener,
        AudienceAdapter.OperationListener {

    private int mScreenWidth;

    private ExpandableListView mListView;

    private int mType;
    private String mRoomID;

    private List<ISelectableUser> mUsers = new ArrayList<ISelectableUser>();

    /**
     * Position of the group currently expanded, or -1 when none; kept so onGroupExpand can
     * collapse the previous one.
     */
    private int mExpandPosition = -1;

    /**
     * Static so the dimension lookup in onAttach runs once; all three still zero means they are
     * not loaded yet.
     */
    private static int sAudienceAvatarWidthInPixel = 0;
    private static int sAudienceAvatarHeightInPixel = 0;
    private static int sAvatarRadiusInPixel = 0;

    private AudienceAdapter mAdapter;

    @Override
    public int getType() {
        // Matches case 21 in BaseFragment.newInstance, which creates this fragment.
        return 21;
    }

    public int getCategoryType() {
        return mType;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mScreenWidth = Utils.getDisplayMetrics(activity).widthPixels;
        if (sAudienceAvatarHeightInPixel == 0
                && sAudienceAvatarWidthInPixel == 0
                && sAvatarRadiusInPixel == 0) {
            Resources res = getResources();
            sAudienceAvatarHeightInPixel = res.getDimensionPixelSize(R.dimen.audience_info_avatar_height);
            sAudienceAvatarWidthInPixel = res.getDimensionPixelSize(R.dimen.audience_info_avatar_width);
            sAvatarRadiusInPixel = res.getDimensionPixelSize(R.dimen.avatar_radius);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must hold "type" and "roomId"; a missing Bundle would throw here.
        mType = getArguments().getInt("type");
        mRoomID = getArguments().getString("roomId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        mListView = (ExpandableListView) inflater.inflate(R.layout.audience_content_layout, null);
        setIndicator();
        mAdapter = new AudienceAdapter(mActivity.getLayoutInflater(), this, mListView, sAudienceAvatarHeightInPixel, sAudienceAvatarWidthInPixel, sAvatarRadiusInPixel);
        mListView.setOnGroupExpandListener(this);
        mListView.setOnGroupCollapseListener(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(mAdapter);
        // mUsers starts empty and is replaced only by the List overload of setAudience, so a
        // recreated view reuses users fetched earlier instead of requesting them again.
        if (mUsers == null || mUsers.size() == 0) {
            ((RoomContentFragment) getTargetFragment()).requestUserList(mType, 0);
            ((RoomContentFragment) getTargetFragment()).requestUserListRobot(mType, 0);
        } else {
            mAdapter.setData(mUsers);
        }
        return mListView;
    }

    @TargetApi(18)
    private void setIndicator() {
        if (Build.VERSION.SDK_INT >= 18) {
            // Places the group indicator between 80 and 20 pixels in from the right edge; on a
            // 1080-pixel screen that is 1000 to 1060.
            mListView.setIndicatorBoundsRelative(mScreenWidth - 80, mScreenWidth - 20);
        } else {
            mListView.setIndicatorBounds(mScreenWidth - 80, mScreenWidth - 20);
        }
    }

    @Override
    public void onOperation(int type, UserInfo userInfo, int operationType) {
        ((RoomContentFragment) getParentFragment()).perfromRoomOperation(type, userInfo, operationType);
    }

    @Override
    public void onGroupExpand(int position) {
        // Expanding another group collapses the previous one; a user collapse does not reset
        // mExpandPosition, so re-expanding that same group skips the collapse step.
        if (mExpandPosition != position) {
            if (mExpandPosition != -1) {
                mListView.collapseGroup(mExpandPosition);
            }
            mExpandPosition = position;
        }
    }

    @Override
    public void onGroupCollapse(int groupPosition) {

    }

    /**
     * Ignored until onCreateView has built the adapter; this Set overload does not update the
     * cached mUsers.
     */
    void setAudience(Set<ISelectableUser> us, boolean isControlPanelAdapter) {
        if (mAdapter != null) {
            mAdapter.setData(us, isControlPanelAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    void setAudience(List<ISelectableUser> us, boolean isControlPanelAdapter) {
        if (mAdapter != null) {
            mUsers = mAdapter.setData(us, isControlPanelAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    void setAudience(Set<ISelectableUser> us) {
        setAudience(us, false);
    }
}
