/*
 * Shows the Find tab as a list of two rows built from the parallel arrays str and image. Tapping
 * row 0 opens RankFragment; tapping row 1 opens ConsumeFragment only when the login status is 1.
 * The title's right-hand search image sends TITLE_RIGHT_IMAGE_CLICKED, which opens SearchFragment.
 * handleMessage redraws the title on TITLE_INIT and on back press, and the fragment is registered
 * for user-status changes between onAttach and onDetach.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.ui.widget.TitleLayout;

public class FindFragment extends BaseContainerFragment implements AdapterView.OnItemClickListener{
    private static final String TAG = null;
    protected TitleLayout mTitleLayout;
    /**
     * Row labels; getCount uses this array's length, so image must have at least as many entries,
     * in the same order.
     */
    private String[ ] str={"排行榜","充值中心"};
    private int[ ] image={R.drawable.ic_find_rank,R.drawable.ic_find_consume};

    @Override
    protected FragmentManager getAvailFragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    public int getType() {
        return 41;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Paired with the unregister call in onDetach so the controller holds no reference after
        // detach.
        AppController.peekInstance().registerForUserStatusChange(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppController.peekInstance().unregisterForUserStatusChange(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.find_fragment_layout, null);
        ListView findlist=(ListView) view.findViewById(R.id.find_list);
        findlist.setAdapter(new MyFindAdapter());
        findlist.setOnItemClickListener(this);
        findlist.setDivider(null);
        return view;
    }

    /**
     * Always returns true; messages not handled here go to the base class, but its return value is
     * dropped.
     */
    @Override
    public boolean handleMessage(Message msg) {
        BaseFragment fragment;
        switch (msg.what) {
            case MsgDef.GUI_EVENT_TYPE_BACK_PRESSED:
                AppController.peekInstance().showTitle();
                AppController.peekInstance().showMenu();
                setTitle();
                break;
            case MsgDef.GUI_EVENT_TYPE_TITLE_INIT:
                    mTitleLayout = (TitleLayout) msg.obj;
                    AppController.peekInstance().showTitle();
                    AppController.peekInstance().showMenu();
                    setTitle();
                break;
            case MsgDef.GUI_EVENT_TYPE_TITLE_RIGHT_IMAGE_CLICKED:
                Bundle bundle = new Bundle();
                fragment= new SearchFragment();
                bundle.putString("def_title", getString(R.string.search));
                fragment.setArguments(bundle);
                AppController.peekInstance().setContentView(fragment,false);
                break;
            default:
                super.handleMessage(msg);
        }
        return true;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        BaseFragment fragment;
        Bundle bundle;
        switch(position){
            case 0:
                bundle = new Bundle();
                // Row 0 needs no login; the new fragment gets its title string and this fragment
                // as target.
                fragment= new RankFragment();
                bundle.putString("def_title", getString(R.string.anchor_rank));
                fragment.setArguments(bundle);
                fragment.setTargetFragment(this, 0);
                AppController.peekInstance().setContentView(fragment, true);
                break;
            case 1:
                // Only status 1 opens the recharge screen; any other value only shows a toast.
                if(AppController.peekInstance().getLoginStatus()==1){
                    bundle = new Bundle();
                    bundle.putString("def_title", getString(R.string.consume_title));
                    fragment= new ConsumeFragment();
                    fragment.setArguments(bundle);
                    fragment.setTargetFragment(this, 0);
                    // The current title layout is handed straight to the new fragment as a
                    // TITLE_INIT message before it is shown; if TITLE_INIT has not reached this
                    // fragment yet, that layout is null.
                    fragment.handleMessage(Message.obtain(null, MsgDef.GUI_EVENT_TYPE_TITLE_INIT, mTitleLayout));
                    AppController.peekInstance().setContentView(fragment,false);
                }else{
                    Toast.makeText(mActivity, "您还未登录。。", Toast.LENGTH_SHORT).show();
                }

                break;
             default:
                 break;
        }
    }

    /**
     * Serves one row per str entry, and row position selects both the label and the icon.
     */
    public class MyFindAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return str.length;
        }

        @Override
        public Object getItem(int position) {
            return str[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so onItemClick goes by position only.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated and its holder attached only when no recycled view is supplied;
            // recycled rows reuse the cached holder.
            if(convertView==null){
                convertView=mActivity.getLayoutInflater().inflate(R.layout.find_item, null);
                ViewHolder holder=new ViewHolder();
                holder.iv=(ImageView) convertView.findViewById(R.id.find_item_im);
                holder.tv=(TextView) convertView.findViewById(R.id.find_item_tv);
                convertView.setTag(holder);
            }
            ViewHolder holder=(ViewHolder) convertView.getTag();
            holder.iv.setBackgroundResource(image[position]);
            holder.tv.setText(str[position]);
            return convertView;
        }

    }
/*
 *
 *
 * 设置TextView的标题
 *
 * */
    private void setTitle() {
        // Skipped until TITLE_INIT has supplied a layout; the title text comes from the
        // "def_title" argument, and the search icon shown here is what triggers the right-image
        // click case.
        if(mTitleLayout!=null){
            mTitleLayout.setTitle(getArguments().getString("def_title"), 0);
            mTitleLayout.showRightImage(0,0,R.drawable.ic_search, 0);
            mTitleLayout.hideLeftImage();
        }
    }

/**
 *
 *
 * 这个Holder用作于ListView的item
 *
 * */
    private class ViewHolder{
        public ImageView iv;
        public TextView tv;
    }
}
