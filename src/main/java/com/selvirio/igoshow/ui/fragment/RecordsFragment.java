/*
 * Shows the current user's watch records in an expandable list, with every group kept open, and
 * lets the user delete one record or all of them. Loading sends message 16402 and deleting sends
 * 16404 through AppController, each with a pool object borrowed from DataManager. handleMessage
 * receives the reply under the same code, updates the adapter or shows a toast, and frees the pool
 * object. A successful delete starts a new load, so the list always comes from the data layer.
 * Tapping a child opens that record's room, and the title's right-hand button clears every record.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.data.IRecordsWrapper;
import com.selvirio.igoshow.model.data.RecordInfo;
import com.selvirio.igoshow.model.data.RoomInfo;
import com.selvirio.igoshow.ui.widget.TitleLayout;
import com.selvirio.igoshow.ui.widget.adapter.RecordsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *         观看记录
 */
public class RecordsFragment extends BaseFragment implements View.OnClickListener
        ,ExpandableListView.OnChildClickListener
        ,ExpandableListView.OnGroupClickListener{

    /**
     * 观看记录图片显示的大小，单位是像素
     */
    private static int sRecordsAvatarWidthInPixel = 0;
    private static int sRecordsAvatarHeightInPixel = 0;

    /**
     * All groups are expanded after each load, and onGroupClick consumes group clicks, so groups
     * can't be collapsed.
     */
    private ExpandableListView mExpandableListView;

    private RecordsAdapter mAdapter;

    private List<IRecordsWrapper> mRecords;
    private TitleLayout mTitleLayout;

    @Override
    public int getType() {
        return 9;
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Sizes are read once and shared by all instances. They reuse the rank avatar dimensions.
        if (sRecordsAvatarHeightInPixel == 0 && sRecordsAvatarWidthInPixel == 0) {
            sRecordsAvatarHeightInPixel = getResources().getDimensionPixelSize(R.dimen.rank_image_height);
            sRecordsAvatarWidthInPixel = getResources().getDimensionPixelSize(R.dimen.rank_image_width);
        }

        // A load starts on attach, and onCreateView starts another. Each request borrows its own
        // pool object, and each successful reply replaces the adapter data.
        loadCurrentRecords();
    }

    /**
     * 请求加载当前用户的观看记录
     */
    private void loadCurrentRecords(){
        ParcelablePoolObject pop = DataManager.peekInstance().getPoolObject();
        Bundle data = pop.getData();
        // The user id is the fixed key "ust.current" rather than a real global id.
        data.putString("ido.userop.gid",
                "ust.current");

        Message msg = Message.obtain(null , 16402 , pop);
        AppController.peekInstance().requestDataOperation(this , msg);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AppController.peekInstance().showTitle();
        AppController.peekInstance().hideMenu();

        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.records_layout , container , false);
        mExpandableListView = (ExpandableListView) root.findViewById(R.id.records_list);
        mExpandableListView.setOnGroupClickListener(this);

        mAdapter = new RecordsAdapter(mActivity, mExpandableListView, sRecordsAvatarHeightInPixel, sRecordsAvatarWidthInPixel , this , getResources().getDimensionPixelSize(R.dimen.rounded_image_dimen));

        loadCurrentRecords();
        mExpandableListView.setAdapter(mAdapter);
        mExpandableListView.setOnChildClickListener(this);
        mAdapter.setRecorsWrapper(mRecords);

        return root;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Coming back to this fragment restores the title bar and the clear button, then
            // reloads, because records may have changed while another screen was shown.
            case MsgDef.GUI_EVENT_TYPE_BACK_PRESSED :
                AppController.peekInstance().showTitle();
                AppController.peekInstance().hideMenu();
                setTitle();
                loadCurrentRecords();
                break;
            case MsgDef.GUI_EVENT_TYPE_TITLE_INIT :
                mTitleLayout = (TitleLayout)msg.obj;
                setTitle();
                break;
            case MsgDef.GUI_EVENT_TYPE_TITLE_RIGHT_IMAGE_CLICKED :
                onDeleteAllRecords();
                break;
            case 16402 :{
                ParcelablePoolObject pop = (ParcelablePoolObject)msg.obj;
                if (isAdded()) {
                    // arg1 == 0 means success. On failure the server's message is preferred, with
                    // a local string used when none is present.
                    if (msg.arg1 == 0) {
                        Bundle data = pop.getData();
                        ArrayList<IRecordsWrapper> records = data.getParcelableArrayList("ido.result.watch.records");
                        mAdapter.setRecorsWrapper(records);
                        // Groups are expanded after setRecorsWrapper, so getGroupCount reflects
                        // the new data.
                        for (int i = 0; i < mAdapter.getGroupCount(); ++i){
                            mExpandableListView.expandGroup(i);
                        }
                    } else {
                        Bundle data = pop.getData();
                        String errorMsg = data.getString("ido.result.msg");
                        if (errorMsg == null) {
                            errorMsg = getString(R.string.get_watch_records_failed);
                        }
                        Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }
                // Freed even when the fragment is no longer added, so the pool object is always
                // returned.
                DataManager.peekInstance().freePoolObject(pop);
            }break;
            case 16404 : {
                ParcelablePoolObject pop = (ParcelablePoolObject)msg.obj;
                if(isAdded()) {
                    if (msg.arg1 == 0) {
                        Toast.makeText(mActivity, getString(R.string.del_watch_records_succeed), Toast.LENGTH_SHORT).show();
                        // After a successful delete, the list is fetched again instead of being
                        // edited in place.
                        loadCurrentRecords();
                    } else {
                        Bundle data = pop.getData();
                        String errorMsg = data.getString("ido.result.msg");
                        if (errorMsg == null) {
                            errorMsg = getString(R.string.del_watch_records_failed);
                        }
                        Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }
                DataManager.peekInstance().freePoolObject(pop);
            }break;
            default :
            super.handleMessage(msg);
        }
        return true;
    }


    @Override
    public boolean onBackPressed() {
        // The clear button is hidden before leaving, so it doesn't linger on the next screen's
        // title bar.
        if (mTitleLayout != null)mTitleLayout.hideRightImage();
        return super.onBackPressed();
    }

    private void onDeleteAllRecords() {
        // A time of -1 is sent as the delete key to request removal of every record, while
        // deleteRecord otherwise takes one record's mTime.
        deleteRecord(-1);
    }

    protected void setTitle() {

        if (mTitleLayout != null) {
            mTitleLayout.setLeftImage(R.drawable.ic_title_back);
            // The right image shows the clear text beside a divider, with padding read from
            // application resources.
            mTitleLayout.showRightImage(0 , R.string.button_clear ,
                    R.drawable.horizon_divider ,
                    StaticApplication.peekInstance().getResources().getDimensionPixelSize(
                    R.dimen.horizontal_divider_right_padding));
            mTitleLayout.setTitle(getArguments().getString("def_title") ,
                    0);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
            int groupPosition, long id) {

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_delete :
                // Each delete button carries its RecordInfo as a tag, and the record's mTime is
                // the key sent to deleteRecord.
                RecordInfo record = (RecordInfo)v.getTag();
                deleteRecord(record.mTime);
                break;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view,
            int groupPosition, int childPosition, long id) {
        RecordInfo record = mAdapter.getChild(groupPosition, childPosition);
        Bundle bundle = new Bundle();
        // The room to open is built from the record itself, so no server lookup is needed, unlike
        // the rank page.
        RoomInfo roomInfo = RoomInfo.fromRecordInfo(record);
        bundle.putParcelable("roominfo", roomInfo);
        RoomFragment roomFragment = new RoomFragment();
        roomFragment.setArguments(bundle);
        AppController.peekInstance().setContentView(roomFragment, false);
        return true;
    }

    /**
     * 删除观看记录
     * @param time  要删除的哪一条记录
     */
    private void deleteRecord(long time) {
        ParcelablePoolObject poo = DataManager.peekInstance().getPoolObject();
        Bundle data = poo.getData();
        data.putLong("ido.record.time", time);

        Message msg = Message.obtain(null, 16404, poo);
        AppController.peekInstance().requestDataOperation(this, msg);
    }
}
