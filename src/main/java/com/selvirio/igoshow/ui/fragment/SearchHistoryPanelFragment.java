/*
 * Lists the search history newest first and reports taps to the target SearchFragment. The TreeMap
 * it shows belongs to SearchFragment, which passes it in through setData and edits it. This panel
 * never edits the map and redraws only when refresh is called. Tapping a row searches its keyword
 * again. The clear label asks for operation 2, and the reply to that request empties the map.
 */
package com.selvirio.igoshow.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.model.data.SearchHistoryInfo;

import java.util.TreeMap;

public class SearchHistoryPanelFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView mHistoryContent;
    private TreeMap<SearchHistoryInfo, Long> mData;
    private SearchHistotyAdapter mAdapter;
    /**
     * Read from the arguments in onCreate; SearchFragment creates the panel with 0, the nickname
     * type.
     */
    private int mSearchType;

    public static SearchHistoryPanelFragment newInstance(int searchType) {
        SearchHistoryPanelFragment panel = new SearchHistoryPanelFragment();
        Bundle data = new Bundle();
        data.putInt("search_type", searchType);
        panel.setArguments(data);
        return panel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSearchType = getArguments().getInt("search_type");
        // Until the adapter exists, refresh does nothing, so a setData made right after
        // newInstance only stores the map, and the first draw reads it.
        mAdapter = new SearchHistotyAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.search_history_panel,
                container, false);
        mHistoryContent = (ListView) content
                .findViewById(R.id.search_history_content);
        mHistoryContent.setFooterDividersEnabled(true);
        mHistoryContent.setOnItemClickListener(this);
        content.findViewById(R.id.clear_hitory_textview).setOnTouchListener(
                new View.OnTouchListener() {
                    boolean isPressed;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            isPressed = true;
                            ((TextView) v).setTextColor(getResources().getColor(R.color.main_color));
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            // The listener always returns false, so once setOnClickListener below
                            // makes the view clickable, its own handling clicks. This performClick
                            // covers only a view that is not clickable.
                            if(isPressed && !v.isClickable()){
                                v.performClick();
                            }
                            ((TextView) v).setTextColor(getResources()
                                    .getColor(R.color.black));
                            isPressed = false;
                        } else {
                            ((TextView) v).setTextColor(getResources()
                                    .getColor(R.color.black));
                            isPressed = false;
                        }
                        return false;
                    }
                });
        content.findViewById(R.id.clear_hitory_textview).setOnClickListener(this);
        mHistoryContent.setAdapter(mAdapter);
        return content;
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * The target must be the SearchFragment set by setTargetFragment. It searches the row's
     * keyword again with this panel's type.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        ((SearchFragment) getTargetFragment()).onSearchHistorySelected(mAdapter.getItem(position).keywords, mSearchType);
    }

    /**
     * Only asks for clearing; the map and list change when the operation 2 reply reaches
     * SearchFragment.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.clear_hitory_textview){
            ((SearchFragment)getTargetFragment()).requestSearchHistory(2, null);
        }
    }

    /**
     * Keeps the caller's map by reference, so the owner's later edits show after refresh.
     */
    void setData(TreeMap<SearchHistoryInfo, Long> data) {
        mData = data;
        refresh();
    }
    
    void refresh() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public class SearchHistotyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public SearchHistoryInfo getItem(int position) {
            // Walks down from the newest key: with times 10, 20 and 30, position 0 gives 30 and
            // position 1 gives 20. Each call takes position steps, and a position past the oldest
            // entry yields null. lastKey needs a non-empty map, so positions must stay below
            // getCount.
            SearchHistoryInfo info = null;
            if (mData != null) {
                info = mData.lastKey();
                for (int i = 0; i < position; i++) {
                    if (info != null) {
                        info = mData.lowerKey(info);                        
                    }else {
                        break;
                    }
                }
            }
            return info;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                convertView = mActivity.getLayoutInflater().inflate(R.layout.search_history_item_layout,
                        parent, false);
                // The item layout's root is the TextView itself, so the holder keeps that view.
                holder.mText = (TextView) convertView;
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.mText.setText(getItem(position).keywords);
            return convertView;
        }

        class ViewHolder {
            TextView mText;
        }
    }

}
