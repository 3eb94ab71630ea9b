package com.selvirio.igoshow.ui.widget;

import com.selvirio.igoshow.model.data.RoomUser;

/**
 * Told which user a follow screen acts for (MyFollowFragment implements it).
 */
public interface FollowListener {

    void setFollowUser(RoomUser roomuser);
}
