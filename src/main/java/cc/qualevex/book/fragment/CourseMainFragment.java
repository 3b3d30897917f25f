/*
 * Hosts a two-page course screen (page indexes 0 and 1 in a CourseViewPager) with a header of tab
 * images, a play-state icon, a download icon and the user's avatar. On view creation it opens the
 * download database and builds the pager. It then either shows content at once or starts a
 * one-second timer, while MainHandler swaps the loading layout for the pager once the "getFirst"
 * flag in "update_book_state" reads true. Each resume binds the player service, restores the saved
 * tab, and refreshes the download and play icons from the database, the player proxy and shared
 * preferences; pause unbinds it. Taps switch tabs, open other activities or broadcast a menu
 * request.
 */
package cc.qualevex.book.fragment;

import cc.qualevex.book.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseFragment;
import cc.qualevex.book.CourseDownloadActivity;
import cc.qualevex.book.CoursePlayActivity;
import cc.qualevex.book.prefs.ClassifyPrefs;
import cc.qualevex.book.widget.CourseViewPager;
import cc.qualevex.book.widget.MyFragmentPagerAdapter;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.db.DBQuery;
import cc.qualevex.library.db.DownloadDbHelper2;
import cc.qualevex.library.play.service.IPlayerService;
import cc.qualevex.library.play.service.PlayerService;
import cc.qualevex.library.receiver.PhotoChangeReceiver;
import cc.qualevex.library.utils.AvatarLoader;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.UpdateBooksStore;
import cc.qualevex.view.CircleImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({ "NewApi", "CutPasteId" })
public class CourseMainFragment extends BaseFragment implements View.OnClickListener, PhotoChangeReceiver.PhotoChangeListener{
	
	// Refreshed in onResume as well as onCreateView, so it follows the current host activity.
	private Context context;
	
	// Writable handle opened in onCreateView from bookDbManager and closed in onDestroy;
	// hasActiveDownloads queries it.
	private SQLiteDatabase database;
	private DownloadDbHelper2 bookDbManager;
	
	static final String logTag = CourseMainFragment.class
			.getSimpleName();

	private View rootView;
	private CourseViewPager viewPager;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	private ImageView leftSelectView;
	private ImageView rightSelectView;
	private ImageView downloadView;

	private ImageView playStateView;
	/**
	 * 播放音乐服务
	 */
	IPlayerService playerProxy;

	MainHandler handler;

	// Message codes for MainHandler: showLoadingWhat shows the loading layout and polls the update
	// flag, showContentWhat shows the pager; currentWhat holds the last code this class sent.
	int showLoadingWhat = 0x111;
	private int showContentWhat = 0x222;
	int currentWhat = 0;

	// Cancelled both in onDestroy and by MainHandler once the flag is seen; a java.util.Timer
	// cannot be scheduled again after cancel.
	private Timer timer = new Timer();
	private TimerTask refreshTask;
	// Only loadUpdateState sets this, from the "getFirst" preference, so it is false on a new
	// instance until MainHandler reads it.
	private boolean firstRun = false;
	// Static and shared: onCreateView points it at "mReplayBtn_state", where the play screen
	// writes "isPlaying" for isPlayingMusic.
	private static SharedPreferences sharedPrefs;

	// ORed with isPlayingMusic in updateMusicViews, so a true value keeps the play icon shown.
	boolean playbackActive = false;

