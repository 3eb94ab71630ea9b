/*
 * Feeds an expandable list of room users, where each group row shows an avatar, nickname and
 * rich-badge image and has exactly one child row with five operation buttons. Button clicks reach
 * the OperationListener with the user found from the group position stored in the button's tag.
 * Avatars come straight from DataManager's bitmap cache when present; otherwise a request message
 * goes through AppController, and the reply comes back to handleMessage. handleMessage finds the
 * visible row still waiting for that ImageItem and sets its bitmap. The list view is held weakly,
 * and onFragmentDetached stops later replies from touching rows.
 */
package com.selvirio.igoshow.ui.widget.adapter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.BadgeInfoHelper;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.common.Utils;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.model.data.BadgeInfo;
import com.selvirio.igoshow.model.data.BitmapHolder;
import com.selvirio.igoshow.model.data.ISelectableUser;
import com.selvirio.igoshow.model.data.SelectableRoomUser;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.model.image.ImageItem;
import com.selvirio.igoshow.model.image.ImageTarget;
import com.selvirio.igoshow.model.image.RoundedImageViewTarget;
import com.selvirio.igoshow.model.image.ImageCache;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.ui.widget.MessageHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AudienceAdapter extends BaseExpandableListAdapter implements View.OnClickListener,
        AbsListView.OnScrollListener, MessageHandler {
    /**
     * which is the clicked button's view id, one of the id constants below; op is -1 for a private
     * chat with a user not in the room and 0 in every other case.
     */
    public static interface OperationListener {
        public static final int OP_FIRST = 1;
        public static final int OP_SECOND = 2;
        public static final int PRIVATE_CHAT_ID = R.id.audience_op_pirvate_chat;
        public static final int PRESENT_ID = R.id.audience_op_present;
        public static final int BAN_ID = R.id.audience_op_ban;
        public static final int UNBAN_ID = R.id.audience_op_unban;
        public static final int KICK_OUT_ID = R.id.audience_op_kick_out;

        void onOperation(int which, UserInfo userInfo, int op);
    }

    /**
     * Stored as each group row's tag; findImageLoader reads avatarLoader from it to match image
     * replies to rows.
     */
    public static class ViewHolder {
        ImageView avatarView;
        TextView nameView;
        ImageView rankView;
        ImageTarget avatarLoader;

        ImageItem getImageItem() {
            return avatarLoader.getImageItem();
        }

    }

    private LayoutInflater inflater;
    private OperationListener listener;
    private int imageWidth;
    private int imageHeight;
    private int avatarSize;

    /**
     * Held weakly so the adapter does not keep the list alive; findImageLoader and
     * updateGroupItemAtPosition do nothing once it is cleared.
     */
    private WeakReference<AdapterView<?>> listViewRef;
    /**
     * Keeps insertion order and drops duplicate users (by their equals and hashCode); users is an
     * indexed copy of it, so group positions follow that order.
     */
    private LinkedHashSet<ISelectableUser> userSet = new LinkedHashSet<ISelectableUser>();
    private List<ISelectableUser> users = new ArrayList<ISelectableUser>();
    /**
     * Once cleared by onFragmentDetached, image replies are no longer applied to rows, though
     * their pool objects are still freed.
     */
    private boolean isAttached = true;
    private int selectedPosition = -1;
    private static final String TAG = "AudienceAdapter";
    /**
     * Set by onScroll; lastVisible is one past the last visible item, e.g. first 3 with 5 visible
     * gives 8.
     */
    private int firstVisible = -1;
    private int lastVisible = -1;

    public AudienceAdapter(LayoutInflater inflater, OperationListener listener,
            ListView listView, int imageWidth, int imageHeight, int avatarSize) {
        this.inflater = inflater;
        this.listener = listener;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        listViewRef = new WeakReference<AdapterView<?>>(listView);
        this.avatarSize = avatarSize;
    }

    @Override
    public int getGroupCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, the operations row built in getChildView.
        return 1;
    }

    @Override
    public ISelectableUser getGroup(int groupPosition) {
        // Positions index users; an out-of-range position throws from List.get.
        return userSet != null ? users.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so an id follows the row, not the
        // user, when data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        View view;
        ViewHolder holder;
        // Only freshly inflated rows get a new holder; recycled rows already carry theirs in the
        // tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.audience_content_group_layout, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.audience_user_name);
            holder.avatarView = (ImageView) view.findViewById(R.id.audience_user_avatar);
            holder.rankView = (ImageView) view.findViewById(R.id.rank_level);
            view.setTag(holder);
        } else {
            view = convertView;
        }
        holder = (ViewHolder) view.getTag();
        ISelectableUser item = getGroup(groupPosition);
        UserInfo user;
        // With no user info the row is returned unchanged, so a recycled row keeps whatever it
        // showed before.
        if (item == null || (user = item.getUserInfo()) == null) {
            return view;
        }
        // Width, height and URL form the key compared with equals when a reply is matched to a
        // row.
        ImageItem imageItem = new ImageItem(imageWidth, imageHeight, user.userImageurl);

        // A new target replaces the holder's loader on every bind, so findImageLoader compares
        // replies with the item set for the user now shown.
        holder.avatarLoader = new RoundedImageViewTarget(StaticApplication.peekInstance(),
                holder.avatarView, R.drawable.ic_default_avatar, avatarSize);
        // A cached bitmap is used at once; otherwise a request is made only for a valid URL, and
        // with an invalid one no image is requested.
        Bitmap image = DataManager.peekInstance().getBitmap(imageItem);
        if (image != null) {
            holder.avatarLoader.setBitmap(image, false, true);
        } else if (Utils.isValidUrl(user.userImageurl)) {
            // The item is set on the target before the request so the reply can find this row.
            holder.avatarLoader.setImageItem(imageItem);
            requestImage(imageItem);
        }

        holder.nameView.setText(user.nickName);
        // The badge image is picked from category and level; users without a badge get the level-0
        // image.
        BadgeInfo badgeInfo = user.getRichBadge();
        if (badgeInfo != null) {
            holder.rankView.setImageResource(BadgeInfoHelper.getBadgeImage(
                    badgeInfo.getBadgeCategory(), badgeInfo.badgeLevel));
        } else {
            holder.rankView.setImageResource(R.drawable.ic_rich_level_0);
        }
        // The indicator's selected state mirrors whether the group is expanded.
        view.findViewById(R.id.audience_indicator).setSelected(isExpanded);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = inflater.inflate(R.layout.audience_op_item_layout, null);
        } else {
            view = convertView;
        }
        // Tags and listeners are set on every bind because a recycled operations row may now
        // belong to another group; onClick reads the position back from the tag.
        view.findViewById(R.id.audience_op_pirvate_chat).setTag(groupPosition);
        view.findViewById(R.id.audience_op_pirvate_chat).setOnClickListener(this);
        view.findViewById(R.id.audience_op_present).setTag(groupPosition);
        view.findViewById(R.id.audience_op_present).setOnClickListener(this);
        view.findViewById(R.id.audience_op_ban).setTag(groupPosition);
        view.findViewById(R.id.audience_op_ban).setOnClickListener(this);
        view.findViewById(R.id.audience_op_unban).setTag(groupPosition);
        view.findViewById(R.id.audience_op_unban).setOnClickListener(this);
        view.findViewById(R.id.audience_op_kick_out).setTag(groupPosition);
        view.findViewById(R.id.audience_op_kick_out).setOnClickListener(this);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the Integer group position set in getChildView, and group items must be
        // SelectableRoomUser for the cast.
        int gPosition = (Integer) v.getTag();
        SelectableRoomUser user = (SelectableRoomUser) getGroup(gPosition);
        // Private chat passes op -1 when the user has left the room, 0 when present; every other
        // button passes 0.
        if (v.getId() == OperationListener.PRIVATE_CHAT_ID) {
            if (!user.isNowInRoom()) {
                listener.onOperation(v.getId(), user.getUserInfo(), -1);
            } else {
                listener.onOperation(v.getId(), user.getUserInfo(), 0);
            }
        } else {
            listener.onOperation(v.getId(), user.getUserInfo(), 0);
        }
    }

    /**
     * userSet is cleared first unless append is true; users then lists the whole set.
     */
    public List setData(Set<ISelectableUser> target, boolean append) {
        if (!append) {
            userSet.clear();
        }
        userSet.addAll(target);
        // users is rebuilt from the set, e.g. set [A,B] with append and [B,C] gives [A,B,C],
        // without append [B,C]; the returned list is the adapter's own.
        users = new ArrayList<ISelectableUser>(userSet);
        return users;
    }

    /**
     * The given list is stored by reference, so later changes to it show in the adapter; userSet
     * is left as is and the append flag has no effect here.
     */
    public List setData(List<ISelectableUser> user, boolean append) {
        users = user;
        
        return users;
    }
    
    
    /**
     * Replaces the current data; the same holds for the Set form below.
     */
    public List setData(List<ISelectableUser> target) {
        return setData(target, false);
    }

    public List setData(Set<ISelectableUser> target) {
        return setData(target, false);
    }

    /**
     * A pooled object from DataManager carries the ImageItem in its bundle; handleMessage gets it
     * back inside a BitmapHolder and returns it to the pool. The message code depends on whether
     * ImageCache already holds the image.
     */
    protected void requestImage(ImageItem imageItem) {
        ParcelablePoolObject param = DataManager.peekInstance().getPoolObject();
        android.os.Bundle bundle = param.getData();
        bundle.putParcelable("ido.image.req.item", imageItem);
        Message msg = null;
        // 16639 when the image is already stored, 16638 otherwise
        if (ImageCache.isImageExist(imageItem)) {
            msg = Message.obtain(null, 16639,
                    param);
        } else {
            msg = Message.obtain(null, 16638,
                    param);
        }
        // The bundle is also attached as the message data, besides riding in the pool object
        // passed as obj.
        msg.setData(bundle);
        AppController.peekInstance().requestDataOperation(
                this, msg);
    }


    /**
     * Called when the owning fragment goes away; rows are not touched after this.
     */
    public void onFragmentDetached() {
        isAttached = false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Both request codes get the same handling; the bitmap is applied only while attached and
        // when arg1 is 0, while the pool object is freed in every case. Other codes are just
        // reported handled.
        switch (msg.what) {
            case 16638:
            case 16639: {
                BitmapHolder holder = (BitmapHolder) msg.obj;
                if (isAttached && msg.arg1 == 0) {
                    ParcelablePoolObject param = holder.getParam();
                    ImageItem imageRetItem = (ImageItem) param.getData()
                            .getParcelable("ido.image.req.item");
                    ImageTarget loader = findImageLoader(imageRetItem);
                    // loader may be null
                    if (loader != null && !loader.isLoaded(imageRetItem)) {
                        loader.setBitmap(holder.getBitmap(), true, false);
                    }
                }
                DataManager.peekInstance().freePoolObject(holder.getParam());
            }
                break;
        }
        return true;
    }

    private ImageTarget findImageLoader(ImageItem target) {
        if (target == null) {
            return null;
        }
        if (listViewRef != null && listViewRef.get() != null) {
            AdapterView<?> listView = listViewRef.get();
            // Counts on-screen rows from the visible positions, e.g. first 4 and last 9 give 6
            // children, indexes 0 to 5; in an expandable list these include operation rows, whose
            // views carry no ViewHolder tag and are skipped.
            int size = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() + 1;
            for (int i = 0; i < size; i++) {
                View v = listView.getChildAt(i);
                if (v != null) {
                    Object tag = v.getTag();
                    if (tag != null) {
                        if (tag instanceof ViewHolder) {
                            ViewHolder holder = (ViewHolder) tag;
                            if (holder.avatarLoader != null
                                    && target.equals(holder.getImageItem())) {
                                return holder.avatarLoader;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        
    }
    
    

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Stores the range reported by the list.
        firstVisible = firstVisibleItem;
        lastVisible = visibleItemCount + firstVisible;
    }

    public void updateGroupItemAtPosition(int groupPosition, boolean expand) {
        if (listViewRef != null) {
            AdapterView<?> listView = listViewRef.get();
            if (listView != null) {
                int firstPosition = listView.getFirstVisiblePosition();
                int groupPosition1 = groupPosition;
                if (listView instanceof ExpandableListView) {
                    // Flat positions count expanded child rows, e.g. with only group 0 expanded,
                    // group 2 sits at flat position 3 (group 0, its child, group 1).
                    groupPosition1 = ((ExpandableListView) listView).getFlatListPosition(
                            ExpandableListView.getPackedPositionForGroup(groupPosition));
                }
                // Rebinds only rows on screen; the group's flat position, which counts expanded
                // child rows, minus the first visible position gives the child index; the view is
                // rebound with the given expand state.
                if (groupPosition1 - firstPosition >= 0
                        && groupPosition1 - firstPosition < listView.getChildCount()) {
                    View view = listView.getChildAt(groupPosition1 - firstPosition);
                    // The on-screen view is passed as convertView, so getGroupView rebinds it in
                    // place and its return value can be ignored.
                    getGroupView(groupPosition, expand, view, listView);
                }
            }
        }
    }
}
