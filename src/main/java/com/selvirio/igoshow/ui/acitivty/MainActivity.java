/*
 * Hosts the main screen: a title bar, a four-item bottom menu and a content area whose fragments
 * are added, replaced and removed through the WidgetManager methods. onCreate binds the download
 * service and runs handleIntent, which hands this activity, its title and its menu to
 * AppController and selects the home menu, whose fragment goes to AppController.setContentView.
 * Each lifecycle step is forwarded to the DownloadServiceListener that handleIntent sets, so that
 * listener exists before the first forwarded call. The activity also switches an immersive
 * full-screen mode that saves and restores the window's system UI state, and turns the first
 * finish() into a two-second exit hint.
 */
package com.selvirio.igoshow.ui.acitivty;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirio.igoshow.R;
import com.selvirio.igoshow.common.MsgDef;
import com.selvirio.igoshow.constants.WxConfig;
import com.selvirio.igoshow.controller.AppController;
import com.selvirio.igoshow.controller.DownloadServiceListener;
import com.selvirio.igoshow.controller.SocialLogoutHelper;
import com.selvirio.igoshow.core.download.DownloadService;
import com.selvirio.igoshow.ui.fragment.BaseFragment;
import com.selvirio.igoshow.ui.fragment.HomePageFragment2;
import com.selvirio.igoshow.ui.fragment.RankFragment;
import com.selvirio.igoshow.ui.fragment.SearchFragment;
import com.selvirio.igoshow.ui.fragment.UserStatusFragment;
import com.selvirio.igoshow.ui.widget.GUIElement;
import com.selvirio.igoshow.ui.widget.GUIEventListener;
import com.selvirio.igoshow.ui.widget.MessageHandler;
import com.selvirio.igoshow.ui.widget.TitleLayout;
import com.selvirio.igoshow.ui.widget.WidgetManager;
import com.umeng.socialize.controller.UMSocialService;

public class MainActivity extends FragmentActivity implements Handler.Callback, View.OnClickListener, GUIElement, WidgetManager {

	/**
	 * Menu ids used by onClick and selectMenu; selectMenu's highlight code treats any id other
	 * than 0, 1 or 2 as the user status item.
	 */
	public static final int MENU_HOME = 0;
	public static final int MENU_RANK = 1;
	public static final int MENU_SEARCH = 2;
	public static final int MENU_USER_STATUS = 3;

	private TitleLayout titleLayout;
	private FragmentManager fragmentManager;
	/**
	 * Starts at -1 so the first selectMenu(MENU_HOME) differs from it and runs.
	 */
	private int selectedMenu = -1;

	/**
	 * True for two seconds after the first finish(); a finish() in that window really closes the
	 * activity.
	 */
	private boolean exitPending = false;
	/**
	 * Uses this activity as its callback, so the delayed exit-hint message arrives in
	 * handleMessage.
	 */
	private Handler handler = new Handler(this);
	
	/**
	 * Guards requestFullScreenCapabilities; the two saved fields hold the window state to restore,
	 * savedLayoutParams below API 19 and savedSystemUiVisibility on 19 and above.
	 */
	private boolean fullScreenMode = false;
	private WindowManager.LayoutParams savedLayoutParams;
	private int savedSystemUiVisibility;

	private GUIEventListener guiEventListener;
	/**
	 * Obtained when the activity is constructed and logged out through SocialLogoutHelper in
	 * onDestroy.
	 */
	private UMSocialService shareService = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.share");
	
	/**
	 * Set by handleIntent through setLiftCycleCallback; every lifecycle override dereferences it.
	 */
	DownloadServiceListener liftCycleCallback;
	/**
	 * Written by MainServiceConnection once the bind completes; null before that and after
	 * onDestroy.
	 */
	protected DownloadService downloadService;
	private ServiceConnection serviceConnection = new MainServiceConnection(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passing null instead of the saved state keeps the fragment manager from restoring
		// earlier fragments; handleIntent rebuilds the content from scratch.
		super.onCreate(null);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		// Must precede setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main2);

		AppController.peekInstance().loadPreviousUser();

		setStatusBarColor(findViewById(R.id.statusBarBackground), getResources().getColor(R.color.status_bar_bg));
		
		Intent service = new Intent(this, DownloadService.class);
		// Binding is asynchronous; downloadService stays null until
		// MainServiceConnection.onServiceConnected runs.
		bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);

		// handleIntent sets liftCycleCallback, so it must run before the next line uses it.
		handleIntent(getIntent());
		liftCycleCallback.onContainerCreate();
		com.umeng.update.UmengUpdateAgent.update(this);
		
