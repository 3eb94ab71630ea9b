/*
 * Works out which gifts still need downloading, entirely on the local path. The pretreat step
 * walks the shared gift store, keeps each gift code whose download file is absent and that the
 * helper deems downloadable, and writes that list into the message's bundle. No network request is
 * ever built.
 */
package com.selvirio.igoshow.core.task;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;

import com.android.volley.Request;
import com.selvirio.igoshow.common.GiftInfoHelper;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.core.TaskFilter;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.data.GiftInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GiftDownloadListTask extends AbstractTask {

    public GiftDownloadListTask(Message msg, ResultListener<Message> callback) {
        super(msg, callback);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean perfromPretreat() {
        // A null store leaves the bundle untouched, but the step still reports true.
        SparseArray<GiftInfo> giftInfoStore = DataManager.peekInstance().getGiftStore();
        if (giftInfoStore != null) {
            List<Integer> waitToDownloadList = new ArrayList<Integer>();
            int size = giftInfoStore.size();
            for (int i = 0; i < size; i++) {
                GiftInfo info = giftInfoStore.get(giftInfoStore.keyAt(i));
                if (info == null)
                    continue;

                String compressedPath = GiftInfoHelper
                        .getGiftDownloadPath(info.giftCode);

                File compressedFile = new File(compressedPath);
                // Both conditions must hold, so a gift already on disk or one the helper rejects
                // is skipped; a store with every file present still writes an empty list.
                if (!compressedFile.exists() && GiftInfoHelper.isDownloadable(info)) {
                    waitToDownloadList.add(info.giftCode);
                }
            }

            ((ParcelablePoolObject<Bundle>) msg.obj).getData().putIntegerArrayList(
                    "ido.giftmgr.todownloadlist",
                    (ArrayList<Integer>) waitToDownloadList);
        }
        
        return true;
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
