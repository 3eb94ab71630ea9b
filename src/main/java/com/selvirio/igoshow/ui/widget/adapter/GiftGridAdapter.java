/*
 * Fills the gift selection grid from a caller-supplied list of ISelectableGiftWrapper, binding
 * each cell's name, formatted price, selected state and cover. A null entry renders as an
 * invisible cell, so positions and cell sizes stay fixed. Covers take the same cache-then-request
 * path as the other AbstractImageAdapter subclasses. The inflater and Resources are reached
 * through weak references taken from the activity at construction.
 */
package com.selvirio.igoshow.ui.widget.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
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
import com.selvirio.igoshow.model.data.ISelectableGiftWrapper;
import com.selvirio.igoshow.model.image.ImageItem;
import com.selvirio.igoshow.model.image.ImageViewTarget;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 显示礼物区列表
 *
 */
public class GiftGridAdapter extends AbstractImageAdapter {
	/**
	 * These are held weakly so the adapter does not keep them reachable.
	 */
	private WeakReference<LayoutInflater> inflaterRef;
	private WeakReference<Resources> resourcesRef;
	/**
	 * setGifts stores this by reference, so later changes to the caller's list show after
	 * notifyDataSetChanged.
	 */
	private List<? extends ISelectableGiftWrapper> gifts;
	
	@Override
	public int getCount() {
		return gifts == null ? 0 : gifts.size();
	}

	@Override
	public ISelectableGiftWrapper getItem(int position) {
		return gifts == null ? null : gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflaterRef.get().inflate(R.layout.gift_grid_item, parent, false);
			GiftViewHolder holder = new GiftViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.gift_name);
			holder.imageView = (ImageView) convertView.findViewById(R.id.gift_image);
			holder.priceText = (TextView) convertView.findViewById(R.id.gift_price);
			holder.radioButton = convertView.findViewById(R.id.gift_radio_button);
			convertView.setTag(holder);
		}
		
		GiftViewHolder holder = (GiftViewHolder) convertView.getTag();
		ISelectableGiftWrapper giftWrapper = getItem(position);
		// INVISIBLE rather than GONE keeps the empty cell's space in the grid.
		if(giftWrapper != null){
			convertView.findViewById(R.id.gift_item_content).setVisibility(View.VISIBLE);
			holder.giftCode = giftWrapper.getGiftCode();
			final ImageItem imageItem = giftWrapper.getCoverImage();
			// The image item is set on the target only before a request, so handleMessage can
			// match this cell when the bitmap arrives.
			holder.imageHolder = new ImageViewTarget(StaticApplication.peekInstance(), holder.imageView, R.drawable.ic_gift_default);
			Bitmap image = DataManager.peekInstance().getBitmap(imageItem);
			if(image != null)
				holder.imageHolder.setBitmap(image, false, false);
			else{
				if(Utils.isValidUrl(imageItem.url)){
					holder.imageHolder.setImageItem(imageItem);
					requestImage(imageItem);
				}
			}
			holder.nameText.setText(giftWrapper.getGiftName());
			// The price goes through the gift_prices format string.
			holder.priceText.setText(resourcesRef.get().getString(R.string.gift_prices, giftWrapper.getGiftPrice()));
			// Selection is shown through the view's selected state rather than a checked state.
			holder.radioButton.setSelected(giftWrapper.isSelected());
		} else {
			convertView.findViewById(R.id.gift_item_content).setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
	
	public class GiftViewHolder extends ImageViewHolder {
		TextView nameText;
		TextView priceText;
		public int giftCode;
		View radioButton;
	}
	
	public void setGifts(List<? extends ISelectableGiftWrapper> gifts){
		this.gifts = gifts;
		notifyDataSetChanged();
	}
	
	public GiftGridAdapter(Activity activity, AdapterView<?> listView){
		super(listView);
		inflaterRef = new WeakReference<LayoutInflater>(activity.getLayoutInflater());
		resourcesRef = new WeakReference<Resources>(activity.getResources());
	}
}
