/*
 * Shows the room list returned by a search of one type and hands row taps to the target fragment.
 * SearchFragment calls setSearchType when the tab changes, which clears the list. It calls
 * setSearchResult with each reply, which is taken only for the current type. mData is kept, so
 * results set before the view exists appear once onCreateView builds the adapter.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.model.data.RoomInfo;
import com.selvirio.igoshow.ui.widget.adapter.RoomListAdapter;

import java.util.List;

public class SearchTabPageFragment extends BaseContainerFragment {

    private FragmentManager mFragmentManager;
    private ListView mList;
    private RoomListAdapter mAdapter;
    private List<RoomInfo> mData;
    private int mSearchType;
    private static int sAvatarImageWidth = 0;
    private static int sAvatarImageHeight = 0;
    
    public static SearchTabPageFragment newInstance(int type, Fragment listener) {
        SearchTabPageFragment fragment = new SearchTabPageFragment();
        Bundle args = new Bundle();
        args.putInt("search_type", type);
        fragment.setTargetFragment(listener, 0);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int getType() {
        return 20;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The avatar size is held in statics shared by all instances and is read from resources
        // only on an attach where both are still 0.
        if(sAvatarImageWidth == 0 && sAvatarImageHeight == 0){
            sAvatarImageWidth = getResources().getDimensionPixelSize(R.dimen.rank_image_width);
            sAvatarImageHeight = getResources().getDimensionPixelSize(R.dimen.rank_image_height);
        }
        mFragmentManager = getChildFragmentManager();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSearchType = getArguments().getInt("search_type");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ViewGroup content = (ViewGroup) inflater.inflate(R.layout.page_layout, container, false);
        mList = (ListView)content.findViewById(R.id.page_list);
        mAdapter = new RoomListAdapter(mActivity, sAvatarImageHeight, sAvatarImageWidth, 
                mList, getResources().getDimensionPixelSize(R.dimen.rounded_image_dimen));
        mAdapter.setUserData(mData);
        mList.setHeaderDividersEnabled(true);
        mList.setAdapter(mAdapter);
        // The target given to newInstance must implement AdapterView.OnItemClickListener;
        // SearchFragment does.
        mList.setOnItemClickListener((AdapterView.OnItemClickListener) getTargetFragment());
        return content;
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        mAdapter.onFragmentDetached();
    }
    
    void setSearchResult(List<RoomInfo> result, int type){
        // A reply for the other type is dropped: after setSearchType(1), a nickname result with
        // type 0 leaves the list empty.
        if(type == mSearchType){
            mData = result;
            if(mAdapter != null){
              mAdapter.setUserData(mData);                
            }
        }
    }
    void setSearchType(int type){
        if(type != mSearchType){
            mSearchType = type;
            // Switching type empties the list, so rows found under the old type are not shown
            // under the new one.
            mData = null;
            if(mAdapter != null){
                mAdapter.setUserData(mData);                
            }
        }
    }
    /**
     * Puts a loading page over the list in extra_content, or removes it.
     */
    void setLoading(boolean loading){
        if(loading){
            replace(new LoadingFragment(), R.id.extra_content);
        }else{
            remove(R.id.extra_content);
        }
    }
    @Override
    protected FragmentManager getAvailFragmentManager() {
        return mFragmentManager;
    }

}
