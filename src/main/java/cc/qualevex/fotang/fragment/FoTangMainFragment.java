/*
 * Hosts the temple pager screen. On each resume it reads the current user's temple rows from
 * SQLite through UserInformationDao, using an empty id when nobody is signed in, and builds one
 * FoTangChildFragment per row for a ViewPager; with no rows it shows a welcome view instead.
 * foTangList, childFragments and the pager adapter share state, so each database change is
 * followed by refreshFoTangs or loadFoTangList before the current item is read again. The selected
 * row's lock value sets the lock icon and is broadcast to the children after each refresh, page
 * change and lock toggle. A popup menu creates temples, opens the manager and
 * BuddhaMachineActivity, and moves a temple to the front.
 */
package cc.qualevex.fotang.fragment;

import cc.qualevex.fotang.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cc.qualevex.app.base.BaseFragment;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.fotang.BuddhaMachineActivity;
import cc.qualevex.fotang.CreateFoTangActivity;
import cc.qualevex.fotang.ManagerFoTangActivity;
import cc.qualevex.fotang.cache.BackStatePrefs;
import cc.qualevex.fotang.cache.DatabaseEntryCache;
import cc.qualevex.fotang.database.TempleEntity;
import cc.qualevex.fotang.database.UserInformationDao;
import cc.qualevex.fotang.entity.XianZongSource;
import cc.qualevex.fotang.view.CustomLayout;
import cc.qualevex.library.entity.MiZongSource;
import cc.qualevex.library.receiver.PhotoChangeReceiver;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.AvatarLoader;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.view.CircleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FoTangMainFragment extends BaseFragment implements View.OnClickListener,
		PhotoChangeReceiver.PhotoChangeListener {
	public static final int XIAN_ZONG_TYPE = 0;
	public static final int MI_ZONG_TYPE = 1;
	/**
	 * Request code for launching CreateFoTangActivity from the popup menu.
	 */
	public static final int CREATE_FO_TANG_REQUEST = 8;
	public static String ACTION_CHANGE_SORT = "CHANGE_SORT_STATE";
	public static String ACTION_CHANGE_LOCK = "CHANGE_LOCK_STATE";
	/**
	 * Lock value stored for newly added temples; a lock of 1 shows the unlock icon and the
	 * editable toast, while 0 shows the lock icon.
	 */
	public static final int UNLOCKED_STATE = 1;
	/**
	 * Set each time the view is created, so it refers to the most recently created instance.
	 */
	public static FoTangMainFragment instance;
	static final String LOG_TAG = FoTangMainFragment.class.getSimpleName();
	private LinearLayout createFoTangButton;
	private LinearLayout manageFoTangLayout;
	private LinearLayout editLockLayout;
	private ImageView lockImageView;
	private FrameLayout photoLayout;
	private CircleImageView photoView;
	private MiZongSource miZongSource;
	private XianZongSource xianZongSource;
	private CustomLayout customLayout;
	private LinearLayout customLayoutContainer;

	// 当前登录用户id
	private String userId;
	private Context context;
	private View rootView;
	// 加载进度
	private View loadingLayout;
	private View errorLayout;
	private View mainViewPagerLayout;
	private View welcomeView;
	private PopupWindow popupWindow;
	private ImageView createMiZongButton;
	private ImageView createXianZongButton;
	private ImageView menuButton;
	private LinearLayout buddhaMachineButton;
	// 自定义滚动视图
	private ViewPager viewPager;
	private UserInformationDao dbHelper;
	private SQLiteDatabase database;
	/**
	 * Rows for userId as last read from the database. Its size is the pager's page count, so it
	 * must be the same size as childFragments whenever the adapter is notified.
	 */
	private ArrayList<TempleEntity> foTangList;
	/**
	 * Normally the size of foTangList. After addFoTang it holds the database count plus one until
	 * the next refresh.
	 */
	private int foTangCount;

	// 滚动视图适配器
	private MyFragmentPagerAdapter pagerAdapter = null;
	/**
	 * The adapter receives this same list instance, so clearing and refilling it in refreshFoTangs
	 * changes the adapter's pages in place.
	 */
	private ArrayList<FoTangChildFragment> childFragments = new ArrayList<FoTangChildFragment>();
	private DisplayImageOptions displayOptions;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Registered in onStart and unregistered in onDestroy.
	 */
	public BroadcastReceiver stateReceiver = new MainRefreshReceiver(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fo_tang_main_layout, null);
		context = getActivity();
		// The writable database opened here is shared by every DAO call in this class and closed
		// in onDestroy.
		dbHelper = new UserInformationDao(context);
		database = dbHelper.getDbHelper().getWritableDatabase();

		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.photo_normal)
				.showImageForEmptyUri(R.drawable.photo_normal)
				.showImageOnFail(R.drawable.photo_normal).cacheInMemory(false)
				.cacheOnDisk(false).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Avatar-change registration follows the view's lifetime, because onDestroyView removes
		// this listener.
		instance = this;
		initViews();
		PhotoChangeReceiver.listeners.add(this);
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(FoTangChildFragment.changeSortStateAction);
		// Listens for the child fragments' sort-change broadcast.
		context.registerReceiver(stateReceiver, intentFilter);
	}

	private void initViews() {

		loadingLayout = rootView.findViewById(R.id.loading_layout);
		errorLayout = rootView.findViewById(R.id.error_layout);
		mainViewPagerLayout = rootView.findViewById(R.id.main_viewpager_layout);
		welcomeView = rootView.findViewById(R.id.fo_tang_welcome);
		createMiZongButton = (ImageView) rootView
				.findViewById(R.id.create_mi_zong);
		createXianZongButton = (ImageView) rootView
				.findViewById(R.id.create_xian_zong);
		// 菜单
		menuButton = (ImageView) rootView.findViewById(R.id.fo_tang_menu);
		// 锁按钮
		lockImageView = (ImageView) rootView
				.findViewById(R.id.arrangement_fo_tang_lock);

		photoView = (CircleImageView) rootView.findViewById(R.id.photo_iv);
		photoLayout = (FrameLayout) rootView.findViewById(R.id.photo_layout);
		photoLayout.setOnClickListener(this);
		lockImageView.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		createMiZongButton.setOnClickListener(this);
		createXianZongButton.setOnClickListener(this);

		miZongSource = new MiZongSource();
		xianZongSource = new XianZongSource();

		customLayout = new CustomLayout(context);
		customLayoutContainer = (LinearLayout) rootView
				.findViewById(R.id.viewGroup);
		// The page indicator is built in code. refreshFoTangs sets its count, and page selections
		// move it.
		customLayoutContainer.addView(customLayout);
		viewPager = (ViewPager) rootView.findViewById(R.id.fo_tang_viewpager);

	}

	/**
	 * Replaces foTangList with a fresh query for userId. A null result becomes an empty list, so
	 * callers can use size() and isEmpty() without checking.
	 */
	private void loadFoTangList() {
		foTangList = dbHelper.queryInformations(database, userId);
		if (foTangList != null) {
			foTangCount = foTangList.size();
		} else {
			foTangList = new ArrayList<TempleEntity>();
			foTangCount = 0;
		}
	}

	private void refreshFoTangs() {
		// A user counts as signed in only with a non-empty session token; otherwise rows are
		// queried under an empty user id.
		if (UserPrefs.getUser(context) != null
				&& UserPrefs.getUser(context).getSession_token().length() > 0) {
			userId = UserPrefs.getUser(context).getUser_id();
		} else {
			userId = "";
		}
		loadFoTangList();
		Logger.debug(LOG_TAG, "foTangInformationEntity==" + foTangList.toString());
		if (foTangList.isEmpty()) {
			foTangCount = 0;
		}
		Logger.debug(LOG_TAG, "mFoTangCount==" + foTangCount);
		// 设置welcome
		if (foTangCount > 0) {
			mainViewPagerLayout.setVisibility(View.VISIBLE);
			welcomeView.setVisibility(View.GONE);
		} else {
			mainViewPagerLayout.setVisibility(View.GONE);
			welcomeView.setVisibility(View.VISIBLE);
		}
		Logger.debug(LOG_TAG, "==========" + foTangCount);
		customLayout.setCount(foTangCount);
		// childFragments is the adapter's own list, so it is refilled rather than replaced. Each
		// row also goes into DatabaseEntryCache keyed by its index, so the third row is stored
		// under 2.
		if (childFragments != null) {
			childFragments.clear();
		}
		DatabaseEntryCache.clearEntries();
		for (int i = 0; i < foTangList.size(); i++) {

			FoTangChildFragment f = new FoTangChildFragment();
			f.setCurrentEntry(foTangList.get(i));
			DatabaseEntryCache.putEntry(foTangList.get(i), i);
			Logger.debug(LOG_TAG, "db onResume  getTitle" + foTangList.get(i).toString());
			childFragments.add(f);
		}
		Logger.debug(LOG_TAG, "initLock sss" + childFragments);
		cc.qualevex.library.utils.Logger.debug(LOG_TAG, "FoTangMainFragment myFragmentPagerAdapter"
				+ pagerAdapter);

		// 首次加载或视图重建时设置适配器
		if (pagerAdapter == null || viewPager.getAdapter() != pagerAdapter) {
			pagerAdapter = new MyFragmentPagerAdapter(
					getChildFragmentManager(), childFragments);
			// 滚动监听
			viewPager.setOnPageChangeListener(new PageChangeListener());
			viewPager.setAdapter(pagerAdapter);
		} else {
			pagerAdapter.notifyDataSetChanged();
		}
		// Runs after the adapter is updated, so the icon and the children see the current item of
		// the rebuilt list.
		broadcastLockState();
	}

	/**
	 * Flips the current row's lock between 0 and 1, both in the database and in memory; any value
	 * other than 0 becomes 0. The list must be non-empty, since the current page index is used to
	 * read from it.
	 */
	private void toggleLock() {
		if (foTangList.get(viewPager.getCurrentItem()).getLock() == 0) {
			dbHelper.updateLock(database, foTangList.get(viewPager
					.getCurrentItem()).getId(), 1, userId);
			foTangList.get(viewPager.getCurrentItem()).setLock(1);
		} else {
			dbHelper.updateLock(database, foTangList.get(viewPager
					.getCurrentItem()).getId(), 0, userId);
			foTangList.get(viewPager.getCurrentItem()).setLock(0);
		}
	}

	/**
	 * 广播锁状态
	 */
	private void broadcastLockState() {
		// Nothing is sent for an empty list, so the current page is used as an index only when a
		// row exists. A lock value other than 0 or 1 keeps the previous icon and broadcasts 0.
		if (foTangList.size() > 0) {
			int lock = 0;
			if (foTangList.get(viewPager.getCurrentItem()).getLock() == 0) {
				lockImageView.setImageResource(R.drawable.fo_tang_lock);
				lock = 0;
			} else if (foTangList.get(viewPager.getCurrentItem()).getLock() == 1) {
				lockImageView.setImageResource(R.drawable.fo_tang_unlock);
				lock = 1;
			}

			Intent intent = new Intent();
			intent.setAction(ACTION_CHANGE_LOCK);
			intent.putExtra("lock", lock);
			// Restricts delivery to this app's own package.
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
		}
	}

	/**
	 * create菜单
	 * 
	 * @param popView
	 */
	private void initCreateMenu(View popView) {
		// Called after the popup is shown. The three items route back to onClick, which dismisses
		// the popup before acting.
		createFoTangButton = (LinearLayout) popView
				.findViewById(R.id.create_fo_tang);
		manageFoTangLayout = (LinearLayout) popView
				.findViewById(R.id.manage_fo_tang);
		editLockLayout = (LinearLayout) popView.findViewById(R.id.edit_lock);
		createFoTangButton.setOnClickListener(this);
		manageFoTangLayout.setOnClickListener(this);
		editLockLayout.setOnClickListener(this);

	}

	@Override
	public void onPause() {
		Log.d(LOG_TAG, "db onPause");
		super.onPause();
	}

	@Override
	public void onResume() {
		Logger.debug(LOG_TAG, "onResume FoTangMainFragment");
		super.onResume();
		// Reload first, so the pager has its pages before the saved position is applied.
		refreshFoTangs();
		// 获取backstate
		int state = BackStatePrefs.getBackState(context);
		Logger.debug(LOG_TAG, "onResume state" + state);
		UserEntity user = UserPrefs.getUser(context);
		AvatarLoader.displayUserAvatar(context, user, photoView);
		// A non-zero back state is used as the page index to restore. onDestroy resets it to 0, so
		// a new screen starts on the first page.
		if (state != 0) {
			customLayout.onPageSelected(state);
			viewPager.setCurrentItem(state);
		} else {
			viewPager.setCurrentItem(0);
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.create_mi_zong) {
			UserEntity user = UserPrefs.getUser(context);
			// Both create buttons use the userId from the last refresh. This branch checks the
			// session token itself and asks for login otherwise, while the next one leaves that to
			// AppUtils.checkLogin.
			if (user != null && user.getSession_token().length() > 0) {
				addFoTang(MI_ZONG_TYPE, miZongSource.toString(),
						CommonUtils.getStringRes(context,
								R.string.mi_zong_fo_tang), userId);
				refreshFoTangs();
			} else {
				CommonUtils.ensureLoggedIn(context);
			}
		} else if (id == R.id.create_xian_zong) {
			if (AppUtils.checkLogin(getActivity())) {
				addFoTang(XIAN_ZONG_TYPE, xianZongSource.toString(),
						CommonUtils.getStringRes(context,
								R.string.xianz_zong_fo_tang), userId);
				refreshFoTangs();
			}
		} else if (id == R.id.fo_tang_menu) {
			// A new popup is inflated on every menu tap. The create, manage and reorder items
			// dismiss popupWindow, so they depend on it being built here.
			View popView = View.inflate(context, R.layout.select_fo_tang, null);
			popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			buddhaMachineButton = (LinearLayout) popView
					.findViewById(R.id.buddha_machine_btn);
			buddhaMachineButton.setOnClickListener(this);
			// 需要设置一下此参数，点击外边可消失
			popupWindow.setBackgroundDrawable(new ColorDrawable(0));
			// 设置点击窗口外边窗口消失
			popupWindow.setOutsideTouchable(true);
			// 设置此参数获得焦点，否则无法点击
			popupWindow.setFocusable(true);
			popupWindow.showAsDropDown(menuButton);
			initCreateMenu(popView);
		} else if (id == R.id.create_fo_tang) {
			popupWindow.dismiss();
			// Creation is refused only when the in-memory count is exactly 10.
			if (foTangCount == 10) {
				CommonUtils.showToastOnce(context,
						R.string.fo_tang_full);
				return;
			}
			startActivityForResult(new Intent(getActivity(),
					CreateFoTangActivity.class), CREATE_FO_TANG_REQUEST);
		} else if (id == R.id.arrangement_fo_tang_lock) {
			Logger.debug(LOG_TAG, "initLock oo" + foTangList.get(viewPager.getCurrentItem()).getLock());
			// Toggle, then reload from the database, so the icon, the broadcast and the toast all
			// reflect the stored value: 0 shows the not-editable toast and 1 the editable one.
			toggleLock();
			loadFoTangList();
			broadcastLockState();
			if (foTangList.get(viewPager.getCurrentItem()).getLock() == 0) {
				CommonUtils.showCenterToast(context, "佛堂不可编辑");
			} else {
				CommonUtils.showCenterToast(context, "佛堂可以编辑");
			}

			Logger.debug(LOG_TAG, "initLock oob"
					+ foTangList.get(viewPager.getCurrentItem()).getLock());
		} else if (id == R.id.manage_fo_tang) {
			popupWindow.dismiss();
			startActivity(new Intent(context, ManagerFoTangActivity.class));
		} else if (id == R.id.buddha_machine_btn) {
			if (AppUtils.checkLogin(getActivity())) {
				Intent intent = new Intent(getActivity(),
						BuddhaMachineActivity.class);
				startActivity(intent);
			}
		} else if (id == R.id.edit_lock) {
			// With no rows there is nothing to move, so the popup just closes.
			if (foTangList.isEmpty()) {
				popupWindow.dismiss();
				return;
			}
			// 设置第一个排序
			dbHelper.setFirstSort(database,
					foTangList.get(viewPager.getCurrentItem()).getId(), userId);
			popupWindow.dismiss();
			// Reload so the new order reaches the pager, then show the first page.
			refreshFoTangs();
			viewPager.setCurrentItem(0);
		} else if (id == R.id.photo_layout) {
			Intent intent = new Intent();
			// Asks the host to show the sliding menu. Unlike the lock broadcast, this intent has
			// no package set.
			intent.setAction("sliding_menu_state");
			intent.putExtra("isShow", 1);
			context.sendBroadcast(intent);
		}
	}

	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// The list is read again, so the newly shown row's lock value is current before it is
			// broadcast.
			loadFoTangList();
			broadcastLockState();
			customLayout.onPageSelected(arg0);
		}

	}

	/**
	 * Serves the prebuilt child fragments instead of creating new ones.
	 */
	public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		private FragmentManager fm;
		private ArrayList<FoTangChildFragment> childFragments = null;

		public MyFragmentPagerAdapter(FragmentManager fm,
				ArrayList<FoTangChildFragment> list) {
			super(fm);
			this.fm = fm;
			this.childFragments = list;
			notifyDataSetChanged();
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		/**
		 * Stores the page index as the "position" argument on the prebuilt fragment and returns
		 * that fragment.
		 */
		public FoTangChildFragment createFragment(int position) {
			Logger.debug(LOG_TAG, "initLock dddd getItem getItem ");
			Bundle args = new Bundle();
			args.putInt("position", position);
			childFragments.get(position).setArguments(args);
			return childFragments.get(position);
		}

		@Override
		public Fragment getItem(int position) {
			return createFragment(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager remove and re-add every page on notifyDataSetChanged,
			// which picks up the rebuilt fragments.
			return POSITION_NONE;
		}

		@Override
		public long getItemId(int position) {
			// FragmentPagerAdapter tags each fragment by its item id and reattaches an existing
			// fragment that has the same tag. Using the identity hash of each new instance gives
			// rebuilt pages new tags, so the old fragments are not reused.
			return System.identityHashCode(childFragments.get(position));
		}

		@Override
		public int getCount() {
			// Counts the outer foTangList rather than this adapter's list, so the two lists must
			// stay the same size.
			return foTangList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}
	}

	/**
	 * Passes the user's row count from the database to insertInformation and leaves foTangCount
	 * one higher. With 3 existing rows, 3 is passed and foTangCount becomes 4. New rows start
	 * unlocked.
	 */
	private void addFoTang(int type, String url, String text, String userId) {
		foTangCount = dbHelper.countByUser(database, userId);
		dbHelper.insertInformation(database, type, foTangCount++, text,
				url, UNLOCKED_STATE, userId);

	}

	@Override
	public void onDestroyView() {
		PhotoChangeReceiver.listeners.remove(this);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Resets the saved page, unregisters the receiver registered in onStart, and closes the
		// database opened in onCreateView.
		super.onDestroy();
		BackStatePrefs.setBackState(context, 0);
		context.unregisterReceiver(stateReceiver);
		database.close();
		dbHelper.close();
		System.gc();
	}

	@Override
	public void onPhotoChanged() {
		UserEntity user = UserPrefs.getUser(context);
		AvatarLoader.displayUserAvatar(context, user, photoView);
	}

}
