/*
 * Fills an expandable list of viewing records. Each group is an IRecordsWrapper shown by its time
 * text, and each child is a RecordInfo row with an avatar, anchor badge, room id, nickname and a
 * delete button. Avatars come from the DataManager bitmap cache when present. Otherwise loadAvatar
 * sends a pooled request message to AppController, and the reply returns through handleMessage,
 * which finds the visible row whose image target still wants that ImageItem and draws the bitmap.
 * The attached flag is set by each child bind and cleared by onFragmentDetached, and it gates that
 * drawing.
 */
package com.selvirio.igoshow.ui.widget.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.BadgeInfoHelper;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.common.Utils;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.data.BitmapHolder;
import com.selvirio.igoshow.model.data.IRecordsWrapper;
import com.selvirio.igoshow.model.data.RecordInfo;
import com.selvirio.igoshow.model.image.ImageCache;
import com.selvirio.igoshow.model.image.ImageItem;
import com.selvirio.igoshow.model.image.ImageTarget;
import com.selvirio.igoshow.model.image.RoundedImageViewTarget;
import com.selvirio.igoshow.ui.widget.MessageHandler;

import java.lang.ref.WeakReference;
import java.util.List;

public class RecordsAdapter extends BaseExpandableListAdapter implements MessageHandler{
	
	private LayoutInflater inflater;
	
	/**
	 * Groups in display order. Each wrapper reports its own child count through size() and hands
	 * out rows through getRecord(). A null list counts as empty.
	 */
	private List<IRecordsWrapper> records;
	
	private int imageWidth,imageHeight;
	
	/**
	 * Held weakly so the adapter does not keep the list view alive. findLoader scans its visible
	 * rows and returns nothing once the view has been collected.
	 */
	private WeakReference<AdapterView<?>> listViewRef;
	
	private View.OnClickListener deleteClickListener;
	
	private float avatarRadius;
	
	/**
	 * Set when a child row is bound; onFragmentDetached clears it, and handleMessage then skips
	 * drawing but still releases the pool object.
	 */
	private boolean attached;
	
	public RecordsAdapter(Activity context,ListView listView,int imageWidth,int imageHeight,
			View.OnClickListener deleteClickListener,float avatarRadius){
		inflater = context.getLayoutInflater();
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.listViewRef = new WeakReference<AdapterView<?>>(listView);
		this.deleteClickListener = deleteClickListener;
		this.avatarRadius = avatarRadius;
	}

