/*
 * Posted by LogoutInterceptor after it forces a logout. It shows the home page as stacked content
 * and hides the menu, then shows the user status page with the owner's titles. If the activity is
 * still alive, it toasts the invalid-identity message and, in MainActivity, selects the user
 * status menu entry. The labels come from the owner because they were read while the activity was
 * alive.
 */
package com.selvirio.igoshow.controller;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.ui.acitivty.MainActivity;
import com.selvirio.igoshow.ui.fragment.BaseFragment;
import com.selvirio.igoshow.ui.fragment.HomePageFragment2;
import com.selvirio.igoshow.ui.fragment.UserStatusFragment;

class HomeNavigationTask implements Runnable {
    final LogoutInterceptor owner;

    HomeNavigationTask(LogoutInterceptor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        BaseFragment fragment = new HomePageFragment2();
        bundle.putString("def_title", owner.allRoomTypeLabel);
        fragment.setArguments(bundle);
        // true here and false below, so only the home page is added to the stack.
        AppController.peekInstance().setContentView(fragment, true);
        AppController.peekInstance().hideMenu();

        fragment = new UserStatusFragment();
        bundle = new Bundle();
        bundle.putStringArray("titles", owner.userStatusTypes);
        fragment.setArguments(bundle);
        AppController.peekInstance().setContentView(fragment, false);
        // The activity is held weakly; if it is gone, only the toast and the menu selection are
        // skipped.
        Activity activity = owner.activityRef.get();

        if (activity != null) {
            Toast.makeText(activity, R.string.user_identity_invalid, Toast.LENGTH_SHORT).show();
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).selectMenu(MainActivity.MENU_USER_STATUS);
            }
        }    
    }
}
