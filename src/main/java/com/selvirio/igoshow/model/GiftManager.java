/*
 * Requests gift lists one effect type at a time and indexes each result by gift code, by category
 * within an effect type, and by category names. loadGifts sends MSG_GIFT_LOAD with the effect
 * type, and handleMessage gets the finished message and fills the three indexes. Once effect type
 * 0 has loaded, the known codes are checked against a list kept in preferences, and the list is
 * saved again when new codes appear. Every load result ends with a
 * MISC_EVENT_TYPE_GIFT_INFO_LOADED notice to all targets, with arg1 set to 1 on failure and 0 on
 * success and arg2 set to the change flag. The notice is followed by returning the pool object.
 */
package com.selvirio.igoshow.model;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.controller.TargetNotifier;
import com.selvirio.igoshow.model.cache.GiftCodePrefStore;
import com.selvirio.igoshow.model.data.GiftInfo;
import com.selvirio.igoshow.ui.widget.MessageHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads gifts and indexes them by gift code, effect type and category.
 */
public class GiftManager extends TargetNotifier implements MessageHandler {

    /**
     * Effect type mapped to a map from category name to that category's gifts.
     */
    private SparseArray<Map<String, List<GiftInfo>>> giftsByEffectAndCategory;

    /**
     * Effect type mapped to its category names, in the order the result bundle listed them.
     */
    private SparseArray<List<String>> categoriesByEffect;

    /**
     * Gift code mapped to a gift across all effect types; a later load with the same code replaces
     * the earlier entry.
     */
    private SparseArray<GiftInfo> giftsByCode;

    /**
     * Types 0 and 1 start out false; SparseBooleanArray also returns false for keys it does not
     * hold.
     */
    private SparseBooleanArray effectLoaded;

    /**
     * Set only to true after construction, so once any loaded code is found missing from the
     * stored list, it stays true for this manager.
     */
    private boolean giftsChanged;

    private GiftCodePrefStore giftStore;

    /**
     * Constructor for {@link GiftManager}, will pre-create structures for storing all gifts and categories
     * required.
     */
    public GiftManager() {
        giftsChanged = false;
        giftsByCode = new SparseArray<GiftInfo>();
        categoriesByEffect = new SparseArray<List<String>>();
        giftsByEffectAndCategory = new SparseArray<Map<String,List<GiftInfo>>>();
        effectLoaded = new SparseBooleanArray();
        effectLoaded.put(0, false);
        effectLoaded.put(1, false);
        giftStore = new GiftCodePrefStore(StaticApplication.peekInstance());
    }

    /**
     * Handles the result of a gift load request.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case GiftDataModel.MSG_GIFT_LOAD:
                ParcelablePoolObject container = (ParcelablePoolObject) msg.obj;
                // A nonzero arg1 marks a failed load: the indexes are left untouched and listeners
                // get arg1 1.
                if (msg.arg1 != 0) {
                    notifyAllTargets(Message.obtain(null, MsgDef.MISC_EVENT_TYPE_GIFT_INFO_LOADED,
                            1, giftsChanged ? 1 : 0));
                } else {
                    Bundle b = container.getData();
                    // Upon receipt of result we will parse into three data structure.
                    // 1. Map indexed by effect code.
                    int effectType = b.getInt(GiftDataModel.KEY_GIFT_EFFECT_TYPE);
                    List<String> categories = b.getStringArrayList(GiftDataModel.KEY_GIFT_TYPES);
                    Map<String, List<GiftInfo>> giftsByCategory = new HashMap<String, List<GiftInfo>>();
                    for (String category : categories) {
                        @SuppressWarnings("unchecked")
                        List<GiftInfo> giftBatch = b.getParcelableArrayList(category);
                        for (GiftInfo batch : giftBatch) {
                            // Each gift records the category it came under, since the bundle only
                            // groups gifts by key.
                            batch.giftCategory = category;
                            // 2. Store into map indexed by gift code
                            giftsByCode.put(batch.giftCode, batch);
                        }
                        // 3. Store into map indexed by category
                        giftsByCategory.put(category, giftBatch);
                    }
                    // A new load of the same effect type replaces its category list, its category
                    // map and its flag.
                    categoriesByEffect.put(effectType, categories);
                    giftsByEffectAndCategory.put(effectType, giftsByCategory);
                    effectLoaded.put(effectType, true);

                    // The stored-code check runs only once effect type 0 has loaded; if type 1
                    // loads first it skips the check, and after type 0 is in, every later load
                    // repeats it.
                    if (isDefaultLoaded()) {
                        // Look up previous serialized gift code list
                        List<Integer> storedGift = giftStore.deserialize(Integer.valueOf(0));
                        int storedGiftLen = giftsByCode.size();
                        for (int i = 0; i < storedGiftLen; i++) {
                            GiftInfo info = giftsByCode.get(giftsByCode.keyAt(i));
                            // Example: with stored codes 5 and 7 and loaded codes 5, 7 and 9, code
                            // 9 is absent, so giftsChanged turns true; codes are boxed and
                            // compared by value.
                            if (!storedGift.contains(info.giftCode)) {
                                giftsChanged = true;
                            }
                            storedGift.add(info.giftCode);
                        }
                        // Because giftsChanged never resets, each load after the first change
                        // saves the list again.
                        if (giftsChanged && storedGift.size() != 0) {
                            // Persist the updated gift code list.
                            giftStore.serialize(Integer.valueOf(0), storedGift);
                        }
                    }

                    // Notify targets gift is ok for retrieval
                    notifyAllTargets(Message.obtain(null, MsgDef.MISC_EVENT_TYPE_GIFT_INFO_LOADED,
                            0, giftsChanged ? 1 : 0));
                }
                // Return the pool object to the pool.
                DataManager.peekInstance().freePoolObject(container);
                // The pool object is released only after the notice is sent, so nothing may touch
                // container after this.
                break;
        }
        // Returns true for every message, including codes it does not act on.
        return true;
    }

    void requestGiftLoad() {
        Message msg = Message.obtain(null, GiftDataModel.MSG_NULL_TASK, DataManager.peekInstance().getPoolObject());
        AppController.peekInstance().requestDataOperation(this, msg);
    }

    void loadGifts(int type) {
        ParcelablePoolObject params = DataManager.peekInstance().getPoolObject();
        // handleMessage reads the effect type back from the result bundle under this same key.
        params.getData().putInt(GiftDataModel.KEY_GIFT_EFFECT_TYPE, type);
        Message msg = Message.obtain(null, GiftDataModel.MSG_GIFT_LOAD, params);
        AppController.peekInstance().requestDataOperation(this, msg);
    }

    private boolean isDefaultLoaded() {
        return effectLoaded.get(0);
    }

    String[] getCategories(int effectType) {
        List<String> categories = categoriesByEffect.get(effectType);
        // An effect type that has not loaded yields an empty array, not null.
        return categories == null ? new String[0] : categories.toArray(new String[categories.size()]);
    }

    GiftInfo getGift(int giftCode) {
        return giftsByCode.get(giftCode);
    }

    List<GiftInfo> getGifts(int effectType, String category) {
        Map<String, List<GiftInfo>> mapByCategory = giftsByEffectAndCategory.get(effectType);
        // Null if the effect type has not loaded or has no such category.
        return mapByCategory != null ? mapByCategory.get(category) : null;
    }

    SparseArray<GiftInfo> getAllGifts() {
        // Returns the live index, not a copy, so later loads change what the caller sees.
        return giftsByCode;
    }
}
