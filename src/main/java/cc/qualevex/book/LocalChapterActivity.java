/*
 * Lets the user pick locally stored chapters of one type and link them to a course. onCreate reads
 * the course id, course type and an optional URL list from the starting intent and builds the
 * title bar. It then places a DownloadFragmentDetail in add-to-course mode and hands it a
 * visibility callback. Tapping the done button runs AddChaptersTask, which looks up each selected
 * chapter's row id by URL and inserts a course_chapter link, then returns RESULT_OK and closes.
 * The search button switches the title bar into a search mode, and the close button undoes it.
 */
package cc.qualevex.book;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cc.qualevex.app.base.BaseFragmentActivity;
import cc.qualevex.book.fragment.DownloadFragmentDetail;
import cc.qualevex.library.db.DBHelper;
import cc.qualevex.library.receiver.NetBroadcastReceiver;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.library.utils.NetworkUtils;
import cc.qualevex.view.CleanableEditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

@SuppressLint("NewApi")
public class LocalChapterActivity extends BaseFragmentActivity implements
		View.OnClickListener, NetBroadcastReceiver.NetworkChangeListener {
	Button goToDownloadBtn;
	DownloadFragmentDetail downloadFragment;
	private static final String TAG = LocalChapterActivity.class
			.getSimpleName();
// UI bindings
	ImageButton searchBtn;
	Button addDoneBtn;
	CleanableEditText keywordsEdit;
	private Button backBtn;
	private TextView titleTv;
	private Button closeBtn;
	private View searchEdit;
	private String titleFormat;
	private String searchTitleFormat;
	private String titleArg;

	public static final String COURSE_NAME_KEY = "course_name";
	public static final String CREATE_NEW_KEY = "create_new";

	private int courseId;
	/**
	 * onCreate always overwrites this with the course_type extra, which falls back to -1, so the
	 * default of 1 is never what the screen uses.
	 */
	private int courseType = 1;
	/**
	 * Stays null when the intent carries no url_bundle, and getUrlList hands that null out as is.
	 */
	private ArrayList<String> urlList;

	public ArrayList<String> getUrlList() {
		return urlList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_chapter_layout);

		Intent startIntent = this.getIntent();
		// Type 1 selects the audio wording in the title and hint; any other value, including the
		// -1 fallback, selects the text-only wording.
		this.courseType = startIntent.getIntExtra("course_type", -1);
		this.courseId = startIntent.getIntExtra("course_id", -1);

		Bundle args = startIntent.getBundleExtra("url_bundle");
		if (null != args) {
			this.urlList = args.getStringArrayList("url_list");
		}
		Logger.debug(TAG, "LocalChapterActivity urlList = " + this.urlList);
		initViews();
		initFragment();
		// listeners is a static list, so this activity stays registered until onDestroy removes
		// it.
		NetBroadcastReceiver.listeners.add(this);

	}

	@Override
	protected void onDestroy() {
		NetBroadcastReceiver.listeners.remove(this);
		super.onDestroy();
	}

	private void initViews() {
		this.titleTv = (TextView) findViewById(R.id.title_tv);
		titleFormat = getString(R.string.local_chapter_title);
		searchTitleFormat = getString(R.string.local_chapter_search_title);
		titleArg = (this.courseType == 1) ? getString(R.string.audio_text1)
				: getString(R.string.only_text1);
		titleTv.setText(String.format(titleFormat, titleArg));

		this.backBtn = (Button) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(this);

		this.closeBtn = (Button) findViewById(R.id.close_btn);
		this.closeBtn.setOnClickListener(this);

		this.searchBtn = (ImageButton) findViewById(R.id.ib_search);
		searchBtn.setOnClickListener(this);

		goToDownloadBtn = (Button) findViewById(R.id.go_to_download_btn);
		goToDownloadBtn.setOnClickListener(this);
	}

	private void initFragment() {
		TextView hintTv = (TextView) findViewById(R.id.hint_tv);
		if (courseType == 1) {
			hintTv.setText(getString(R.string.audio_hint));
		} else {
			hintTv.setText(getString(R.string.text_hint));
		}

		addDoneBtn = (Button) findViewById(R.id.btn_add_done);
		addDoneBtn.setOnClickListener(this);

		this.keywordsEdit = (CleanableEditText) findViewById(R.id.et_keywords);

		// The fragment lists chapters filtered to this screen's course type; its getAddList is
		// what the done button checks and saves.
		downloadFragment = new DownloadFragmentDetail();
		downloadFragment.setItemType(DownloadFragmentDetail.MODE_ADD_TO_COURSE);
		downloadFragment.setFileType(courseType);

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction trans = manager.beginTransaction();
		trans.replace(R.id.fl_add_chapter, downloadFragment);

		trans.commit();

		// commit only schedules the transaction, so setting the callback right after it still
		// comes before the fragment is attached.
		downloadFragment
				.setCallback(new LocalChapterVisibilityListener(this));
		this.searchEdit = findViewById(R.id.search_edit);

	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.btn_add_done) {
			// With nothing selected, no task starts and the database is not touched.
			if (downloadFragment.getAddList().size() == 0) {
				Toast.makeText(this,
						getResources().getString(R.string.please_choose), Toast.LENGTH_LONG)
						.show();
				return;
			}
			AddChaptersTask addChaptersTask = new AddChaptersTask();
			// The task receives {courseId, courseType}, and saveChapters takes the course id from
			// the first element.
			addChaptersTask.execute(new Integer[] {
					Integer.valueOf(this.courseId),
					Integer.valueOf(this.courseType) });
		} else if (viewId == R.id.go_to_download_btn) {
			Intent onlineIntent = new Intent(this, OnlineCourseActivity.class);
			startActivity(onlineIntent);
			finish();
		} else if (viewId == R.id.ib_search) {
			// INVISIBLE keeps the search button's space in the title bar.
			this.searchEdit.setVisibility(View.VISIBLE);

			this.searchBtn.setVisibility(View.INVISIBLE);
			this.searchBtn.setEnabled(false);
			this.backBtn.setVisibility(View.GONE);
			this.closeBtn.setVisibility(View.VISIBLE);

			this.titleTv.setText(String.format(this.searchTitleFormat,
					new Object[] { this.titleArg }));
			this.searchEdit.setVisibility(View.VISIBLE);

			showSearch();
		} else if (viewId == R.id.back_btn) {
			finish();
		} else if (viewId == R.id.close_btn) {
			// Undoes each change the ib_search branch made, returns the fragment to its history
			// list in add-to-course mode, and hides the keyboard that showSearch opened.
			this.closeBtn.setVisibility(View.GONE);

			this.searchBtn.setVisibility(View.VISIBLE);
			this.searchBtn.setEnabled(true);
			this.backBtn.setVisibility(View.VISIBLE);

			this.titleTv.setText(String.format(this.titleFormat,
					new Object[] { this.titleArg }));
			this.searchEdit.setVisibility(View.GONE);
			this.downloadFragment.switchToHistory(false, DownloadFragmentDetail.MODE_ADD_TO_COURSE);
			// The literal equals Context.INPUT_METHOD_SERVICE; hiding needs the edit's window
			// token, so keywordsEdit must still be attached.
			InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
			imm.hideSoftInputFromWindow(this.keywordsEdit.getWindowToken(), 0);
		}
	}

	private void showSearch() {
		this.keywordsEdit.setFocusable(true);
		this.keywordsEdit.setFocusableInTouchMode(true);
		this.keywordsEdit.requestFocus();

		// open the soft keyboard shortly after the edit gains focus
		Timer timer = new Timer();
		// Timer runs the task on its own background thread about 100 ms after this call, and a new
		// Timer is created on every entry into search mode.
		timer.schedule(new ShowLocalChapterKeyboardTask(this), 100L);

		// 3 is EditorInfo.IME_ACTION_SEARCH, so the keyboard offers a search action that
		// LocalChapterEditorActionListener receives.
		this.keywordsEdit.setImeOptions(3);
		this.keywordsEdit
				.setOnEditorActionListener(new LocalChapterEditorActionListener(
						this));

		// While search is open the fragment shows its history in select mode; the close button
		// switches it back with MODE_ADD_TO_COURSE.
		this.downloadFragment.showHistoryList(DownloadFragmentDetail.MODE_ADD_SELECT);
	}

	@Override
	public void onNetworkChanged() {
		if (NetworkUtils.getNetworkState(this) == 0) {
			System.out.println("net error");
		} else {
			System.out.println("net ok");
		}
	}

	public void setKeyword(String keyword) {
		this.keywordsEdit.setText(keyword);
	}

	public EditText getKeywordsEdit() {
		return this.keywordsEdit;
	}

	/**
	 * Saves the selection off the UI thread, then finishes the activity on the UI thread in
	 * onPostExecute.
	 */
	class AddChaptersTask extends AsyncTask<Integer, String, String> {
		AddChaptersTask() {
		}

		protected String doInBackground(Integer... arg) {
			return saveChapters(arg);
		}

		@Override
		protected void onPostExecute(String result) {
			onAddFinished(result);
		}

		/**
		 * For each chapter picked in the fragment, selects the chapter row whose url equals the
		 * download URL, quoted by sqlEscapeString, and links that row's _id to the course in
		 * course_chapter. A URL with no matching row is skipped, and when several rows match only
		 * the first is linked. Always returns null.
		 */
		protected String saveChapters(Integer... arg) {
			int courseId = arg[0].intValue();

			DBHelper helper = new DBHelper(LocalChapterActivity.this);

			Iterator<DownloadInfo> chapterIter = LocalChapterActivity.this.downloadFragment
					.getAddList().iterator();
			while (chapterIter.hasNext()) {
				DownloadInfo downloadInfo = chapterIter.next();
				Cursor cursor = helper
						.rawQuery("select _id from chapter where url = "
								+ DatabaseUtils.sqlEscapeString(downloadInfo.getDownloadUrl()));
				if ((cursor.getCount() > 0) && (cursor.moveToNext())) {
					ContentValues values = new ContentValues();
					values.put("course_id", Integer.valueOf(courseId));
					values.put("chapter_id",
							Integer.valueOf(cursor.getInt(cursor
									.getColumnIndex("_id"))));
					Logger.info(
							LocalChapterActivity.TAG,
							"_ID = "
									+ cursor.getInt(cursor.getColumnIndex("_id")));

					helper.insert("course_chapter", values);
				}
				// Closed for every item, whether it matched or not, so only one cursor is open at
				// a time.
				cursor.close();
			}
			return null;
		}

		/**
		 * Runs on the UI thread. It shows the success toast even when no selected URL matched a
		 * chapter, reports RESULT_OK (-1), and closes the screen.
		 */
		protected void onAddFinished(String info) {
			AppUtils.showToastResId(LocalChapterActivity.this,
					R.string.add_chapter_success);
			LocalChapterActivity.this.setResult(-1);

			LocalChapterActivity.this.finish();
		}
	}

}
