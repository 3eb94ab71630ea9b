/*
 * Pairs a user with in-room and selected flags for selection lists. Equality and hashing follow
 * the wrapped user, and compareTo sorts by rich badge level.
 */
package com.selvirio.igoshow.model.data;

public class SelectableRoomUser implements IRoomAudience, ISelectableUser {
    private static final String TAG = "SelectableRoomUser";

    private UserInfo mUser;
    private boolean isNowInRoom;
    private boolean isSelected = false;

    public SelectableRoomUser(UserInfo user, boolean inroom) {
        mUser = user;
        isNowInRoom = inroom;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSeleceted(boolean seleceted) {
        isSelected = seleceted;
    }

    @Override
    public UserInfo getUserInfo() {
        return mUser;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the wrapped users, so two wrappers of equal users match regardless of their
        // flags.
        return o != null && o instanceof ISelectableUser &&
                mUser.equals(((ISelectableUser) o).getUserInfo());
    }

    @Override
    public int hashCode() {
        return mUser.hashCode();
    }

    @Override
    public boolean isNowInRoom() {
        return isNowInRoom;
    }

    /**
     * Users with a rich badge sort before those without, and among them a higher badgeLevel comes
     * first. For example, level 5 against 3 gives 3 - 5 = -2, putting this user first, and equal
     * levels fall back to globalId order.
     */
    @Override
    public int compareTo(ISelectableUser another) {
        if (another.getUserInfo() == null || another.getUserInfo().getRichBadge() == null) {
            if (mUser != null && mUser.getRichBadge() != null) {
                return -1;
            }
            // Two users without a rich badge fall back to globalId, as equal levels do.
            return (mUser == null || another.getUserInfo() == null) ? 1
                    : mUser.globalId.compareTo(another.getUserInfo().globalId);
        } else if (mUser == null || mUser.getRichBadge() == null) {
            return 1;
        } else {
            final int level = mUser.getRichBadge().badgeLevel;
            final int anotherLevel = another.getUserInfo().getRichBadge().badgeLevel;
            if (level != anotherLevel) {
                return anotherLevel - level;
            } else {
                return mUser.globalId.compareTo(another.getUserInfo().globalId);
            }
        }
    }
}
