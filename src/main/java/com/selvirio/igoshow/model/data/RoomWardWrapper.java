/*
 * Adds an in-room flag to ward data, set from the JSON "isOnline" value after the inherited fields
 * are parsed.
 */
package com.selvirio.igoshow.model.data;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomWardWrapper extends WardInfo implements IRoomAudience {
    private boolean mIsNowInRoom;

    @Override
    public void fromJSONData(JSONObject jsonObject) throws JSONException {
        super.fromJSONData(jsonObject);
        // A positive value means in the room; a missing key leaves the flag unchanged, which is
        // false on a new object.
        if (jsonObject.has("isOnline")) {
            mIsNowInRoom = jsonObject.getInt("isOnline") > 0;
        }
    }

    @Override
    public boolean isNowInRoom() {
        return mIsNowInRoom;
    }
}
