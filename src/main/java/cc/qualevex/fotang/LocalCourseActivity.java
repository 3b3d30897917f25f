/*
 * Lets the user add picture courses to the buddha machine. LoadCoursesTask queries picture courses
 * that have chapters and are not already in buddha_machine and hands the cursor to CourseAdapter.
 * Ticks are kept in the adapter's SparseBooleanArray keyed by course _id; the OK button runs
 * SaveCoursesTask, which inserts one buddha_machine row per stored key, clears the ticks and
 * finishes with a result code.
 */
package cc.qualevex.fotang;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cc.qualevex.library.db.DBHelper;
import cc.qualevex.library.utils.AppUtils;

@SuppressLint("NewApi")
public class LocalCourseActivity extends ListActivity {

	private static final String TAG = LocalCourseActivity.class.getSimpleName();
	private Button okButton;
	private CourseAdapter adapter;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_course_layout);
		initTitleBar();
		initList();
		new LoadCoursesTask().execute();
	}

	private void initTitleBar() {
		TextView titleTV = (TextView) findViewById(R.id.title_tv);
		titleTV.setText(R.string.add_shang_shi_course);
	}

	private void initList() {
		listView = getListView();
		// The adapter starts with no cursor; LoadCoursesTask supplies one later.
		adapter = new CourseAdapter(this, null, false);
		listView.setAdapter(adapter);
		okButton = (Button) findViewById(R.id.right_btn);
		okButton.setVisibility(View.VISIBLE);
		okButton.setText(R.string.ok);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
	}

	public void handleRightButton(View view) {
		// size counts every stored key, so a key stored with false still counts toward the check.
		if (adapter.getCheckedItems().size() == 0) {
			AppUtils.showToastResId(this, R.string.please_choose_chapter);
		} else {
			new SaveCoursesTask().execute();
		}
	}

	public void onBackButtonClick(View view) {
		finish();
	}

	class LoadCoursesTask extends AsyncTask<Void, Void, Cursor> {
		@Override
		protected Cursor doInBackground(Void... params) {
			return queryCourses(params);
		}

		@Override
		protected void onPostExecute(Cursor cursor) {
			onCoursesLoaded(cursor);
		}

		// picture courses with chapters that are not yet in the buddha machine
		protected Cursor queryCourses(Void... v) {
			DBHelper dbHelper = new DBHelper(LocalCourseActivity.this);
			// is_pic is compared as the string '1'; a course is listed only if it has at least one
			// course_chapter row and has no buddha_machine row yet.
			Cursor cursor = dbHelper
					.rawQuery("select _id, course_name from course where is_pic='1' "
							+ "and _id not in (select course_id from buddha_machine) "
							+ "and _id in (select course_id from course_chapter);");
			return cursor;
		}

		protected void onCoursesLoaded(Cursor cursor) {
			Log.d(TAG, "count=" + cursor.getCount());
			// An empty result disables OK, so no save can start from an empty list.
			if (cursor.getCount() == 0) {
				okButton.setEnabled(false);
			}else {
				okButton.setEnabled(true);
			}
			// changeCursor also closes the cursor the adapter held before.
			adapter.changeCursor(cursor);
		}
	}

	class SaveCoursesTask extends AsyncTask<Void, Void, Integer> {
		@Override
		protected Integer doInBackground(Void... params) {
			return saveCourses(params);
		}

		@Override
		protected void onPostExecute(Integer id) {
			onSaveFinished(id);
		}

		protected Integer saveCourses(Void... v) {
			// Each key is a course _id from bindView; one row is inserted per key and the key
			// count is returned.
			DBHelper dbHelper = new DBHelper(LocalCourseActivity.this);
			SparseBooleanArray selectedItems = adapter.getCheckedItems();
			final int N = selectedItems.size();
			for (int i = 0; i < N; i++) {
				int courseId = selectedItems.keyAt(i);
				ContentValues cv = new ContentValues();
				cv.put("course_id", courseId);
				dbHelper.insert("buddha_machine", cv);
			}
			return N;
		}

		protected void onSaveFinished(Integer id) {
			adapter.clearChecked();
			// RESULT_OK whenever at least one row was inserted, otherwise RESULT_CANCELED.
			if (id > 0) {
				setResult(RESULT_OK);
			} else {
				setResult(RESULT_CANCELED);
			}
			finish();
		}
	}

	class CourseAdapter extends CursorAdapter {
		/**
		 * Maps course _id to its checked state; keeping it here rather than in the rows keeps
		 * ticks correct when list rows are recycled.
		 */
		SparseBooleanArray checkedItems = new SparseBooleanArray();

		public CourseAdapter(Context context, Cursor c, boolean autoRequery) {
			super(context, c, autoRequery);
		}

		public SparseBooleanArray getCheckedItems() {
			return checkedItems;
		}

		public void clearChecked() {
			checkedItems.clear();
			notifyDataSetChanged();
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			return LayoutInflater.from(context).inflate(
					R.layout.local_course_item, parent, false);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			if (cursor != null) {
				System.out.println("cursor.getPosition()=" + cursor.getPosition());
				TextView titleTv = (TextView) view.findViewById(R.id.course_title_tv);
				RadioButton checkIV = (RadioButton) view.findViewById(R.id.selected_iv);

				// getColumnIndexOrThrow makes a missing _id column fail at once instead of reading
				// a bad index.
				int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
				String title = cursor.getString(cursor
						.getColumnIndex("course_name"));
				titleTv.setText(title);
				Log.d(TAG, "title=" + title);
				// The id is stored on the row for the click listener, which gets both the adapter
				// and this row's radio button.
				view.setTag(R.id.selected_id, id);
				// The radio is set from checkedItems on every bind, including recycled rows.
				checkIV.setChecked(checkedItems.get(id));
				view.setOnClickListener(new ToggleSelectionClickListener(
						this, checkIV));
			}
		}
	}

	@Override
	protected void onResume() {
		// Reports the page start with an empty page name to the analytics library before the
		// activity resumes.
		com.umeng.analytics.MobclickAgent.onPageStart("");
		com.umeng.analytics.MobclickAgent.onResume(LocalCourseActivity.this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		com.umeng.analytics.MobclickAgent.onPageEnd("");
		com.umeng.analytics.MobclickAgent.onPause(LocalCourseActivity.this);
		super.onPause();
	}

}
