/*
 * Binds a list of RecordInfo to grid tiles built from the room layout, with the play marker
 * hidden. getView fills a reused holder with the nickname and room id. It shows the avatar from
 * DataManager's bitmap cache when the bitmap is there; otherwise it hands the ImageItem to the
 * holder's target and asks requestImage from AbstractImageAdapter to load it.
 */
package com.selvirio.igoshow.ui.widget.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.data.RecordInfo;
import com.selvirio.igoshow.model.image.ImageItem;
import com.selvirio.igoshow.model.image.ImageViewTarget;
import com.selvirio.igoshow.ui.widget.HeaderGridView;

import java.util.List;

/**
 * Grid of watch records, the record analogue of RoomGridAdapter: the anchor's avatar, nickname and
 * room id in a room tile.
 */
public class RecordGridAdapter extends AbstractImageAdapter {

	private LayoutInflater inflater;

	private List<RecordInfo> records;

	private int imageHeight;

	private int imageWidth;

	/**
	 * Takes the height before the width, while ImageItem takes the width first.
	 */
	public RecordGridAdapter(LayoutInflater inflater, int imageHeight, int imageWidth,
			HeaderGridView view) {
		super(view);
		this.inflater = inflater;
		this.imageHeight = imageHeight;
		this.imageWidth = imageWidth;
	}

	public void setRecordList(List<RecordInfo> records) {
		// Keeps the caller's list object itself, so later changes to that list show up in getCount
		// and getView.
		this.records = records;
	}

	@Override
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public RecordInfo getItem(int position) {
		return records == null ? null : records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordGridViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.room_grid_item_layout, parent, false);
			holder = new RecordGridViewHolder();
			// In this tile, the online-users text shows the room id.
			holder.roomId = (TextView) convertView.findViewById(R.id.room_online_users);
			holder.userName = (TextView) convertView.findViewById(R.id.room_name);
			holder.imageView = (ImageView) convertView.findViewById(R.id.room_avatar);
			// The play marker is hidden only at inflate time; recycled views keep it hidden.
			convertView.findViewById(R.id.if_play).setVisibility(View.INVISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (RecordGridViewHolder) convertView.getTag();
		}

		RecordInfo record = getItem(position);
		holder.imageHolder = new ImageViewTarget(StaticApplication.peekInstance(), holder.imageView, R.drawable.ic_room_default);
		if (record.mUserImageUrl != null) {
			// The cache matches items by url and size, so the key uses the adapter's fixed size. A
			// null url requests no image.
			ImageItem item = new ImageItem(imageWidth, imageHeight, record.mUserImageUrl);
			Bitmap bitmap = DataManager.peekInstance().getBitmap(item);
			if (bitmap != null) {
				holder.imageHolder.setBitmap(bitmap, true, true);
			} else {
				holder.imageHolder.setImageItem(item);
				requestImage(item);
			}
		}
		holder.roomId.setText(record.mRoomId);
		holder.userName.setText(record.mUserNickName);
		return convertView;
	}

	class RecordGridViewHolder extends AbstractImageAdapter.ImageViewHolder {
		TextView roomId;
		TextView userName;
	}
}