	@Override
	public int getGroupCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return records == null ? 0 : records.get(groupPosition).size();
	}

	@Override
	public IRecordsWrapper getGroup(int groupPosition) {
		return records.get(groupPosition);
	}

	@Override
	public RecordInfo getChild(int groupPosition, int childPosition) {
		return records == null ? null : records.get(groupPosition).getRecord(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Derived from both positions: group 2, child 5 gives 2*31+5 = 67. hasStableIds reports
		// false for these ids.
		return groupPosition*31 + childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.records_group_item_layout, parent,false);
		}
		// getGroup has no null guard. It is reached only for existing groups, which needs a
		// non-null list.
		IRecordsWrapper groupItem = getGroup(groupPosition);
		if(groupItem != null){
			TextView dateText = (TextView) convertView.findViewById(R.id.group_date_text);
			dateText.setText(groupItem.getTimeDes());
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		// Re-arms image drawing on every child bind, so after onFragmentDetached replies are drawn
		// again once a row is bound.
		attached = true;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.records_child_item_layout, parent,false);
			holder = new ChildViewHolder();
			holder.userName = (TextView) convertView.findViewById(R.id.records_user_name);
			holder.avatar = (ImageView) convertView.findViewById(R.id.records_user_avatar);
			holder.roomId = (TextView) convertView.findViewById(R.id.records_room_id);
			holder.anchorLevel = (ImageView) convertView.findViewById(R.id.records_room_anchor_level);
			holder.deleteButton = (Button) convertView.findViewById(R.id.record_delete);
			convertView.setTag(holder);
		}
		holder =(ChildViewHolder) convertView.getTag();
		RecordInfo record = getChild(groupPosition, childPosition);
		if(record != null){
			ImageItem item = new ImageItem(imageWidth, imageHeight, record.mUserImageUrl);
			// A fresh target is made on each bind. findLoader therefore matches replies against
			// the ImageItem most recently bound to this row, and a late reply for an earlier item
			// finds no match here.
			holder.imageLoader = new RoundedImageViewTarget(StaticApplication.peekInstance(), holder.avatar, R.drawable.ic_default_avatar,avatarRadius);
			Bitmap bitmap = DataManager.peekInstance().getBitmap(item);
			if(bitmap != null){
				holder.imageLoader.setBitmap(bitmap, false, false);
			}else{
				if(Utils.isValidUrl(record.mUserImageUrl)){
					holder.imageLoader.setImageItem(item);
					loadAvatar(item);
				}
			}
			holder.anchorLevel.setImageResource(BadgeInfoHelper.getBadgeImage("anchor_1000", record.mAnchorLevel));
			holder.roomId.setText("("+record.mRoomId+")");
			holder.userName.setText(record.mUserNickName);
			// The record rides on the button's tag because one listener instance serves every row.
			holder.deleteButton.setTag(record);
			holder.deleteButton.setOnClickListener(deleteClickListener);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	public void setRecorsWrapper(List<IRecordsWrapper> records){
		this.records = records;
		notifyDataSetChanged();
	}

	/**
	 * Borrows a pool object from DataManager and stores the ImageItem in its bundle under the key
	 * that handleMessage reads back. It then sends the object to AppController with this adapter
	 * as the reply handler. Both request codes are answered in the same case of handleMessage,
	 * which returns the pool object.
	 */
	protected void loadAvatar(ImageItem imageItem) {
		DataManager dm = DataManager.peekInstance();
		ParcelablePoolObject ppo = dm.getPoolObject();
		Bundle data = ppo.getData();
		data.putParcelable("ido.image.req.item", imageItem);
		Message msg = null;
		// load the image if it is already stored, otherwise download it
		if (ImageCache.isImageExist(imageItem)) {
			msg = Message.obtain(null, 16639, ppo);
		} else {
			msg = Message.obtain(null, 16638, ppo);
		}
		msg.setData(data);
		AppController.peekInstance().requestDataOperation(this, msg);
	}

	
	public void onFragmentDetached(){
		attached = false;
	}
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 16638:
		case 16639:
			BitmapHolder bh = (BitmapHolder) msg.obj;
			if(attached){
				if (msg.arg1 == 0) {
					// image downloaded successfully
					Bundle data = bh.getParam().getData();
					ImageItem item = data
							.getParcelable("ido.image.req.item");
					ImageTarget target = findLoader(item);
					if (target != null) {
						// Skips targets that already show this item, such as a row that has since
						// been filled from the cache.
						if(!target.isLoaded(item)){
							target.setBitmap(bh.getBitmap(), true, false);
						}
					}
				}
			}
			// Runs whether or not the adapter is attached and whether or not the load succeeded,
			// so the pool object taken in loadAvatar is returned once per reply.
			DataManager.peekInstance().freePoolObject(bh.getParam());
			break;
		default:
			break;
		}
		return true;
	}
	
	/**
	 * Returns the image target of a visible child row whose current ImageItem equals item. It
	 * returns null when item is null, the list view is gone, or no row matches. getChildAt counts
	 * from the first visible row, so i runs over lv - fv + 1 children; positions 4 to 9 give six.
	 * Group rows carry no ChildViewHolder tag and are skipped.
	 */
	private ImageTarget findLoader(ImageItem item) {
		ImageTarget loader = null;
		if (item == null) {
			return loader;
		} else {
			if (listViewRef != null && listViewRef.get() != null) {
				AdapterView<?> listView = listViewRef.get();
				int fv = listView.getFirstVisiblePosition();
				int lv = listView.getLastVisiblePosition();
				int all = lv - fv + 1;
				for (int i = 0; i < all; i++) {
					View v = listView.getChildAt(i);
					if (v != null) {
						Object obj = v.getTag(); 
						if(obj != null && obj instanceof ChildViewHolder && ((ChildViewHolder)obj).imageLoader != null){
							ChildViewHolder holder = (ChildViewHolder)obj;
							ImageItem currentItem = holder.getImageItem();
							if(item.equals(currentItem)){
								loader = holder.imageLoader;
								break;
							}
						}
					}
				}
			}
			return loader;
		}
	}
	
	public static class ChildViewHolder {
		ImageView avatar;
		ImageView anchorLevel;
		TextView roomId;
		TextView userName;
		Button deleteButton;
		com.selvirio.igoshow.model.image.ImageTarget imageLoader;
		/**
		 * Needs imageLoader to be set; findLoader checks it before calling.
		 */
		ImageItem getImageItem(){
			return imageLoader.getImageItem();
		}
	}
	
}
