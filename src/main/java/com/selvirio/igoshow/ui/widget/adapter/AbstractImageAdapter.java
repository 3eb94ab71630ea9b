/*
 * Base for adapters whose rows show images fetched asynchronously. requestImage packs an ImageItem
 * into a pooled parcelable object and sends it through AppController with this adapter as the
 * handler. handleMessage takes replies with the same two codes, finds the visible row whose
 * ImageViewHolder carries an equal ImageItem, and sets that row's bitmap. Subclasses must tag row
 * views with an ImageViewHolder whose imageHolder holds the requested item. After
 * onFragmentDetached, replies only release the pooled object.
 */
package com.selvirio.igoshow.ui.widget.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.data.BitmapHolder;
import com.selvirio.igoshow.model.image.ImageCache;
import com.selvirio.igoshow.model.image.ImageItem;
import com.selvirio.igoshow.model.image.ImageTarget;
import com.selvirio.igoshow.ui.widget.MessageHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbstractImageAdapter extends BaseAdapter implements
		MessageHandler {
	protected AdapterView<?> listView;
	protected boolean attached = true;

	public AbstractImageAdapter(AdapterView<?> listView) {
		this.listView = listView;
	}

	protected void requestImage(ImageItem imageItem) {
		ParcelablePoolObject param = DataManager.peekInstance().getPoolObject();
		Bundle data = param.getData();
		// handleMessage reads the item back under this same key, so the two keys must match.
		data.putParcelable("ido.image.req.item", imageItem);

		// cached images and images to download use different request codes
		Message msg = ImageCache.isImageExist(imageItem) ? Message.obtain(null,
				16639, param) : Message
				.obtain(null, 16638, param);
		msg.setData(data);
		AppController.peekInstance().requestDataOperation(this, msg);
	}

	public void onFragmentDetached() {
		attached = false;
		listView = null;
	}

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		case 16638:
		case 16639: {
			final BitmapHolder holder = (BitmapHolder) msg.obj;
			if (attached) {
				// Only an arg1 of 0 applies the bitmap; any other value skips it but still frees
				// the pooled object.
				if (msg.arg1 == 0) {
					 Bundle param = holder.getParam().getData();
					ImageItem imageItem = (ImageItem) param.getParcelable("ido.image.req.item");
					// There is no target when the row has scrolled off or been rebound to another
					// item; isLoaded avoids resetting a bitmap the row already shows.
					ImageTarget target = findImageHolder(imageItem);
					if (target != null && !target.isLoaded(imageItem))
						target.setBitmap(holder.getBitmap(), true, true);
				}
			}

			// This runs even when detached or when loading failed, so the pooled object taken in
			// requestImage is returned.
			DataManager.peekInstance().freePoolObject(holder.getParam());
		}
			break;
		}

		return true;
	}

	protected ImageTarget findImageHolder(ImageItem imageItem) {
		if (imageItem == null)
			return null;
		if (listView != null) {
			// Children are indexed from the first visible row: a first position of 10 and a last
			// of 14 give 5 children at indices 0 to 4.
			int visibleCount = listView.getLastVisiblePosition()
					- listView.getFirstVisiblePosition() + 1;
			Object temp;
			for (int i = 0; i < visibleCount; ++i) {
				View aView = listView.getChildAt(i);
				if (aView != null) {
					temp = aView.getTag();
					if (temp != null && temp instanceof ImageViewHolder) {
						ImageViewHolder holder = (ImageViewHolder) temp;
						if (imageItem.equals(holder.getImageItem()))
							return holder.imageHolder;
					}
				}
			}
		}

		return null;
	}

	/**
	 * This is the same scan as findImageHolder, but it collects every visible row showing the
	 * item, such as one cover in two cells. It returns an empty list for a null item or no view.
	 */
	protected List<ImageTarget> findImageHolders(ImageItem imageItem) {
		if (imageItem == null)
			return Collections.emptyList();

		List<ImageTarget> result = new ArrayList<ImageTarget>();
		if (listView != null) {
			int visibleCount = listView.getLastVisiblePosition()
					- listView.getFirstVisiblePosition() + 1;
			Object temp;
			for (int i = 0; i < visibleCount; ++i) {
				View aView = listView.getChildAt(i);
				if (aView != null) {
					temp = aView.getTag();
					if (temp != null && temp instanceof ImageViewHolder) {
						ImageViewHolder viewHolder = (ImageViewHolder) temp;
						if (imageItem.equals(viewHolder.getImageItem()))
							result.add(viewHolder.imageHolder);
					}
				}
			}
		}

		return result;
	}

	public void updateItemAtPosition(int position) {
		if (listView != null) {
			// Converts an adapter position to a child index: position 12 with first visible 10 is
			// child 2. Off-screen positions are ignored, and the child is rebound in place through
			// getView.
			int index = position - listView.getFirstVisiblePosition();
			if (index >= 0 && index < listView.getChildCount()) {
				View child = listView.getChildAt(index);
				getView(position, child, listView);
			}
		}
	}

	public static class ImageViewHolder {
		ImageView imageView;
		public ImageTarget imageHolder;

		public ImageItem getImageItem() {
			return imageHolder == null ? null : imageHolder.getImageItem();
		}
	}

}
