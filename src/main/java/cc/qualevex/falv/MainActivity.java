/*
 * Main screen: a left sliding menu holds the account, calendar, settings and help entries, and a
 * five-page ViewPager is kept in step with a bottom RadioGroup of tabs. onCreate wires the menu,
 * starts push registration and, on first run, stores screen metrics in the "calendarHeight"
 * preferences. It then asks the server for a newer app version and starts a zangli database
 * download when the configured year is newer than the one recorded. onResume refreshes the menu's
 * avatar, phone and nickname from UserPrefs, queries the unread message count and registers two
 * broadcast receivers, which onPause unregisters. The zangli path runs from the download callback
 * to a background unzip task that migrates the database and deletes the temp zip.
 */
package cc.qualevex.falv;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cc.qualevex.app.FoApp;
import cc.qualevex.app.UpdateAppService;
import cc.qualevex.app.base.BaseFragment;
import cc.qualevex.app.base.BaseFragmentActivity;
import cc.qualevex.book.DownloadManager;
import cc.qualevex.book.DownloadService;
import cc.qualevex.book.fragment.CourseMainFragment;
import cc.qualevex.destiny.DestinyFragment;
import cc.qualevex.download.util.TextUtils2;
import cc.qualevex.falv.db.DatabaseFileHelper;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.FalvEntity;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.fotang.fragment.FoTangMainFragment;
import cc.qualevex.group.GroupFragment;
import cc.qualevex.library.entity.CheckVersionEntity;
import cc.qualevex.library.receiver.PhotoChangeReceiver;
import cc.qualevex.library.utils.AppConstants;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.AvatarLoader;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.FileUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.NotificationCache;
import cc.qualevex.library.utils.ZipUtils;
import cc.qualevex.library.widget.StandardDialog;
import cc.qualevex.news.fragment.NewsMainFragment;
import cc.qualevex.view.CircleImageView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.slidingmenu.lib.SlidingMenu;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.io.File;

