/*
 * Shows the current user's profile: a header with nickname, round avatar and extra badges when
 * logged in, or a status or login-hint text otherwise, above a fixed eight-row list of levels,
 * balances and links to sub-panels. State is read from AppController on attach, and later changes
 * arrive through handleMessage for login status, red count and finished avatar loads.
 * switchUserDesPanel picks the header for the current status and may start an avatar load with
 * requestImage, whose reply comes back to handleMessage. Row taps and the login tap are forwarded
 * to the target fragment cast to UserStatusFragment, so the target must be one.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.BadgeInfoHelper;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.common.Utils;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.data.BadgeInfo;
import com.selvirio.igoshow.model.data.BitmapHolder;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.model.image.ImageItem;
import com.selvirio.igoshow.model.image.ImageCache;

import java.util.ArrayList;
import java.util.List;

public class UserInfoFragment extends BaseContainerFragment implements
		View.OnClickListener {

	/**
	 * Row positions; they also index des_array and icon_array, so the arrays must keep this order.
	 */
	private static final int USER_INFO_ITEM_POS_RICH_LEVEL = 0;
	private static final int USER_INFO_ITEM_POS_ANCHOR_LEVEL = 1;
	private static final int USER_INFO_ITEM_POS_MONEY_LEVEL = 2;
	private static final int USER_INFO_ITEM_POS_RED_LEVEL = 3;
	private static final int USER_INFO_ITEM_POS_DOU_LEVEL = 4;
	private static final int USER_INFO_ITEM_POS_CONSUME_LEVEL = 5;
	private static final int USER_INFO_ITEM_POS_RECORDS_LEVEL = 6;
	private static final int USER_INFO_ITEM_POS_GIFT_RES_LEVEL = 7;

	/**
	 * Avatar size in pixels, shared by all instances and read from resources on the first attach;
	 * zero means not yet read.
	 */
	private static int sUserInfoAvatarWidth = 0;
	private static int sUserInfoAvatarHeight = 0;

	private SparseArrayCompat<Integer> mItems;
	private UserInfoItemAdapter mAdapter;
	private LayoutInflater mInflater;
	private ViewGroup mContent;
	/**
	 * Login status code: 1 counts as logged in, 3 and 0 pick the checking and logging texts, and
	 * any other value shows the login hint.
	 */
	int mUserStatus;
	private UserInfo mUserInfo;
	private ListView mListView;
	private Resources mRes;
	/**
	 * Avatar request item and the URL it was built for; keeping both lets a refresh with the same
	 * URL reuse the item.
	 */
	private ImageItem mImageItem;
	private String mImageUrl;
	/**
	 * Half the avatar height, used as the corner radius of the avatar drawable.
	 */
	private int mRadius;

	private int[] des_array = new int[] { R.string.rich_level,
			R.string.anchor_level, R.string.igo_money, R.string.igo_red,
			R.string.igo_dou, R.string.consume_title, R.string.igo_records,
			R.string.igo_gift_manage };
	private int[] icon_array = new int[] { R.drawable.ic_rich_level,
			R.drawable.ic_anchor_level, R.drawable.ic_igo_money,
			R.drawable.ic_igo_red, R.drawable.ic_igo_dou,
			R.drawable.ic_consume, R.drawable.ic_igo_records,
			R.drawable.ic_gift_res_mg };
	/**
	 * -1 means the red count is unknown, and the red row then shows a waiting text instead of a
	 * number.
	 */
	private int mRedCount = -1;

	/**
	 * Badges for the header, refilled by fillExtraBadges on each updateBadges call.
	 */
	private List<BadgeInfo> mExtraBadges = new ArrayList<BadgeInfo>();

	public UserInfoFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mItems = new SparseArrayCompat<Integer>(8);
		mItems.put(USER_INFO_ITEM_POS_RICH_LEVEL, R.string.rich_level);
		mItems.put(USER_INFO_ITEM_POS_ANCHOR_LEVEL, R.string.anchor_level);
		mItems.put(USER_INFO_ITEM_POS_MONEY_LEVEL, R.string.igo_money);
		mItems.put(USER_INFO_ITEM_POS_RED_LEVEL, R.string.igo_red);
		mItems.put(USER_INFO_ITEM_POS_DOU_LEVEL, R.string.igo_dou);
		mItems.put(USER_INFO_ITEM_POS_CONSUME_LEVEL, R.string.consume_title);
		mItems.put(USER_INFO_ITEM_POS_RECORDS_LEVEL, R.string.igo_records);
		mItems.put(USER_INFO_ITEM_POS_GIFT_RES_LEVEL, R.string.igo_gift_manage);

		mAdapter = new UserInfoItemAdapter();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every case returns false.
		switch (msg.what) {
		// Undoes hideTitle from onCreateView and brings the menu back.
		case MsgDef.GUI_EVENT_TYPE_BACK_PRESSED: {
			AppController.peekInstance().hideTitle();
			AppController.peekInstance().showMenu();
		}
			break;

		case MsgDef.MISC_EVENT_TYPE_LOGIN_STATUS_CHANGED: {
			// arg1 holds the new status; the header is refreshed only while the fragment is added,
			// since switchUserDesPanel uses mContent and mActivity.
			mUserStatus = msg.arg1;
			mUserInfo = AppController.peekInstance().getCurrentUserInfo();
			if (isAdded()) {
				switchUserDesPanel(mUserStatus);
			}
		}
			break;

		case MsgDef.MISC_EVENT_TYPE_RED_NUM_CHANGED: {
			mRedCount = msg.arg1;
			mAdapter.notifyDataSetChanged();
		}
			break;

		// Replies to requestImage, which sends 16639 for a cached image and 16638 otherwise; only
		// an arg1 of 0 sets the avatar. The holder's pool object is freed even when the fragment
		// is no longer added.
		case 16638:
		case 16639: {
			BitmapHolder holder = (BitmapHolder) msg.obj;
			if (isAdded()) {
				if (msg.arg1 == 0) {
					Bitmap bitmap = holder.getBitmap();
					if (bitmap != null) {
						RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory
								.create(mActivity.getResources(), bitmap);
						dr.setCornerRadius(mRadius);
						((ImageView) mContent.findViewById(R.id.user_avatar))
								.setImageDrawable(dr);
					}
				}
			}
			DataManager.peekInstance().freePoolObject(holder.getParam());
		}
			break;
		}

		return false;
	}

	@Override
	public int getType() {
		return 22;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Current controller state is read first, so the first view is correct; later changes
		// arrive through the registered handlers.
		mUserStatus = AppController.peekInstance().getLoginStatus();
		mUserInfo = AppController.peekInstance().getCurrentUserInfo();
		mRedCount = AppController.peekInstance().getCurrentRedCount();
		AppController.peekInstance().registerForUserStatusChange(this);
		AppController.peekInstance().registerForRedStatusChange(this);
		mInflater = activity.getLayoutInflater();
		mRes = this.getResources();
		// Only the first attach in the process reads the sizes; later instances reuse the static
		// values.
		if (sUserInfoAvatarHeight == 0 && sUserInfoAvatarWidth == 0) {
			sUserInfoAvatarHeight = getResources().getDimensionPixelSize(
					R.dimen.user_info_avatar_height);
			sUserInfoAvatarWidth = getResources().getDimensionPixelSize(
					R.dimen.user_info_avatar_height);
		}

		mRadius = sUserInfoAvatarHeight / 2;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Matches the registrations in onAttach, so a detached fragment gets no more updates.
		AppController.peekInstance().unregisterForUserStatusChange(this);
		AppController.peekInstance().unregisterForRedStatusChange(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Any status but logged in drops the user info, so the rows show zero counts and level-0
		// icons.
		if (mUserStatus != 1) {
			mUserInfo = null;
		}

		AppController.peekInstance().hideTitle();

		mContent = (ViewGroup) inflater.inflate(R.layout.user_info_layout,
				container, false);
		mContent.findViewById(R.id.button_nav_settings).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle args = new Bundle();
						args.putString("def_title",
								getString(R.string.title_settings));
						BaseFragment f = new SettingsFragment();
						f.setArguments(args);
						AppController.peekInstance().setContentView(f, false);
					}
				});
		mListView = (ListView) mContent.findViewById(R.id.user_info_panel);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Only logged-in users can open the three sub-panels; taps on other rows, or by
				// other users, do nothing.
				if (mUserStatus == 1) {
					if (position == USER_INFO_ITEM_POS_CONSUME_LEVEL) {
						((UserStatusFragment) UserInfoFragment.this
								.getTargetFragment()).showConsumePanel();
					} else if (position == USER_INFO_ITEM_POS_GIFT_RES_LEVEL) {
						((UserStatusFragment) UserInfoFragment.this
								.getTargetFragment()).showGiftResManagePanel();
					} else if (position == USER_INFO_ITEM_POS_RECORDS_LEVEL) {
						((UserStatusFragment) UserInfoFragment.this
								.getTargetFragment()).showWatchRecordsPanel();
					}
				}
			}
		});
		// The header is filled for the current status before the adapter is attached.
		switchUserDesPanel(mUserStatus);
		mListView.setAdapter(mAdapter);

		mContent.scrollTo(0, 0);

		return mContent;
	}

	private void updateBadges() {
		// Rebuilds the badge icons from scratch on each call; removeAllViews keeps repeated
		// refreshes from stacking duplicates. Only shine_1000 badges use their level, all others
		// level 0, and weight 1 spreads the icons evenly across the container.
		fillExtraBadges(mUserInfo);

		LinearLayout badgeContainer = (LinearLayout) mContent
				.findViewById(R.id.badge_container);
		badgeContainer.removeAllViews();
		for (BadgeInfo badge : mExtraBadges) {
			ImageView badgeImage = new ImageView(mActivity);
			if ("shine_1000".equals(badge
					.getBadgeCategory())) {
				badgeImage.setImageResource(BadgeInfoHelper.getBadgeImage(
						badge.getBadgeCategory(), badge.badgeLevel));
			} else {
				badgeImage.setImageResource(BadgeInfoHelper.getBadgeImage(
						badge.getBadgeCategory(), 0));
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// setMargins takes raw pixels, so this spacing does not scale with density.
			params.setMargins(5, 5, 5, 5);
			params.gravity = Gravity.CENTER_VERTICAL;
			params.weight = 1.0f;
			badgeContainer.addView(badgeImage, params);
		}
	}

	/**
	 * Keeps every badge except rich_1000 and anchor_1000. A null user or badge list leaves the
	 * list empty, so the header is cleared.
	 */
	private void fillExtraBadges(UserInfo user) {
		mExtraBadges.clear();
		if (user == null || user.mBadges == null) {
			return;
		}

		for (BadgeInfo badge : user.mBadges) {
			if (!"rich_1000".equals(badge.getBadgeCategory())
					&& !"anchor_1000".equals(badge
							.getBadgeCategory())) {
				mExtraBadges.add(badge);
			}
		}
	}

	/**
	 * Needs mContent to exist; for status 1 mUserInfo must be non-null, since its fields are read
	 * without a check.
	 */
	private void switchUserDesPanel(int userStatus) {
		if (userStatus == 1) {
			mContent.findViewById(R.id.login_user_des_panel).setVisibility(
					View.VISIBLE);
			mContent.findViewById(R.id.visitor_user_des_panel).setVisibility(
					View.GONE);
			// The logged-in header is not clickable; only the login-hint state sets a listener.
			mContent.findViewById(R.id.user_panel).setOnClickListener(null);

			((TextView) mContent.findViewById(R.id.user_nickname)).setText("用户昵称："
					+ mUserInfo.nickName);
			// Rebuilt when the avatar URL changes and reused on other refreshes.
			if (mImageItem == null
					|| !TextUtils.equals(mImageUrl, mUserInfo.userImageurl)) {
				mImageItem = new ImageItem(sUserInfoAvatarWidth,
						sUserInfoAvatarHeight, mUserInfo.userImageurl);
				mImageUrl = mUserInfo.userImageurl;
			}
			// A bitmap already held by DataManager is shown at once; otherwise a load is requested
			// only for a valid URL, and the result is set later in handleMessage.
			Bitmap bitmap = DataManager.peekInstance().getBitmap(mImageItem);
			if (bitmap != null) {
				RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(
						mActivity.getResources(), bitmap);
				dr.setCornerRadius(mRadius);
				((ImageView) mContent.findViewById(R.id.user_avatar))
						.setImageDrawable(dr);
			} else {
				if (Utils.isValidUrl(mUserInfo.userImageurl)) {
					requestImage(mImageItem);
				}
			}

			updateBadges();
		} else {
			TextView tv = (TextView) mContent
					.findViewById(R.id.visitor_user_des_panel);
			mContent.findViewById(R.id.login_user_des_panel).setVisibility(
					View.GONE);
			tv.setVisibility(View.VISIBLE);
			// For example status 3 shows the checking text and status 0 the logging text, both
			// without a click listener, while status 2 shows the hint, makes the header open the
			// login panel, resets the avatar and puts the red row back to its waiting text.
			if (userStatus == 3) {
				tv.setText(R.string.user_status_checking);
				mContent.findViewById(R.id.user_panel).setOnClickListener(null);
			} else if (userStatus == 0) {
				tv.setText(R.string.user_status_logging);
				mContent.findViewById(R.id.user_panel).setOnClickListener(null);
			} else {
				tv.setText(R.string.user_status_login_hint);
				mContent.findViewById(R.id.user_panel).setOnClickListener(this);
				((ImageView) mContent.findViewById(R.id.user_avatar))
						.setImageResource(R.drawable.ic_user_avatar_def);
				mRedCount = -1;
				mAdapter.notifyDataSetChanged();

				// update badges

				updateBadges();
			}
		}

	}

	/**
	 * Takes a pool object from DataManager and puts the item in its bundle under a fixed key; the
	 * code is chosen by whether ImageCache already has the image. handleMessage frees the pool
	 * object when the reply comes.
	 */
	private void requestImage(ImageItem item) {
		ParcelablePoolObject poolObject = DataManager.peekInstance()
				.getPoolObject();
		Bundle bundle = poolObject.getData();
		bundle.putParcelable("ido.image.req.item", item);

		// a cached image is loaded with a different operation than a remote one
		Message msg;
		if (ImageCache.isImageExist(item)) {
			msg = Message.obtain(null, 16639, poolObject);
		} else {
			msg = Message.obtain(null, 16638, poolObject);
		}

		msg.setData(bundle);
		AppController.peekInstance().requestDataOperation(this, msg);
	}

	@Override
	public void onClick(View v) {
		// Only the header panel uses this listener, and only in the login-hint state.
		if (v.getId() == R.id.user_panel) {
			((UserStatusFragment) UserInfoFragment.this.getTargetFragment())
					.showLoginPanel();
		}
	}

	/**
	 * Always eight rows with no item objects or ids; getView uses the position directly as the
	 * array index.
	 */
	public class UserInfoItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 8;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows keep their old state, so each branch below sets every child's text,
			// image and visibility again.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.user_info_item,
						parent, false);
			}

			((ImageView) convertView.findViewById(R.id.item_icon))
					.setImageResource(icon_array[position]);
			if(position == USER_INFO_ITEM_POS_RED_LEVEL || position == USER_INFO_ITEM_POS_DOU_LEVEL || position == USER_INFO_ITEM_POS_MONEY_LEVEL) {
				StringBuilder to_show = new StringBuilder(mRes.getString(des_array[position]));
				if(position == USER_INFO_ITEM_POS_RED_LEVEL) {
					// With mRedCount 5 the row reads the title plus "：5个"; with -1 it shows the
					// waiting text.
					to_show.append("：").append(mRedCount == -1 ? "正在获取中" : mRedCount + "个");
				} else if(position == USER_INFO_ITEM_POS_DOU_LEVEL) {
					// A null user shows 0 here and in the money row.
					to_show.append("：").append(mUserInfo == null ? 0 : mUserInfo.availBeanCount).append("个");
				} else {
					to_show.append("：").append(mUserInfo == null ? 0 : mUserInfo.moneyCount).append("个");
				}
				((TextView) convertView.findViewById(R.id.item_name))
						.setText(to_show
								.toString());
			} else {
				((TextView) convertView.findViewById(R.id.item_name))
						.setText(des_array[position]);
			}

			// The arrow appears only on the three rows that open sub-panels.
			if (position == USER_INFO_ITEM_POS_CONSUME_LEVEL
					|| position == USER_INFO_ITEM_POS_RECORDS_LEVEL
					|| position == USER_INFO_ITEM_POS_GIFT_RES_LEVEL) {
				convertView.findViewById(R.id.nav_to_next).setVisibility(
						View.VISIBLE);
			} else {
				convertView.findViewById(R.id.nav_to_next).setVisibility(
						View.GONE);
			}

			// When there is no user or no badge, resId stays 0 and the level-0 icon is shown; the
			// anchor row below works the same way.
			if (position == USER_INFO_ITEM_POS_RICH_LEVEL) {
				BadgeInfo badge;
				if (mUserInfo == null) {
					badge = null;
				} else {
					badge = mUserInfo.getRichBadge();
				}
				int resId = 0;
				if (badge != null) {
					resId = BadgeInfoHelper.getBadgeImage(
							badge.getBadgeCategory(), badge.badgeLevel);
				}

				((ImageView) convertView.findViewById(R.id.extra_image))
						.setVisibility(View.VISIBLE);
				((ImageView) convertView.findViewById(R.id.extra_image))
						.setImageResource(resId == 0 ? R.drawable.ic_rich_level_0
								: resId);
			} else if (position == USER_INFO_ITEM_POS_ANCHOR_LEVEL) {
				BadgeInfo badge;
				if (mUserInfo == null) {
					badge = null;
				} else {
					badge = mUserInfo.getAnchorBadge();
				}
				int resId = 0;
				if (badge != null) {
					resId = BadgeInfoHelper.getBadgeImage(
							badge.getBadgeCategory(), badge.badgeLevel);
				}

				((ImageView) convertView.findViewById(R.id.extra_image))
						.setVisibility(View.VISIBLE);
				((ImageView) convertView.findViewById(R.id.extra_image))
						.setImageResource(resId == 0 ? R.drawable.ic_anchor_level_0
								: resId);
			} else {
				((ImageView) convertView.findViewById(R.id.extra_image))
						.setVisibility(View.GONE);
			}

			return convertView;
		}
	}

	@Override
	protected FragmentManager getAvailFragmentManager() {
		// Child fragments of this container use its own child manager, not the activity's.
		return this.getChildFragmentManager();
	}
}