		register(this); 
	}
	
	public void register(Context context){
        // Registers a WeChat handler with the share SDK using the app id and secret from WxConfig.
        new com.umeng.socialize.weixin.controller.UMWXHandler(context,WxConfig.appId, WxConfig.appSecret).addToSocialSDK();
	}
	
	/**
	 * true shows the placeholder, false makes it INVISIBLE but keeps its space; does nothing below
	 * API 19.
	 */
	public void requestShowHideStatusBar(boolean statusBarFlag) {
		if (Build.VERSION.SDK_INT >= 19) {
			if (statusBarFlag == true) {
				findViewById(R.id.statusBarBackground).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.statusBarBackground).setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * The flag works the other way round from requestShowHideStatusBar: true collapses the
	 * placeholder with GONE, false shows it.
	 */
	public void requestRemoveStatusBar(boolean statusBarFlag) {
		if (Build.VERSION.SDK_INT >= 19) {
			if (statusBarFlag == true) {
				findViewById(R.id.statusBarBackground).setVisibility(View.GONE);
			} else {
				findViewById(R.id.statusBarBackground).setVisibility(View.VISIBLE);
			}
		}
	}

	public void requestFullScreenCapabilities(boolean statusFullscreen) {
		// Does nothing when the mode is unchanged, so a repeated enter call cannot overwrite the
		// saved state with the full-screen flags.
		if (fullScreenMode != statusFullscreen) {
			fullScreenMode = statusFullscreen;
			if (fullScreenMode) {
				requestRemoveStatusBar(true);
				if (Build.VERSION.SDK_INT >= 19) {
					// We should hide the navigation bar without touch, get rid
					// of the mask.
					savedSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
					// Sticky immersive mode: a swipe shows the bars for a moment and they hide
					// again.
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

					View decorView = getWindow().getDecorView();
					// The listener re-applies these flags whenever the system clears the
					// fullscreen flag.
					decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this, decorView));
				} else {
					Window window = getWindow();
					WindowManager.LayoutParams tempLayoutParams = window.getAttributes();
					// keep a copy, the window's attributes object is changed below
					savedLayoutParams = new WindowManager.LayoutParams();
					savedLayoutParams.copyFrom(tempLayoutParams);
					// Replaces all visibility flags with hide-navigation only; on these versions
					// the hidden navigation bar comes back on the next touch.
					tempLayoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
					window.setAttributes(tempLayoutParams);
				}

			} else {
				requestRemoveStatusBar(false);
				if (Build.VERSION.SDK_INT >= 19) {
					// Restores the flags saved on entering and drops the listener so it stops
					// forcing full screen.
					getWindow().getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
					getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
				} else {
					getWindow().setAttributes(savedLayoutParams);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed on, whatever its request code, and AppController decides whether
		// it belongs to a Unipay payment.
		AppController.peekInstance().handleUnipayResult(requestCode, resultCode, data);
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The result code defaults to 9 when the intent has no ErrCode extra.
		int code = intent.getIntExtra("ErrCode", 9);
		AppController.peekInstance().handleWxpayResult(code);
	}
	
	private void handleIntent(Intent data) {
		Resources res = getResources();
		boolean giftsUpdated = data.getBooleanExtra("gift_update",false);
		AppController controller = AppController.peekInstance();
		
		// The WidgetManager methods use fragmentManager, so they work only after this line has
		// run.
		fragmentManager = getSupportFragmentManager();

		controller.setViewContainer(this);
		setLiftCycleCallback(controller);

		 initTitleBar(res.getString(R.string.room_type_all));
		 controller.setTitleView(titleLayout);
		 controller.setMenuView(this);

		 // The array must hold at least four entries; setMenuTitles reads indexes 0 to 3.
		 String[] menuTitles = res.getStringArray(R.array.main_menu);
		 setMenuTitles(menuTitles);
		// Runs because selectedMenu is still -1, and puts the home fragment into the content area.
		selectMenu(MainActivity.MENU_HOME);
 
		// With gift_update set, a fragment built by BaseFragment.newInstance with type 33 is
		// passed to setContentView after the home fragment.
		if (giftsUpdated) {
			Bundle args = new Bundle();
			BaseFragment fragment = BaseFragment.newInstance(res, 33, args);
			controller.setContentView(fragment, false);
		}
	}

	/**
	 * Clicks on the four items reach onClick, which maps menu_text1..4 to menu ids 0..3.
	 */
	private void setMenuTitles(String[] strings) {
		TextView text = (TextView) findViewById(R.id.menu_text1);
		text.setText(strings[0]);
		text.setOnClickListener(this);

		text = (TextView) findViewById(R.id.menu_text2);
		text.setText(strings[1]);
		text.setOnClickListener(this);

		text = (TextView) findViewById(R.id.menu_text3);
		text.setText(strings[2]);
		text.setOnClickListener(this);
		
		text = (TextView) findViewById(R.id.menu_text4);
		text.setText(strings[3]);
		text.setOnClickListener(this);
	}
	/**
	 * All three title bar targets report to onClick, which forwards them to guiEventListener.
	 */
	private void initTitleBar(String titleText) {
		titleLayout = (TitleLayout) findViewById(R.id.main_title_layout);
		titleLayout.setTitleClickListener(this);
		titleLayout.setLeftImageClickListener(this);
		titleLayout.setRightImageClickListener(this);
	}

	public void setLiftCycleCallback(DownloadServiceListener liftCycleCallback) {
		this.liftCycleCallback = liftCycleCallback;

	}

	/**
	 * On API 19 and above the status bar turns translucent, so content draws beneath it, and the
	 * placeholder view is set to the status bar's height and painted; below 19 the placeholder is
	 * hidden.
	 */
	public void setStatusBarColor(View statusBar, int color) {
		// statusBar for kitcat and above
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			int statusBarHeight = getStatusBarHeight();

			statusBar.getLayoutParams().height = statusBarHeight;
			statusBar.setBackgroundColor(color);
		} else {
			findViewById(R.id.statusBarBackground).setVisibility(View.GONE);
		}
	}

	public int getActionBarHeight() {
		int actionBarHeight = 0;
		TypedValue tv = new TypedValue();
		// Returns 0 when the theme does not define actionBarSize.
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
		}
		return actionBarHeight;
	}

	public int getStatusBarHeight() {
		int result = 0;
		// getIdentifier returns 0 when the dimension is missing, which leaves the result at 0.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * The fragment goes onto the back stack, so Back removes it again; commitAllowingStateLoss
	 * also commits after the state is saved, and such a change can be lost if the activity is
	 * recreated.
	 */
	@Override
	public void add(final GUIElement fragment, final int containerView) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		Fragment fg = (Fragment) fragment;

		transaction.add(containerView, fg).addToBackStack(null);
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void add(GUIElement fragment, int containerView, int animationOne, int animationTwo) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// The same pair serves both the enter/exit and the pop-enter/pop-exit animations.
		transaction.setCustomAnimations(animationOne, animationTwo, animationOne, animationTwo);

		Fragment fg = (Fragment) fragment;

		transaction.add(containerView, fg).addToBackStack(null);
		transaction.commitAllowingStateLoss();

	}

	/**
	 * Not added to the back stack, so Back does not bring back the fragment that was replaced.
	 */
	@Override
	public void replace(GUIElement fragment, int containerView) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		Fragment oldFragment = fragmentManager.findFragmentById(containerView);
		if (oldFragment != null) {
			transaction.remove(oldFragment);
		}

		Fragment fg = (Fragment) fragment;

		transaction.replace(containerView, fg);
		transaction.commitAllowingStateLoss();

	}

	@Override
	public void replace(GUIElement fragment, int containerView, int animationOne, int animationTwo) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(animationOne, animationTwo, animationOne, animationTwo);

		Fragment fg = (Fragment) fragment;

		transaction.replace(containerView, fg);
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void hide(int containerView) {

		// Changes only the container view's visibility; the fragments stay attached, and GONE
		// frees the layout space.
		findViewById(containerView).setVisibility(View.GONE);
	}

	@Override
	public void show(int containerView) {

		findViewById(containerView).setVisibility(View.VISIBLE);
	}

	@Override
	public void remove(int containerView) {
		// Does nothing when the container holds no fragment.
		Fragment fg = fragmentManager.findFragmentById(containerView);
		if (fg != null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.remove(fg).commitAllowingStateLoss();
		}
	}

	@Override
	public void setGUIEventListener(GUIEventListener listener) {
		this.guiEventListener = listener;
	}

	@Override
	public MessageHandler getController() {
		return new IgnoringMessageHandler(this);
	}

	@Override
	public int getType() {
		// Type 0 marks this container.
		return 0;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each lifecycle override calls super first, then forwards the event to the listener.
		liftCycleCallback.onContainerStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		liftCycleCallback.onContainerResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		liftCycleCallback.onContainerPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		liftCycleCallback.onContainerStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The share session is logged out before the service is unbound; the listener hears of the
		// destroy last.
		new SocialLogoutHelper(this).logout(shareService);
		
		unbindService(serviceConnection); 
		downloadService=null;
		serviceConnection=null;
		liftCycleCallback.onContainerDestory();
	}

	@Override
	public void onBackPressed() {
		// The cast requires the content container to hold a BaseFragment; the fragment handles
		// Back first, and true consumes the event.
		BaseFragment fg = (BaseFragment) fragmentManager.findFragmentById(R.id.main_content_layout);
		if(!fg.onBackPressed()){
			AppController.peekInstance().dispatchBackEvent();
		 	// Pops the back stack if it has entries, otherwise calls finish(), which shows the
		 	// exit hint the first time.
		 	super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		// 设置左右按钮
		switch (view.getId()) {
		case R.id.title_left_icon:
			// Each title event is sent as a Message with what set to the event type and obj set to
			// titleLayout; guiEventListener must be set before any click.
			guiEventListener.onGUIEvent(Message.obtain(null, MsgDef.GUI_EVENT_TYPE_TITLE_LEFT_IMAGE_CLICKED, titleLayout));
			break;
		case R.id.title_text:
			guiEventListener.onGUIEvent(Message.obtain(null, MsgDef.GUI_EVENT_TYPE_TITLE_CLICKED, titleLayout));
			break;
		case R.id.title_right_text:
		// The right text and right image send the same event.
		case R.id.title_right_image:
			guiEventListener.onGUIEvent(Message.obtain(null, MsgDef.GUI_EVENT_TYPE_TITLE_RIGHT_IMAGE_CLICKED, titleLayout));
			break;
		// fore menu
		case R.id.menu_text1:
			selectMenu( MainActivity.MENU_HOME);
			break;
		case R.id.menu_text2:
			selectMenu( MainActivity.MENU_RANK);
			break;
		case R.id.menu_text3:
			selectMenu( MainActivity.MENU_SEARCH);
			break;
		case R.id.menu_text4:
			selectMenu( MainActivity.MENU_USER_STATUS);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// The delayed message from finish() clears the pending exit, so the next finish() shows
		// the hint again.
		case MsgDef.MISC_EVENT_TYPE_EXIT_HINT:
			exitPending = false;
			break;
		default:
			break;
		}

		// Returning false leaves the Handler's own handleMessage free to run too.
		return false;
	}

	@Override
	public void finish() {
		// Example: Back at 0 s shows the toast, and Back at 1.5 s closes the activity; at 2.5 s
		// the flag has been reset and the toast shows again.
		if (!exitPending) {
			exitPending = true;
			Toast.makeText(this, getResources().getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessageDelayed(MsgDef.MISC_EVENT_TYPE_EXIT_HINT, 2000);
		} else {
			super.finish();
		}
	}

	public void selectMenu( int id) {
		// Selecting the menu already shown does nothing, so it builds no new fragment.
		if (selectedMenu != id) {
			
			if (id == MENU_HOME) {
				((TextView) findViewById(R.id.menu_text1)).setSelected(true);
				((TextView) findViewById(R.id.menu_text2)).setSelected(false);
				((TextView) findViewById(R.id.menu_text3)).setSelected(false);
				((TextView) findViewById(R.id.menu_text4)).setSelected(false);
			} else if (id == MENU_RANK) {
				((TextView) findViewById(R.id.menu_text2)).setSelected(true);
				((TextView) findViewById(R.id.menu_text1)).setSelected(false);
				((TextView) findViewById(R.id.menu_text3)).setSelected(false);
				((TextView) findViewById(R.id.menu_text4)).setSelected(false);
			} else if (id == MENU_SEARCH) {
				((TextView) findViewById(R.id.menu_text3)).setSelected(true);
				((TextView) findViewById(R.id.menu_text1)).setSelected(false);
				((TextView) findViewById(R.id.menu_text2)).setSelected(false);
				((TextView) findViewById(R.id.menu_text4)).setSelected(false);
			} else {
				((TextView) findViewById(R.id.menu_text4)).setSelected(true);
				((TextView) findViewById(R.id.menu_text1)).setSelected(false);
				((TextView) findViewById(R.id.menu_text2)).setSelected(false);
				((TextView) findViewById(R.id.menu_text3)).setSelected(false);
			}

			 // id must be one of the four MENU_ constants; the fragment is used without a null
			 // check below.
			 BaseFragment fragment=null;
			 Bundle args = new Bundle();
			 switch (id) {
			 case MENU_HOME:
				 fragment = new HomePageFragment2();
				 args.putString("def_title", getString(R.string.room_type_all));
				 break;
			 case MENU_RANK:
				 fragment = new RankFragment();
				 args.putString("def_title",getString(R.string.anchor_rank));
				 break;
			 case MENU_SEARCH:
				 fragment = new SearchFragment();
				 args.putString("def_title", getString(R.string.search));
				 break;
			 case MENU_USER_STATUS:
				 // The user status fragment gets an empty argument bundle, with no def_title.
				 fragment = new UserStatusFragment();
				 break;
			 default:
					break;
			 }
			// arg1 carries the new fragment's type and arg2 is 0; the listener hears of the change
			// before the content is swapped.
			guiEventListener.onGUIEvent(Message.obtain(null, MsgDef.GUI_EVENT_TYPE_MENU_CHANGED, fragment.getType(), 0));
			 fragment.setArguments(args);
			 AppController.peekInstance().setContentView(fragment, true);
			// Recorded only after the content is set.
			selectedMenu = id;
		}
	}

	public DownloadService getDownloadService() {
		// Null until the service connects and again after onDestroy.
		return downloadService;
	}
}
