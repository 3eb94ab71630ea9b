/*
 * Shows the gift management grid, one cell per gift with its cover, name and download state. Gifts
 * live in a TreeSet in ManagableGift's natural order, and getItem walks the set to reach a
 * position. A cover comes from DataManager's bitmap cache or, when missing and its URL is valid,
 * from AbstractImageAdapter.requestImage. updateGift rebinds only the visible cell whose holder
 * carries the same gift code. bindStatus turns the status and transfer counts into text and
 * progress.
 */
package com.selvirio.igoshow.ui.widget.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.GiftInfoHelper;
import com.selvirio.igoshow.common.Utils;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.data.ManagableGift;
import com.selvirio.igoshow.model.image.ImageItem;
import com.selvirio.igoshow.model.image.ImageViewTarget;
import com.selvirio.igoshow.ui.widget.ColorValueBar;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * 显示礼物管理列表
 *
 */
public class GiftDownloadAdapter extends AbstractImageAdapter {
	private LayoutInflater inflater;
	/**
	 * Because this is an ordered set, a position is the index in ManagableGift's natural order,
	 * not in the list given to setGifts.
	 */
	private TreeSet<ManagableGift> gifts;
	
	public GiftDownloadAdapter(Activity activity, AdapterView<?> listView){
		super(listView);
		gifts = new TreeSet<ManagableGift>();
		inflater = activity.getLayoutInflater();
	}
	
	@Override
	public int getCount() {
		return gifts == null ? 0 : gifts.size();
	}

	@Override
	public ManagableGift getItem(int position) {
		if(gifts != null){
			Iterator<ManagableGift> iter = gifts.iterator();
			int index = 0;
			while(index < position && iter.hasNext()){
				iter.next();
				index ++;
			}
			
			return iter.hasNext() ? iter.next() : null;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.gift_res_grid_item_layout, parent, false);
			DownloadViewHolder holder = new DownloadViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.gift_cover);
			holder.nameText = (TextView) convertView.findViewById(R.id.gift_name);
			holder.statusText = (TextView) convertView.findViewById(R.id.download_status_text);
			holder.progressText = (TextView) convertView.findViewById(R.id.download_progress_text);
			holder.progressBar = (ColorValueBar) convertView.findViewById(R.id.download_progress_bar);
			convertView.setTag(holder);
		}
		
		DownloadViewHolder holder = (DownloadViewHolder) convertView.getTag();
		ManagableGift aGift = getItem(position);
		// Binding needs the gift, its internal info and its cover all non-null; otherwise the view
		// is returned as it is.
		if(aGift != null && aGift.getInternalInfo() != null && aGift.getCoverImage() != null){
			holder.giftCode = aGift.getGiftCode();
			final ImageItem imageItem = aGift.getCoverImage();
			// A fresh target is made on each bind; setting the image item on it lets handleMessage
			// find this cell when the requested bitmap arrives.
			holder.imageHolder = new ImageViewTarget(StaticApplication.peekInstance(), holder.imageView, R.drawable.ic_gift_default);
			Bitmap image = DataManager.peekInstance().getBitmap(imageItem);
			if(image != null)
				holder.imageHolder.setBitmap(image, true, false);
			else{
				// No request is made when the URL is not valid.
				if(Utils.isValidUrl(imageItem.url)){
					holder.imageHolder.setImageItem(imageItem);
					requestImage(imageItem);
				}
			}
			holder.nameText.setText(aGift.getGiftName());
			bindStatus(holder, aGift);
		}
		
		return convertView;
	}
	
	/**
	 * Statuses 0 and 4 depend on whether the gift file exists: complete at 100%, or to-download at
	 * 0%. Status 3 only changes the status text, leaving the progress from the last bind. Unknown
	 * values change nothing.
	 */
	private void bindStatus(DownloadViewHolder holder, ManagableGift aGift){
		boolean isDownloaded = isGiftDownloaded(aGift.getGiftCode());
		switch(aGift.mStatus){
		case 0:
		case 4:
			if(isDownloaded){
				holder.statusText.setText(R.string.statu_complete);
				holder.progressText.setText("100%");
				holder.progressBar.setCurrentValue(100);
			} else {
				holder.statusText.setText(R.string.statu_to_download);
				holder.progressText.setText("0%");
				holder.progressBar.setCurrentValue(0);
			}
			break;
		case 2:
			holder.statusText.setText(R.string.status_waiting);
			holder.progressText.setText("0%");
			holder.progressBar.setCurrentValue(0);
			break;
		case 1:
			// For example, 37 of 150 gives 24.666, which downloadPercent truncates to 24. The bar
			// gets 24 and the text reads 24.0%.
			float percent = downloadPercent(aGift);
			holder.progressBar.setCurrentValue((int)percent);
			holder.progressText.setText(percent + "%");
			holder.statusText.setText(R.string.status_downloading);
			break;
		case 3:
			holder.statusText.setText(R.string.status_pause);
			break;
		case 5:
			holder.statusText.setText(R.string.status_failed);
			holder.progressText.setText("0%");
			holder.progressBar.setCurrentValue(0);
			break;
			default:break;
		}
	}
	
	/**
	 * A gift counts as downloaded when a file exists at the path GiftInfoHelper gives for its
	 * code.
	 */
	private boolean isGiftDownloaded(int giftCode){
		File localGiftFile = new File(GiftInfoHelper.getGiftDownloadPath(giftCode));
		return localGiftFile.exists();
	}
	
	public static class DownloadViewHolder extends ImageViewHolder {
		ImageView coverView;
		TextView nameText;
		TextView statusText;
		ColorValueBar progressBar;
		TextView progressText;
		int giftCode;
	}
	
	/**
	 * Copies the list into the set, replacing earlier contents, then refreshes.
	 */
	public void setGifts(List<ManagableGift> gifts){
		this.gifts.clear();
		this.gifts.addAll(gifts);
		notifyDataSetChanged();
	}
	
	/**
	 * Finds the holder before storing the gift, then rebinds only the status fields; off-screen
	 * cells pick up changes when getView binds them.
	 */
	public void updateGift(ManagableGift gift){
		DownloadViewHolder holder = findHolder(gift);
		gifts.add(gift);
		if(holder != null)
			bindStatus(holder, gift);
	}
	
	private float downloadPercent(ManagableGift gift){
		// A total of 0 yields 0 instead of dividing by zero.
		return gift.mTotal == 0 ? 0 : (int) (gift.mTransfered * 1.0f / gift.mTotal * 100);
	}
	
	/**
	 * Matches on gift code rather than image item and returns the first visible match.
	 */
	private DownloadViewHolder findHolder(ManagableGift gift){
		if(gift == null)
			return null;
		
		if(listView != null){
			int visibleCount = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() + 1;
			Object temp;
			for(int i = 0; i < visibleCount; ++i){
				View aView = listView.getChildAt(i);
				if(aView != null){
					temp = aView.getTag();
					if(temp != null && temp instanceof DownloadViewHolder){
						DownloadViewHolder holder = (DownloadViewHolder) temp;
						if(holder.giftCode == gift.getGiftCode())
							return holder;
					}
				}
			}
		}
		
		return null;
	}

	/**
	 * Returns the adapter's own set, not a copy.
	 */
	public Collection<ManagableGift> getGiftsCollection(){
		return gifts;
	}

}
