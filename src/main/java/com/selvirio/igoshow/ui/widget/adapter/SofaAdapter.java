/*
 * Shows four fixed sofa slots, each with the seated user's round avatar and nickname, taken from a
 * SparseArray keyed by slot. Avatars come from the DataManager cache or, for valid URLs, through
 * requestImage. The image reply reaches handleMessage. While attached is set, it draws the bitmap
 * on each target that findImageHolders returns for the item. It frees the pool object on every
 * image reply.
 */
package com.selvirio.igoshow.ui.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.Utils;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.data.BitmapHolder;
import com.selvirio.igoshow.model.data.SofaInfo;
import com.selvirio.igoshow.model.image.ImageItem;
import com.selvirio.igoshow.model.image.ImageTarget;
import com.selvirio.igoshow.model.image.RoundedImageViewTarget;
import com.selvirio.igoshow.ui.widget.MessageHandler;

import java.util.List;

public class SofaAdapter extends AbstractImageAdapter implements MessageHandler {

	private int imageWidth,imageHeight;
	
	private float avatarRadius;
	
	/**
	 * Keyed by slot position 0 to 3. The array is the one the caller passed in, and setSofa writes
	 * into it.
	 */
	private SparseArray<SofaInfo> sofas;
	
	private LayoutInflater inflater;

	public SofaAdapter(Context context,AdapterView<?> container,int imageWidth,int imageHeight, SparseArray<SofaInfo> list) {
		super(container);
		inflater = LayoutInflater.from(context);
		this.imageWidth = imageHeight;
		this.imageHeight = imageWidth;
		// The radius is half the width argument: 80 gives 40.0, and the float division keeps odd
		// widths exact, so 81 gives 40.5.
		avatarRadius = imageWidth*1.0f/2.0f;
		sofas = list;
	}

	@Override
	public int getCount() {
		// Always four slots, whatever the array holds.
		return 4;
	}

	@Override
	public SofaInfo getItem(int position) {
		// SparseArray.get returns null for a slot with no entry. getView then leaves that cell's
		// content as it was.
		return sofas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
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
					List<ImageTarget> targets = findImageHolders(item);
					// Every matching target is updated, since more than one slot may show the same
					// user image.
					for (ImageTarget target : targets) {
						if(target!= null ){
							if(!target.isLoaded(item)){
								target.setBitmap(bh.getBitmap(), true, true);
							}
						}
					}
				}
			}
			// Runs on every image reply, attached or not and successful or not, returning the pool
			// object once.
			DataManager.peekInstance().freePoolObject(bh.getParam());
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SofaViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.sofa_item_layout, parent,false);
			holder = new SofaViewHolder();
			holder.imageView = (ImageView)convertView.findViewById(R.id.sofa_avatar);
			holder.nameText =(TextView)convertView.findViewById(R.id.sofa_name_text);
			convertView.setTag(holder);
		}
		holder = (SofaViewHolder)convertView.getTag();
		SofaInfo info = getItem(position);
		if(info!= null){
			ImageItem item = new ImageItem(imageWidth, imageHeight, info.sofaUser.userImageurl);
			holder.imageHolder = new RoundedImageViewTarget(StaticApplication.peekInstance(), holder.imageView, R.drawable.ic_user_avatar_def,avatarRadius);
			Bitmap bitmap = DataManager.peekInstance().getBitmap(item);
			if(bitmap != null){
				holder.imageHolder.setBitmap(bitmap, true, true);
			}else{
				if(Utils.isValidUrl(info.sofaUser.userImageurl)){
					holder.imageHolder.setImageItem(item);
					requestImage(item);
				}
			}
			holder.nameText.setText(info.sofaUser.nickName);
			holder.nameText.setBackgroundResource(R.drawable.ic_sofa_name_bg_alter);
		}
		return convertView;
	}

	/**
	 * Writes only to the array and does not call notifyDataSetChanged. The grid shows the new
	 * occupant once a refresh or redraw happens.
	 */
	public void setSofa(int position, SofaInfo info){
		sofas.put(position, info);
	}
	private static class SofaViewHolder extends AbstractImageAdapter.ImageViewHolder{
		TextView nameText;
	}
}
