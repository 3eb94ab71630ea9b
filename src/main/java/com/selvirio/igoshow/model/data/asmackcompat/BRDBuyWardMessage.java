/*
 * Handles the broadcast saying a user became the host's guardian; here the acting user (mOpt,
 * mOptName) is the subject, not a target. It reads the user's avatar URL from JSON or from the
 * stored extra1 column, writes it back to extra1, and returns a WardInfo from getTargetUserInfo.
 */
package com.selvirio.igoshow.model.data.asmackcompat;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.selvirio.igoshow.model.data.BadgeInfo;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.model.data.WardInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BRDBuyWardMessage extends BRDExtendMessage implements IWithDetailUserExtension{

	
	private BadgeInfo levelBadge;
	
	private String imageUrl;
	
	public BRDBuyWardMessage(int type) {
		super(type);
	}
	
	
	@Override
	public void fromJSONObject(JSONObject jobject) throws JSONException {
		super.fromJSONObject(jobject);
		if (jobject.has("levelBadge")) {
			JSONObject levelJson = jobject.getJSONObject("levelBadge");
			levelBadge = new BadgeInfo(mOpt);
			levelBadge.fromJSONData(levelJson);
		}
		if(jobject.has("userImageurl")){
			imageUrl = jobject.getString("userImageurl");
		}
	}


	@Override
	public SpannableStringBuilder getSpannanable() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(mOptName).append("已成为主播的守护");
		builder.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return builder;
	}
	
	@Override
	public void fromCursorData(Cursor... cursors) {
		super.fromCursorData(cursors);
		int index = cursors[0].getColumnIndex("extra1");
		if(index!=-1){
			imageUrl = cursors[0].getString(index);
		}
	}
	
	@Override
	public void fillinDataBase(ContentValues values) {
		super.fillinDataBase(values);
		values.put("extra1", imageUrl);
	}

	@Override
	public UserInfo getTargetUserInfo() {
		// Returns a WardInfo rather than a plain UserInfo. It is filled from the acting-user
		// fields, not from the mOptOn target fields that the admin messages use.
		WardInfo info = new WardInfo();
		info.globalId = mOpt;
		info.nickName = mOptName;
		info.userImageurl = imageUrl;
		return info;
	}


	@Override
	public String getSimpleText() {
		// Same sentence as getSpannanable but without the color span; toString drops any styling
		// anyway.
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(mOptName).append("已成为主播的守护");
		return builder.toString();
	}

}
