/*
 * Stores one list of integer gift codes in the pref_gift_code preferences file, one integer per
 * element under the key, an underscore and its index, with the list length under gift_count.
 */
package com.selvirio.igoshow.model.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class GiftCodePrefStore implements ObjectStore<Integer,List<Integer>> {

    private SharedPreferences prefs;
    
    public GiftCodePrefStore(Context context) {
        prefs = context.getSharedPreferences("pref_gift_code", Context.MODE_PRIVATE);
    }
    
    /**
     * The count is shared across keys, so the stored length is used whatever key is passed;
     * missing elements read as 0.
     */
    @Override
    public List<Integer> deserialize(Integer value) {
        int count = prefs.getInt("gift_count", 0);
        
        List<Integer> gifts = new ArrayList<Integer>(count);
        
        for (int idx = 0; idx < count; idx++) {
            
            gifts.add(prefs.getInt(value + "_" + idx, 0));
            
        }
        
        return gifts;
    }

    @Override
    public void serialize(Integer key, List<Integer> value) {
        SharedPreferences.Editor editor = prefs.edit();
        
        // Clearing first means only the latest key's list is kept; for key 7 and [3, 5] the file
        // ends up as gift_count=2, 7_0=3 and 7_1=5. apply writes asynchronously.
        editor.clear();
        
        editor.putInt("gift_count", value == null ? 0 : value.size());
        
        if (value != null) {
            for (int idx = 0; idx < value.size(); idx++) {
                editor.putInt(key + "_" + idx, value.get(idx));
            }
        }
        
        editor.apply();
    }

    /**
     * After this, any call fails on the null preferences field.
     */
    @Override
    public void release() {
        this.prefs = null;
    }
    

}
