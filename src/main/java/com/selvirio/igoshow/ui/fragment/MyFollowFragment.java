/*
 * Shows a follow button and a follower figure for the room's anchor. On attach it sends two count
 * requests (codes 20515 and 20520). For a user whose globalId does not begin with 1003, it also
 * sends a follow-list request (20513), and all replies come back through handleMessage. The 20513
 * reply sets flag, which onClick needs before it sends a follow or unfollow request (20514); the
 * 20514 reply updates the button text and adjusts the shown count. Both count replies pass through
 * setfollowCount, which stores the first value and displays a combined figure once the second
 * arrives.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.ParcelablePoolObject;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.jsonbean.PopularityBean;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.data.RoomInfo;
import com.selvirio.igoshow.model.data.RoomUser;
import com.selvirio.igoshow.model.data.UserInfo;
import com.selvirio.igoshow.ui.widget.FollowListener;

import java.util.ArrayList;
import java.util.Random;

/**
 * 我的关注和关注数量相关
 *
 */
public class MyFollowFragment extends BaseContainerFragment implements View.OnClickListener, FollowListener {

	private static final String	TAG				= "MyFollowFragment";

	private LinearLayout		ll_my_follow;

	private TextView			my_follow, follow_count;

	private	Random		random;

	/**
	 * A value of -1 means no count reply has arrived yet; setfollowCount and the 20514 handler
	 * both check for it.
	 */
	private int							followCount				= -1;												// 关注数量
	private int							followCount2			= 0;
	private int							totalCount;																		// 总的关注数量
	/**
	 * Parsed from PopularityBean in setcount; an empty field counts as 0.
	 */
	private int							roomLevel, dm;

	private	UserInfo 							muserInfo;																	// 用户信息

	private	RoomInfo		 					mRoominfo;																	// 房间信息

	/**
	 * 0 when the anchor is already followed and 1 when not; it is sent as isFocus. It stays empty
	 * until the 20513 reply sets it, and while empty onClick sends nothing.
	 */
	private String flag;																										// 修改关注状态值

	private ArrayList<RoomInfo>	followList;																							// 检查是否关注

	@Override
	protected FragmentManager getAvailFragmentManager() {
		return getChildFragmentManager();
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		random = new Random();
		// The fragment must be created with arguments; the room is read from the key "roominfo".
		mRoominfo = getArguments().getParcelable("roominfo");
		muserInfo = AppController.peekInstance().getCurrentUserInfo();

		if (mRoominfo != null) {
			// The two count requests go out together, so their replies can return in either order;
			// setfollowCount treats whichever lands first as the base.
			requestCountFollow(mRoominfo.mRoomGlobalId);
			requesrCountFollow2(mRoominfo.mAnchorInfo.globalId);
		}

		// First attempt of the follow-list request; the attempt number travels in the bundle so
		// that a failed reply can retry.
		if (muserInfo != null && !"1003".equals(muserInfo.globalId.substring(0, 4))) {				// 登陆后
			renovateFollow(1);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_follow, null);
		ll_my_follow = (LinearLayout) view.findViewById(R.id.ll_my_follow);
		my_follow = (TextView) view.findViewById(R.id.tv_my_follow);
		follow_count = (TextView) view.findViewById(R.id.tv_follow_count);
		ll_my_follow.setOnClickListener(this);
		return view;
	}

	/**
	 * 判断是否关注
	 * 
	 * @param followList
	 * @return
	 */

