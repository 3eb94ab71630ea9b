/*
 * Binds RoomInfo entries to grid cells showing a room image, live marker, online count and anchor
 * nickname. setRoomList drops repeated room ids in place before storing the list. getView looks
 * each position up by walking the list. It then draws a cached bitmap at once, or registers the
 * ImageItem on the cell's target and asks requestImage to load it. RoomComparator defines an
 * ordering by live status, anchor badge level and anchor globalId.
 */
package com.selvirio.igoshow.ui.widget.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.data.BadgeInfo;
import com.selvirio.igoshow.model.data.RoomInfo;
import com.selvirio.igoshow.model.image.ImageItem;
import com.selvirio.igoshow.model.image.ImageViewTarget;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class RoomGridAdapter extends AbstractImageAdapter{
	
	private static final String TAG = "RoomGridAdapter";
	
	private LayoutInflater inflater;

	private List<RoomInfo> rooms;
	
	private int itemWidth;
	
	private int imageWidth;
	
	/**
	 * Holder of the cell bound most recently. Every getView call overwrites it before use, so it
	 * carries nothing between calls.
	 */
	private RoomGridViewHolder currentHolder;
	
	public RoomGridAdapter(LayoutInflater inflater,int itemWidth,int imageWidth,
			GridView view){
		super(view);
		this.inflater = inflater;
		this.itemWidth = itemWidth;
		this.imageWidth = imageWidth;
	}
	
	@Override
	public int getCount() {
		return rooms == null ? 0 : rooms.size();
	}

	@Override
	public RoomInfo getItem(int position) {
		// Walks the list with an iterator instead of indexing, stepping past position entries. A
		// position at or beyond the size yields null; position 2 on three rooms skips two and
		// returns the third.
		RoomInfo rmi = null;
		if(rooms != null){
			Iterator<RoomInfo> iter = rooms.iterator();
			int i = 0;
			while(iter.hasNext() && i < position){
				iter.next();
				i++;
			}
			if(iter.hasNext()){
				rmi = iter.next();
			}
		}
		return rmi;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("InflateParams") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.room_grid_item_layout,parent,false);
			currentHolder = new RoomGridViewHolder();
			currentHolder.onlineUsers =(TextView) convertView.findViewById(R.id.room_online_users);
			currentHolder.roomName = (TextView)convertView.findViewById(R.id.room_name);
			currentHolder.imageView = (ImageView)convertView.findViewById(R.id.room_avatar);
			currentHolder.playIcon = (TextView)convertView.findViewById(R.id.if_play);
			convertView.setTag(currentHolder);
		}else{
			currentHolder = (RoomGridViewHolder)convertView.getTag();
		}
		
		RoomInfo info = getItem(position);
		// Without an anchor or a room image, the cell shows the default picture and no load is
		// requested.
		if(info.mAnchorInfo != null && info.mRoomImage != null){
			ImageItem item = new ImageItem(imageWidth,-1,info.mRoomImage);
			currentHolder.imageHolder = new ImageViewTarget(StaticApplication.peekInstance(), currentHolder.imageView, R.drawable.ic_room_default);
			Bitmap bitmap = DataManager.peekInstance().getBitmap(item);
			if(bitmap != null){
				currentHolder.imageHolder.setBitmap(bitmap, true,true);
			}else{
				currentHolder.imageHolder.setImageItem(item);
				requestImage(item);
			}
		}else{
			currentHolder.imageView.setImageResource(R.drawable.ic_room_default);
		}
		
		// When the room is not live, the count reads 0 and the icon turns INVISIBLE, which keeps
		// its space in the layout.
		if(info.mLiveStatus){
			currentHolder.playIcon.setVisibility(View.VISIBLE);
			currentHolder.onlineUsers.setText(info.mUserCount+"");
		}else{
			currentHolder.onlineUsers.setText("0");
			currentHolder.playIcon.setVisibility(View.INVISIBLE);
		}
		currentHolder.roomName.setText(info.mAnchorInfo != null ? info.mAnchorInfo.nickName : "");
		return convertView;
	}
	
	/**
	 * Order: live rooms before rooms not live, a null rhs after a non-null lhs, and both null
	 * equal. With equal live status and both counts 0 the result is 0. Otherwise, when both
	 * anchors have badges with different levels, the higher level comes first (lhs 3, rhs 5 gives
	 * 2, rhs first); else anchor globalId decides.
	 */
	public class RoomComparator implements Comparator<RoomInfo>{

		@Override
		public int compare(RoomInfo lhs, RoomInfo rhs) {
			// Starts at 1, so cases not assigned below put lhs after rhs. These are lhs null with
			// rhs non-null, and lhs not live while rhs is live.
			int compare = 1;
			if(lhs == null && rhs == null){
				compare = 0;
			}else{
				if(lhs != null){
					if(rhs != null){
						if(lhs.mLiveStatus && !rhs.mLiveStatus){
							compare = -1;
						}else if(lhs.mLiveStatus == rhs.mLiveStatus){
							if(lhs.mUserCount == 0 && rhs.mUserCount == 0){
								compare = 0;
							}else{
								int lhsBadgeLevel = 0;
								int rhsBadgeLevel = 0;
								BadgeInfo lhsBagdeInfo = lhs.mAnchorInfo.getAnchorBadge();
								if(lhsBagdeInfo != null){
									lhsBadgeLevel = lhsBagdeInfo.badgeLevel;
								}
								BadgeInfo rhsBadgeInfo = rhs.mAnchorInfo.getAnchorBadge();
								if(rhsBadgeInfo != null){
									rhsBadgeLevel = rhsBadgeInfo.badgeLevel;
								}
								// A missing badge counts as level 0 but also forces the globalId
								// tie-break, so only two present badges are compared by level.
								if(lhsBadgeLevel != rhsBadgeLevel && lhsBagdeInfo != null && rhsBadgeInfo != null){
									compare = rhsBadgeLevel-lhsBadgeLevel;
								}else{
									compare = lhs.mAnchorInfo.globalId.compareTo(rhs.mAnchorInfo.globalId);
								}
							}
						}
					}else{
						compare = -1;
					}
				}
			}
			return compare;
		}
		
	}
	
	public void setRoomList(List<RoomInfo> infos){
		// Removes later entries whose mRoomGlobalId repeats an earlier one, keeping the first. j
		// runs backwards so a removal never shifts an index still to be checked. i goes up to the
		// original size, but once it passes the shrunken size the inner loop no longer runs. With
		// ids A,B,A,B, i=0 drops index 2 giving A,B,B, then i=1 drops index 2 giving A,B. The list
		// must be non-null; it is edited in place and then kept.
		if(!infos.isEmpty()){
			int size = infos.size();
			for(int i = 0;i < size;i++){
				for(int j = infos.size()-1;j > i;j--){
					if(infos.get(i).mRoomGlobalId.equals(infos.get(j).mRoomGlobalId)){
						infos.remove(j);
					}
				}
			}
		}
		this.rooms = infos;
		notifyDataSetChanged();
	}
	
	public class RoomGridViewHolder extends AbstractImageAdapter.ImageViewHolder{
		TextView onlineUsers;
		TextView roomName;
		TextView playIcon;
	}
}
