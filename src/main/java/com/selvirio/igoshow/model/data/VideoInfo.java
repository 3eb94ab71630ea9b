/*
 * Holds a video's title, picture and file id, filled from JSON and exposed through getters and
 * setters. The Parcel and ByteBuffer methods write and read nothing, so a copy that comes back
 * through CREATOR has all three fields null. fromJSONData changes only the fields whose keys are
 * present.
 */
package com.selvirio.igoshow.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoInfo extends BaseInfo {
	private String mVideoTitle;//标题
	private String mPicture;
	private String mFileId;//视频文件ID

	public String getmVideoTitle() {
		return mVideoTitle;
	}

	public void setmVideoTitle(String mVideoTitle) {
		this.mVideoTitle = mVideoTitle;
	}

	public String getmPicture() {
		return mPicture;
	}

	public void setmPicture(String mPicture) {
		this.mPicture = mPicture;
	}

	public String getmFileId() {
		return mFileId;
	}

	public void setmFileId(String mFileId) {
		this.mFileId = mFileId;
	}
	
	public static final Parcelable.Creator<VideoInfo> CREATOR = new VideoInfoCreator();

	@Override
	protected void readFromParcel(Parcel in) {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	@Override
	public ByteBuffer toByteBuffer(ByteBuffer bb) {
		return bb;
	}

	@Override
	public void fromByteBuffer(ByteBuffer bb) {
	}

	@Override
	public void fromJSONData(JSONObject json) throws JSONException {
		// The title comes from "vedioName", the picture from "notesContent" and the file id from
		// "fileId"; each call leaves a field unchanged when its key is missing, so reusing an
		// instance keeps old values.
		if (json.has("vedioName")) {
			mVideoTitle = json.getString("vedioName");
		}
		if (json.has("notesContent")) {
			mPicture = json.getString("notesContent");
		}
		if (json.has("fileId")) {
			mFileId = json.getString("fileId");
		}

	}
	public static VideoInfo fromRecordInfo(RecordInfo recordInfo){
		VideoInfo videoInfo=new VideoInfo();
		return videoInfo;
	}
}
