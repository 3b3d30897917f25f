/*
 * Collects a course title and a text or audio choice, checks the title, and inserts a row into the
 * course table on a background task. When launched with entry set to "first", it then opens the
 * editor for the new row; otherwise a successful insert just closes the screen. A writable
 * database is opened in onCreate and closed in onDestroy.
 */
package cc.qualevex.book;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.book.datebase.BookDao;
import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

public class CourseNewActivity extends BaseActivity {
	private EditText titleInput;
	private RadioButton textRadio;
	private RadioButton audioRadio;
	private Button rightButton;

	private String entry;
	/**
	 * Opened once from BookDao's helper and used by CourseCreateTask on a background thread.
	 */
	private SQLiteDatabase database;
	Context context;
	private String logTag = CourseNewActivity.class.getSimpleName();
	private BookDao dbHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_add_dialogue);
		TextView textTextView = (TextView) findViewById(R.id.title_tv);
		textTextView.setText(R.string.create_course);
		entry = getIntent().getStringExtra("entry");
		context = this;
		dbHelper = new BookDao(context);
		database = dbHelper.getDbHelper().getWritableDatabase();
		initViews();
	}

	private void initViews() {
		textRadio = (RadioButton) findViewById(R.id.select_one);
		audioRadio = (RadioButton) findViewById(R.id.select_two);
		textRadio.setChecked(true);
		titleInput = (EditText) findViewById(R.id.add_course_title);
		titleInput.setFocusable(true);
		titleInput.setFocusableInTouchMode(true);
		titleInput.requestFocus();
		// Runs CourseNewTimerTask once, 300 ms later, on a Timer thread rather than the UI thread.
		new Timer().schedule(new CourseNewTimerTask(CourseNewActivity.this), 300);
		rightButton = (Button) findViewById(R.id.right_btn);
		rightButton.setText(R.string.done);
		rightButton.setVisibility(View.VISIBLE);
	}

	public void handleRightButton(View view) {
		// Audio maps to 1; text, which initViews checks by default, maps to 2.
		int isPic = audioRadio.isChecked() ? 1 : 2;
		if (audioRadio.isChecked()) {
			Logger.debug(logTag, "audioRb.isChecked()");
		} else {
			Logger.debug(logTag, "textRb.isChecked()");
		}
		String string = titleInput.getText().toString();
		// An empty title is rejected before the character check. Either failure shows a toast and
		// starts no task.
		if (TextUtils.isEmpty(string)) {
			CommonUtils.showToastOnce(context, R.string.name_must_not_be_empty);
			return;
		}
		if (!AppUtils.isValidName(string)) {
			CommonUtils.showToastOnce(context, R.string.can_not_include_invalid_charactor);
			return;
		}
		
		new CourseCreateTask(string, isPic).execute();
		CommonUtils.hideKeyboardForView(titleInput, context);
	}

	public void onBackButtonClick(View view) {
		CommonUtils.hideKeyboardForView(titleInput, context);
		finish();
	}

	class CourseCreateTask extends AsyncTask<Void, Void, Integer> {
		private String courseName;
		private int isPic;
		@Override
		protected Integer doInBackground(Void... params) {
			return insertCourse(params);
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			onCourseCreated(result);
		}
		
		public CourseCreateTask(String courseName, int isPic) {
			this.courseName = courseName;
			this.isPic = isPic;
		}

		protected Integer insertCourse(Void... params) {
			String createDteString = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA).format(new Date());
			ContentValues values = new ContentValues();
			values.put("course_name", courseName);
			values.put("create_time", createDteString);
			values.put("is_pic", isPic);
			long rowId = -1;
			SQLiteDatabase db = database;
			db.beginTransaction();
			try {
				db.insert("course", null, values);
				db.setTransactionSuccessful();
				// last_insert_rowid is read inside the same transaction on the same connection, so
				// it returns this insert's id. rowId stays -1 when the query gives no row.
				Cursor cursor = db.rawQuery("SELECT last_insert_rowid();", null);
				if(cursor.moveToFirst()) {
					rowId = (int) cursor.getLong(0);
					Logger.debug(logTag, "create course error yes "+"courseId="+rowId+"   "+isPic);
				}
				cursor.close();
			} finally {
				// endTransaction commits because setTransactionSuccessful was already called, or
				// rolls back if an exception skipped that call.
				db.endTransaction();
			}
			return (int)rowId;
		}

		protected void onCourseCreated(Integer rowid) {
			// A negative id shows an error and leaves the screen open. Otherwise, on the first-use
			// entry, the editor gets the id, name and type before this screen finishes.
			if(rowid < 0) {
				CommonUtils.showToastOnce(context, R.string.create_course_error);
			} else {
				if(entry != null && entry.equals("first")) {
					Intent intent = new Intent(context,CourseEditorActivity.class);
					// rowid is a boxed Integer, so this call resolves to the Serializable
					// overload; the stored value is still an Integer.
					intent.putExtra("_id", rowid);
					intent.putExtra("course_name", courseName);
					intent.putExtra("is_pic", isPic);
					startActivity(intent);
				}
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		database.close();
		dbHelper.close();
	}
}
