/*
 * Gift picker panel: a row of category tabs over a ViewPager of GiftPageFragment grids, plus a
 * quantity menu, sending the chosen gift and count to the RoomFragment target. onAttach reads
 * categories for the effects type from DataManager; if there are none it starts a load and
 * handleMessage builds the tabs when MISC_EVENT_TYPE_GIFT_INFO_LOADED succeeds, retrying failed
 * loads up to three times. Each page calls onGiftPageInit when its view is created, which builds,
 * caches and pushes that category's gift list. onGiftSelected keeps a single selected gift across
 * all pages, and onCheckedChanged and onPageSelected keep tabs and pages in step using tab index
 * as radio button id.
 */
package com.selvirio.igoshow.ui.fragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.common.Utils;
import com.selvirio.igoshow.model.DataManager;
import com.selvirio.igoshow.model.data.GiftInfo;
import com.selvirio.igoshow.model.data.ISelectableGiftWrapper;
import com.selvirio.igoshow.model.data.SelectableGift;
import com.selvirio.igoshow.model.data.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 礼物选择界面.
 */
public class GiftFragment extends PopUpFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener, GiftPageFragment.GiftListener {
	/**
	 * Tab slot width is screen width divided by this, so six tabs fill one screen width.
	 */
	private static final int MAX_COLUMNS = 6;

	/**
	 * After this many failed loads, handleMessage stops reloading and shows a toast.
	 */
	private static final int MAX_GIFT_LOAD_RETRY_COUNT = 3;

    private UserInfo mUserInfo;

	/**
	 * Read from the arguments in onAttach; every DataManager category and gift query is filtered
	 * by it.
	 */
	private int mEffectsType;

	private String[] mTabsArray;

	/**
	 * Counts from R.array.gift_num_value, indexed by mSelection with the same position as
	 * mNumDesArray.
	 */
	private int[] mNumArray;

	/**
	 * Quantity labels: each gift_num_des entry with the target name appended, shown in the menu
	 * and the hint text.
	 */
	private String[] mNumDesArray;

	/** 标题栏的布局组件 */
	private RadioGroup mRadioGroup;

	private ViewPager mViewPager;

	/**
	 * Equals mTabsArray.length and is also the pager adapter's page count.
	 */
	private int mTabCount;

	private LinearLayout mNavIndicator;

	private int mIndicatorWidth;

	/**
	 * Left edge reached by the last indicator animation, used as the start of the next one.
	 */
	private int currentIndicatorLeft;

	private FragmentManager mFragmentManager;

	/**
	 * The one gift marked selected across all categories; null until the first selection.
	 */
	private ISelectableGiftWrapper mGiftWrapper;

	private TextView mGiftHintText;

	private String mTargetName;

	private String mTargetGid;

	private GiftGridPageAdapter mAdapter;

	/**
	 * Counts failed loads reported to handleMessage.
	 */
	private int mRetryCount = 0;

	/**
	 * Index into mNumArray and mNumDesArray chosen from the quantity menu; starts at 0.
	 */
	private int mSelection;

	/**
	 * Padded gift lists per category name, built once in onGiftPageInit and reused when a page is
	 * recreated or its tab is checked again.
	 */
	private Map<String, List<ISelectableGiftWrapper>> mGiftCache = new HashMap<String, List<ISelectableGiftWrapper>>();

	/**
	 * Page fragments by category name, filled in getItem so onGiftPageInit and onGiftSelected can
	 * reach them.
	 */
	private Map<String, GiftPageFragment> mChilds = new HashMap<String, GiftPageFragment>();
	
