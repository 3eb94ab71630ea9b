/*
 * Represents a room broadcast saying the host promoted a user to administrator. It keeps that
 * user's badges and avatar URL, so getTargetUserInfo can build a UserInfo for the promoted user.
 * The data comes either from JSON through fromJSONObject or from stored rows through
 * fromCursorData. toDataBase writes the chat row and then that user's badge rows. The avatar URL
 * is stored in the shared extra1 column, while the badges live in the separate badge_info table.
 */
package com.selvirio.igoshow.model.data.asmackcompat;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.selvirio.igoshow.model.IgoDatabase;
import com.selvirio.igoshow.model.data.BadgeInfo;
import com.selvirio.igoshow.model.data.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BRDAdminUpgradeMessage extends BRDExtendMessage implements IWithDetailUserExtension{

	/**
	 * Stays null when the JSON has no optBadge array or no optOn id; fromCursorData instead sets
	 * it to an empty list when no badge cursor is given.
	 */
	private List<BadgeInfo> mBadges;
	
	private String mUserImage;
	
	public BRDAdminUpgradeMessage(int type) {
		super(type);
	}

	
	@Override
	public void fromJSONObject(JSONObject extension) throws JSONException {
		super.fromJSONObject(extension);
		// Badges are parsed only when the target id is known, because each BadgeInfo is keyed to
		// mOptOn.
		if(!TextUtils.isEmpty(mOptOn) && extension.has("optBadge")){
			JSONArray json = extension.getJSONArray("optBadge");
			int count = json.length();
			mBadges = new ArrayList<BadgeInfo>(count);
			for(int i = 0;i < count;i++){
				JSONObject badge = json.getJSONObject(i);
				BadgeInfo mBadge = new BadgeInfo(mOptOn);
				mBadge.fromJSONData(badge);
				mBadges.add(mBadge);
			}
		}
		if(extension.has("userImageurl")){
			mUserImage = extension.getString("userImageurl");
		}
	}

	@Override
	public SpannableStringBuilder getSpannanable() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(mOptOnName).append("被主播提升成为管理员");
		// The colored span covers only the name at the front, from 0 to its length, so mOptOnName
		// has to be non-null here.
		builder.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptOnName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return builder;
	}

	@Override
	public void toDataBase(IgoDatabase db,boolean syncToRemote) {
		super.toDataBase(db, syncToRemote);
		// The delete and the re-insert run in one transaction, so the user's stored badges are
		// replaced as a set rather than added to; a null or empty mBadges just clears them.
		db.beginTransation();
		db.delete("badge_info", "user_global_id=?",new String[]{mOptOn});
		if(mBadges!=null){
			for(BadgeInfo b:mBadges){
				b.toDataBase(db, syncToRemote);
			}
		}
		db.endTransation();
	}


	@Override
	public void fillinDataBase(ContentValues values) {
		super.fillinDataBase(values);
		values.put("extra1", mUserImage);
	}
	
	@Override
	public void fromCursorData(Cursor... cursors) {
		super.fromCursorData(cursors);
		// The do-while reads the current row before calling moveToNext, so cursors[1] must already
		// sit on its first badge row; each row then becomes one BadgeInfo.
		if(cursors[1]!=null){
			mBadges = new ArrayList<BadgeInfo>(cursors[1].getCount());
			do{
				BadgeInfo bage = new BadgeInfo(mOptOn);
				bage.fromCursorData(cursors[1]);
				mBadges.add(bage);
			}while(cursors[1].moveToNext());
		}else{
			mBadges = Collections.emptyList();
		}
		int index = cursors[0].getColumnIndex("extra1");
		if(index!=-1){
			mUserImage = cursors[0].getString(index);
		}
		
	}


	@Override
	public String getSimpleText() {
		return new StringBuilder(mOptOnName).append("被主播提升成为管理员").toString();
	}
	@Override
	public UserInfo getTargetUserInfo() {
		UserInfo mUserInfo = new UserInfo();
		mUserInfo.globalId = this.mOptOn;
		mUserInfo.userImageurl = this.mUserImage;
		mUserInfo.mBadges = this.mBadges;
		mUserInfo.nickName = this.mOptOnName;
		return mUserInfo;
	}
}
