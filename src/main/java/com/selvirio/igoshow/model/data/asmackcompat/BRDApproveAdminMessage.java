/*
 * Handles the broadcast saying the host approved a user's request to become administrator. Like
 * the promotion message, it parses the target user's badges and avatar URL from JSON or from
 * stored rows. When saved, it replaces that user's rows in badge_info, and it exposes all of this
 * through getTargetUserInfo. Its rich text is different: each badge with a known image is drawn as
 * an inline icon right after the user's name.
 */
package com.selvirio.igoshow.model.data.asmackcompat;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.BadgeInfoHelper;
import com.selvirio.igoshow.model.IgoDatabase;
import com.selvirio.igoshow.model.data.BadgeInfo;
import com.selvirio.igoshow.model.data.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BRDApproveAdminMessage extends BRDExtendMessage implements IWithDetailUserExtension{

	private List<BadgeInfo> mBadges;
	
	private String mUserImage;
	
	public BRDApproveAdminMessage(int type) {
		super(type);
	}

	
	@Override
	public void fromJSONObject(JSONObject extension) throws JSONException {
		super.fromJSONObject(extension);
		// Every badge is tied to mOptOn, so none are parsed when the target id is missing.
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
	public void fromCursorData(Cursor... cursors) {
		super.fromCursorData(cursors);
		// Expects cursors[1] to be on its first badge row; one BadgeInfo is read per row until
		// moveToNext returns false.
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
	public void toDataBase(IgoDatabase db,boolean syncToRemote) {
		super.toDataBase(db, syncToRemote);
		// Deleting and then inserting inside one transaction swaps the user's stored badge set as
		// a unit.
		db.beginTransation();
		db.delete("badge_info", "user_global_id=?",new String[]{mOptOn});
		if(mBadges!=null){
			for(BadgeInfo b:mBadges){
				b.toDataBase(db,syncToRemote);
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
	public SpannableStringBuilder getSpannanable() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append("主播批准了");
		int start = builder.length();
		builder.append(mOptOnName);
		if(mBadges!=null)
		for(BadgeInfo b:mBadges){
			// Each badge's title text is appended and then covered by an ImageSpan, so the icon
			// replaces those characters when drawn; a badge whose image lookup returns 0 adds no
			// text at all.
			int pos = builder.length();
			int image = BadgeInfoHelper.getBadgeImage(b.getBadgeCategory(), b.badgeLevel);
			if(image!=0){
				builder.append(b.badgeTitle);
				builder.setSpan(new ImageSpan(StaticApplication.peekInstance(), image, ImageSpan.ALIGN_BOTTOM), pos, pos+b.badgeTitle.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}
		builder.append("的管理申请请求");
		// start was taken before any badge text, and the span length is only the name's, so the
		// badge icons after it stay uncolored. For example, with the 5-character prefix and the
		// name "Li", the color covers positions 5 to 7.
		builder.setSpan(new ForegroundColorSpan(sTextColor), start, start+mOptOnName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return builder;
	}

	@Override
	public String getSimpleText() {
		return "主播批准了"+mOptOnName+"的管理申请请求";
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
