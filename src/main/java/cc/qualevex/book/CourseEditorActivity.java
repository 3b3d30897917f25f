/*
 * Edits one course: its chapters are shown in a sort fragment, and the user can reorder them, add
 * chapters, rename the course, share it or play it. The course id, type and name arrive as intent
 * extras. They are passed on to the fragment's arguments, to the chapter-adding screen and to the
 * player. Entering edit mode takes a snapshot of the course's chapter rows in oldChapters. Leaving
 * by the back button without saving writes the snapshot's order back, while save keeps the current
 * order and writes the loop counts held in loopTimes. Other components learn of list changes
 * through a "player_list_changed" broadcast.
 */
package cc.qualevex.book;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.qualevex.book.datebase.BookDao;
import cc.qualevex.book.datebase.ChapterPageInfo;
import cc.qualevex.book.entity.ShareMyCourseEntity;
import cc.qualevex.book.entity.ShareResultEntity;
import cc.qualevex.book.fragment.DownloadSortFragment;
import cc.qualevex.book.widget.CoursePopupMenu;
import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.db.DBHelper;
import cc.qualevex.library.entity.ChaptersEntity;
import cc.qualevex.library.entity.FilesEntity;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class CourseEditorActivity extends FragmentActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private static final int DEFAULT_SELECTED_POSITION = 1;
	static final String TAG = CourseEditorActivity.class.getSimpleName();
	Context context;
	String courseName;

	private BookDao bookDao;
	private CoursePopupMenu popupMenu;
	private Button readBtn;
	private DownloadSortFragment sortFragment;

	/** int -- chapter id, value -- looptime */
	private SparseIntArray loopTimes;
	/** flag for reload courses */
	private boolean listChanged = false;
	/** id in 'course' table */
	int courseId = 0;
	private boolean editDone = false;
	DBHelper dbHelper;
	TextView courseNameTv;
	/**
	 * Handed to the sort fragment in onCreate; it starts at DEFAULT_SELECTED_POSITION, which is 1.
	 */
	private int selectedPosition = DEFAULT_SELECTED_POSITION;
	private int courseType = -1;
	private SQLiteDatabase database;
	private ArrayList<ChapterPageInfo> oldChapters;
	/**
	 * Chooses what the back button does: while false, onBackButtonClick rolls the chapter order
	 * back to the snapshot before finishing. save sets it true and enterEditMode resets it to
	 * false.
	 */
	private Boolean saved = false;
	public static final int REQUEST_ADD_CHAPTER = 10;
	ShareResultEntity shareResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_editor_layout);
		context = this;
		bookDao = new BookDao(context);
		// This writable database is kept for the whole activity and passed to every BookDao query
		// here, while writes to course_chapter go through the separate dbHelper.
		database = bookDao.getDbHelper().getWritableDatabase();
		readBtn = (Button) findViewById(R.id.read_btn);

		Intent i = getIntent();
		// Missing extras fall back to 0 for the id and -1 for the type; course_name may be null.
		courseId = i.getIntExtra("_id", 0);
		courseType = i.getIntExtra("is_pic", -1);
		courseName = i.getStringExtra("course_name");

		dbHelper = new DBHelper(context);
		loopTimes = new SparseIntArray();
		oldChapters = new ArrayList<ChapterPageInfo>();
		initViews();
		sortFragment = new DownloadSortFragment();
		sortFragment.setMode(4);
		sortFragment.setSelectedPosition(selectedPosition);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_add_chapter, sortFragment).commit();
		Logger.debug(TAG, "CourseEditorActivity mCourseType" + courseType);
		Bundle b = new Bundle();
		b.putInt("chapter_type", courseType);
		b.putInt("course_id", courseId);
		b.putString("course_title", courseName);
		// The fragment reads the course's type, id and title from these arguments.
		sortFragment.setArguments(b);
		sendBroadcast(new Intent("player_list_changed"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-checked on every resume, so chapters added in the child screen make the read button
		// appear on return.
		refreshReadButton();
	}

	public void refreshReadButton() {
		// With zero chapters counted for this course the button is removed from layout (GONE);
		// with one or more it is shown.
		if (bookDao.countCourseChapters(database, courseId) == 0) {
			setReadButtonVisible(false);
		} else {
			setReadButtonVisible(true);
		}
	}

	private void initViews() {
		courseNameTv = (TextView) findViewById(R.id.course_name_tv);
		courseNameTv.setText(courseName);
		popupMenu = new CoursePopupMenu(context, this);
		if (courseType == 1) {
		}
	}

	public void setReadButtonVisible(boolean isVisible) {
		if (isVisible) {
			readBtn.setVisibility(View.VISIBLE);
		} else {
			readBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the book picker with the same three extras. It answers with result code
	 * REQUEST_ADD_CHAPTER, which onActivityResult treats as "chapters added".
	 */
	public void addNewChapter(View v) {
		Intent i = new Intent();
		i.setClass(context, CourseEditorOnlineActivity.class);
		i.putExtra("_id", courseId);
		i.putExtra("course_name", courseName);
		i.putExtra("is_pic", courseType);
		startActivityForResult(i, REQUEST_ADD_CHAPTER);
	}

	/* 课程包含已經下載的課程 */
	private boolean hasChaptersCached() {
		// Passes the map of finished chapters to BookDao, which returns how many of this course's
		// chapters are among them. With a count of 0 the no_chapter toast is shown and play is
		// refused.
		HashMap<Integer, Boolean> myHashMap = bookDao.queryFinishedChapterMap(database);
		int mCurrentCourseCount = bookDao.hasDownloadedCourseChapters(database, courseId,
				myHashMap);
		Logger.debug(TAG, "getCurrentCourseCount" + mCurrentCourseCount);
		if (mCurrentCourseCount == 0) {
			CommonUtils.showToastOnce(context, R.string.no_chapter);
			return false;
		}
		return true;
	}

	/* 课程包含未下載的課程 */
	private boolean hasChapters() {
		// Unlike hasChaptersCached, this counts every chapter row of the course whatever its
		// download state.
		int mCurrentCourseCount = bookDao.countCourseChapterRows(database, courseId);
		Logger.debug(TAG, "getCurrentCourseCount" + mCurrentCourseCount);
		if (mCurrentCourseCount == 0) {
			CommonUtils.showToastOnce(context, R.string.no_chapter);
			return false;
		}
		return true;
	}

	/**
	 * Sharing needs at least one chapter and a logged-in user with a non-empty session token;
	 * without a user, ensureLoggedIn is called and nothing is sent. The share entity is built from
	 * lookup maps of chapters, files and book titles. Only its type, title, intro and ritual
	 * fields, plus the user's id and nickname, go into the signed request. Both callbacks receive
	 * this activity.
	 */
	public void shareCourse() {
		if (hasChapters()) {
			UserEntity u = UserPrefs.getUser(context);
			if (u == null || u.getSession_token().length() <= 0) {
				CommonUtils.ensureLoggedIn(context);
				return;
			}
			String session_token = UserPrefs.getUser(context).getSession_token();
			HashMap<Integer, ChaptersEntity> ch = bookDao
					.queryChaptersById(database);
			HashMap<Integer, FilesEntity> f = bookDao
					.queryFilesById(database);
			HashMap<Integer, String> book_title = bookDao.queryBookTitles(database);
			ShareMyCourseEntity shareCourse = bookDao.buildShareCourse(database, courseId, ch,
					f, book_title);
			JSONObject params = new JSONObject();
			// If a put throws, the error is printed and the request is still sent with the fields
			// added before it.
			try {
				params.put("type", shareCourse.getType());
				params.put("user_id", UserPrefs.getUser(context).getUser_id());
				params.put("author", UserPrefs.getUser(context).getNick_name());
				params.put("title", shareCourse.getTitle());
				params.put("intro", shareCourse.getIntro());
				params.put("ritual", shareCourse.getRitual());
			} catch (Exception e) {
				e.printStackTrace();
			}
			ApiClient apiClient = new ApiClient(context);
			apiClient.sendSignedRequest(1,
					"http://api.example/kesong/v1/share", params,
					session_token, new CourseEditorShareCallback(this),
					new CourseEditorErrorCallback(this));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	public void enterEditMode() {
		// The snapshot is taken before the chapter check, so it is refreshed even when the
		// no_chapter toast stops edit mode. This method passes false to setEditMode, and save
		// passes true.
		loadOldChapters();
		if (hasChapters()) {
			sortFragment.setEditMode(false);
			editDone = false;
			saved = false;
			findViewById(R.id.show_menu).setVisibility(View.GONE);
			findViewById(R.id.save_btn).setVisibility(
					View.VISIBLE);
		}
	}

	/** 把DB里未修改的数据保存在内存里 */
	private void loadOldChapters() {
		// Replaces the previous snapshot each time; restoreChapterOrder later uses this list's
		// order.
		oldChapters = bookDao.listCourseChapters(database, courseId);
	}

	/*
	 * 取消排序，把内存中的数据还原到DB中
	 */
	private void restoreChapterOrder() {
		if (oldChapters != null) {
			// play_order is rewritten from each row's position in the snapshot. For example,
			// snapshot ids [7, 3, 9] give 7 order 0, 3 order 1 and 9 order 2.
			int playOrder = 0;
			for (int i = 0; i < oldChapters.size(); i++) {
				int id = oldChapters.get(i).getId();
				Logger.debug(TAG, "updateOldCursor oldIndexx" + id + "       ...");
				ContentValues values = new ContentValues();
				values.put("play_order", playOrder);
				dbHelper.update("course_chapter", values, "_id=?",
						new String[] { Integer.toString(id) });
				playOrder++;
			}
			// Clearing the snapshot makes a second restore a no-op until enterEditMode loads it
			// again.
			oldChapters.clear();
			// The broadcast fires only when listChanged is set, and the flag is reset so one
			// change is announced once.
			if (listChanged) {
				sendBroadcast(new Intent("player_list_changed"));
				Log.d(TAG, "sendBroadcast player_state_changed");
				listChanged = false;
			}
		}
	}

	public void save(View v) {
		// Set first so that a later back press does not roll the order back.
		saved = true;
		sortFragment.setEditMode(true);
		findViewById(R.id.show_menu).setVisibility(View.VISIBLE);
		findViewById(R.id.save_btn)
				.setVisibility(View.GONE);
		editDone = true;
		// Each key is a chapter _id; its value is written to that row's loop_times. loopTimes is
		// not cleared afterwards, so a later save writes the same values again.
		int size = loopTimes.size();
		for (int i = 0; i < size; i++) {
			// This local holds a chapter id and shadows the courseId field only inside the loop.
			int courseId = loopTimes.keyAt(i);
			int looptimes = loopTimes.valueAt(i);
			System.out.println("chapter id=" + courseId + " times=" + looptimes);
			ContentValues values = new ContentValues();
			values.put("loop_times", looptimes);
			dbHelper.update("course_chapter", values, "_id=?",
					new String[] { String.valueOf(courseId) });
		}
		if (listChanged) {
			sendBroadcast(new Intent("player_list_changed"));
			Log.d(TAG, "sendBroadcast player_state_changed");
			listChanged = false;
		}
	}

	/** The hardware back key is ignored; the title bar back button closes the screen. */
	@Override
	public void onBackPressed() {
	}

	public void onBackButtonClick(View v) {
		// If edit mode was never entered, oldChapters is the empty list made in onCreate and
		// nothing is written.
		if (!saved) {
			restoreChapterOrder();
		}
		finish();
	}

	public void showMenu(View v) {
		popupMenu.show(v);
	}

	public void renameCourse(View v) {
		// The dialog is shown before its views are looked up, because show runs its onCreate, and
		// that is where the content view holding these ids is set.
		Dialog d = new RenameCourseDialog(this,
				R.style.ScheduleExitDialog);
		d.show();
		TextView btnCancel = (TextView) d.findViewById(R.id.dialog_button_cancel);
		TextView btnSubmit = (TextView) d.findViewById(R.id.dialog_button_submit);
		EditText et = (EditText) d.findViewById(R.id.course_name_et);
		// The field is prefilled with the current name; both listeners are given the dialog so
		// they can dismiss it.
		et.setText(courseName);
		btnCancel.setOnClickListener(new CourseEditorDismissListener(this, d));
		btnSubmit.setOnClickListener(new CourseEditorRenameListener(this,
				d, et));
	}

	/**
	 * Plain themed dialog whose only job is to inflate rename_course_dialog when it is first
	 * created.
	 */
	class RenameCourseDialog extends Dialog {
		public RenameCourseDialog(Context context, int theme) {
			super(context, theme);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.rename_course_dialog);
		}
	}

	public void playCourse(View v) {
		playChapter(-1);
	}

	public void playChapter(int chapter_id) {
		// The player starts only if at least one chapter of the course is downloaded; otherwise
		// hasChaptersCached has already shown a toast.
		if (hasChaptersCached()) {
			Logger.debug(TAG, "downloadInfo downloadInfo " + chapter_id);
			Intent intent = new Intent(this, CoursePlayActivity.class);
			intent.putExtra("_id", courseId);
			intent.putExtra("chapter_id", chapter_id);
			intent.putExtra("course_name", courseName);
			intent.putExtra("isChapter", false);
			intent.putExtra("from_where", "ke_song_ji");
			intent.putExtra("is_pic", courseType);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Result code 0 (RESULT_CANCELED) is ignored. The book picker returns REQUEST_ADD_CHAPTER
		// (10) after chapters are added, which reloads the fragment and notifies listeners.
		if (resultCode == 0) {
		} else {
			if (requestCode == REQUEST_ADD_CHAPTER) {
				sortFragment.reloadData();
				sendBroadcast(new Intent("player_list_changed"));
			}
		}
	}
}
