/*
 * Empties the disk image cache on the local path and reports the size left afterwards in the
 * message's bundle.
 */
package com.selvirio.igoshow.core.task;

import android.os.Bundle;
import android.os.Message;

import com.android.volley.Request;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.core.TaskFilter;
import com.selvirio.igoshow.model.cache.DiskImageCache;

public class TrimDiskCacheTask extends AbstractTask {
	private DiskImageCache diskCache;
	public TrimDiskCacheTask(Message msg, ResultListener<Message> listener, DiskImageCache diskCache) {
		super(msg, listener);
		this.diskCache = diskCache;
	}

	@Override
	public boolean perfromPretreat() {
		ParcelablePoolObject poolObject = (ParcelablePoolObject) msg.obj;
		Bundle data = poolObject.getData();
		// A missing op key defaults to 1, so a bare message still trims. Any other op leaves the
		// cache alone, yet true is returned either way.
		int op = data.getInt("ido.disk.cache.op", 1);
		if (op == 1) {
			diskCache.trimToSize(0L);
			data.putLong("ido.disk.cache.result.cachedsize", diskCache.getCurrentSize());
		}
		return true;
	}

	@Override
	public Request<?> getVolleyRequest() {
		return null;
	}

	@Override
	public boolean executeOnExecutors(TaskFilter filter) {
		// Returns executeOnLocal's result directly.
		return filter.executeOnLocal(this);
	}
}
