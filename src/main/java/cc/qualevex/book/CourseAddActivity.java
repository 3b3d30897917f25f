/*
 * Screen that creates a new course and puts into it the chapters passed in the intent extra
 * "addLists". The user types a title and picks text or audio. handleRightButton checks the title
 * and starts CreateCourseTask, which inserts a course row through the activity's writable
 * database, reads back its row id, and then starts AddToCourseTask to link matching chapters
 * through the course_chapter table. The activity finishes once the course row exists, a toast
 * later reports whether chapters were linked, and the database and BookDao are closed in
 * onDestroy.
 */
package cc.qualevex.book;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.book.datebase.BookDao;
import cc.qualevex.library.db.DBHelper;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public class CourseAddActivity extends BaseActivity {
	Context context;
	private EditText titleInput;
	private RadioButton textRadio, audioRadio;
	private SQLiteDatabase database;
	private BookDao dbHelper;
	private int courseType;
	private List<DownloadInfo> chapterList;
	private String tag = CourseAddActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_add_dialogue);
		context = this;
		// This list object is later pruned in place by AddToCourseTask.
		chapterList = (List<DownloadInfo>) getIntent().getSerializableExtra(
				"addLists");
		dbHelper = new BookDao(context);
		database = dbHelper.getDbHelper().getWritableDatabase();
		Logger.debug(tag,"addLists ss" + chapterList);
		initViews();
	}

	private void initViews() {
		textRadio = (RadioButton) findViewById(R.id.select_one);
		audioRadio = (RadioButton) findViewById(R.id.select_two);
		((View) findViewById(R.id.title_tv)).setVisibility(View.VISIBLE);
		((View) findViewById(R.id.right_btn)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.right_btn)).setText("完成");
		textRadio.setChecked(true);
		titleInput = (EditText) findViewById(R.id.add_course_title);
		titleInput.setFocusable(true);
		titleInput.setFocusableInTouchMode(true);
		titleInput.requestFocus();
		Timer timer = new Timer();
		// CourseAddTimerTask runs once, 300 ms later, on the Timer's own thread.
		timer.schedule(new CourseAddTimerTask(this), 300);
	}

	public void handleRightButton(View view) {
		// Audio gives 1 and text gives 2. The value is saved as is_pic, and AddToCourseTask
		// compares this activity field, not the task's copy, with each chapter's getType().
		courseType = audioRadio.isChecked() ? 1 : 2;
		if (audioRadio.isChecked()) {
			Logger.debug(tag,"audioRb.isChecked()");
		} else {
			Logger.debug(tag,"textRb.isChecked()");
		}
		
		String title = titleInput.getText().toString();
		if (TextUtils.isEmpty(title)) {
			CommonUtils.showToastOnce(context, R.string.name_must_not_be_empty);
		} else if (!AppUtils.isValidName(title)) {
			CommonUtils.showToastOnce(context,
					R.string.can_not_include_invalid_charactor);
		} else {
			CreateCourseTask task = new CreateCourseTask(title, courseType);
			task.execute();
		}
		// The keyboard is hidden in every branch, including when the title is rejected.
		CommonUtils.hideKeyboardForView(titleInput, context);
	}

	public void onBackButtonClick(View view) {
		CommonUtils.hideKeyboardForView(titleInput, context);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		database.close();
		dbHelper.close();
	}

	class CreateCourseTask extends AsyncTask<Void, Void, Integer> {

		private String courseName;
		private int courseType;

		public CreateCourseTask(String courseName, int courseType) {
			this.courseName = courseName;
			this.courseType = courseType;
		}

		@Override
		protected Integer doInBackground(Void... empty) {
			return createCourse();
		}

		protected Integer createCourse() {

			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
					Locale.CHINA);
			String time = formatter.format(new Date());

			ContentValues cv = new ContentValues();
			cv.put("course_name", courseName);
			cv.put("create_time", time);
			cv.put("is_pic", courseType);
			int courseId = -1;
			database.beginTransaction();
			try {
				database.insert("course", null, cv);
				database.setTransactionSuccessful();
				// The row id is read on the same connection before endTransaction, so
				// last_insert_rowid returns the course row just inserted.
				final Cursor rowIdCusor = database.rawQuery(
						"SELECT last_insert_rowid();", null);
				if (rowIdCusor.moveToFirst()) {
					courseId = (int) rowIdCusor.getLong(0);
					Logger.debug(tag,"create course error yes" + "courseId="
							+ courseId+"   "+courseType);
					AddToCourseTask addToCourse = new AddToCourseTask();
					// Both the id and the type are passed, but addChaptersToCourse reads only
					// args[0].
					addToCourse.execute(courseId,courseType);
				}
				rowIdCusor.close();
			} finally {
				database.endTransaction();
			}
			// Stays -1 when no row id could be read, which showCreateResult treats as failure.
			return courseId;
		}

		@Override
		protected void onPostExecute(Integer courseId) {
			showCreateResult(courseId);
		}

		protected void showCreateResult(Integer courseId) {

			// Any negative id shows the error toast. Otherwise the screen finishes, even while
			// AddToCourseTask may still be linking chapters.
			if (courseId < 0) {

				CommonUtils.showToastOnce(context,
						R.string.create_course_error);
			} else {
				finish();
			}
		}
	}

	class AddToCourseTask extends AsyncTask<Integer, Void, Integer> {

		@Override
		protected Integer doInBackground(Integer... args) {
			return addChaptersToCourse(args);
		}

		@Override
		protected void onPostExecute(Integer results) {
			showAddResult(results);
		}

		protected Integer addChaptersToCourse(Integer... args) {
			int courseId = args[0];
			DBHelper dbHelper = new DBHelper(context);
			List<DownloadInfo> addList = chapterList;
			List<Integer> list = new ArrayList<Integer>();
			Logger.debug(tag,"DownloadFragmentDetail AddToCourseTask" + courseId);	
			// Collects the chapter ids already linked to this course.
			Cursor c = dbHelper.rawQuery("select * from course_chapter where course_id="
					+ courseId);
			while(c.getCount()>0&&c.moveToNext()){
				list.add(c.getInt(c.getColumnIndex("chapter_id")));
			}
			Logger.debug(tag,"AddToCourseTask list" + list.toString());
			Logger.debug(tag,"AddToCourseTask addList" + addList.toString());
			// Removes from addList any chapter already linked to the course, so it is not inserted
			// a second time.
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					for (int j = 0; j < addList.size(); j++) {
						if (addList.get(j).getChapterId() == list.get(i)) {
							addList.remove(j);
						}
					}
				}
			}
			// i keeps the value returned by the last insert that ran, and it stays 0 when no
			// chapter's type matches. showAddResult treats a value above 0 as success.
			long i = 0;
			for (DownloadInfo info : addList) {
					ContentValues cv = new ContentValues();
					cv.put("course_id", courseId);
					cv.put("chapter_id", info.getChapterId());
					Logger.debug(tag,"AddToCourseTask  courseType" +courseType);
					Logger.debug(tag,"AddToCourseTask   courseId" +courseId);
					Logger.debug(tag,"AddToCourseTask  courseType info" + info.getChapterId());
					// Only chapters of the selected type are linked: with audio (1) selected, a
					// chapter of type 2 is skipped.
					if (info.getType() == courseType) {
						i = dbHelper.insert("course_chapter", cv);
					}
					Logger.debug(tag,"AddToCourseTask " + info.toString());			
			}
			// The long is narrowed to an Integer through its decimal string.
			return Integer.parseInt(String.valueOf(i));
		}

		protected void showAddResult(Integer results) {

			if (results > 0) {

				CommonUtils.showToastOnce(context, R.string.add_success);
			} else {
				CommonUtils.showToastOnce(context, R.string.add_failed);
			}
		}
	}
}