	private View loadingLayout;
	private TextView loadingText;
	private Boolean hasDownloads;
	private Animation animation;
	// Created lazily the first time MainHandler handles showContentWhat, then reused.
	private DBQuery dbHolder;
	private SQLiteDatabase writableDb;
	private CircleImageView photoView;
	private FrameLayout photoLayout;
	private DisplayImageOptions displayOptions;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.photo_normal)
				.showImageForEmptyUri(R.drawable.photo_normal)
				.showImageOnFail(R.drawable.photo_normal)
				.cacheInMemory(false).cacheOnDisk(false)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	// Bound in onResume and unbound in onPause with this same instance, so each bind has a
	// matching unbind.
	private ServiceConnection playerConnection = new CourseMainServiceConnection(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.course_main_fragment_layout, container,
				false);
		context = getActivity();
		bookDbManager = new DownloadDbHelper2(context);
		// Opened here because onResume, which runs after this, queries it through
		// updateDownloadButton.
		database = bookDbManager.getDbHelper().getWritableDatabase();
		
		// bindViews must run before setupPager, because setupPager's selectSutrasTab sets images
		// on the select views looked up here.
		bindViews();
		setupPager();

		loadingLayout = rootView.findViewById(R.id.loading_layout);
		loadingText = (TextView) loadingLayout
				.findViewById(R.id.loading_text);
		loadingText.setText(getResources().getString(R.string.init_data));
		// Assigns the shared static preference handle that isPlayingMusic reads.
		sharedPrefs= context.getSharedPreferences("mReplayBtn_state", 0);
		if (handler == null) {
			handler = new MainHandler();
		}
		// Stores index 0 in ClassifyPrefs, so onResume, which reads it back, shows the first page
		// after each view creation.
		switchTab(0);
		if (UserPrefs.getUser(context) != null) {
			Logger.debug(logTag, "userId  "
					+ UserPrefs.getUser(context).getUser_id());
		}
		// When the flag was already read true on this instance, MainHandler has cancelled the
		// timer, so content is shown directly instead of scheduling on the cancelled timer.
		if (firstRun) {
			currentWhat= showContentWhat;
			handler.sendEmptyMessage(currentWhat);
		} else {
			scheduleRefresh();
		}
		// Registered for avatar changes here and removed in onDestroyView, matching the view's
		// lifetime.
		PhotoChangeReceiver.listeners.add(this);
		return rootView;
	}
	private void loadUpdateState(){
		// Reads "getFirst" from the "update_book_state" preferences, defaulting to false when it
		// was never written.
		firstRun = context.getSharedPreferences("update_book_state", 0).getBoolean("getFirst", false);
	}

	/**
	 * schedule show view task
	 */
	private void scheduleRefresh() {
		// Runs at once and then every 1000 ms on the timer's background thread until the timer is
		// cancelled.
		refreshTask = new CourseMainRefreshTask(this);
		timer.schedule(refreshTask, 0, 1000);
	}

	private void bindViews() {
		playStateView = (ImageView) rootView.findViewById(R.id.play_state_iv);
		playStateView.setOnClickListener(this);
		downloadView = (ImageView) rootView.findViewById(R.id.download_iv);
		downloadView.setOnClickListener(this);
		
		photoView = (CircleImageView) rootView.findViewById(R.id.photo_iv);
		photoLayout = (FrameLayout) rootView.findViewById(R.id.photo_layout);
		photoLayout.setOnClickListener(this);
		leftSelectView = (ImageView) rootView.findViewById(R.id.select_left);
		rightSelectView = (ImageView) rootView.findViewById(R.id.select_right);
		leftSelectView.setOnClickListener(this);
		rightSelectView.setOnClickListener(this);
	}

	// Clears pending handler work in onDestroy; removeCallbacksAndMessages with null drops every
	// message and callback, whatever currentWhat holds.
	private void removeHandlerMessages() {
		if (currentWhat == showLoadingWhat) {
			handler.removeMessages(showLoadingWhat);
		} else if (currentWhat == showContentWhat) {
			handler.removeMessages(showContentWhat);
		}
		handler.removeCallbacksAndMessages(null);
	}

	private void setupPager() {
		viewPager = (CourseViewPager) rootView.findViewById(R.id.pager);
		// Cleared first so a recreated view does not add a second pair of pages to the same list.
		fragments.clear();
		// List order fixes the page indexes: 0 is CourseSutrasFragment and 1 is
		// CourseBookFragment, matching selectSutrasTab and selectBookTab.
		fragments.add(new CourseSutrasFragment());
		fragments.add(new CourseBookFragment());
		viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragments));
		selectSutrasTab();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Sets the support Fragment's private mChildFragmentManager field to null by reflection; a
		// missing field or denied access is rethrown unchecked, so it surfaces as a crash during
		// detach.
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	private void selectSutrasTab() {
		// Moves to page 0 and shows the left header image as selected; selectBookTab is the mirror
		// for page 1.
		viewPager.setCurrentItem(0);
		leftSelectView.setImageResource(R.drawable.comment_select_yigui);
		rightSelectView.setImageResource(R.drawable.comment_select_book_un);
	}
	private void selectBookTab() {
		viewPager.setCurrentItem(1);
		leftSelectView.setImageResource(R.drawable.comment_select_yigui_un);
		rightSelectView.setImageResource(R.drawable.comment_select_book);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Closes the handle onCreateView opened, then the helper that produced it.
		database.close();
		bookDbManager.closeDb();
		
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		// Stops further refresh runs and drops queued handler messages before the fragment goes
		// away.
		timer.cancel();
		removeHandlerMessages();
	}

	@Override
	public void onPause() {
		super.onPause();
		// unbind service
		getActivity().unbindService(playerConnection);
	}

	@Override
	public void onResume() {
		super.onResume();
		context = getActivity();
		Intent intent = new Intent();
		intent.setClass(getActivity(), PlayerService.class);
		intent.setPackage(context.getPackageName());
		// Binding is asynchronous, so playerProxy may still be null when updateMusicViews runs
		// just below.
		getActivity().bindService(intent, playerConnection, Context.BIND_AUTO_CREATE);
		// ClassifyPrefs holds the last tab index: 0 selects the first page, any other value the
		// second.
		if(ClassifyPrefs.getClassify(context) == 0) {
			selectSutrasTab();
		} else {
			selectBookTab();
		}
		updateDownloadButton();
		try {
			updateMusicViews();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		UserEntity user = UserPrefs.getUser(getActivity());
		if (user != null && user.getSession_token().length() > 0) {
		}
		AvatarLoader.displayUserAvatar(context, user, photoView);
	}

	private void updateDownloadButton() {
		// The icon is shown when one or more matching download rows exist and hidden when there
		// are none.
		hasDownloads = hasActiveDownloads();
		if (hasDownloads) {
			downloadView.setVisibility(View.VISIBLE);
		} else {
			downloadView.setVisibility(View.GONE);
		}
		Logger.debug(logTag, "changeDownloadBtn" + hasDownloads);
	}

	private void syncDownloads() {
		// 查询和更新下载记录
    	int count = bookDbManager.countBooks(database);
    	if(count > 0){
    		String fileJsonList = UpdateBooksStore.getUpdateBooks(context);
    		Logger.debug(logTag, "changeDownloadBtn" + fileJsonList);
    		if(!fileJsonList.equals("")){
    			bookDbManager.updateBooks(database, fileJsonList);
        		Logger.debug(logTag, "changeDownloadBtn" + " fileJsonList" + fileJsonList);

    			UpdateBooksStore.setUpdateBooks(context, "");
    		}
    	}
	}

	public boolean hasActiveDownloads() {
		// Counts rows whose state is below 5 and downloadType below 100; the empty argument array
		// fits a query with no placeholders.
		Cursor downloadsCursor = database.rawQuery("SELECT * FROM cc_qualevex_book_DownloadInfo where state < 5 AND downloadType < 100 ",new String[] {});
		int downloadCount = downloadsCursor.getCount();
		downloadsCursor.close();
		Logger.debug(logTag, "getDownloadCount "+downloadCount);
		return downloadCount>0;
	}

	final void updateMusicViews() throws RemoteException {
		// Example: with the "isPlaying" preference true but no bound proxy, playing is false, and
		// the icon still shows only if playbackActive is true.
		boolean playing = isPlayingMusic();
		Logger.debug(logTag, "updateMusicViews " + playing);
		if (playing || playbackActive) {
			playStateView.setVisibility(View.VISIBLE);
		} else {
			playStateView.setVisibility(View.GONE);
		}
	}
	
	private boolean isPlayingMusic() {
		boolean result = false;
		try {
			Log.d(logTag, "onResume mPlayerService.isPlaying()="
					+ playerProxy);
			Boolean mStart = sharedPrefs.getBoolean("isPlaying", false);
			// All three must hold: a bound proxy, a ready player and the stored flag; a
			// RemoteException from isReady leaves the result false.
			if (playerProxy != null && playerProxy.isReady() && mStart) {
				result = true;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Tab taps both select the page and persist the index for onResume to restore.
		if (id == R.id.select_left) {
			selectSutrasTab();
			switchTab(0);
			return;
		}
		if (id == R.id.select_right) {
			selectBookTab();
			switchTab(1);
			return;
		}
		if (id == R.id.play_state_iv) {
			Intent intent = new Intent();
			intent.setClass(context, CoursePlayActivity.class);
			startActivity(intent);
			return;
		}
		if (id == R.id.download_iv) {
			Intent intent = new Intent();
			intent.setClass(context, CourseDownloadActivity.class);
			startActivity(intent);

			return;
		}
		if (id == R.id.photo_layout) {
			Intent intent = new Intent();
			// Broadcasts the "sliding_menu_state" action with isShow set to 1 instead of starting
			// an activity.
			intent.setAction("sliding_menu_state");
			intent.putExtra("isShow", 1);
			context.sendBroadcast(intent);

			return;
		}
	}

	private void switchTab(int index) {
		// Persists the tab index that onResume reads back.
		ClassifyPrefs.setClassify(context, index);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		PhotoChangeReceiver.listeners.remove(this);
	}


	@Override
	public void onPhotoChanged() {
		// Redraws the avatar from the currently stored user, the same way onResume does.
		UserEntity user =  UserPrefs.getUser(context);
		AvatarLoader.displayUserAvatar(context, user, photoView);
	}

	// Created in onCreateView with the default constructor, so it runs on the main thread's Looper
	// and may touch views.
	class MainHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == showLoadingWhat) {
				loadingLayout.setVisibility(View.VISIBLE);
				viewPager.setVisibility(View.GONE);
				loadUpdateState();
				// Once the flag is true it queues showContentWhat and cancels the timer, ending
				// the polling.
				if (firstRun) {
					currentWhat= showContentWhat;
					handler.sendEmptyMessage(currentWhat);
					timer.cancel();
				}
			} else if (msg.what == showContentWhat) {
				loadingLayout.setVisibility(View.GONE);
				viewPager.setVisibility(View.VISIBLE);
				// The query helper and its writable database are opened once content is first
				// shown.
				if(dbHolder == null){
					dbHolder = new DBQuery(context);
				}
				loadingLayout.setVisibility(View.GONE);
				writableDb = dbHolder.getDbHelper().getWritableDatabase();
			}
		}
	}

}
