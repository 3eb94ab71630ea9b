/*
 * Holds a plain system notice. Its text comes from the chatMsg key or the content column and is
 * shown without any styling.
 */
package com.selvirio.igoshow.model.data.asmackcompat;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.SpannableStringBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class BRDSysMessage extends BRDJSONExtension{
	private String mChatMsg;	
	
	public BRDSysMessage(int type) {
		super(type);
	}


	@Override
	public void fromJSONObject(JSONObject jsonObject) throws JSONException {
		// Only chatMsg is read here. A missing key keeps the previous value.
		if(jsonObject.has("chatMsg")){
			mChatMsg = jsonObject.getString("chatMsg");
		}
	}
	
	@Override
	public SpannableStringBuilder getSpannanable() {
		return new SpannableStringBuilder(mChatMsg);
	}
	
	@Override
	public void fillinDataBase(ContentValues value) {
		super.fillinDataBase(value);
		value.put("content", mChatMsg);
		// This is written after super, so this value replaces any is_confirm entry already in the
		// map.
		value.put("is_confirm", true);
	}

	@Override
	public void fromCursorData(Cursor... cursor) {
		super.fromCursorData(cursor);
		// The guard runs after super, so a null or empty array returns before any index is used.
		if(cursor == null || cursor.length < 1){
			return;
		}
		int col = cursor[0].getColumnIndex("content");
		if(col != -1){
			mChatMsg = cursor[0].getString(col);
		}
	}
	
	@Override
	public String getSimpleText() {
		return mChatMsg;
	}

}
