/*
 * Adds a target user, the one acted on, to Bean's operator fields. Each persistence method calls
 * super first and then appends, so the parcel holds Bean's four values followed by optOn and
 * optOnName, and the row gains to_nick and to_id.
 */
package com.selvirio.igoshow.jsonbean;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import com.alibaba.fastjson.annotation.JSONField;

public abstract class ExtendBean extends Bean {

    @JSONField(name = "optOnName")
    public String mOptOnName;

    @JSONField(name = "optOn")
    public String mOptOn;
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mOptOn);
        dest.writeString(mOptOnName);
    }

    @Override
    public void fillinDataBase(ContentValues values) {
        super.fillinDataBase(values);
        values.put("to_nick", mOptOnName);
        values.put("to_id", mOptOn);
    }

    @Override
    public void fromCursorData(Cursor... cursors) {
        super.fromCursorData(cursors);
        // The guard is repeated because super returns without signalling, and cursors[0] must not
        // be touched when there is none.
        if (cursors == null || cursors.length < 1) {
            return;
        }
        int nick = cursors[0].getColumnIndex("to_nick");
        if (nick != -1) {
            mOptOnName = cursors[0].getString(nick);
        }

        int id = cursors[0].getColumnIndex("to_id");
        if (id != -1) {
            mOptOn = cursors[0].getString(id);
        }

    }

}
