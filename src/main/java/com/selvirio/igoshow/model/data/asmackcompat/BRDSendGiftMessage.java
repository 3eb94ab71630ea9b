/*
 * Models a gift-sent broadcast that can be built from a Bundle, filled from JSON or cursors, saved
 * to the database, and rendered as text. Gift code, count and name map to the extra1 to extra3
 * columns. Sender and receiver badges are drawn as image spans beside each name. Rendering looks
 * the gift name up by code through DataManager instead of using mGiftName, and falls back to a
 * fixed notice.
 */
package com.selvirio.igoshow.model.data.asmackcompat;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.BadgeInfoHelper;
import com.selvirio.igoshow.model.IgoDatabase;
import com.selvirio.igoshow.model.data.BadgeInfo;
import com.selvirio.igoshow.model.data.GiftInfo;
import com.selvirio.igoshow.model.DataManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BRDSendGiftMessage extends BRDExtendMessage{
	public int mGiftCode;
	public int mGiftNum;
	public String mGiftName;

	/**
	 * Holds the sender's badges, owned by mOpt. fromCursorData sets it to an empty list when there
	 * is no badge cursor.
	 */
	private List<BadgeInfo> mBadges;
	
	/**
	 * Holds the receiver's badges, owned by mOptOn. Only JSON fills this list.
	 */
	private List<BadgeInfo> mOptOnBadges;
	
	/**
	 * Raw content returned by getContent. It stays null until setJSONContent is called.
	 */
	private String mJSONContent;
	
	public static BRDSendGiftMessage createFromBundle(Bundle bundle){
		// Every message built here uses type 41. Its time is the moment of this call, not a value
		// from the bundle.
		BRDSendGiftMessage sendGiftMessge = new BRDSendGiftMessage(41);
		sendGiftMessge.mGiftCode = bundle.getInt("ido.roomadmin.giftcode");
		sendGiftMessge.mGiftNum = bundle.getInt("ido.roomadmin.giftnum");
		sendGiftMessge.mGiftName = bundle.getString("ido.roomadmin.giftname");
		sendGiftMessge.mOpt = bundle.getString("ido.roomadmin.usergid");
		sendGiftMessge.mOptOn = bundle.getString("ido.roomadmin.optgid");
		sendGiftMessge.mOptOnName = bundle.getString("ido.fakemsg.toname");
		sendGiftMessge.mTime = System.currentTimeMillis();
		sendGiftMessge.mRoomId = bundle.getString("ido.roomadmin.roomid");
		
		return sendGiftMessge;
	}
	
	public BRDSendGiftMessage(int type) {
		super(type);
	}

	@Override
	public String getContent() {
		return mJSONContent;
	}
	
	
	public void setJSONContent(String content){
		mJSONContent = content;
	}
	
	@Override
	public void fromJSONObject(JSONObject jsonObject) throws JSONException {
		// The base fields are filled first. Each gift key below overwrites its field only when
		// present, so a missing key keeps the earlier value.
		super.fromJSONObject(jsonObject);
		if(jsonObject.has("giftNum")){
			mGiftNum = jsonObject.getInt("giftNum");
		}
		if(jsonObject.has("giftCode")){
			mGiftCode = jsonObject.getInt("giftCode");
		}
		if(jsonObject.has("giftName")){
			mGiftName = jsonObject.getString("giftName");
		}
		
		// Badges are read only when the owner id is non-empty. Each BadgeInfo is created with that
		// id so it records whose badge it is.
		if(!TextUtils.isEmpty(mOpt) && jsonObject.has("optBadge")){
			JSONArray badgeArray = jsonObject.getJSONArray("optBadge");
			final int length = badgeArray.length();
			mBadges = new ArrayList<BadgeInfo>(length);
			for(int i = 0; i < length; i++){
				JSONObject badge = badgeArray.getJSONObject(i);
				BadgeInfo badgeInfo = new BadgeInfo(mOpt);
				badgeInfo.fromJSONData(badge);
				mBadges.add(badgeInfo);
			}
		}
		
		if(!TextUtils.isEmpty(mOptOn) && jsonObject.has("optOnBadge")){
			JSONArray badgeArray = jsonObject.getJSONArray("optOnBadge");
			final int length = badgeArray.length();
			mOptOnBadges = new ArrayList<BadgeInfo>(length);
			for(int i = 0; i < length; i++){
				JSONObject badge = badgeArray.getJSONObject(i);
				BadgeInfo badgeInfo = new BadgeInfo(mOptOn);
				badgeInfo.fromJSONData(badge);
				mOptOnBadges.add(badgeInfo);
			}
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(mGiftCode);
		dest.writeInt(mGiftNum);
		dest.writeString(mGiftName);
	}

	@Override
	public SpannableStringBuilder getSpannanable() {
		//发送者徽章
		SpannableStringBuilder spannanable = new SpannableStringBuilder(mOptName);
		if(mBadges != null){
			int start;
			for(BadgeInfo badgeInfo : mBadges){
				start = spannanable.length();
				int badgeRes = BadgeInfoHelper.getBadgeImage(badgeInfo.getBadgeCategory(), badgeInfo.badgeLevel);
				// A badge without an image resource (0) is skipped, and its title never appears.
				// Otherwise the title is appended and an ImageSpan covers exactly those
				// characters.
				if(badgeRes != 0){
					spannanable.append(badgeInfo.badgeTitle);				
					
					spannanable.setSpan(new ImageSpan(StaticApplication.peekInstance(), badgeRes, 0), start,
							start + badgeInfo.badgeTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}
			}
		}
		//礼物名称
		GiftInfo giftInfo = DataManager.peekInstance().getGift(mGiftCode);
		// A missing gift and a gift with no name both lead to the fixed fallback text.
		String giftName = giftInfo == null ? null : giftInfo.giftName;
		if(giftName == null){
			giftName = "礼物，请在PC上查看！";
		}
		
		
		spannanable.append("赠送给");
		// start is the receiver name's offset. For sender "Ann" with no badges, "Ann赠送给" gives
		// start 6, so the name "Bo" spans offsets 6 to 8.
		int start = spannanable.length();
		spannanable.append(mOptOnName);
		//主播徽章结束的位置
		if(mOptOnBadges != null){
			int start1;
			for(BadgeInfo badgeInfo : mOptOnBadges){
				start1 = spannanable.length();
				int badgeRes = BadgeInfoHelper.getBadgeImage(badgeInfo.getBadgeCategory(), badgeInfo.badgeLevel);
				if(badgeRes != 0){
					spannanable.append(badgeInfo.badgeTitle);				
					
					spannanable.setSpan(new ImageSpan(StaticApplication.peekInstance(), badgeRes, 0), start1,
							start1 + badgeInfo.badgeTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}
			}
		}
		
		// Text only ever grows at the end, so the offsets for the sender span (from 0) and the
		// receiver span (from start) still hold when the spans are set here.
		spannanable.append(mGiftNum + "").append("个").append(giftName);
		spannanable.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		spannanable.setSpan(new ForegroundColorSpan(sTextColor), start, start + mOptOnName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannanable;
	}

	@Override
	public void fromCursorData(Cursor... cursor) {
		super.fromCursorData(cursor);
		// cursor[0] holds the message row and cursor[1] the sender's badge rows. cursor[1] must
		// already sit on its first row, because the do-while reads before it moves. A null badge
		// cursor gives an empty list, not null.
		if(cursor[1] != null){			
			mBadges = new ArrayList<BadgeInfo>(cursor[1].getCount());
			do{
				BadgeInfo badgeInfo = new BadgeInfo(mOpt);
				badgeInfo.fromCursorData(cursor[1]);
				mBadges.add(badgeInfo);
			}while(cursor[1].moveToNext());
		}else{
			mBadges = Collections.emptyList();
		}
		// A column missing from the row (index -1) leaves its field untouched.
		int index = cursor[0].getColumnIndex("extra1");
		if(index != -1){
			mGiftCode = cursor[0].getInt(index);
		}
		index = cursor[0].getColumnIndex("extra2");
		if(index != -1){
			mGiftNum = cursor[0].getInt(index);
		}
		index = cursor[0].getColumnIndex("extra3");
		if(index != -1){
			mGiftName = cursor[0].getString(index);
		}
	}

	@Override
	public void toDataBase(IgoDatabase database, boolean updateGlobal) {
		super.toDataBase(database, updateGlobal);
		// Inside one transaction, the sender's stored badges are deleted and the current list is
		// inserted again. Rows are therefore replaced rather than added, and an empty list just
		// clears them.
		if(mBadges != null){
			database.beginTransation();
			database.delete("badge_info", "user_global_id=?", new String[]{mOpt});
			for(BadgeInfo info : mBadges){
				info.toDataBase(database, updateGlobal);
			}
			database.endTransation();
		}
	}

	@Override
	public void fillinDataBase(ContentValues value) {
		// fromCursorData reads these same three columns back into the same fields.
		value.put("extra1", mGiftCode);
		value.put("extra2", mGiftNum);
		value.put("extra3", mGiftName);
	}

	@Override
	public String getSimpleText() {
		StringBuilder iOSMsg = new StringBuilder(mOptName);
		GiftInfo giftInfo = DataManager.peekInstance().getGift(mGiftCode);
		String giftName = giftInfo == null ? null : giftInfo.giftName;
		if(giftName == null){
			giftName = "礼物，请在PC上查看！";
		}
		// The plain form uses a fixed word for the receiver instead of mOptOnName, and it carries
		// no badges.
		iOSMsg.append("赠送给主播").append(mGiftNum).append("个").append(giftName);
		return iOSMsg.toString();
	}
}
