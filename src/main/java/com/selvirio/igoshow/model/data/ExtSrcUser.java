/*
 * Extends a room user with a set of source strings, taken from the comma-separated userAgent JSON
 * value and carried in Parcels after the RoomUser fields. updateSources edits the set and reports
 * when it has become empty.
 */
package com.selvirio.igoshow.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtSrcUser extends RoomUser implements IMultiSource {
	
	public static final Parcelable.Creator<ExtSrcUser> CREATOR
	= new Parcelable.Creator<ExtSrcUser>() {
		public ExtSrcUser createFromParcel(Parcel in) {
			ExtSrcUser user = new ExtSrcUser();
			user.readFromParcel(in);
			return user;
		}
		
		public ExtSrcUser[] newArray(int size) {
			return new ExtSrcUser[size];
    }
	};
	
	
	
	private Set<String> sources = new HashSet<String>();
	
	@Override
	protected void readFromParcel(Parcel source) {
		super.readFromParcel(source);
		// Reads the superclass fields first, then a count followed by that many strings, mirroring
		// writeToParcel; duplicate strings collapse into one entry in the set.
		sources = new HashSet<String>();
		int size = source.readInt();
		String tmp;
		for (int i = 0; i < size; i++) {
			tmp = source.readString();
			sources.add(tmp);
		}
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(sources.size());
		for (String source : sources) {
			dest.writeString(source);
		}
	}
	
	public Set<String> getSources() {
		// Returns the live set itself, so changes made through it alter this user's sources.
		return sources;
	}
	
	/**
	 * 更新用户的来源集合的数据。
	 * 
	 * @param remove	来源列表中需要移除的来源。列表中不包含的来源会被忽略。
	 * @param add	在来源列表中添加的来源。列表中已经包含的来源会被忽略。
	 * @return	更新后的来源列表是否为空
	 */
	@Override
	public boolean updateSources(String[] remove, String[] add) {
		// Removals run before additions, so a source listed in both arrays ends up present; null
		// or empty arrays are skipped.
		if (null != remove && remove.length > 0) {
			// delete the sources which need to be delete
			for (String tmp : remove) {
				sources.remove(tmp);
			}
		}
		
		if (null != add && add.length > 0) {
			for (String source : add) {
				sources.add(source);
			}
		}
		return sources.isEmpty();
	}
	
	@Override
	public void fromJSONData(JSONObject jsonObj) throws JSONException {
		super.fromJSONData(jsonObj);
		if (jsonObj.has("userAgent")) {
			// For "a,b" this adds a and b while keeping any sources already present, since nothing
			// is removed.
			updateSources(null, jsonObj.getString("userAgent").split(","));
		}
	}
}
