/*
 * Shows the locally stored course books in a pull-to-refresh grid and loads them from the database
 * once the preference flag "getFirst" in "update_book_state" is true. onCreateView registers a
 * broadcast receiver, reads that flag, and then either posts MSG_UPDATE_DB to UpdateHandler at
 * once or starts a one-second repeating timer task. UpdateHandler rereads the flag on
 * MSG_CHECK_FIRST; when the flag has turned true, it posts MSG_UPDATE_DB and cancels the timer.
 * MSG_UPDATE_DB ends in reloadBooks, which swaps in a fresh query result. onDestroy stops the
 * timer, drops queued messages and unregisters the receiver.
 */
package cc.qualevex.book.fragment;

import cc.qualevex.book.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseFragment;
import cc.qualevex.book.CourseChapterActivity;
import cc.qualevex.book.widget.CourseGridAdapter;
import cc.qualevex.library.db.DBQuery;
import cc.qualevex.library.entity.BooksEntity;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.updatebook.UpdateService;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class CourseBookFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	Context context;
	PullToRefreshGridView pullToRefreshGrid;
	private View rootView;
	private GridView gridView;
	private SQLiteDatabase database;
	private DBQuery dbHelper;
	private CourseGridAdapter adapter;
	private Animation animation;
	/**
	 * Static, so every instance shares the preferences handle last opened by readUpdateState.
	 */
	private static SharedPreferences preferences;
	private TimerTask timerTask;
	private TextView alreadyDownloadButton;
	String tag = CourseBookFragment.class.getSimpleName();

	private int loadCount = 0;
	int MSG_CHECK_FIRST = 0x111;
	private int MSG_UPDATE_DB = 0x222;
	/**
	 * Holds the code of the message posted last, which cancelMessages compares against.
	 */
	int currentMessage = 0;
	/**
	 * Created with the fragment; a cancelled java.util.Timer rejects new tasks, so scheduleTimer
	 * needs this timer not yet cancelled.
	 */
	private Timer timer = new Timer();
	boolean isFirstRun = false;
	private ArrayList<BooksEntity> books = new ArrayList<BooksEntity>();
	/**
	 * Built per instance and given this fragment; onCreateView registers it and onDestroy
	 * unregisters it, so those two calls must stay paired.
	 */
	public BroadcastReceiver updateReceiver = new CourseUpdateReceiver(this);

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the repeating task before the handler's queued messages are dropped.
		timer.cancel();
		cancelMessages();

		// Uses the context captured in onCreateView, so onCreateView must have run before this
		// point.
		context.unregisterReceiver(updateReceiver);
	}

	private void cancelMessages() {
		if (currentMessage == MSG_CHECK_FIRST) {
			handler.removeMessages(MSG_CHECK_FIRST);
		} else if (currentMessage == MSG_UPDATE_DB) {
			handler.removeMessages(MSG_UPDATE_DB);
		}
		// Clears every pending message and callback on the handler, whatever currentMessage holds.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.course_book_fragment,
				container, false);
		context = getActivity();
		IntentFilter filter = new IntentFilter();
		filter.addAction(UpdateService.serviceName);
		// The receiver gets only intents whose action equals UpdateService.serviceName.
		context.registerReceiver(updateReceiver, filter);

		// The handler is created lazily here, so no message can be posted to it before
		// onCreateView.
		if (handler == null) {
			handler = new UpdateHandler();
		}

		// Must run before the branch below, which reads the isFirstRun it sets; setupGridView must
		// also precede any MSG_UPDATE_DB, since reloadBooks uses the adapter.
		readUpdateState();
		setupGridView();
		bindDownloadButton();

		// If the flag is already true, the books load at once; otherwise the timer polls every
		// second until the handler sees the flag turn true.
		if (isFirstRun) {
			currentMessage = MSG_UPDATE_DB;
			handler.sendEmptyMessage(currentMessage);
		} else {
			scheduleTimer();
		}
		return rootView;
	}

	UpdateHandler handler;

	private void bindDownloadButton() {
		alreadyDownloadButton = (TextView) rootView
				.findViewById(R.id.already_download_btn);
		alreadyDownloadButton
				.setOnClickListener(new CourseBookDownloadListener(this));
	}

	private void readUpdateState() {

		preferences = context.getSharedPreferences("update_book_state",
				Context.MODE_PRIVATE);
		// Defaults to false when the key has never been written.
		isFirstRun = preferences.getBoolean("getFirst", false);
	}

	private void setupGridView() {
		pullToRefreshGrid = (PullToRefreshGridView) rootView
				.findViewById(R.id.listViewLayout);
		// BOTH allows pulling from the top and the bottom; only the start-end labels are
		// customised below.
		pullToRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout startLabels = pullToRefreshGrid
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel(getStringById(R.string.refresh));
		startLabels.setRefreshingLabel(getStringById(R.string.loading_refresh));
		startLabels.setReleaseLabel(getStringById(R.string.loosen_refresh));
		gridView = pullToRefreshGrid.getRefreshableView();
		// The adapter starts with the same list object as books; reloadBooks later hands it a new
		// list.
		adapter = new CourseGridAdapter(books, context);
		gridView.setAdapter(adapter);

		pullToRefreshGrid.setOnItemClickListener(this);
		pullToRefreshGrid.setOnRefreshListener(new CourseBookRefreshListener(this));
	}

	private String getStringById(int resid) {
		return	getResources().getString(resid);
	}

	private void scheduleTimer() {
		timerTask = new CourseBookRefreshTask(this);
		// First run with no delay, then every 1000 ms on the timer's own thread.
		timer.schedule(timerTask, 0, 1000);
	}

	@Override
	public void onResume() {
		// Replaces the timer only while this instance has scheduled no refresh task, as on the
		// first-run path.
		if (timerTask == null)
			timer = new Timer();
		super.onResume();
	}

	/**
	 * 进入章节
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		BooksEntity book = (BooksEntity) parent.getItemAtPosition(position);
		Intent intent = new Intent(context, CourseChapterActivity.class);
		intent.putExtra("book_id", book.getId());
		intent.putExtra("book_title", book.getTitle());
		intent.putExtra("bookEntity", book);
		// The chapter screen receives an empty courseHandle along with the book id, title and
		// whole entity.
		intent.putExtra("courseHandle", "");
		startActivity(intent);

	}

	class UpdateHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_CHECK_FIRST) {
				readUpdateState();
				// Once the flag reads true, the database load is queued and the polling timer is
				// stopped.
				if (isFirstRun) {
					currentMessage = MSG_UPDATE_DB;
					handler.sendEmptyMessage(currentMessage);
					timer.cancel();
				}

			} else if (msg.what == MSG_UPDATE_DB) {
				if (dbHelper == null) {
					dbHelper = new DBQuery(context);
				}
				// Opens a writable handle; reloadBooks below opens one again itself.
				database = dbHelper.getDbHelper().getWritableDatabase();
				Logger.debug(tag, "UpdateService step2");
				reloadBooks();

			}
		}
	}

	/**
	 * 重载数据
	 */
	final void reloadBooks() {
		// Empties the current list in place before books is pointed at the fresh query result.
		books.clear();
		if (dbHelper == null) {
			dbHelper = new DBQuery(context);
		}
		database = dbHelper.getDbHelper().getWritableDatabase();
		books = dbHelper.queryBooks(database);
		// Redraws the grid with the rows just set on the adapter.
		adapter.setBooks(books);
		adapter.notifyDataSetChanged();
	}

}
