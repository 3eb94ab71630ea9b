/*
 * Hosts the public chat screen as two child fragments, an edit box and a message list. Both are
 * created along with this object and placed by onCreateView into their containers. onCreate gives
 * both the same argument bundle, holding only "roomInfo", and the same target fragment as this
 * one. The setters forward a chat controller or user info to both children, while disableAll and
 * enableAll act only on the edit box.
 */
package com.selvirio.igoshow.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.model.data.RoomUser;
import com.selvirio.igoshow.ui.controller.ChatViewController;

public class PublicChatFragment extends BaseContainerFragment
{
    private ChatEditTextFragment mChatEditTextFragment = new ChatEditTextFragment();
    private ChatContentFragment mChatContentFragment = new ChatContentFragment();

    public void setChatViewController(ChatViewController chatViewController) {
        // A null controller is ignored, so the children keep whatever controller they already
        // hold.
        if (chatViewController != null) {
            mChatEditTextFragment.setChatViewController(chatViewController);
            mChatContentFragment.setChatViewController(chatViewController);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies only "roomInfo", so the children never see the rest of this fragment's arguments.
        // This has to happen here, before onCreateView adds them, because a fragment's arguments
        // cannot be set once it is active.
        Bundle newArgs = new Bundle();
        newArgs.putParcelable("roomInfo", getArguments().getParcelable("roomInfo"));
        // pass the args
        mChatContentFragment.setArguments(newArgs);
        mChatEditTextFragment.setArguments(newArgs);
        mChatEditTextFragment.setTargetFragment(getTargetFragment(), 0);
        mChatContentFragment.setTargetFragment(getTargetFragment(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.public_chat_layout, container, false);
        replace(mChatEditTextFragment, R.id.chat_edit_text_fragment);
        replace(mChatContentFragment, R.id.chat_content_fragment);
        return view;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    protected FragmentManager getAvailFragmentManager() {
        // The children are placed in this fragment's child manager, so they live and die with it.
        return getChildFragmentManager();
    }

    public void setUserInfo(RoomUser userInfo) {
        mChatContentFragment.setUserInfo(userInfo);
        mChatEditTextFragment.setUserInfo(userInfo);
    }

    public void disableAll(String hint) {
        mChatEditTextFragment.disableAll(hint);
    }

    public void enableAll() {
        mChatEditTextFragment.enableAll();
    }
}
