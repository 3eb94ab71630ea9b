/*
 * Represents a sent expression. The expression text, from the chatMsg key or the content column,
 * is matched to a raw resource id. Rendering shows it as an animated gif span, or as a fallback
 * line when no resource matches.
 */
package com.selvirio.igoshow.model.data.asmackcompat;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.selvirio.igoshow.StaticApplication;
import com.selvirio.igoshow.common.ExpressionInfoHelper;
import com.selvirio.igoshow.common.gif.PreAnimationGifSpan;

import org.json.JSONException;
import org.json.JSONObject;

public class BRDSpecialExpressionMessage extends BRDJSONExtension{
	private String mChatMsg;  
	private int mResId = 0;
	private String mJSONContent;
	public BRDSpecialExpressionMessage(int type) {
		super(type);
	}

	@Override
	public void fromJSONObject(JSONObject jsonObject) throws JSONException {
		super.fromJSONObject(jsonObject);
		if(jsonObject.has("chatMsg")){
			mChatMsg = jsonObject.getString("chatMsg");
			
		}
		// This runs even when chatMsg is absent, so mResId is looked up from whatever mChatMsg
		// already holds.
		mResId = ExpressionInfoHelper.findExpressionRes(mChatMsg);
	}


	@Override
	public SpannableStringBuilder getSpannanable() {
		SpannableStringBuilder spannanable = new SpannableStringBuilder();
		spannanable.append(mOptName).append("发送了一个表情");
		// start is taken after the fixed text. For "Ann" that is 3 + 7 = 10, where the expression
		// text and its gif span begin.
		int start = spannanable.length();
		spannanable.setSpan(new ForegroundColorSpan(sTextColor), 0, mOptName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);			
		// Both 0 and -1 count as no match and get the fallback text.
		if(mResId != 0 && mResId != -1){
			spannanable.append(mChatMsg);
			spannanable.setSpan(new PreAnimationGifSpan(StaticApplication.peekInstance().getResources().openRawResource(mResId)), start, start + mChatMsg.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}else{
			spannanable.append("请在PC上查看");
		}
		return spannanable;
	}

	@Override
	public void fillinDataBase(ContentValues value) {
		super.fillinDataBase(value);
		// The expression is stored under content so fromCursorData can read it back and recompute
		// mResId.
		value.put("content", mChatMsg);
	}

	@Override
	public void fromCursorData(Cursor... cursor) {
		super.fromCursorData(cursor);
		// This check comes after super, so the base class still receives the cursor array before
		// an empty or null array returns here.
		if(cursor == null ||cursor.length < 1){
			return;
		}
		int col = cursor[0].getColumnIndex("content");
		if(col != -1){
			mChatMsg = cursor[0].getString(col);
		}
		mResId = ExpressionInfoHelper.findExpressionRes(mChatMsg);
	}
	
	@Override
	public String getSimpleText() {
		StringBuilder iOSMsg = new StringBuilder();
		iOSMsg.append(mOptName).append("发送了一个表情：");
		return iOSMsg.toString();
	}

	@Override
	public String getContent() {
		return mJSONContent;
	}

	public void setJSONContent(String jsonContent) {
		mJSONContent = jsonContent;
	}
}