public class MainActivity extends BaseFragmentActivity implements Handler.Callback,
		ViewPager.OnPageChangeListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		PhotoChangeReceiver.PhotoChangeListener {

	final static String TAG = MainActivity.class.getSimpleName();

	/**
	 * onActivityResult shows the save dialog only for this request code combined with RESULT_OK.
	 */
	private static final int REQUEST_SAVE_CODE = 10;

	/**
	 * With five pages and a limit of five, every page is within the limit of any current page, so
	 * once the adapter is set all five fragments stay instantiated.
	 */
	private static final int OFFSCREEN_PAGE_LIMIT = 5;

	Gson gson;

	/**
	 * The TAB_ constants are ViewPager positions and also the cases in getItem, onPageSelected and
	 * onCheckedChanged, so they must stay 0 to 4 to match getCount's fixed 5.
	 */
	private static final int TAB_GROUP = 0;

	private static final int TAB_NEWS = 1;

	private static final int TAB_DESTINY = 2;

	private static final int TAB_COURSE = 3;

	private static final int TAB_FOTANG = 4;

	/**
	 * Used by initViewPager when the launching intent carries no "select_item" extra.
	 */
	private static final int DEFAULT_TAB = TAB_NEWS;

	CheckVersionEntity versionEntity;

	/**
	 * Sent as the "version" extra to UpdateAppService by downloadNewVersion.
	 */
	String latestVersion;

	SlidingMenu slidingMenu;

	private CircleImageView avatarView;

	private LinearLayout userInformationLayout, userCalendarLayout,
			userSettingsLayout, userHelpCenterLayout, userProfileLayout;

	private TextView phoneText,nickNameText;

	private PushAgent pushAgent;

	Context context;

	MainPagerAdapter pagerAdapter;

	private ViewPager viewPager;

	private RadioGroup tabGroup;

	/**
	 * The four metric fields below are written to preferences by saveScreenSizes only on first
	 * run.
	 */
	private int screenHeight;

	private int screenWidth;

	private int statusBarHeight;

	private int navigateHeight;

	/**
	 * The "calendarHeight" file also holds the isFirstRun flag and the last zangli year under
	 * "zangliDb".
	 */
	private SharedPreferences preferences;

	private SharedPreferences.Editor prefsEditor;

	/**
	 * Time of the last back press that showed the exit toast; onKeyDown exits only if the next
	 * press comes within 2000 ms of it.
	 */
	private long lastBackPressTime;

	private DownloadManager downloadService;

	private ApiClient requestClient;

	private final boolean isLoading = false;

	/**
	 * Converted to pixels by saveScreenSizes and stored as "navigateHeight".
	 */
	private int navigateHeightDp = 55;

	/**
	 * Maps a page position to the tag recorded in instantiateItem; findTabFragment looks fragments
	 * up by this tag.
	 */
	private SparseArray<String> fragmentTags = new SparseArray<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must be set before initSlidingMenu, because bindMenuViews reads UserPrefs through this
		// context.
		context = this;

		// initSlidingMenu calls setContentView, so it must run before any findViewById such as the
		// tab group lookup below.
		initSlidingMenu();

		FoApp.getInstance().addActivity(this);
		initPush();

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// Must be assigned before isFirstRun, saveScreenSizes and checkZangliUpdate, which all
		// read or write this file.
		preferences = getSharedPreferences("calendarHeight",
				Context.MODE_PRIVATE);
		prefsEditor = preferences.edit();

		tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);

		screenHeight = CommonUtils.getScreenHeight(MainActivity.this);
		screenWidth = CommonUtils.getScreenWidth(MainActivity.this);

		statusBarHeight = getStatusBarHeight();

		gson = new Gson();

		// Both branches build the pager; only the first run also saves the metrics and then clears
		// the flag, so later launches skip the save.
		if (isFirstRun()) {
			initViewPager();

			saveScreenSizes();
			markFirstRunDone();
		} else {
			initViewPager();
		}  

		// Both checks send network requests whose results arrive later through callbacks; onCreate
		// does not wait for them.
		checkNewVersion(); 
		checkZangliUpdate(AppConstants.ZANGLI_YEAR, AppConstants.ZANGLI_URL);
		// The listener list is static, so onDestroy must remove this activity again or the list
		// keeps a destroyed activity alive.
		PhotoChangeReceiver.listeners.add(this);
	}

	private void initSlidingMenu() { 
		slidingMenu = new SlidingMenu(this);
		// The content view is set before attachToActivity, since SLIDING_CONTENT attaches the menu
		// around the activity's existing content.
		setContentView(R.layout.main_entry);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		int screeWidth = CommonUtils.getScreenWidth(this);
		// The menu panel takes two thirds of the screen width, for example 720 px on a 1080 px
		// wide screen.
		slidingMenu.setBehindWidth(screeWidth * 2 / 3);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.slide_menu_layout);
		bindMenuViews(slidingMenu);
	}

	private void initPush() {
		// registerCallback is a field with an initializer, so it already exists when onCreate
		// reaches enable().
		pushAgent = PushAgent.getInstance(this);
		pushAgent.setNotificationPlaySound(1);
		pushAgent.onAppStart();
		pushAgent.enable(registerCallback);
	}

	public IUmengRegisterCallback registerCallback = new MainRegisterCallback(this);

	/**
	 * Logs the push agent's enabled flag, registered flag and registration id, one line each.
	 */
	final void logPushStatus() {
		Logger.debug(TAG, "mRegisterCallback updateStatus"
				+ pushAgent.isEnabled());
		Logger.debug(TAG, "mRegisterCallback updateStatus"
				+ pushAgent.isRegistered());
		Logger.debug(TAG, "mRegisterCallback updateStatus"
				+ pushAgent.getRegistrationId());
	}

	/**
	 * All five menu layouts send their clicks to this activity's onClick, which branches on the
	 * view id.
	 */
	private void bindMenuViews(SlidingMenu slidingMenu) {
		userInformationLayout = (LinearLayout) slidingMenu
				.findViewById(R.id.user_information);
		userCalendarLayout = (LinearLayout) slidingMenu
				.findViewById(R.id.user_calendar);
		userSettingsLayout = (LinearLayout) slidingMenu
				.findViewById(R.id.user_settings);
		userHelpCenterLayout = (LinearLayout) slidingMenu
				.findViewById(R.id.user_help_center);
		userProfileLayout = (LinearLayout) slidingMenu
				.findViewById(R.id.user_Layout);

		userInformationLayout.setOnClickListener(this);
		userCalendarLayout.setOnClickListener(this);
		userSettingsLayout.setOnClickListener(this);
		userHelpCenterLayout.setOnClickListener(this);
		userProfileLayout.setOnClickListener(this);

		// The avatar image itself is filled later by onResume and onPhotoChanged through
		// AvatarLoader.
		avatarView = (CircleImageView) slidingMenu.findViewById(R.id.photo_iv);
		UserEntity currentUser = UserPrefs
				.getUser(context);
		if (!UserPrefs.getAvatar(context)
				.isEmpty()
				&& currentUser != null) {
			String avatar = UserPrefs.getAvatar(context);
		}

	}

	/**
	 * Sends the request only when a user is stored and that user's session token is non-empty; the
	 * count result goes to NotificationCountCallback and errors go to ErrorLogCallback.
	 */
	private void checkSystemNotification() {
		UserEntity currentUser = UserPrefs
				.getUser(MainActivity.this);
		if (currentUser != null
				&& (currentUser == null || currentUser.getSession_token()
						.length() != 0)) {
			String url = "https://api.service.example/v1/message_count?user_id="
					+ currentUser.getUser_id();

			Logger.debug(TAG, "checkSystemNotification url= " + url);
			new ApiClient(context)
					.sendRequest(0, url, null, new NotificationCountCallback(this), new ErrorLogCallback(this));

		}
	}

	/**
	 * Sums the three cached counters, for example 0 + 2 + 1 = 3 shows the badge, while all zeros
	 * hide it with GONE.
	 */
	final void initRedPoint() {
		int count = NotificationCache.getCseNotify(context)
				+ NotificationCache.getSystemNotify(context)
				+ NotificationCache.getReplyNotify(context);
		Logger.debug(TAG, "checkSystemNotification initRedPoint" + count);
		if (count > 0) {
			findViewById(R.id.system_message_count).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.system_message_count).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closing the menu here means the activity comes back with the menu shut.
		closeMenu();
	}

	public void closeMenu() {
		Logger.debug(TAG, "closeMenu" + slidingMenu.isMenuShowing());
		// toggle() flips the state, so it is guarded to avoid opening a closed menu.
		if (slidingMenu.isMenuShowing()) {
			slidingMenu.toggle();
		}
	}

	@Override
	protected void onDestroy() {
		PhotoChangeReceiver.listeners.remove(this);
		super.onDestroy();
	}

	@Override
	public void onPhotoChanged() {
		UserEntity currentUser = UserPrefs
				.getUser(context);
		AvatarLoader.displayUserAvatarAlt(context, currentUser, avatarView); 
	}

	/**
	 * Both receivers are registered in onResume and unregistered in onPause; the calls must stay
	 * paired, since unregistering a receiver that is not registered throws
	 * IllegalArgumentException.
	 */
	public BroadcastReceiver slidingMenuReceiver = new SlidingMenuStateReceiver(this);
	public BroadcastReceiver userLoginReceiver = new LoginStateReceiver(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_information: {
			Intent intent = new Intent();
			intent.setClassName("cc.qualevex.falv",
					"cc.qualevex.news.UserNotificationActivity");
			startActivity(intent);

			// The reply counter is cleared as soon as the notification screen is opened, which
			// lowers the red-point sum computed by initRedPoint.
			NotificationCache.clearReplyNotify(context);
			break;
		}
		case R.id.user_calendar: {
			Intent intent = new Intent();
			intent.setClassName("cc.qualevex.falv",
					"cc.qualevex.calendar.CalendarActivity");
			startActivity(intent);
			break;
		}
		case R.id.user_settings: {
			UserEntity currentUser = UserPrefs
					.getUser(this);
			// Both branches open the same settings screen; "isLoad" tells it whether a logged-in
			// session exists, and the logged-out branch also asks it to finish after login.
			if (currentUser != null
					&& !TextUtils2.isEmpty(currentUser.getSession_token())) {
				Intent intent = new Intent();
				intent.setClassName("cc.qualevex.falv",
						"cc.qualevex.falv.PersonalSettingActivity");
				intent.putExtra("isLoad", true);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClassName("cc.qualevex.falv",
						"cc.qualevex.falv.PersonalSettingActivity");
				intent.putExtra("isLoad", false);
				intent.putExtra("finish_after_login", true);
				startActivity(intent);
			}

			break;
		}
		case R.id.user_help_center: {
			Intent intent = new Intent();
			intent.setClass(this, HelpBookActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.photo_iv: {
			break;
		}
		case R.id.user_Layout: {
			UserEntity currentUser = UserPrefs
					.getUser(this);
			// A user with no stored entity or an empty session token is sent to the login screen;
			// otherwise the user center opens.
			if (currentUser == null
					|| TextUtils2.isEmpty(currentUser.getSession_token())) {
				Intent intent = new Intent();
				intent.setClassName("cc.qualevex.falv",
						"cc.qualevex.falv.user.LoginActivityMain");
				intent.putExtra("finish_after_login", true);
				startActivity(intent);
			}else {

				  startActivity(new Intent(context,UserCenter.class));
				
			}
			break;
		}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		UserEntity currentUser = UserPrefs
				.getUser(context);
		// The avatar is redrawn on every resume so changes made on other screens show up when the
		// user returns.
		AvatarLoader.displayUserAvatarAlt(context, currentUser, avatarView);
		if (currentUser != null && currentUser.getSession_token().length() > 0) {
			// 显示 个人信息
			userInformationLayout.setVisibility(View.VISIBLE);
		} else {
			userInformationLayout.setVisibility(View.GONE);
		}

		refreshUserInfo();

		checkSystemNotification();

		// Registration happens on every resume and matches the unregistration in onPause.
		registerReceivers();

	}

	@Override
	protected void onPause() {
		super.onPause();
		this.context.unregisterReceiver(slidingMenuReceiver);
		this.context.unregisterReceiver(userLoginReceiver);

	}

	private void registerReceivers() {
		IntentFilter slidingMenuFilter = new IntentFilter();
		slidingMenuFilter.addAction("sliding_menu_state");
		this.context.registerReceiver(slidingMenuReceiver, slidingMenuFilter);

		IntentFilter userLoginFilter = new IntentFilter();
		userLoginFilter.addAction("user_login_state");
		this.context.registerReceiver(userLoginReceiver, userLoginFilter);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent() in initViewPager return this new intent, so its
		// "select_item" extra picks the page.
		setIntent(intent);
		Log.d(TAG, "onNewIntent");
		// A new adapter is built each time, replacing the pager's previous adapter.
		initViewPager();
	}

	private void initViewPager() {
		// Listeners are attached before setCurrentItem, so a page change caused by the initial
		// selection can check the matching tab button.
		tabGroup.setOnCheckedChangeListener(this);
		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		// For example, an extra of 3 opens TAB_COURSE, while a missing extra gives -1 and falls
		// back to DEFAULT_TAB, the news page.
		int selectItem = getIntent().getIntExtra("select_item", -1);
		if (selectItem == -1) {
			viewPager.setCurrentItem(DEFAULT_TAB);
		} else {
			viewPager.setCurrentItem(selectItem);
		}
	}

	private boolean isFirstRun() {
		// Defaults to true when the key was never written, so a fresh install counts as a first
		// run.
		return preferences.getBoolean("isFirstRun", true);
	}

	private void markFirstRunDone() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFirstRun", false);
		editor.commit();
	}

	private void saveScreenSizes() {
		// The dp-to-pixel conversion is done by CommonUtils.dipToPx; the result is also kept in
		// the navigateHeight field.
		navigateHeight = CommonUtils.dipToPx(this, navigateHeightDp);
		prefsEditor.putInt("screenHeight", screenHeight);
		prefsEditor.putInt("screenWidth", screenWidth);
		prefsEditor.putInt("statusBarHeight", statusBarHeight);
		prefsEditor.putInt("navigateHeight", navigateHeight);
		prefsEditor.commit();
	}

	private int getStatusBarHeight() {
		// Reads the platform's own "status_bar_height" dimension from system resources rather than
		// from the app's resources.
		return Resources.getSystem().getDimensionPixelSize(
				Resources.getSystem().getIdentifier("status_bar_height",
						"dimen", "android"));
	}

	/**
	 * Shares the editor with saveScreenSizes and commits synchronously.
	 */
	public void saveInt(String key, int value) {
		prefsEditor.putInt(key, value);
		prefsEditor.commit();
	}

	public int getInt2(String key) {
		// Returns 0 for a missing key, so checkZangliUpdate treats a year never saved as 0.
		return preferences.getInt(key, 0);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageSelected(int position) {
		System.out.println("onPageSelected position=" + position);
		// Checking a tab button fires onCheckedChanged, which calls setCurrentItem with the page
		// already shown, so no further page change follows.
		switch (position) {

		case TAB_GROUP:
			((RadioButton) findViewById(R.id.tab_quan_zi)).setChecked(true);
			// Every tab sets TOUCHMODE_NONE, so on all pages a swipe over the content does not
			// open the sliding menu.
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			break;
		case TAB_NEWS:
			((RadioButton) findViewById(R.id.tab_fa_xun)).setChecked(true);
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			break;
		case TAB_DESTINY:
			((RadioButton) findViewById(R.id.tab_zhan_gua)).setChecked(true);
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			break;
		case TAB_COURSE:
			((RadioButton) findViewById(R.id.tab_ke_song_ji)).setChecked(true);
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			break;
		case TAB_FOTANG:
			((RadioButton) findViewById(R.id.tab_fo_tang)).setChecked(true);
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
			break;
		}

	}

	@Override
	public void onContentReady() {
	}

	/**
	 * Creates a fresh fragment for each of the five positions and reports every item as
	 * POSITION_NONE, so notifyDataSetChanged makes the pager rebuild all pages.
	 */
	class MainPagerAdapter extends FragmentStatePagerAdapter {

		public MainPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			BaseFragment fragment = null;
			// A position outside 0 to 4 matches no case and returns null.
			switch (position) {
			case TAB_GROUP:
				fragment = new GroupFragment();
				break;
			case TAB_NEWS:
				fragment = new NewsMainFragment();
				break;
			case TAB_DESTINY:
				fragment = new DestinyFragment();
				break;
			case TAB_COURSE:
				fragment = new CourseMainFragment();
				break;
			case TAB_FOTANG:
				fragment = new FoTangMainFragment();
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 5;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Records a tag for this position before the superclass creates or restores the
			// fragment.
			fragmentTags.put(position,
					fragmentTag(container.getId(), this.getItemPosition(position)));
			return super.instantiateItem(container, position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		public void findTabFragment(int item, boolean destroyOld) {
			FragmentManager manager = getSupportFragmentManager();
			Log.d(TAG, "item=" + item);
			Fragment currentFragment = manager.findFragmentByTag(fragmentTags
					.get(item));
			if (currentFragment != null) {
				switch (item) {
				default:
					break;
				}
			}
		}
	}

	private String fragmentTag(int viewId, int index) {
		// For example, view id 7 and index 2 give "android:switcher:7:2".
		return "android:switcher:" + viewId + ":" + index;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult requestCode=" + requestCode
				+ " resultCode=" + resultCode);
		// Any other request code, or a result other than RESULT_OK, is ignored.
		if (requestCode == REQUEST_SAVE_CODE) {
			if (resultCode == RESULT_OK) {
				showSaveDialog();
			}
		}
	}

	private void showSaveDialog() {
		// The cancel and confirm listeners both receive the dialog so they can act on it after a
		// button is pressed.
		StandardDialog scheduleExitDialog = new StandardDialog(this,
				R.style.ScheduleExitDialog);
		scheduleExitDialog.show();
		scheduleExitDialog.setTitleVisible(true);
		scheduleExitDialog.setTitle(R.string.save_or_not);
		scheduleExitDialog.setContentVisible(false);
		scheduleExitDialog.setCancelButton(R.string.cancel,
				new DialogDismissFalseListener(this, scheduleExitDialog));
		scheduleExitDialog.setConfirmButton(R.string.save,
				new DialogDismissTrueListener(this, scheduleExitDialog));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		System.out.println("onCheckedChanged checkedId=" + checkedId);
		switch (checkedId) {
		case R.id.tab_quan_zi:
			// Passing false jumps straight to the page without the smooth scroll animation.
			viewPager.setCurrentItem(TAB_GROUP, false);
			break;
		case R.id.tab_fa_xun:
			viewPager.setCurrentItem(TAB_NEWS, false);
			break;
		case R.id.tab_zhan_gua:
			viewPager.setCurrentItem(TAB_DESTINY, false);
			break;
		case R.id.tab_ke_song_ji:
			viewPager.setCurrentItem(TAB_COURSE, false);
			break;
		case R.id.tab_fo_tang:
			viewPager.setCurrentItem(TAB_FOTANG, false);
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	private void checkNewVersion() {
		SharedPreferences sharedPreferences = getSharedPreferences(
				"remind_new_version_prefs", Context.MODE_PRIVATE);
		// A missing "remind" key counts as 1, which is treated as true.
		boolean isRemind = sharedPreferences.getInt(
				"remind", 1) == 1 ? true : false;
		String url = "https://api.service.example/v1/fota?os_type=android&version=1.0.1";
		Log.d(TAG, "url=" + url);
		requestClient = new ApiClient(context);

		// The request carries a fixed version parameter in its URL; the response goes to
		// VersionCheckCallback and failures go to VersionCheckErrorCallback.
		requestClient.sendRequest(0,
				url, null, new VersionCheckCallback(this), new VersionCheckErrorCallback(this));
	}

	final void refreshUserInfo() {
		UserEntity currentUser = UserPrefs
				.getUser(this);
		phoneText = (TextView) slidingMenu.findViewById(R.id.user_phone);
		// With no stored user, the menu shows the no-phone text and the "未登录" nickname.
		if (currentUser == null) {
			phoneText.setText(R.string.phone_no_connect);
			((TextView) slidingMenu.findViewById(R.id.nick_name)).setText("未登录");
		} else {
			UserPrefs.saveUser(this, currentUser);

			if (currentUser != null && currentUser.getSession_token().length() > 0) {

				String phone = currentUser.getMobile();
				boolean isPhoneExist = false;
				boolean isPhoneValid = false;
				// The status suffix is chosen in order: no phone gives phone_no_connect,
				// mobile_verified other than 1 gives unvalid_text, and otherwise
				// already_verify_text.
				if (!TextUtils.isEmpty(phone)) {
					isPhoneExist = true;
				}
				if (currentUser.getMobile_verified() == 1) {
					isPhoneValid = true;
				}
				if (isPhoneExist == true && phone != null) {
					phone = phone;
				} else {
					phone = "";
				}

				Logger.debug(TAG, "currentUser===" + currentUser);
				String validateStatus = "";
				if (isPhoneExist == false) {
					validateStatus = CommonUtils.getStringRes(context,R.string.phone_no_connect);
				} else if (isPhoneValid == false) {
					validateStatus = CommonUtils.getStringRes(context,R.string.unvalid_text);
				} else {
					validateStatus = CommonUtils.getStringRes(context,R.string.already_verify_text);
				}
				// Only numbers longer than 10 characters are masked, for example "13812345678"
				// becomes "138****5678" followed by the status text; shorter numbers show only
				// phone_no_connect.
				if (phone.length() > 10) {
					// 隐藏手机号中间四位
					String leftPhone = phone.substring(0, 3);
					String rightPhone = phone.substring(7, phone.length());
					String result = leftPhone + "****" + rightPhone;
					phoneText.setText(result + validateStatus);
				} else {
					phoneText.setText(R.string.phone_no_connect);
				}
			
				// The nickname is set only when a FalvEntity is stored; otherwise the label keeps
				// its previous text.
				FalvEntity falvEntity =   UserPrefs.getFalvUser(context);
				Logger.debug(TAG, "initValues falvEntity" + falvEntity);
				if (null != falvEntity) {
					((TextView) slidingMenu.findViewById(R.id.nick_name)).setText(falvEntity.getNick_name());
				}
			}else {
				phoneText.setText(R.string.phone_no_connect);
				((TextView) slidingMenu.findViewById(R.id.nick_name)).setText("未登录");
			}
		} 
	}

	final void showNewVersionDialog(String messageContent, final String url,
			final boolean forceUpdate) {
		// The same "remind_new_version_prefs" file is read by checkNewVersion, and the two
		// non-forced buttons receive it to record the user's choice.
		final SharedPreferences sharedPreferences = getSharedPreferences(
				"remind_new_version_prefs", Context.MODE_PRIVATE);

		AlertDialog.Builder updateBuilder = new AlertDialog.Builder(this);
		// A forced update cannot be dismissed with back, and the key listener also receives the
		// flag; only the positive button is offered in that case.
		updateBuilder.setCancelable(!forceUpdate);
		updateBuilder.setOnKeyListener(new MainKeyListener(this, forceUpdate));
		updateBuilder.setTitle(R.string.new_version_hint);
		updateBuilder.setMessage(messageContent);
		if (!forceUpdate) {
			updateBuilder.setNegativeButton(android.R.string.cancel,
					new RemindYesListener(this, sharedPreferences));
			updateBuilder.setNeutralButton(R.string.never_remind,
					new RemindNoListener(this, sharedPreferences));
		}
		updateBuilder.setPositiveButton(R.string.check_now,
				new UpdateDialogListener(this, url));
		Dialog updateDialog = updateBuilder.create();
		// Touches outside never close the dialog, whether or not the update is forced.
		updateDialog.setCanceledOnTouchOutside(false);
		updateDialog.show();
	}

	public void downloadNewVersion(final String url) {
		Log.d(TAG, "downloadNewVersion");
		// An empty or null URL only shows the unknown_error toast; otherwise UpdateAppService
		// receives the URL and latestVersion.
		if (TextUtils.isEmpty(url)) {
			AppUtils.showToastResId(this, R.string.unknown_error);
		} else {
			Log.d(TAG, "getVersionName()" + url);
			Intent intent = new Intent(this, UpdateAppService.class);
			intent.putExtra("url", url);
			intent.putExtra("version", latestVersion);
			startService(intent);
		}
	}

	final String getVersionName2() {
		PackageManager pm = getPackageManager();
		PackageInfo pi = null;
		try {
			// Both version helpers read this app's own package info with no extra flags.
			pi = pm.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pi.versionName;
	}

	private int getVersionCode() {
		PackageManager pm = getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pi.versionCode;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// For example, a press at 10000 ms with the last toast at 0 shows the toast; the next
			// press at 11500 ms is 1500 ms later and exits, while a press at 12500 ms would show
			// the toast again.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				AppUtils.showToast(this, "再按一次退出程序");
				lastBackPressTime = System.currentTimeMillis();
				return true;
			} else {
				FoApp.getInstance().exit();
				// Both branches return true, so the back key is consumed and does not reach the
				// default handling.
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each callback only logs, except onSuccess, which starts UnzipTask to unpack the downloaded
	 * zangli.zip.
	 */
	private class DownloadCallback extends RequestCallBack<File> {

		@Override
		public void onStart() {
			Log.d(TAG, "DownloadRequestCallBack onStart");
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			Log.d(TAG, "DownloadRequestCallBack onLoading");
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			Log.d(TAG, "DownloadRequestCallBack onSuccess");
			new UnzipTask().execute("");
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			Log.d(TAG, "DownloadRequestCallBack onFailure");
		}

		@Override
		public void onCancelled() {
			Log.d(TAG, "DownloadRequestCallBack onCancelled");
		}
	}

	private void checkZangliUpdate(String year, String dbDownurl) {
		int savedYear = getInt2("zangliDb");
		Logger.debug(TAG, "####################year=" + year + " dbDownurl=" + dbDownurl + " year=" + savedYear);
		// Integer.parseInt throws NumberFormatException if year is not numeric. With nothing saved
		// yet, any positive year starts a download.
		if (Integer.parseInt(year) > savedYear) {
			startZangliDownload(dbDownurl);
			// The year is stored right after the download is queued, not after it succeeds, so
			// this check will not queue it again for the same year.
			saveInt("zangliDb", Integer.parseInt(year));
		}
	}

	class UnzipTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread; the "" argument passed by execute is not read.
			return unzipInBackground(params);
		}

		@Override
		protected void onPostExecute(String msg) {
			onUnzipDone(msg);
		}

		protected String unzipInBackground(String... params) {
			String zipFile = FileUtils.getUserDirPath(context, "/xjkj/temp/") + "zangli.zip";
			String destPath = FileUtils.getUserDirPath(context,
					"/xjkj/temp/");
			// The zip is unpacked into the same temp directory it was downloaded to, and that
			// directory is the source for the migration.
			ZipUtils.unzip(zipFile, destPath);

			DatabaseFileHelper.migrateOldDatabase(getApplicationContext(), destPath);
			// Once the database is moved, the downloaded zip is removed from the temp directory;
			// migrateOldDatabase removes the database there only after a complete copy.
			deleteTempFiles();
			// onPostExecute therefore always receives null.
			return null;
		}

		protected void onUnzipDone(String result) {
		}
	}

	private void deleteTempFiles() {
		String destPath = FileUtils.getUserDirPath(context, "/xjkj/temp/");
		// Builds the path from the temp directory and DatabaseFileHelper.zipFileName, with an
		// added "/" separator.
		DatabaseFileHelper.deleteFile(destPath + "/" + DatabaseFileHelper.zipFileName);
	}

	private void startZangliDownload(String dbDownurl) {
		// The manager must be set here before requestZangliDownload, which calls addNewDownload on
		// it.
		downloadService = DownloadService.getDownloadManager(getApplicationContext());
		requestZangliDownload(dbDownurl);
	}

	private void requestZangliDownload(String downloadUrl) {
		Logger.debug(TAG, "requestDownloadUrl dbDownurl=" + downloadUrl);
		// This path must match the zip path read by UnzipTask, or the unzip step will not find the
		// file.
		String path = FileUtils.getUserDirPath(this.context, "/xjkj/temp/")
				+ "zangli.zip";
		try {
			RequestCallBack callback2 = new DownloadCallback();
			callback2.setUserTag("do_nothing");
			downloadService.addNewDownload(downloadUrl, "zangli.zip",
					path, 100, true, false, callback2);
		} catch (DbException e) {
			Logger.error(e.getMessage(), e);
		}

	}
}