	private boolean isFollow(ArrayList<RoomInfo> followList) {

		if (followList == null || followList.size() == 0) {
			return false;
		}

		for (RoomInfo info : followList) {
			// Matches on the anchor's globalId, not the room, so any entry with the same anchor
			// counts as followed.
			if (mRoominfo != null && mRoominfo.mAnchorInfo.globalId.equals(info.mAnchorInfo.globalId)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ll_my_follow: {
			// Disabled at once so repeated taps cannot queue several requests; each path below
			// either re-enables it or leaves that to the 20514 reply.
			ll_my_follow.setEnabled(false);
			if (muserInfo != null) {

				if ("1003".equals(muserInfo.globalId.substring(0, 4))) { // 关注需要登陆
					ll_my_follow.setEnabled(true);
					Toast.makeText(mActivity, "请登录之后再完成操作", Toast.LENGTH_SHORT).show();
				} else {
					// flag is empty until the follow list has loaded, so taps made before then are
					// ignored.
					if (mRoominfo == null || TextUtils.isEmpty(flag)) {
						ll_my_follow.setEnabled(true);
						return;
					}
					setFollow(mRoominfo, muserInfo);
					ll_my_follow.setBackgroundColor(getResources().getColor(R.color.find_item)); // 改变背景颜色
				}
			} else {
				Toast.makeText(mActivity, "用户信息为空？？", Toast.LENGTH_SHORT).show();
				ll_my_follow.setEnabled(true);
			}

			break;
		}

		default:
			break;
		}

	}

	/**
	 * 设置关注或者取消关注按钮
	 * 
	 * @param roominfo
	 * @param user
	 */
	private void setFollow(RoomInfo roominfo, UserInfo user) {

		if (roominfo == null || user == null) {
			return;
		}

		ParcelablePoolObject cPoolObject = DataManager.peekInstance().getPoolObject();
		Bundle data = cPoolObject.getData();

		data.putString("ido.follow.globalid", user.globalId);
		data.putString("ido.follow.ticketid", user.ticketId);
		data.putString("ido.follow.refuserid", roominfo.mAnchorInfo.globalId);
		data.putString("ido.follow.checkuserid", user.globalId);
		data.putString("ido.follow.notestype", "1");
		// Sends the current flag, so a followed anchor gets an unfollow (0) and an unfollowed one
		// gets a follow (1).
		data.putString("ido.follow.isFocus", flag);

		Message message = Message.obtain(null, 20514, cPoolObject);
		AppController.peekInstance().requestDataOperation(this, message);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {

		case 20513: {

			ParcelablePoolObject cPoolObject = (ParcelablePoolObject) msg.obj;
			Bundle data = cPoolObject.getData();

			if (msg.arg1 == 0) {
				followList = data.getParcelableArrayList("parseArray");
				if (followList != null && followList.size() > 0) {
					if (isFollow(followList)) {
						flag = "0";
						my_follow.setText("取消关注"); // 改变图片和文字

					} else {
						flag = "1";
					}
				} else {
					// An empty list that comes with a message still allows following; an empty
					// list without one leaves flag unchanged, so clicks stay ignored.
					if (!TextUtils.isEmpty(data.getString("msg"))) {
						flag = "1";
					}
				}
			} else {
				// The attempt number comes back in the reply bundle; attempts 1 and 2 resend with
				// the next number, so at most three requests go out before the failure toast.
				int requestFollowCount = data.getInt("requestFollowCount");
				if (requestFollowCount > 0 && requestFollowCount < 3) {
					renovateFollow(requestFollowCount + 1);
				} else {
					if (!TextUtils.isEmpty(data.getString("ido.result.msg"))) {
						Toast.makeText(mActivity, data.getString("ido.result.msg"), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mActivity, "关注数据请求失败", Toast.LENGTH_SHORT).show();
					}
				}
			}

			DataManager.peekInstance().freePoolObject(cPoolObject);
			break;
		}
		case 20514: {

			// Undoes the disabled state and pressed background set in onClick, whatever the
			// outcome.
			ll_my_follow.setEnabled(true);
			ll_my_follow.setBackgroundColor(getResources().getColor(R.color.my_light_green));

			ParcelablePoolObject cPoolObject = (ParcelablePoolObject) msg.obj;
			Bundle data = cPoolObject.getData();

			if (msg.arg1 == 0) {

				if ("0".equals(data.getString("ido.follow.code"))) {
					// isFocus is read back from the reply bundle: 1 means the anchor is now
					// followed and 0 means unfollowed, and flag flips so the next tap requests the
					// opposite.
					String intro = data.getString("ido.follow.isFocus");
					if ("1".equals(intro)) {
						my_follow.setText("取消关注"); // 改变图片和文字
						flag = "0";
						// The shown count only moves once a base exists, and a decrease stops at
						// 0.
						if (followCount != -1) {
							follow_count.setText(String.valueOf(++followCount)); // 关注数量加一
						}
					} else if ("0".equals(intro)) {
						my_follow.setText("  +关注    ");
						flag = "1";
						if (followCount > 0) {
							follow_count.setText(String.valueOf(--followCount)); // 关注数量减一
						}
					}

				}
			} else {
				Toast.makeText(mActivity, "关注失败", Toast.LENGTH_SHORT).show();
			}

			DataManager.peekInstance().freePoolObject(cPoolObject);

			break;
		}

		case 20515: {
			Bundle data = ((ParcelablePoolObject) msg.obj).getData();
			if (msg.arg1 == 0) {
				PopularityBean popularityBean = data.getParcelable("PopularityBean");
				if (popularityBean != null) {
					setcount(popularityBean);
				}
			} else {
				String msg2 = data.getString("ido.result.msg");
				Toast.makeText(mActivity, msg2, Toast.LENGTH_SHORT).show();
				// A failed popularity reply still feeds 0 into setfollowCount, so the other reply
				// can be stored or combined.
				setfollowCount(0);
			}

			DataManager.peekInstance().freePoolObject((ParcelablePoolObject) msg.obj);
			break;
		}

		case 20520: {

			ParcelablePoolObject cPoolObject = (ParcelablePoolObject) msg.obj;
			Bundle data = cPoolObject.getData();

			if (msg.arg1 == 0) {

				if (!TextUtils.isEmpty(data.getString("totalCount"))) {
					// The total is scaled by 100, so "5" becomes 500.
					totalCount = Integer.parseInt(data.getString("totalCount")) * 100;
				} else {
					// Only this exact no-data message resets the total to 0; any other empty
					// answer keeps the previous totalCount.
					if (!TextUtils.isEmpty(data.getString("msg")) && "查无数据".equals(data.getString("msg"))) {
						totalCount = 0;
					}
				}
			} else {
				totalCount = 0;
			}
			setfollowCount(totalCount);

			DataManager.peekInstance().freePoolObject(cPoolObject);

			break;
		}

		default:
			break;
		}
		// Every code is reported as handled here, and the base class handler is never called.
		return true;
	}

	/**
	 * 设置人气，作为关注数量的参考
	 * 
	 * @param popularityBean
	 */
	private void setcount(PopularityBean popularityBean) {

		if (!TextUtils.isEmpty(popularityBean.dmSource)) {
			dm = Integer.parseInt(popularityBean.dmSource);
		} else {
			dm = 0;
		}

		if (!TextUtils.isEmpty(popularityBean.roomLevel)) {
			roomLevel = Integer.parseInt(popularityBean.roomLevel);
		} else {
			roomLevel = 0;
		}

		// Example: dmSource "2" and roomLevel "3" give 2*100 + 3*1000 = 3200.
		followCount2 = dm * 100 + roomLevel * 1000;
		setfollowCount(followCount2);
	}

	/**
	 * 设置关注数量
	 * 
	 * @param count
	 */
	private void setfollowCount(int count) {
		// The first reply only stores its value and displays nothing; the second combines both.
		if (followCount == -1) {
			followCount = count;
		} else {
			// Example: a base of 500 plus 3200 with a random draw of 40 gives (500 + 3200 - 40) /
			// 20 = 183; the draw ranges from 0 to 99, and any later call divides by 20 again.
			followCount = (followCount + count - random.nextInt(100)) / 20;
			if (followCount < 0) {
				followCount = 0;
			}
			follow_count.setText(String.valueOf(followCount));
		}
	}

	/**
	 * 刷新关注列表
	 * 
	 * @param requestFollowCount
	 */

	private void renovateFollow(int requestFollowCount) {

		ParcelablePoolObject cPoolObject = DataManager.peekInstance().getPoolObject();
		Bundle data = cPoolObject.getData();

		// muserInfo must be non-null here; onAttach only calls this after checking it.
		data.putString("ido.follow.globalid", muserInfo.globalId);
		data.putString("ido.follow.pageno", "1");
		data.putString("ido.follow.pagesize", "50");
		data.putInt("requestFollowCount", requestFollowCount);

		Message message = Message.obtain(null, 20513, cPoolObject);

		AppController.peekInstance().requestDataOperation(this, message);
	}

	/**
	 * 设置当前用户信息
	 * 
	 * @param roomuser
	 */

	public void setFollowUser(RoomUser roomuser) {

		// A null roomuser leaves the current user unchanged; otherwise only globalId and nickName
		// are overwritten, and an empty UserInfo is created first if none exists.
		if (roomuser != null) {

			if (muserInfo == null) {
				muserInfo = new UserInfo();
			}

			muserInfo.globalId = roomuser.globalId;
			muserInfo.nickName = roomuser.nickName;
		}

	}

	/**
	 * 根据用户ID查询关注的数量
	 * 
	 * @param anchorGlobeID
	 *            主播Id
	 */

	private void requesrCountFollow2(String anchorGlobeID) {

		ParcelablePoolObject cPoolObject = DataManager.peekInstance().getPoolObject();
		// Queried by the anchor's globalId; the reply is handled under 20520.
		cPoolObject.getData().putString("ido.follow.globalid", anchorGlobeID);

		Message message = Message.obtain(null, 20520, cPoolObject);

		AppController.peekInstance().requestDataOperation(this, message);

	}

	/**
	 * 根据房间ID查询关注的数量，作为关注数量的参考
	 * 
	 * @param roomId
	 *            房间号id
	 */

	private void requestCountFollow(String roomId) {

		ParcelablePoolObject cPoolObject = DataManager.peekInstance().getPoolObject();
		// Queried by room id; the reply, handled under 20515, carries a PopularityBean.
		cPoolObject.getData().putString("ido.follow.roomid", roomId);

		Message message = Message.obtain(null, 20515, cPoolObject);

		AppController.peekInstance().requestDataOperation(this, message);

	}

}
