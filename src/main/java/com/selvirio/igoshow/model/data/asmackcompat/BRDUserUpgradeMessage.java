/*
 * Adds an optional level badge to the base JSON extension. JSON parsing builds the badge from the
 * levelBadge object. The database path stores only the badge title in the extra1 column and
 * rebuilds a title-only badge from it. Both text renderings join the operator name, a fixed phrase
 * and the badge title. Each override calls the superclass first, so base fields such as mOpt and
 * mOptName are set before the badge is built or shown.
 */
package com.selvirio.igoshow.model.data.asmackcompat;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.selvirio.igoshow.model.data.BadgeInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BRDUserUpgradeMessage extends BRDJSONExtension{
	
	public BadgeInfo mBadge ;
	
	
	public BRDUserUpgradeMessage(int opt) {
		super(opt);
	}
	
	@Override
	public void fromJSONObject(JSONObject jObject) throws JSONException {

		super.fromJSONObject(jObject);

		// When levelBadge is absent, mBadge keeps its earlier value, which is null on a fresh
		// instance.
		if (jObject.has("levelBadge")){
			JSONObject bd=jObject.getJSONObject("levelBadge");
			mBadge=new BadgeInfo(mOpt);
			mBadge.fromJSONData(bd);
		}
		
	}
	
	 @Override
	    public void writeToParcel(Parcel parcel, int flags) {
		 super.writeToParcel(parcel, flags);
		 // The badge is written after the base fields, so a reader has to take them back in the
		 // same order.
		 parcel.writeParcelable(mBadge, flags);
	 }
	 
	 @Override
		public SpannableStringBuilder getSpannanable() {
			SpannableStringBuilder sb = new SpannableStringBuilder();
			sb.append(mOptName).append("升级成为");
			sb.append(mBadge.badgeTitle);
			// Only the operator name, from character 0 up to its length, gets the colour.
			// INCLUSIVE_EXCLUSIVE means text inserted at the start takes the colour and text
			// appended after the name does not.
			sb.setSpan(new ForegroundColorSpan(sTextColor), 0,
					mOptName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			return sb;
		}
	 
	 @Override
		public void fillinDataBase(ContentValues vals) {
			super.fillinDataBase(vals);
			vals.put("extra1", mBadge.badgeTitle);
		}
		
		@Override
		public void fromCursorData(Cursor... cursors) {
			super.fromCursorData(cursors);
			if (cursors == null || cursors.length < 1) {
				return;
			}
			// Any earlier badge is replaced. If the extra1 column is missing, this method never
			// sets the title.
			mBadge=new BadgeInfo(mOpt);
			int col = cursors[0].getColumnIndex("extra1");
			if (col != -1) {
				mBadge.badgeTitle = cursors[0].getString(col);
			}
		}

		@Override
		public String getSimpleText() {
			StringBuilder sb = new StringBuilder();
			sb.append(mOptName).append("升级成为");
			sb.append(mBadge.badgeTitle);
			return sb.toString();
		}

}
