/*
 * Binds RoomInfo entries to rows showing the anchor's rounded avatar, nickname, room id, and
 * anchor and rich badges. getView takes the avatar from the DataManager cache when it is there.
 * Otherwise, for a valid URL, it registers the ImageItem on the row's target and calls
 * requestImage. setUserData swaps the list and refreshes the view.
 */
package com.selvirio.igoshow.ui.widget.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.BadgeInfoHelper;
import com.selvirio.igoshow.common.Utils;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.data.BadgeInfo;
import com.selvirio.igoshow.model.data.RoomInfo;
import com.selvirio.igoshow.model.image.ImageItem;
import com.selvirio.igoshow.model.image.RoundedImageViewTarget;

import java.util.List;

public class RoomListAdapter extends AbstractImageAdapter {

	private LayoutInflater inflater;

	private List<RoomInfo> rooms;
	
	private int imageWidth,imageHeight;
	
	private float avatarRadius;

	public RoomListAdapter(Activity activity, int imageWidth,int imageHeight, ListView listView,float radius) {
		super(listView);
		inflater = activity.getLayoutInflater();
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.avatarRadius = radius;
	}

	@Override
	public int getCount() {
		return rooms == null ? 0 : rooms.size();
	}

	@Override
	public RoomInfo getItem(int position) {
		// Returns null while no list is set; otherwise position must lie within getCount.
		return rooms == null ? null : rooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.user_info_item_layout, parent,false);
			RoomListViewHolder rankViewHolder = new RoomListViewHolder();
			rankViewHolder.imageView = (ImageView) convertView.findViewById(R.id.list_user_avatar);
			rankViewHolder.userName = (TextView) convertView.findViewById(R.id.rank_user_name);
			rankViewHolder.roomName = (TextView) convertView.findViewById(R.id.rank_room_name);
			rankViewHolder.richLevel = (ImageView) convertView.findViewById(R.id.rich_level);
			rankViewHolder.anchorLevel= (ImageView) convertView.findViewById(R.id.anchor_level);
			convertView.setTag(rankViewHolder);
		}
		RoomListViewHolder rankViewHolder = (RoomListViewHolder)convertView.getTag();
		RoomInfo roomInfo = getItem(position);
		if(roomInfo != null && roomInfo.mAnchorInfo != null){
			ImageItem item = new ImageItem(imageWidth, imageHeight, roomInfo.mAnchorInfo.userImageurl);
			// A new rounded target is made on each bind, replacing the one left by the row's
			// previous item.
			rankViewHolder.imageHolder = new RoundedImageViewTarget(StaticApplication.peekInstance(), rankViewHolder.imageView, R.drawable.ic_default_avatar,avatarRadius);
			Bitmap bitmap = DataManager.peekInstance().getBitmap(item);
			if(bitmap != null){
				rankViewHolder.imageHolder.setBitmap(bitmap, false, false);
			}else{
				if(Utils.isValidUrl(roomInfo.mAnchorInfo.userImageurl)){
					rankViewHolder.imageHolder.setImageItem(item);
					requestImage(item);
				}
			}
		}
		// Without a room or an anchor, the row is returned before its texts and badges are set.
		if(roomInfo == null || roomInfo.mAnchorInfo == null){
			return convertView;
		}
		rankViewHolder.userName.setText(roomInfo.mAnchorInfo.nickName);
		// TextUtils.isEmpty covers both null and empty ids. INVISIBLE hides the text but keeps its
		// space.
		if(TextUtils.isEmpty(roomInfo.mRoomId)){
			rankViewHolder.roomName.setVisibility(View.INVISIBLE);
		}else{
			rankViewHolder.roomName.setVisibility(View.VISIBLE);
			rankViewHolder.roomName.setText("("+roomInfo.mRoomId+")");
		}
		// Every badge is scanned, so with several badges of one category the last one with a
		// non-zero image wins; a zero image id leaves the view empty.
		rankViewHolder.anchorLevel.setImageDrawable(null);
		rankViewHolder.richLevel.setImageDrawable(null);
		if(roomInfo.mAnchorInfo.mBadges != null){
			for(BadgeInfo badge : roomInfo.mAnchorInfo.mBadges){
				// Badges of any other category are ignored.
				if(badge.getBadgeCategory().equals("anchor_1000")){
					int badgeImgId = BadgeInfoHelper.getBadgeImage(badge.getBadgeCategory(), badge.badgeLevel);
					if(badgeImgId != 0){
						rankViewHolder.anchorLevel.setImageResource(badgeImgId);
					}
				}else if(badge.getBadgeCategory().equals("rich_1000")){
					int badgeImgId = BadgeInfoHelper.getBadgeImage(badge.getBadgeCategory(), badge.badgeLevel);
					if(badgeImgId != 0){
						rankViewHolder.richLevel.setImageResource(badgeImgId);
					}
				}
			}
		}
		return convertView;
	}

	public void setUserData(List<RoomInfo> rooms) {
		this.rooms = rooms;
		notifyDataSetChanged();
	}

	/**
	 * Adds the name, room and two badge views to the image view and image target that
	 * ImageViewHolder supplies.
	 */
	private static class RoomListViewHolder extends ImageViewHolder {
		TextView userName;
		TextView roomName;
		ImageView richLevel;
		ImageView anchorLevel;
	}

}
