/*
 * Lets the user pick a book whose chapters will be added to a course. A loading animation stays up
 * until the "getFirst" flag in the "update_book_state" preferences is true; LoadHandler re-checks
 * it every 500 ms. It then waits until the database is unlocked and fills a pull-to-refresh grid
 * with the books. openChapterEditor opens the chapter screen for a book. When that screen returns
 * a non-zero result, this activity passes REQUEST_ADD_CHAPTER back to its caller and closes.
 */
package cc.qualevex.book;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.qualevex.book.datebase.BookDao;
import cc.qualevex.book.widget.BookGridAdapter;
import cc.qualevex.library.entity.BooksEntity;
import cc.qualevex.library.utils.Logger;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CourseEditorOnlineActivity extends FragmentActivity {

	PullToRefreshGridView bookGrid;

	private BookGridAdapter bookAdapter;
	private SQLiteDatabase database;
	private BookDao courseDao;
	private TextView titleView;
	private LinearLayout loadWaitLayout;
	private ImageView loadImage;
	private Animation loadAnim;
	private TextView alreadyDownloadBtn;

	int courseId = 0;
	Context context;
	private String courseName;
	private int courseType = -1;
	/**
	 * Static, so it is shared by all instances and reassigned by each onCreate.
	 */
	private static SharedPreferences prefs;
	private LoadHandler handler;
	private boolean firstRun = false;
	/**
	 * MSG_CHECK_FIRST, MSG_LOAD_DB and MSG_LOAD_DONE are the three steps of the loading sequence,
	 * and DELAY_MS is the retry interval between them.
	 */
	private int MSG_CHECK_FIRST = 0x111;
	private int MSG_LOAD_DB = 0x222;
	private int MSG_LOAD_DONE = 0x333;
	private int DELAY_MS = 500;
	private int loadRetries = 0;
	String TAG = CourseEditorOnlineActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_online_book);
		context = this;
		courseDao = new BookDao(context);
		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText(R.string.select_book);
		Intent i = getIntent();
		courseId = i.getIntExtra("_id", 0);
		courseType = i.getIntExtra("is_pic", -1);
		courseName = i.getStringExtra("course_name");
		handler = new LoadHandler(this);
		prefs = context.getSharedPreferences("update_book_state", Context.MODE_PRIVATE);
		// A missing key reads as false, which keeps the screen waiting.
		firstRun = prefs.getBoolean("getFirst", false);
		loadWaitLayout = (LinearLayout) findViewById(R.id.load_wait);
		loadImage = (ImageView) findViewById(R.id.load_image);
		loadAnim = AnimationUtils.loadAnimation(context, R.anim.loading_anim);
		alreadyDownloadBtn = (TextView) findViewById(R.id.already_download_btn);
		alreadyDownloadBtn
				.setOnClickListener(new CourseEditorOnlineDownloadListener(this));
		showLoading();
		// When the flag is already set, the books are read at once on the main thread, skipping
		// the lock check that the handler path makes.
		if (!firstRun) {
			handler.sendEmptyMessage(MSG_CHECK_FIRST);
		} else {
			hideLoading();
			database = courseDao.getDbHelper().getWritableDatabase();
			ArrayList<BooksEntity> books = courseDao.listBooks(database);
			this.bookAdapter = new BookGridAdapter(books, this, this.courseType);
			setupGrid();
		}
	}

	private void checkFirstRun() {
		// The flag is read again on each poll. While it is false, another check runs 500 ms later;
		// once it is true, the database step runs 500 ms later. The handler path therefore takes
		// at least about one second.
		firstRun = prefs.getBoolean("getFirst", false);
		if (!firstRun) {
			handler.sendEmptyMessageDelayed(MSG_CHECK_FIRST, DELAY_MS);
		} else {
			handler.sendEmptyMessageDelayed(MSG_LOAD_DB, DELAY_MS);
		}
	}

	private void waitForDatabase(SQLiteDatabase ddb) {
		// If any thread holds the lock, MSG_LOAD_DB is retried after DELAY_MS and the method
		// returns, so the loop body runs at most once. An unlocked database moves straight on to
		// MSG_LOAD_DONE.
		while (ddb.isDbLockedByCurrentThread()
				|| ddb.isDbLockedByOtherThreads()) {
			Logger.debug(TAG, "mDatabase is lock");
			// retry later instead of spinning on the main thread
			handler.sendEmptyMessageDelayed(MSG_LOAD_DB, DELAY_MS);
			return;
		}
		handler.sendEmptyMessage(MSG_LOAD_DONE);
	}

	public void openChapterEditor(BooksEntity book) {
		Intent intent = new Intent(context, CourseChapterActivity.class);
		intent.putExtra("book_id", book.getId());
		intent.putExtra("book_title", book.getTitle());
		intent.putExtra("bookEntity", book);

		intent.putExtra("courseHandle", "Add");
		intent.putExtra("courseEntry", "course");
		// The type is sent as a String here, while the course editor sends is_pic as an int. "Add"
		// and "course" are the values used for adding chapters to a course.
		intent.putExtra("courseType", Integer.toString(courseType));
		intent.putExtra("_id", courseId);
		Logger.debug(TAG, "DownloadFragmentDetail COurseEdt" + courseId);
		startActivityForResult(intent, CourseEditorActivity.REQUEST_ADD_CHAPTER);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Any non-zero result is passed on as REQUEST_ADD_CHAPTER, which CourseEditorActivity
		// treats as chapters added and answers by reloading.
		if (resultCode == 0) {
		} else {
			if (requestCode == CourseEditorActivity.REQUEST_ADD_CHAPTER) {
				setResult(CourseEditorActivity.REQUEST_ADD_CHAPTER);
				finish();
				Log.d(TAG, "sendBroadcast player_state_changed");
			}
		}
	}

	public void onBackButtonClick(View v) {
		finish();
	}

	private void setupGrid() {
		bookGrid = (PullToRefreshGridView) findViewById(R.id.listViewLayout);
		// Pulling works from both ends, but the custom labels are set only on the start
		// (pull-down) loading layout, as selected by the (true, false) arguments.
		bookGrid.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout loadingLabels = bookGrid.getLoadingLayoutProxy(true,
				false);
		loadingLabels.setPullLabel(getResString(R.string.refresh));
		loadingLabels.setRefreshingLabel(getResString(R.string.loading_refresh));
		loadingLabels.setReleaseLabel(getResString(R.string.loosen_refresh));
		bookGrid.setAdapter(bookAdapter);
		bookGrid.setOnRefreshListener(new CourseEditorOnlineRefreshListener(this));
	}

	private String getResString(int id) {
		return getResources().getString(id);
	}

	private void showLoading() {
		loadWaitLayout.setVisibility(View.VISIBLE);
		loadImage.startAnimation(loadAnim);
	}

	private void hideLoading() {
		loadImage.clearAnimation();
		loadWaitLayout.setVisibility(View.GONE);
	}

	/**
	 * Holds the activity weakly, so a queued delayed message does not keep it alive; messages that
	 * arrive after it has been collected are dropped.
	 */
	class LoadHandler extends Handler {
		WeakReference<CourseEditorOnlineActivity> activityRef;

		LoadHandler(CourseEditorOnlineActivity activity) {
			this.activityRef = new WeakReference<CourseEditorOnlineActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			CourseEditorOnlineActivity activity = activityRef.get();
			if (activity != null) {
				if (msg.what == MSG_CHECK_FIRST) {
					checkFirstRun();
				} else if (msg.what == MSG_LOAD_DB) {
					// The database is fetched again on each attempt, and waitForDatabase either
					// retries or moves on.
					database = courseDao.getDbHelper().getWritableDatabase();
					waitForDatabase(database);
				} else if (msg.what == MSG_LOAD_DONE) {
					hideLoading();
					ArrayList<BooksEntity> books = courseDao.listBooks(database);
					bookAdapter = new BookGridAdapter(books, CourseEditorOnlineActivity.this, courseType);
					setupGrid();
				}
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pending messages are dropped and a fresh handler replaces the old one. Polling restarts
		// only while no grid has been built. After a normal onCreate the message it queued is
		// removed here and sent again, while the direct-load path already has an adapter and sends
		// nothing.
		handler.removeCallbacksAndMessages(null);
		handler = new LoadHandler(this);
		if (bookAdapter == null) {
			handler.sendEmptyMessage(MSG_CHECK_FIRST);
		}
	}

	@Override
	protected void onDestroy() {
		// Removing queued messages stops delayed polls from running after destroy.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