	private HorizontalScrollView mHsv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mTargetName is appended to every quantity label; a missing target_name argument yields
		// the text "null" in each label.
		mTargetName = getArguments().getString("target_name");
		mTargetGid = getArguments().getString("target_gid");
		String[] tmpArray = getResources().getStringArray(R.array.gift_num_des);
		mNumDesArray = new String[tmpArray.length];
		for(int i = 0; i < tmpArray.length; i++) {
			mNumDesArray[i] = tmpArray[i] + mTargetName;
		}
	}

	@Override
	protected View getPopupContent(LayoutInflater inflater,
			ViewGroup container) {
		// Returns null because this fragment builds its whole layout in onCreateView.
		return null;
	}
	
	/**
	 * Selecting a gift whose name appears here disables the quantity hint text in onGiftSelected.
	 */
	private String[] Gift = {"小烟花", "大烟花", "超级烟花", "樱花雪舞", "烟雾弹", "忍者",
			"爵士舞", "草裙舞", "足球舞", "钢管舞", "机枪扫射", "切水果", "英雄出场"};
	/**
	 * The list most recently built by onGiftPageInit.
	 */
	private List<ISelectableGiftWrapper> wrappers;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup)inflater.inflate(R.layout.gift_panel_layout, container, false);
		mGiftHintText = (TextView) root.findViewById(R.id.send_gift_des);
		mGiftHintText.setOnClickListener(this);
		mNavIndicator = (LinearLayout) root.findViewById(R.id.iv_nav_indicator);
		mPositiveButton = (Button) root.findViewById(R.id.button_positive);
		mNegativeButton = (Button) root.findViewById(R.id.button_negative);
		mPositiveButton.setOnClickListener(this);
		mNegativeButton.setOnClickListener(this);
		mHsv = (HorizontalScrollView) root.findViewById(R.id.mHsv);
		// For example a 1080-px screen gives 180-px slots; the indicator is then 120 px wide with
		// 30-px margins on each side.
		mIndicatorWidth = Utils.getScreenWidth() / MAX_COLUMNS;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mNavIndicator.getLayoutParams();
		lp.width = mIndicatorWidth * 2 / 3;
		lp.leftMargin = mIndicatorWidth / 6;
		lp.rightMargin = mIndicatorWidth / 6;
		mNavIndicator.setLayoutParams(lp);
		mRadioGroup = (RadioGroup) root.findViewById(R.id.rg_nav_content);
		// Tabs are created before the adapter is set; mTabCount may be 0 here, and then
		// handleMessage adds the tabs after loading.
		initTabs(inflater);
		mViewPager = (ViewPager) root.findViewById(R.id.mViewPager);
		// Uses the child fragment manager taken in onAttach, so the pages belong to this fragment.
		mAdapter = new GiftGridPageAdapter(mFragmentManager);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(this);
		mRadioGroup.setOnCheckedChangeListener(this);
		//初始化选项卡
		mViewPager.setCurrentItem(0);
		// Checking the first tab fires onCheckedChanged with id 0, which places the indicator and
		// selects a cached gift if one exists.
		if (mTabCount > 0) {
			((RadioButton) mRadioGroup.getChildAt(0)).setChecked(true);
		}
		// Shows the label for the first quantity; mGiftHintText must already be found.
		setGiftNum(0);
		return root;
	}
    
	/**
	 * Appends mTabCount buttons with ids 0 to mTabCount-1, so onCheckedChanged can use a checked
	 * id as both child index and page index.
	 */
	private void initTabs(LayoutInflater inflater) {
		for (int i = 0; i < mTabCount; i++) {
			RadioButton rb = (RadioButton) inflater.inflate(R.layout.nav_radiogroup_item, null);
			rb.setId(i);
			rb.setTextColor(getResources().getColor(R.color.main_color));
			rb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			rb.setText(mTabsArray[i]);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mIndicatorWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Weight is 1/mTabCount, for example 0.25 with four tabs, alongside a fixed width of
			// mIndicatorWidth.
			lp.weight = (float) (1.0 / mTabCount);
			rb.setLayoutParams(lp);
			mRadioGroup.addView(rb);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.send_gift_des) {
			// Opens the quantity menu over the hint text; onItemClick handles the chosen row.
			showGiftNum(mActivity.getLayoutInflater(), mGiftHintText, mNumDesArray, this);
		} else {
			super.onClick(v);
		}
	}

	protected void showGiftNum(LayoutInflater inflater, View anchor, String[] menuArrays, AdapterView.OnItemClickListener itemClickListener) {
		View popUpView = inflater.inflate(R.layout.popup_menu_up_layout, null);
		ListView list = (ListView) popUpView.findViewById(R.id.pop_menu_list);
		list.setOnItemClickListener(itemClickListener);
		list.setAdapter(new ArrayAdapter<String>(mActivity, R.layout.popup_menu_item_layout, R.id.popup_menu_item_text, menuArrays));
		int width = getResources().getDimensionPixelSize(R.dimen.git_num_menu_item_width);
		list.setLayoutParams(new android.widget.LinearLayout.LayoutParams(width, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
		PopupWindow popWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The popup is stored as the list's tag so onItemClick can dismiss it.
		list.setTag(popWindow);
		popWindow.setFocusable(true);
		// A background drawable lets the focusable popup close on a touch outside it.
		popWindow.setBackgroundDrawable(new ColorDrawable());

		// 距离左边和顶边的距离
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		//菜单宽度
		int pop_menu_item_width = getResources().getDimensionPixelSize(R.dimen.git_num_menu_item_width);
		//菜单高度
		int pop_menu_item_height = getResources().getDimensionPixelSize(R.dimen.pop_menu_item_height) * mNumDesArray.length;
		int offsetX = pop_menu_item_width;

		// Example: menu 200 px wide, anchor 100 px wide at x=50 gives x=100; anchor top 1000, five
		// 40-px rows and anchor height 60 give y=1000-200-30=770.
		popWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, (offsetX - anchor.getWidth()) / 2 + location[0], location[1] - pop_menu_item_height - anchor.getHeight() / 2);
	}

	@Override
	protected void onPositiveButtonPressed() {
		// Sends only once a gift is selected, with the count at mSelection; the target fragment
		// must be a RoomFragment. The panel closes through onBackPressed in either case.
		if (mGiftWrapper != null) {
			((RoomFragment)getTargetFragment()).sendGift(mGiftWrapper, mTargetGid, mNumArray[mSelection]);
		}
		mActivity.onBackPressed();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mFragmentManager = getChildFragmentManager();
		mEffectsType = getArguments().getInt("effects_type");
		mTabsArray = DataManager.peekInstance().getGiftCategorys(mEffectsType);
		mNumArray = getResources().getIntArray(R.array.gift_num_value);
		mTabCount = mTabsArray.length;

		// No categories yet: start a load and listen for the result, which handleMessage turns
		// into tabs.
		if (mTabCount == 0) {
			DataManager.peekInstance().loadGifts();
			DataManager.peekInstance().registerForGiftsLoaded(this);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Runs on every detach, whether or not onAttach registered this fragment.
		DataManager.peekInstance().unregisterForGiftsLoaded(this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MsgDef.MISC_EVENT_TYPE_GIFT_INFO_LOADED:
			if (isAdded()) {
				// arg1 of 0 means the load succeeded; otherwise, with the limit of 3, failures one
				// to three reload and the fourth shows a toast.
				if (msg.arg1 == 0) {
					mTabsArray = DataManager.peekInstance().getGiftCategorys(mEffectsType);
					mTabCount = mTabsArray.length;
					initTabs(mActivity.getLayoutInflater());
					// getCount reads mTabCount, so it is updated before notifying and the pager
					// then sees the new pages.
					mAdapter.notifyDataSetChanged();
				} else {
					mRetryCount++;
					if (mRetryCount <= MAX_GIFT_LOAD_RETRY_COUNT) {
						DataManager.peekInstance().loadGifts();
					} else {
						Toast.makeText(mActivity, R.string.gifts_retrive_hint, Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		default:
			break;
		}
		return super.handleMessage(msg);
	}

	@Override
	public int getType() {
		return 30;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Clicking the matching button checks it, which runs onCheckedChanged and keeps the tabs
		// in step with swipes.
		if (mRadioGroup != null && mRadioGroup.getChildCount() > position) {
			((RadioButton) mRadioGroup.getChildAt(position)).performClick();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The checked id doubles as a child index because initTabs sets ids to indexes; a cleared
		// group gives -1, a null child and no action.
		if (!(mRadioGroup.getChildAt(checkedId) == null)) {
			// The indicator view is not moved, only animated; fillAfter keeps it drawn at the new
			// left edge, which is saved as the next start.
			TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, ((RadioButton) mRadioGroup.getChildAt(checkedId)).getLeft(), 0f, 0f);
			animation.setInterpolator(new LinearInterpolator());
			animation.setDuration(100);
			animation.setFillAfter(true);
			mNavIndicator.startAnimation(animation);
			currentIndicatorLeft = ((RadioButton) mRadioGroup.getChildAt(checkedId)).getLeft();
			mViewPager.setCurrentItem(checkedId);
			// 设置选择了礼物
			if (checkedId == 6) {
				mGiftHintText.setOnClickListener(null);
			} else {
				// The cached list of the checked tab's category is used, and its first entry is
				// selected.
				List<ISelectableGiftWrapper> tabGifts = mGiftCache.get(mTabsArray[checkedId]);
				// The cache holds nothing until that page's onGiftPageInit has run, so no gift is
				// selected in that case.
				if(tabGifts != null){
					onGiftSelected(tabGifts.get(0));
				}
				mGiftHintText.setOnClickListener(this);
			}
			
			// Redraws the checked page so the current selection is shown.
			GiftPageFragment child = mChilds.get(mTabsArray[checkedId]);
			if (child != null) {
				child.refresh();
			}
			mHsv.smoothScrollTo(mRadioGroup.getChildAt(checkedId < 0 ? 0 : checkedId).getLeft(), 0);
		}
	}

	/**
	 * Pages are created on demand and kept by FragmentPagerAdapter in the child fragment manager.
	 */
	public class GiftGridPageAdapter extends FragmentPagerAdapter {
		public GiftGridPageAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			mChilds.remove(position);
		}

		@Override
		public Fragment getItem(int position) {
			// 创建Fragment前,变量绑定数据
			Bundle bundle = new Bundle();
			// The argument ties the page to its category, and the page is stored in mChilds before
			// its view exists, so onGiftPageInit can find it.
			bundle.putString(GiftPageFragment.CATEGORY, mTabsArray[position]);
			GiftPageFragment fragment = new GiftPageFragment();
			fragment.setArguments(bundle);
			// This fragment is both the page's target and its GiftListener.
			fragment.setTargetFragment(GiftFragment.this, 0);
			fragment.setGiftListener(GiftFragment.this);
			mChilds.put(mTabsArray[position], fragment);
			return fragment;
		}

		@Override
		public int getCount() {
			return mTabCount;
		}
	}

	/**
	 * Passing the gift already selected changes nothing; otherwise the old gift is cleared and its
	 * page redrawn. giftWrapper must be non-null because its name is read.
	 */
	@Override
	public void onGiftSelected(ISelectableGiftWrapper giftWrapper) {
		ISelectableGiftWrapper unselected = null;
		if (mGiftWrapper != giftWrapper) {
			if (mGiftWrapper != null) {
				mGiftWrapper.setSeleceted(false);
				unselected = mGiftWrapper;
			}
			// The loop stops at a matching name with the hint disabled; with no match it ends with
			// the hint enabled.
			for (int i = 0; i < Gift.length; i++) {
                 if(Gift[i].equals(giftWrapper.getGiftName())){
                	 mGiftHintText.setEnabled(false);
         			break;
                 }else{
                	 mGiftHintText.setEnabled(true); 
                 }
			}

			mGiftWrapper = giftWrapper;
			mGiftWrapper.setSeleceted(true);
		}

		if (unselected != null) {
			// Only the page holding the previous gift is redrawn here, to clear its mark.
			GiftPageFragment fragment = mChilds.get(unselected.getGiftCategory());
			if (fragment != null) {
				fragment.updateGift(unselected);
			}
		}
	}

	@Override
	public void onGiftPageInit(String category) {
		List<ISelectableGiftWrapper> cachedList = mGiftCache.get(category);
		if (cachedList == null) {
			List<GiftInfo> infoList = DataManager.peekInstance().getGifts(mEffectsType, category);
			wrappers = new ArrayList<ISelectableGiftWrapper>(infoList.size());
			for (GiftInfo info : infoList) {
				wrappers.add(new SelectableGift(info));
			}

			// Pads the list to a multiple of 4 with nulls, for example 10 gifts give (10/4+1)*4-10
			// = 2 nulls; 8 gifts get none.
			if (wrappers.size() % 4 != 0) {
				int addCount = (wrappers.size() / 4 + 1) * 4 - wrappers.size();
				for (int i = 0; i < addCount; i++) {
					wrappers.add(null);// 加上null 占位
				}
			}
			mGiftCache.put(category, wrappers);
			cachedList = wrappers;
			// The first gift of the first category is selected by default, and only when nothing
			// is selected yet.
			if (mTabsArray[0].equals(category) && mGiftWrapper == null) {
				// 默认选中第一个礼物
				onGiftSelected(wrappers.get(0));
			}
		}
		// Cached or new, the list is pushed to the page, so a recreated page gets the same wrapper
		// objects and selection marks.
		GiftPageFragment fragment = mChilds.get(category);
		if (fragment != null) {
			fragment.setGifts(cachedList);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View item, int position, long id) {
		setGiftNum(position);
		// The tag is the popup set in showGiftNum.
		PopupWindow tag = (PopupWindow) listView.getTag();
		if (tag.isShowing()) {
			tag.dismiss();
		}
	}

	/**
	 * position must be a valid index into mNumDesArray, and the same index is later used on
	 * mNumArray.
	 */
	private void setGiftNum(int position) {
		mSelection  = position;
		mGiftHintText.setText(mNumDesArray[mSelection]);
	}
}
