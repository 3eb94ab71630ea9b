/*
 * Fills a ranking list of UserInfo rows with a position number, rounded avatar, nickname, user id
 * and one level badge. The avatar comes from the DataManager cache. Otherwise, for a valid URL, it
 * is registered on the row's target and requested through requestImage. rankType picks the badge:
 * 0 or 2 selects the anchor badge and 1 the rich badge.
 */
package com.selvirio.igoshow.ui.widget.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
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
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.model.image.ImageItem;
import com.selvirio.igoshow.model.image.RoundedImageViewTarget;

import java.util.List;

public class UserRankAdapter extends AbstractImageAdapter{

	private List<UserInfo> users;
	
	private int imageWidth,imageHeight;
	
	/**
	 * An int here, passed straight to the rounded target.
	 */
	private int avatarRadius;
	
	private LayoutInflater inflater;
	
	private int rankType;
	
	public UserRankAdapter(Activity context,ListView container,int imageWidth,
			int imageHeight,int rankType,int avatarRadius) {
		super(container);
		inflater = context.getLayoutInflater();
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.rankType = rankType;
		this.avatarRadius = avatarRadius;
	}

	@Override
	public int getCount() {
		return users == null ? 0 : users.size();
	}

	@Override
	public UserInfo getItem(int position) {
		// Returns null while no list is set; otherwise position must lie within getCount.
		return users == null ? null : users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.rank_user_info_item, parent,false);
			RankViewHolder rankViewHolder = new RankViewHolder();
			rankViewHolder.rankIndex = (TextView) convertView.findViewById(R.id.rank_index_text);
			rankViewHolder.imageView = (ImageView) convertView.findViewById(R.id.list_user_avatar);
			rankViewHolder.userName = (TextView) convertView.findViewById(R.id.rank_user_name);
			rankViewHolder.roomName = (TextView) convertView.findViewById(R.id.rank_room_name);
			rankViewHolder.optLevel = (ImageView) convertView.findViewById(R.id.opt_level);
			convertView.setTag(rankViewHolder);
		}
		RankViewHolder rankViewHolder = (RankViewHolder)convertView.getTag();
		UserInfo userInfo = getItem(position);
		if(userInfo != null){
			ImageItem item = new ImageItem(imageWidth, imageHeight, userInfo.userImageurl);
			rankViewHolder.imageHolder = new RoundedImageViewTarget(StaticApplication.peekInstance(), rankViewHolder.imageView, R.drawable.ic_default_avatar,avatarRadius);
			Bitmap bitmap = DataManager.peekInstance().getBitmap(item);
			if(bitmap != null){
				rankViewHolder.imageHolder.setBitmap(bitmap, false, false);
			}else{
				if(Utils.isValidUrl(userInfo.userImageurl)){
					rankViewHolder.imageHolder.setImageItem(item);
					requestImage(item);
				}
			}
		}
		// Ranks count from 1, so position 0 reads 1.
		rankViewHolder.rankIndex.setText((position+1)+"");
		rankViewHolder.userName.setText(userInfo.nickName);
		rankViewHolder.roomName.setText("("+userInfo.userId+")");
		// Cleared first, so a recycled row shows no badge when the user has no badge list or
		// rankType is none of 0, 1 and 2.
		rankViewHolder.optLevel.setImageDrawable(null);
		if(userInfo.mBadges != null){
			if(rankType == 0 || rankType == 2){
				int imgRes = 0;
				// Only the first badge of the category counts; the loop stops there.
				for(BadgeInfo badge : userInfo.mBadges){
					if(badge.getBadgeCategory().equals("anchor_1000")){
						imgRes = BadgeInfoHelper.getBadgeImage(badge.getBadgeCategory(), badge.badgeLevel);
						break;
					}
				}
				// When no badge matches or its image id is 0, the level-0 anchor picture is shown
				// instead of an empty view.
				if(imgRes != 0){
					rankViewHolder.optLevel.setImageResource(imgRes);
				}else{
					rankViewHolder.optLevel.setImageResource(R.drawable.ic_anchor_level_0);
				}
			}else if(rankType == 1 ){
				int imgRes = 0;
				for(BadgeInfo badge : userInfo.mBadges){
					if(badge.getBadgeCategory().equals("rich_1000")){
						imgRes = BadgeInfoHelper.getBadgeImage(badge.getBadgeCategory(), badge.badgeLevel);
						break;
					}
				}
				if(imgRes != 0){
					rankViewHolder.optLevel.setImageResource(imgRes);
				}else{
					rankViewHolder.optLevel.setImageResource(R.drawable.ic_rich_level_0);
				}
			}
		}
		return convertView;
	}
	
	/**
	 * Replaces the list and refreshes. A null list shows nothing, since getCount then returns 0.
	 */
	public void setUserData(List<UserInfo> users){
		this.users = users;
		notifyDataSetChanged();
	}

	private static class RankViewHolder extends ImageViewHolder{
		TextView rankIndex;
		TextView userName;
		TextView roomName;
		ImageView optLevel;
	}
}
