/*
 * Base for the room broadcast messages: it holds the acting user, room, timestamp and type code,
 * and adds IMessage persistence and ordering on top of BRDMessageExtension. newRoomMessage maps a
 * numeric type to a concrete subclass, which the caller then fills from JSON through
 * fromJSONObject or from stored rows through fromCursorData. toDataBase collects ContentValues
 * through the overridable fillinDataBase chain and inserts one chat_content row. Subclasses add
 * columns by overriding fillinDataBase and calling super.
 */
package com.selvirio.igoshow.model.data.asmackcompat;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.model.IgoDatabase;
import com.selvirio.igoshow.model.data.IMessage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BRDJSONExtension extends BRDMessageExtension  implements IMessage ,Comparable<IMessage>{

	public String mOpt;
	public String mOptName;
	public String mtou;
	public String mRoomId;
	protected long mTime;
	
	/**
	 * Loaded once in the static block from the chat_name_color resource, so
	 * StaticApplication.peekInstance() must return the application before this class is first
	 * used.
	 */
	protected static int sTextColor = 0;
	/**
	 * The numeric code passed to the constructor; it is stored as message_type and returned by
	 * getMessageType.
	 */
	protected int mType;
	static {
		sTextColor = StaticApplication.peekInstance().getResources().getColor(R.color.chat_name_color);
	}
	
	public BRDJSONExtension(int type) {
		this.mType = type;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The parcel order is time, room, name, id, and subclasses append after these; mtou is not
		// written.
		parcel.writeLong(mTime);
		parcel.writeString(mRoomId);
		parcel.writeString(mOptName);
		parcel.writeString(mOpt);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	public void fromJSONObject(JSONObject extension) throws JSONException  {

		// Each key is optional. A missing key leaves its field at its previous value, which is
		// null on a fresh object.
		if(extension.has("roomId"))
		mRoomId = extension.getString("roomId");
		
		if(extension.has("opt"))
		mOpt = extension.getString("opt");
		
		if(extension.has("optName"))
		mOptName = extension.getString("optName");
		
		if(extension.has("tou"))
		mtou = extension.getString("tou");

	}
	
	@Override
	public String getContent() {
		return null;
	}

	
	
	public void setTimestamp(long mTime) {
		this.mTime = mTime;
	}

	@Override
	public long getTimestamp() {
		return mTime;
	}

	@Override
	public int compareTo(IMessage another) {
		if(another==null){
			return 1;
		}else{
			// Orders by ascending timestamp: 100 against 250 gives -1, equal times give 0, and a
			// null other sorts before this.
			return this.getTimestamp() < another.getTimestamp() ? -1 : (this.getTimestamp() == another.getTimestamp() ? 0 : 1);
		}
	}
	@Override
	public void toDataBase(IgoDatabase db,boolean syncToRemote) {
		// Only one row goes to chat_content. Subclasses that keep more data, such as badges,
		// override this and call super first.
		ContentValues values = new ContentValues();
		fillinDataBase(values);
		db.insert("chat_content", values);
	}
	
	@Override
	public void fillinDataBase(ContentValues values){
		values.put("message_type", mType);
		values.put("from_nick", mOptName);
		values.put("from_id", mOpt);
		values.put("room_id", mRoomId);
		values.put("time", mTime);
	}
	
	@Override
	public void fromCursorData(Cursor... cursors) {
		// Only cursors[0] is read here. Columns missing from the cursor are skipped, so a partial
		// projection leaves those fields unchanged.
		if(cursors!=null&&cursors.length>=1){
			int index = cursors[0].getColumnIndex("from_nick");
			if(index!=-1){
				mOptName = cursors[0].getString(index);
			}
			
			index = cursors[0].getColumnIndex("from_id");
			if(index!=-1){
				mOpt = cursors[0].getString(index);
			}
			
			index = cursors[0].getColumnIndex("room_id");
			if(index!=-1){
				mRoomId = cursors[0].getString(index);
			}
			
			index = cursors[0].getColumnIndex("time");
			if(index!=-1){
				mTime = cursors[0].getLong(index);
			}
		}
		
	}
	@Override
	public int getMessageType() {
		return mType;
	}
	
	/**
	 * Returns null for any code not listed, such as 2; codes 30 and 55 both give a
	 * BRDRequireOnMicMessage.
	 */
	public static IMessage newRoomMessage(int type){
		BRDJSONExtension message = null;
		switch(type){
		case 1:
			message = new BRDJoinRoomMessage(type);break;
		case 3:
			message = new BRDLeaveRoomMessage(type);break;
		case 4:
			message = new BRDNormalPubChatMessage(type);break;
		case 5:
			message = new BRDNormalPrivateChatMessage(type);break;
		case 7:
			message = new BRDSysMessage(type);break;
		case 8:
			message = new BRDUserUpgradeMessage(type);break;
		case 21:
			message = new BRDRequireAdminMessage(type);break;
		case 23:
			message = new BRDUserBanMessage(type);break;
		case 25:
			message = new BRDUserKickMessage(type);break;
		case 27:
			message = new BRDUserUnBanMessage(type);break;
		case 28:
			message = new BRDPersueSofaMessage(type);break;
		case 30:
			message = new BRDRequireOnMicMessage(type);break;
		case 32:
			message = new BRDOnMicMessage(type);break;
		case 33:
			message = new BRDOffMicMessage(type);break;
		case 41:
			message = new BRDSendGiftMessage(type);break;
		case 51:
			message = new BRDAdminUpgradeMessage(type);break;
		case 52:
			message = new BRDUnDoAdminMessage(type);break;
		case 54:
			message = new BRDApproveAdminMessage(type);break;
		case 55:
			message = new BRDRequireOnMicMessage(type);break;
		case 56:
			message = new BRDRefuseAdminMessage(type);break;
		case 58:
			message = new BRDBuyWardMessage(type);break;
		case 59:
			message = new BRDFlayScreenMessage(type);break;
		case 60:
			message = new BRDImageMessage(type);break;
		case 61:
			message = new BRDSpecialExpressionMessage(type);break;
		case 63:
			message = new BRDAgreeSongMessage(type);break;
		case 64:
			message = new BRDGiveRedMessage(type);break;
		default:
			break;
		}
		return  message;
		
	}
}
