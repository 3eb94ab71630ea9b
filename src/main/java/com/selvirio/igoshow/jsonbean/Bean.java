/*
 * Base for chat-room event messages that fastjson fills from JSON, stores as rows of the
 * chat_content table, reads back from a cursor and flattens into a Parcel. toDataBase asks the
 * overridable fillinDataBase for its column values, so subclasses widen the row by overriding
 * fillinDataBase and calling super first. fromCursorData and writeToParcel are extended the same
 * way. The flag string holds the numeric message type.
 */
package com.selvirio.igoshow.jsonbean;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvirio.igoshow.R;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.model.IgoDatabase;
import com.selvirio.igoshow.model.data.IMessage;

public abstract class Bean implements IMessage {

    @JSONField(name = "roomId")
    public String mRoomId;

    @JSONField(name = "optName")
    public String mOptName;

    @JSONField(name = "opt")
    public String mOpt;

    public String flag;

    @JSONField(name = "tou")
    public String mtou;
    /**
     * Read once when the class loads, so the application instance and its resources must exist
     * before any message class is first used.
     */
    protected static int sTextColor = StaticApplication
            .peekInstance()
            .getResources()
            .getColor(R.color.chat_name_color);

    protected long mTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void toDataBase(IgoDatabase db, boolean andToFile) {
        ContentValues values = new ContentValues();
        fillinDataBase(values);
        // andToFile is not used here; the row holds exactly what fillinDataBase, including any
        // subclass override, put into values.
        db.insert("chat_content", values);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Subclasses append after these four values, so a reader must take time, room id, nickname
        // and id in this order; flag and mtou are not written.
        dest.writeLong(mTime);
        dest.writeString(mRoomId);
        dest.writeString(mOptName);
        dest.writeString(mOpt);
    }

    @Override
    public void fillinDataBase(ContentValues values) {
        values.put("message_type", flag);
        values.put("from_nick", mOptName);
        values.put("from_id", mOpt);
        values.put("room_id", mRoomId);
        values.put("time", mTime);
    }

    @Override
    public void fromCursorData(Cursor... cursors) {
        if (cursors == null || cursors.length < 1) {
            return;
        }

        // Only the current row of the first cursor is read; a missing column leaves the field as
        // it was, and flag is not restored here.
        int fromNickInt = cursors[0].getColumnIndex("from_nick");
        if (fromNickInt != -1) {
            mOptName = cursors[0].getString(fromNickInt);
        }
        int fromIdInt = cursors[0].getColumnIndex("from_id");
        if (fromIdInt != -1) {
            mOpt = cursors[0].getString(fromIdInt);
        }
        int roomIdInt = cursors[0].getColumnIndex("room_id");
        if (roomIdInt != -1) {
            mRoomId = cursors[0].getString(roomIdInt);
        }
        int timeInt = cursors[0].getColumnIndex("time");
        if (timeInt != -1) {
            mTime = cursors[0].getLong(timeInt);
        }
    }

    @Override
    public long getTimestamp() {
        return mTime;
    }

    @Override
    public int getMessageType() {
        // Throws NumberFormatException when flag is null or not a number; "41" gives 41.
        return Integer.parseInt(flag);
    }

    public void setTimestamp(long ts) {
        mTime = ts;
    }

}
