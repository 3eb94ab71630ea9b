/*
 * Runs the room's chat input bar: a text field, a send button, a prompt button, and an expression
 * panel whose group tabs swap an ExpressionPanelFragment into a child container. A send hides the
 * panel and the keyboard, then hands the trimmed text to the ChatViewController. The text goes out
 * as a public message, or, after preparePrivateChatTo, as a private message to mToUser, along with
 * that user's sources when it is an ExtSrcUser. The controller has to be set through
 * setChatViewController before a send, and before onDetach. disableAll replaces the input
 * listeners with ones that only show a toast, and enableAll restores them.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.Utils;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.model.data.ExtSrcUser;
import com.selvirio.igoshow.model.data.RoomInfo;
import com.selvirio.igoshow.model.data.RoomUser;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.model.data.exp.DefaultExpGroup;
import com.selvirio.igoshow.model.data.exp.IExpressionGroup;
import com.selvirio.igoshow.model.data.exp.VipExpGroup;
import com.selvirio.igoshow.model.data.exp.WardExpGroup;
import com.selvirio.igoshow.ui.controller.ChatViewController;
import com.selvirio.igoshow.ui.widget.ExpressionInvokePanel;

import java.util.Set;

/**
 * 聊天编辑栏
 */
public class ChatEditTextFragment extends BaseContainerFragment implements
		TextWatcher, View.OnClickListener, ExpressionInvokePanel.ExpressionSelectListener {
	
	private static final String TAG = ChatEditTextFragment.class.getSimpleName();

	protected EditText mEditText;

	private ChatViewController mChatViewController;
	
	private View mContentView;

	private FragmentManager mFragmentManager;

	private ExpressionInvokePanel mInvokePanel;

	private LinearLayout mExpressionCategoryList;
	
	private View mExpressionPanel;

	private RoomUser mUserInfo;

	private RoomInfo mRoomInfo;

	private ExpressionPanelFragment mExpressionFragment;
	
	/**
	 * Keys 0, 1 and 2 double as tab view ids. onCreateView gives each tab the id from getGroupId,
	 * and selectGroup finds the tab with the same number it uses as the key, so each group's id
	 * must equal its key.
	 */
	private SparseArray<IExpressionGroup> mExpressionGroups;
	
	private boolean mIsPrivate = false;
	
	/**
	 * Pixel width of each group tab, read from resources on the first attach; 0 means it has not
	 * been read yet.
	 */
	private int sExpGroupWidth = 0;
	
	/**
	 * Key and view id of the selected group. It is -1 until selectGroup first runs, so on that
	 * first call no earlier tab is deselected.
	 */
	private int mCurrentGroupIndex = -1;
	
	private Button mSendButton;
	
	private Button mchat_prompt;

	/*
	 * 对用户悄悄的说
	 */
	private UserInfo mToUser;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		mRoomInfo = args.getParcelable("roomInfo");
		// Appending in key order keeps valueAt(i) in onCreateView in the same order as the keys.
		mExpressionGroups = new SparseArray<IExpressionGroup>();
		mExpressionGroups.append(0, new DefaultExpGroup());
		mExpressionGroups.append(1, new VipExpGroup());
		mExpressionGroups.append(2, new WardExpGroup());
	}
	
	void setChatViewController(ChatViewController controller) {
		mChatViewController = controller;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mFragmentManager = getChildFragmentManager();
		if (sExpGroupWidth == 0) {
			sExpGroupWidth = getResources().getDimensionPixelSize(R.dimen.expression_group_width);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContentView = (ViewGroup) inflater.inflate(R.layout.chat_layout,
				container, false);
		mEditText = (EditText) mContentView.findViewById(R.id.chat_input);
		mSendButton = (Button) mContentView
				.findViewById(R.id.chat_send_button);
		mSendButton.setOnClickListener(this);
		mEditText.addTextChangedListener(this);
		mchat_prompt = (Button) mContentView.findViewById(R.id.chat_prompt);
		mchat_prompt.setOnClickListener(this);
		// The prompt button is enabled here only when the login status is 1; otherwise it keeps
		// whatever state the layout gives it.
		if(AppController.peekInstance().getLoginStatus()==1){
			mchat_prompt.setEnabled(true);
		}
		//表情选择面板
		mExpressionPanel = mContentView.findViewById(R.id.expression_panel);
		mInvokePanel = (ExpressionInvokePanel) mContentView.findViewById(R.id.expression_invoke_panel);
		mInvokePanel.setSelectListener(this);

		mExpressionCategoryList = (LinearLayout) mContentView.findViewById(R.id.expression_category_group);
		
		// One tab is inflated per group, in key order; each is sExpGroupWidth wide and fills the
		// height, and its clicks go to onClick, which selects the group by view id.
		for (int i = 0; i < mExpressionGroups.size(); ++i) {
			View groupView = inflater.inflate(R.layout.expression_group, mExpressionCategoryList, false);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(sExpGroupWidth, 
					LinearLayout.LayoutParams.MATCH_PARENT);
			ImageView iconImage = (ImageView) groupView.findViewById(R.id.expression_group_image);
			iconImage.setImageResource(mExpressionGroups.valueAt(i).getGroupPreviewImageRes());
			groupView.setId(mExpressionGroups.valueAt(i).getGroupId());
			groupView.setOnClickListener(this);
			mExpressionCategoryList.addView(groupView, param);
		}
		
		// Group 0 is opened first, so a grid is already in place when the panel is first shown.
		selectGroup(0);
		return mContentView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		
		// Requires setChatViewController to have run; it clears the controller's attached
		// fragment.
		mChatViewController.setAttachedFragment(null);
	}
	
	/**
	 * Does nothing if the group is already selected. Otherwise it moves the selected state from
	 * the old tab to the new one and replaces the grid container with a new
	 * ExpressionPanelFragment, whose arguments hold the group and whose target is this fragment.
	 * For example, selecting 2 while 0 is shown deselects tab 0, selects tab 2 and shows the
	 * WardExpGroup grid.
	 */
	private void selectGroup(int groupId) {
		if (mCurrentGroupIndex != groupId) {
			if (mCurrentGroupIndex != -1) {
				mExpressionCategoryList.findViewById(mCurrentGroupIndex).setSelected(false);
			}
			mCurrentGroupIndex = groupId;
			mExpressionCategoryList.findViewById(mCurrentGroupIndex).setSelected(true);
			mExpressionFragment = new ExpressionPanelFragment();
			Bundle args = new Bundle();
			args.putParcelable("expression_group", mExpressionGroups.get(groupId));
			mExpressionFragment.setArguments(args);
			mExpressionFragment.setTargetFragment(ChatEditTextFragment.this, 0);
			replace(mExpressionFragment, R.id.expression_grid_container);
		}
	}
	
	@Override
	public int getType() {
		return 0;
	}
	
	public void showPopUp(int type, Bundle data) {
		((RoomFragment) getTargetFragment()).showPopUp(type, data);
	}
	
	@Override
	protected FragmentManager getAvailFragmentManager() {
		return mFragmentManager;
	}

	void setUserInfo(RoomUser user) {
		mUserInfo = user;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The send button is enabled only while the text holds a character that is not whitespace;
		// "  " leaves it disabled.
		if (mEditText.getText().toString().trim().length() != 0) {
			mSendButton.setEnabled(true);
		} else {
			mSendButton.setEnabled(false);
		}
	}
	
	// ---------------------------------------
	//
	// 输入法
	//
	// ---------------------------------------
	@Override
	public boolean onBackPressed() {
		// Back hides an open expression panel and reports the event as consumed; otherwise false
		// lets the caller handle it.
		boolean consumed = false;

		// 聊天表情区显示，则隐藏表情区并消费事件
		if (mExpressionPanel.getVisibility() == View.VISIBLE) {
			mExpressionPanel.setVisibility(View.GONE);
			mInvokePanel.setSelection(false);
			return true;
		}

		return consumed;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.chat_send_button) {
			// The panel and keyboard are hidden before sending. The text is read and trimmed again
			// for the send, then the field is cleared, which disables the send button again
			// through afterTextChanged.
			onSendButtonPressed();
			if(!mIsPrivate){
				mChatViewController.sendPublicChatMessage(mEditText.getText()
						.toString().trim(), mUserInfo, null);
			} else {
				Set<String> src = null;
				if (mToUser != null && mToUser instanceof ExtSrcUser) {
					src = ((ExtSrcUser)mToUser).getSources();
				}
				mChatViewController.requestChatMessage(mEditText.getText()
						.toString().trim(), mUserInfo, mToUser, src);
			}
			mEditText.setText("");
		} else if(v.getId() == 0 
				|| v.getId() == 1
				|| v.getId() == 2) {
			// Tab clicks are recognised by their view ids 0 to 2, which onCreateView set from the
			// group ids.
			selectGroup(v.getId());
		} else if (v.getId() == R.id.chat_prompt) {
			// In public mode the button opens a ConsumeFragment as the content view; in private
			// mode it returns to public chat.
			if(!mIsPrivate){
				ConsumeFragment fragment = new ConsumeFragment();
				AppController.peekInstance().setContentView(fragment,false);
			}else{
				restorePubliChatMode();
			}
		}
	}

	private void onSendButtonPressed() {
		// 隐藏表情区
		mExpressionPanel.setVisibility(View.GONE);
		mInvokePanel.setSelection(false);
		// 隐藏输入法
		hideInputMethod();
	}
	
	/**
	 * EditText.append adds the spannable from Utils.addNewExpression at the end of the text, not
	 * at the cursor.
	 */
	public void inputDefaultExpression(String expressionName, Integer expressionRes, int size) {
		SpannableString spannable = Utils.addNewExpression(mActivity, expressionRes, expressionName, size);
		mEditText.append(spannable);
	}
	
	/**
	 * Special expressions bypass the text field: the panel closes and the controller sends the
	 * title and type for mUserInfo.
	 */
	public void sendSpecialExpression(String title, int type) {
		onSendButtonPressed();
		mChatViewController.sendSpecialExpression(mUserInfo, title, type);
	}

	@Override
	public void onExpressionSelectChanged(boolean selected) {
		// Focus is requested in both cases; opening hides the keyboard and shows the panel, while
		// closing clears focus and hides the panel.
		mEditText.requestFocus();
		if (selected) {
			hideInputMethod();
			mExpressionPanel.setVisibility(View.VISIBLE);
		} else {
			mEditText.clearFocus();
			mExpressionPanel.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Reverses disableAll: restores focus and enabled state, puts this fragment back as the
	 * listener for send, prompt and expression selection, and removes the toast listener from the
	 * field.
	 */
	public void enableAll() {
		mEditText.setFocusable(true);
		mEditText.setFocusableInTouchMode(true);
		mEditText.setEnabled(true);
		mSendButton.setOnClickListener(this);
		mEditText.setOnClickListener(null);
		mInvokePanel.setSelectListener(this);
		mchat_prompt.setOnClickListener(this);
	}
	
	/**
	 * While disabled, taps on send, the field or the prompt only show the given message as a
	 * toast, expression selection has no listener, and the field cannot take focus.
	 */
	public void disableAll(final int resId) {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
			}
		} ;
		mSendButton.setOnClickListener(listener);
		mEditText.setOnClickListener(listener);
		mEditText.setFocusable(false);
		mInvokePanel.setSelectListener(null);
		mchat_prompt.setOnClickListener(listener);
	}
	
	/**
	 * Same as the resource variant, but the toast shows the given text.
	 */
	public void disableAll(final String text) {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
			}
		} ;
		mSendButton.setOnClickListener(listener);
		mEditText.setOnClickListener(listener);
		mEditText.setFocusable(false);
		mInvokePanel.setSelectListener(null);
		mchat_prompt.setOnClickListener(listener);
	}

	private void setChatPrompt(boolean isPrivate, String toUserName) {
		// Private mode changes only the prompt text and sets the hint to the recipient line;
		// public mode also resets the prompt background and puts back a fixed label and the
		// default hint.
		if(isPrivate){
			((TextView)mContentView.findViewById(R.id.chat_prompt)).setText(R.string.chat_mode_private_exti);
			mEditText.setHint(toUserName);
		}else{
			mContentView.findViewById(R.id.chat_prompt).setBackgroundResource(R.drawable.chat_button_bg);
			((TextView)mContentView.findViewById(R.id.chat_prompt)).setText("充值");
			mEditText.setHint(R.string.chat_hint);
		}
	}
	
	void preparePrivateChatTo(UserInfo user) {
		// Null users and empty nicknames are ignored and the mode stays as it was. Otherwise the
		// user is stored and the hint is built; for example, nickname "abc" gives 对abc悄悄的说:.
		if (user != null && !TextUtils.isEmpty(user.nickName)) {
			mToUser = user;
			mIsPrivate = true;
			StringBuilder builder = new StringBuilder();
			builder.append("对").append(user.nickName).append("悄悄的说:");
			setChatPrompt(mIsPrivate, builder.toString());
		}
	}
	
	private void restorePubliChatMode() {
		// The recipient is cleared along with the flag, so the next send goes out as a public
		// message.
		mToUser = null;
		mIsPrivate = false;
		setChatPrompt(mIsPrivate, null);
	}
}
