/*
 * Deletes the downloaded files of the gifts whose ids are listed in the message's bundle, entirely
 * on the local path.
 */
package com.selvirio.igoshow.core.task;

import android.os.Message;

import com.android.volley.Request;
import com.selvirio.igoshow.common.GiftInfoHelper;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.core.TaskFilter;

import java.io.File;
import java.util.List;

public class DeleteGiftFilesTask extends AbstractTask {

	public DeleteGiftFilesTask(Message msg, ResultListener<Message> listener) {
		super(msg, listener);
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean perfromPretreat() {
		ParcelablePoolObject poolObject = (ParcelablePoolObject) msg.obj;
		List<Integer> gifts = (List<Integer>) poolObject.getData().getIntegerArrayList("ido.giftmgr.todeletegifts");
		if (gifts != null) {
			for (Integer gift : gifts) {
				// GiftInfoHelper maps each id to its download path. The result of delete() is
				// ignored, so a file that is already gone or cannot be removed does not stop the
				// loop.
				String giftPath = GiftInfoHelper.getGiftDownloadPath(gift);
				File giftFile = new File(giftPath);
				giftFile.delete();
			}
			// Both branches report success, so a missing id list is treated as nothing to delete.
			return true;
		} else {
			return true;
		}
	}

	@Override
	public Request<?> getVolleyRequest() {
		return null;
	}

	@Override
	public boolean executeOnExecutors(TaskFilter filter) {
		filter.executeOnLocal(this);
		return false;
	}
}
