/*
 * Extends the user model with whether an audience member is in the room now, taken from the JSON
 * field isOnline after the base user fields are parsed.
 */
package com.selvirio.igoshow.model.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *	房间影迷的Wrapper类
 *
 */
public class RoomAudienceWrapper extends UserInfo implements IRoomAudience{

    private boolean mIsNowInRoom;
    
    @Override
    public void fromJSONData(JSONObject jsonObject) throws JSONException {
        super.fromJSONData(jsonObject);
        // If isOnline is absent the flag keeps its previous value, false for a new object; any
        // positive value sets it true.
        if(jsonObject.has("isOnline")){
            this.mIsNowInRoom=jsonObject.getInt("isOnline")>0;
        }
    }
    @Override
    public boolean isNowInRoom() {
        return mIsNowInRoom;
    }

}
