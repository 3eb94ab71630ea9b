/*
 * Fetches the two ward price lists with request 16411 and caches them by type: 0 holds the golden
 * list and 1 the silver list. fetchPrices sets the state to FETCHING. A successful reply that
 * contains both lists stores them and moves to PREPARED, and every successful reply sends targets
 * the whole map. Failed replies trigger another fetch until MAX_RETRY_COUNT is reached, and then
 * the state falls back to UNPREPARED.
 */
package com.selvirio.igoshow.controller;

import android.os.Message;
import android.support.v4.util.SparseArrayCompat;

import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.data.WardPriceInfo;

import java.util.ArrayList;
import java.util.List;

public class WardPriceController extends TargetNotifier implements com.selvirio.igoshow.ui.widget.MessageHandler {

    private static final int MAX_RETRY_COUNT = 3;

    private SparseArrayCompat<List<WardPriceInfo>> priceMap = new SparseArrayCompat<List<WardPriceInfo>>();
    private int retryCount = 0;
    private FetchState state = FetchState.UNPREPARED;

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 16411) {
            ParcelablePoolObject objPtr = (ParcelablePoolObject) msg.obj;
            if (msg.arg1 == 0) {
                ArrayList<WardPriceInfo> list1 = objPtr.getData().getParcelableArrayList(
                        "ido.result.goldenlist");
                ArrayList<WardPriceInfo> list2 = objPtr.getData().getParcelableArrayList(
                        "ido.result.silverlist");
                // If either list is missing, the cache and the state are left as they were (still
                // FETCHING), but targets are notified anyway.
                if (list1 != null && list2 != null) {
                    priceMap.put(0, list1);
                    priceMap.put(1, list2);
                    state = FetchState.PREPARED;
                }
                notifyAllTargets(Message.obtain(null, MsgDef.MISC_EVENT_TYPE_WARD_PRICE_PREPARED, priceMap));
            } else {
                // retryCount is never reset in this class, so failures add up across every fetch.
                // Example: the first failure makes it 1 and the second 2, and both fetch again;
                // the third makes it 3 and stops.
                if (++retryCount < MAX_RETRY_COUNT) {
                    fetchPrices();
                } else {
                    state = FetchState.UNPREPARED;
                }
            }
            // The pool object is returned whatever the outcome, and each fetchPrices call borrows
            // a new one.
            DataManager.peekInstance().freePoolObject(objPtr);
        }
        return true;
    }

    /**
     * Returns null for any type other than 0 or 1, and for any type before a successful fetch.
     */
    List<WardPriceInfo> getPriceList(int type) {
        return priceMap.get(type);
    }

    FetchState getState() {
        return state;
    }

    void fetchPrices() {
        Message msg = Message.obtain(null, 16411, DataManager.peekInstance()
                .getPoolObject());
        AppController.peekInstance().requestDataOperation(this, msg);
        state = FetchState.FETCHING;
    }

    public static enum FetchState {
        PREPARED, FETCHING, UNPREPARED,
    }
}
