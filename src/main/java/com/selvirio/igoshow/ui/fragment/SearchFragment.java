/*
 * Runs a search screen that finds rooms by nickname or by room id and keeps a time-ordered search
 * history. A search from the title bar's box, the search button or a history row goes through
 * searchUser, which sends request 16401. The reply comes back through handleMessage, which fills
 * the result panel, records the keyword in mSearchHistory and sends a history add (16428,
 * operation 1). The history map is handed by reference to SearchHistoryPanelFragment, so each
 * change here is followed by that panel's refresh. onCreateView must create mSearchContentPanel
 * before setTab, and the search box is built only after a TITLE_INIT message has supplied
 * mTitleLayout.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.model.data.RoomInfo;
import com.selvirio.igoshow.model.data.SearchHistoryInfo;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.ui.widget.ClickableRightImageEditText;
import com.selvirio.igoshow.ui.widget.TitleLayout;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class SearchFragment extends BaseContainerFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "SearchFragment";
    
    /**
     * Tab values. searchUser sends them plus one as the search type, and the 16401 reply subtracts
     * one again, so the room id tab travels as 2.
     */
    private static final int SEARCH_TYPE_NICK_NAME = 0;
    private static final int SEARCH_TYPE_ROOM_ID = 1;
    
    protected TitleLayout mTitleLayout;
    
    private FragmentManager mFragmentManager;
    private ViewGroup mContainerView;
    
    private View mSearchNickNameText;
    private View mSearchRoomIdText;

    ClickableRightImageEditText mSearchText;
    SearchHistoryPanelFragment mSearchHistoryPanel;
    private SearchTabPageFragment mSearchContentPanel;
    /**
     * The selected tab, read when the button or the keyboard action starts a search; only setTab
     * changes it.
     */
    int mCurrentTab = SEARCH_TYPE_NICK_NAME;
    
    private UserInfo mUser;

    /**
     * Maps history entries to their time, ordered oldest first by time, while entries that are
     * equal compare as 0. The history panel reads it from lastKey downward, so the newest keyword
     * is its first row.
     */
    private TreeMap<SearchHistoryInfo, Long> mSearchHistory = new TreeMap<SearchHistoryInfo, Long>(new Comparator<SearchHistoryInfo>(){
        @Override
        public int compare(SearchHistoryInfo lhs, SearchHistoryInfo rhs) {
            if(lhs.equals(rhs))
                return 0;
            return lhs.time < rhs.time ? -1 : (lhs.time > rhs.time ? 1 : 0);
        }
    }) ;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Child pages are swapped through this manager: history, results, loading and failure.
        // getAvailFragmentManager returns it.
        mFragmentManager = getChildFragmentManager();
        
        // A null user means a visitor: history is then recorded under a visitor marker, and
        // history requests carry no global id.
        mUser = AppController.peekInstance().getCurrentUserInfo();
        
        // Paired with the unregister in onDetach; login changes then reach handleMessage as
        // MISC_EVENT_TYPE_LOGIN_STATUS_CHANGED.
        AppController.peekInstance().registerForUserStatusChange(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        AppController.peekInstance().showTitle();
        
        mContainerView = container;
        
        View contentView = inflater.inflate(R.layout.search_layout, container,
                false);
        mSearchNickNameText = contentView.findViewById(R.id.search_type_nickname);
        mSearchNickNameText.setOnClickListener(this);
        mSearchRoomIdText = contentView.findViewById(R.id.search_type_roomid);
        mSearchRoomIdText.setOnClickListener(this);
        
        // The panel gets this same map object and this fragment as target, so it can call
        // onSearchHistorySelected and requestSearchHistory.
        mSearchHistoryPanel = SearchHistoryPanelFragment.newInstance(0);
        mSearchHistoryPanel.setTargetFragment(this, 0);
        mSearchHistoryPanel.setData(mSearchHistory);
        replace(mSearchHistoryPanel, R.id.search_content_panel);

        // Must exist before setTab below, which calls setSearchType on it; it replaces the history
        // panel only once a search returns rows.
        mSearchContentPanel = SearchTabPageFragment
                .newInstance(0, this);

        // Does nothing until a TITLE_INIT message has set mTitleLayout;
        // GUI_EVENT_TYPE_BACK_PRESSED builds the box again later.
        setTitle(inflater, mContainerView);

        setTab(SEARCH_TYPE_NICK_NAME);

        // Operation 0 loads the stored history; the 16428 reply fills mSearchHistory and then
        // shows or hides the history panel.
        requestSearchHistory(0, null);
        
        return contentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppController.peekInstance().unregisterForUserStatusChange(this);
        // Local history is dropped on detach; onCreateView asks for it again with operation 0.
        mSearchHistory.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Takes the search box off the shared title bar so other screens do not show it.
        mTitleLayout.hideExtraView();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public int getType() {
        // GUI_EVENT_TYPE_MENU_CHANGED compares its arg1 with this value to tell whether another
        // screen took over.
        return 19;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public boolean handleMessage(Message msg) {
        ParcelablePoolObject object = null;
        switch (msg.what) {
            case MsgDef.GUI_EVENT_TYPE_BACK_PRESSED: {
                AppController controller = AppController.peekInstance();
                controller.showTitle();
                controller.showMenu();
                // Puts this fragment back as content and rebuilds the search box, which
                // onDestroyView or onItemClick may have taken off the title.
                controller.setContentView(this, true);
                
                setTitle(mActivity.getLayoutInflater(), mContainerView);
                break;
            }
            case MsgDef.GUI_EVENT_TYPE_TITLE_INIT: {
                mTitleLayout = (TitleLayout) msg.obj;
                break;
            }
            case MsgDef.GUI_EVENT_TYPE_MENU_CHANGED: {
                // Another menu's screen is showing, so the search box is taken off the title bar.
                if (msg.arg1 != getType()) {
                    mTitleLayout.hideExtraView();
                }
                break;
            }
            case MsgDef.MISC_EVENT_TYPE_LOGIN_STATUS_CHANGED: {
                // Login (1) loads the new user's history, while -1 and 2 fall back to a visitor
                // and reload. In both branches the local map is cleared after the request is sent.
                if (msg.arg1 == 1) {
                    mUser = AppController.peekInstance().getCurrentUserInfo();
                    requestSearchHistory(0, null);
                    mSearchHistory.clear();
                }else if (msg.arg1 == -1
                || msg.arg1 == 2){
                    mUser = null;
                    requestSearchHistory(0, null);
                    mSearchHistory.clear();
                }
                break;
            }
            case 16401:{
                object = (ParcelablePoolObject) msg.obj;
                Bundle data = object.getData();
                // Undoes the plus one from searchUser: a room id search sent as 2 comes back as 1.
                // setSearchResult then applies only while the page's type still matches.
                int type = data.getInt("ido.search.type")-1;
                String key = data.getString("ido.reg.kw");
                // arg1 0 means success. An empty list is still a success, yet it puts a failure
                // page with the custom no-result text over the content.
                if(msg.arg1 == 0){
                    List<RoomInfo> result = data.getParcelableArrayList("ido.result.userlist");
                    if(result == null || result.size() == 0){
                        replace(LoadingFailedFragment.newInstance(0, this, false, R.string.custom_search_result)
                                , R.id.search_extra_panel);
                    }else{
                        remove(R.id.search_extra_panel);
                        replace(mSearchContentPanel, R.id.search_content_panel);
                        mSearchContentPanel.setSearchResult(result,type);
                        mSearchHistoryPanel.refresh();
                    }
                    // Even a search with no rows is recorded. With no user, the entry's global id
                    // is a visitor marker.
                    SearchHistoryInfo histroy = new SearchHistoryInfo();
                    histroy.keywords = key;
                    histroy.globalId = mUser == null?"ido.search_his.value.visitor":mUser.globalId;
                    histroy.time = System.currentTimeMillis();
                    // A keyword searched again moves to the top: its older entry, which the
                    // time order may not find, is dropped first.
                    for (Iterator<SearchHistoryInfo> it = mSearchHistory.keySet().iterator(); it.hasNext();) {
                        if (it.next().equals(histroy)) {
                            it.remove();
                        }
                    }
                    // The new entry has the latest time, so it becomes the last key and the
                    // panel's first row.
                    mSearchHistory.put(histroy, histroy.time);
                    show(R.id.search_history_panel);
                    mSearchHistoryPanel.refresh();
                    // Stores the entry remotely. The map already holds it, so requestSearchHistory
                    // does not skip the add as empty.
                    requestSearchHistory(1, histroy);
                }else{
                    replace(LoadingFailedFragment.newInstance(0, this, false)
                            , R.id.search_extra_panel);
                    // A failed search also clears the page's list, though only if its type still
                    // matches.
                    mSearchContentPanel.setSearchResult(null, type);
                }
                // The pool object carried by the reply is returned on success and on failure
                // alike.
                DataManager.peekInstance().freePoolObject(object);
                break;
            }
            case 16428:{
                object = (ParcelablePoolObject) msg.obj;
                Bundle data = object.getData();
                // Operation codes as sent by requestSearchHistory: 0 load, 1 add, 2 clear.
                int optype = data.getInt("ido.search.history.op");
                if(msg.arg1 == 0){
                    if(optype == 0){
                        ArrayList<SearchHistoryInfo> histories = data.getParcelableArrayList("ido.search.history");
                        // A load with nothing stored hides the panel. Otherwise the entries are
                        // merged into the map, each valued by its own time.
                        if(histories == null||histories.size() == 0){
                            hide(R.id.search_history_panel);
                        }else{
                            for(SearchHistoryInfo info : histories){
                                mSearchHistory.put(info, info.time);
                            }
                            show(R.id.search_history_panel);
                            mSearchHistoryPanel.refresh();
                        }
                    }else if(optype == 1){
                        // adding an item needs no UI update
                    }else if(optype == 2){
                        // The clear succeeded, so the panel is hidden and the shared map emptied
                        // before the list redraws.
                        hide(R.id.search_history_panel);
                        mSearchHistory.clear();
                        mSearchHistoryPanel.refresh();
                    }
                }
                // Freed whether or not arg1 reports success.
                DataManager.peekInstance().freePoolObject(object);
                break;
            }
            default: {
                super.handleMessage(msg);
                break;
            }
        }
        // Every message counts as handled, including those passed on to the superclass.
        return true;
    }
    
    private void setTitle(LayoutInflater inflater, ViewGroup container){
        // The box needs the title bar to live in, and getResources below needs the fragment
        // attached.
        if(mTitleLayout == null || isDetached()){
            return;
        }
        mTitleLayout.hideRightImage();
        View extraView = inflater.inflate(R.layout.search_extra_view,
                container, false);
        mSearchText = (ClickableRightImageEditText) extraView
                .findViewById(R.id.seach_extra_edit_text);
        mSearchText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(R.drawable.ic_search_close), null);
        mSearchText.setOnRightImageCickListener(new ClickableRightImageEditText.RightImageClickListener() {
            @Override
            public void onRightImageClick() {
                // Emptying the box here also fires afterTextChanged below, which brings the
                // history panel back.
                mSearchText.setText("");
            }
        });
        extraView.findViewById(R.id.search_button).setOnClickListener(this);
        // Darkens the label while pressed and restores white on release or any other action;
        // returns false so normal touch handling still runs, except on a release that performs the
        // click here.
        extraView.findViewById(R.id.search_button).setOnTouchListener(
                new View.OnTouchListener() {
                    // Set on ACTION_DOWN, so a release clicks only when the press began on this
                    // button.
                    boolean isPressed;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            isPressed = true;
                            ((TextView) v).setTextColor(getResources()
                                    .getColor(R.color.search_divider_line_color));
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            // Returning true on this release keeps the view's own touch handling
                            // from clicking a second time. The pressed state must then be cleared
                            // by hand.
                            boolean clicked = isPressed;
                            if (isPressed) {
                                v.performClick();
                            }
                            ((TextView) v).setTextColor(getResources().getColor(R.color.white));
                            isPressed = false;
                            if (clicked) {
                                v.setPressed(false);
                                return true;
                            }
                        }else{
                            ((TextView) v).setTextColor(getResources().getColor(R.color.white));
                            isPressed = false;
                        }
                        return false;
                    }
                });
        mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
                // Blank input starts no search, but the keyboard is hidden either way. Returning
                // false lets the editor's default action run too.
                String text = v.getText().toString().trim();
                if(!TextUtils.isEmpty(text)){
                    searchUser(text, mCurrentTab);                    
                }
                hideInputMethod();
                return false;
            }
        });
        mSearchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blanking the box, by typing or with the close icon, removes any loading or
                // failure page and shows the history in place of results.
                if (s.toString().trim().length() == 0) {
                    remove(R.id.search_extra_panel);
                    replace(mSearchHistoryPanel, R.id.search_content_panel);
                }
            }
        });
        mTitleLayout.showExtraView(extraView);
        mSearchText.requestFocus();
        mTitleLayout.hideLeftImage();
    }
    
    final void searchUser(String text, int type){
        ParcelablePoolObject object = DataManager.peekInstance().getPoolObject();
        Bundle data = object.getData();
        data.putInt("ido.search.type", type + 1);
        data.putString("ido.reg.kw", text);
        // The loading page covers the content until the 16401 reply replaces it with a failure
        // page or removes it.
        Message msg = Message.obtain(null, 16401, object);
        replace(new LoadingFragment(), R.id.search_extra_panel);
        AppController.peekInstance().requestDataOperation(this, msg);
    }
    
    /**
     * Sends history operation 16428: 0 load, 1 add, 2 clear. Operations 1 and 3 must carry an
     * entry, and without one nothing is sent. The request holds the user's global id, or null for
     * a visitor.
     */
    void requestSearchHistory(int operation, SearchHistoryInfo info){
        // an item is only added while the local history is not empty
        if(operation == 1 && mSearchHistory.size() == 0){
            return;
        }
        ParcelablePoolObject object = DataManager.peekInstance().getPoolObject();
        Bundle data = object.getData();
        data.putInt("ido.search.history.op", operation);
        if(operation == 1 || operation == 3){
            if(info == null){
                return;
            }
            data.putParcelable("ido.search.history", info);
        }
        data.putString("ido.cache.search.hisyory", mUser==null?null:mUser.globalId);
        Message msg = Message.obtain(null, 16428, object);
        AppController.peekInstance().requestDataOperation(this, msg);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Rows come from the result page's list, whose click listener is this fragment. A row
        // without a room id opens nothing.
        RoomInfo user = (RoomInfo) parent.getAdapter()
                .getItem(position);
        if (user == null || user.mRoomId == null) {
            return;
        }
        // The search box leaves the title before the room screen takes over;
        // GUI_EVENT_TYPE_BACK_PRESSED rebuilds it.
        mTitleLayout.hideExtraView();
        
        Bundle data = new Bundle();
        data.putParcelable("roominfo", user);
        RoomFragment room = new RoomFragment();
        room.setArguments(data);
        AppController.peekInstance().setContentView(room, false);
    }

    @Override
    protected FragmentManager getAvailFragmentManager() {
        return mFragmentManager;
    }

    /**
     * Called by the history panel with the panel's type. The panel built in onCreateView was
     * created with 0, so it passes the nickname type.
     */
    void onSearchHistorySelected(String key, int type) {
        searchUser(key, type);
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_type_nickname) {
             setTab(SEARCH_TYPE_NICK_NAME);
        } else if (v.getId() == R.id.search_type_roomid) {
             setTab(SEARCH_TYPE_ROOM_ID);
        } else if(v.getId() == R.id.search_button){
             // Follows the same path as the keyboard action: the text is trimmed, blank text is
             // ignored and the keyboard is hidden.
             String text = mSearchText.getText().toString().trim();
             if(!TextUtils.isEmpty(text)){
                searchUser(text, mCurrentTab);                    
             }
             hideInputMethod();
        }
    }

    private void setTab(int type) {
        // Any value other than SEARCH_TYPE_NICK_NAME selects the room id tab. Changing the page's
        // type also empties its results. The selected tab gets the background for its side, and
        // the other gets none.
        if (type == SEARCH_TYPE_NICK_NAME) {
            mSearchContentPanel.setSearchType(SEARCH_TYPE_NICK_NAME);
            mCurrentTab = SEARCH_TYPE_NICK_NAME;
            mSearchNickNameText.setSelected(true);
            mSearchNickNameText
                    .setBackgroundResource(R.drawable.search_type_left);
            mSearchRoomIdText.setSelected(false);
            mSearchRoomIdText.setBackground(null);
        }
        else {
            mSearchContentPanel.setSearchType(SEARCH_TYPE_ROOM_ID);
            mCurrentTab = SEARCH_TYPE_ROOM_ID;
            mSearchNickNameText.setSelected(false);
            mSearchNickNameText.setBackground(null);
            mSearchRoomIdText.setSelected(true);
            mSearchRoomIdText
                    .setBackgroundResource(R.drawable.search_type_right);
        }
    }
}
