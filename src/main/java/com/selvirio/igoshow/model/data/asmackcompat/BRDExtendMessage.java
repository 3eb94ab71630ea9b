/*
 * Base for broadcasts that name a second user who is acted on, adding a target id and nickname to
 * the acting-user fields of BRDJSONExtension. Each override calls super first and then handles the
 * target. The parcel, the content values and the cursor reads therefore extend the parent's in a
 * fixed order.
 */
package com.selvirio.igoshow.model.data.asmackcompat;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BRDExtendMessage extends BRDJSONExtension {

	public BRDExtendMessage(int type) {
		super(type);
	}

	public String mOptOn;
	public String mOptOnName;
	@Override
	public void fromJSONObject(JSONObject extension) throws JSONException {
		super.fromJSONObject(extension);
		if(extension.has("optOn")){
			mOptOn = extension.getString("optOn");
		}
		if(extension.has("optOnName")){
			mOptOnName = extension.getString("optOnName");
		}
	}
	
	/**
	 * These two strings come after the parent's four fields, so a reader must consume them in this
	 * same order.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, flags);
		parcel.writeString(mOptOn);
		parcel.writeString(mOptOnName);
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
		if(cursors!=null&&cursors.length>=1){
			int index = cursors[0].getColumnIndex("to_nick");
			if(index!=-1){
				mOptOnName = cursors[0].getString(index);
			}
			
			index = cursors[0].getColumnIndex("to_id");
			if(index!=-1){
				mOptOn = cursors[0].getString(index);
			}
		}
	}
}
