/*
 * Lets the user set how many times each chapter of one course loops, and writes those counts back
 * to the course_chapter table. newInstance stores the course id and name as arguments.
 * onActivityCreated reads them, loads the allowed loop counts from a resource array and starts
 * ChapterLoadTask. ChapterLoadTask queries the course's chapters off the main thread and builds
 * one row view per chapter. The save button writes every pair held in loopTimes, treating each key
 * as a course_chapter row _id, and then loads the list again.
 */
package cc.qualevex.book.fragment;

import cc.qualevex.book.R;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cc.qualevex.app.base.BaseFragment;
import cc.qualevex.library.db.DBHelper;

@SuppressLint("NewApi")
public class CourseEditorFragment extends BaseFragment implements
		View.OnClickListener {
	private LinearLayout contentLayout;
	private int courseId;
	private DBHelper dbHelper;
	private Button saveButton;
	/**
	 * Maps a course_chapter _id to the loop count to save; onClick writes every entry it holds.
	 */
	SparseIntArray loopTimes;
	/**
	 * Allowed loop counts, indexed like the spinner positions they are matched against in
	 * showChapters.
	 */
	int[] loopTimesValues = null;

	protected int getLayoutId() {
		return R.layout.chapter_editor_layout;
	}

	public static CourseEditorFragment newInstance(int courseId, String course_name) {
		CourseEditorFragment fragment = new CourseEditorFragment();
		Bundle args = new Bundle();
		// The key "_id" must match the one onActivityCreated reads; if it is missing there, the
		// course id falls back to 0.
		args.putInt("_id", courseId);
		args.putString("course_name", course_name);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(getLayoutId(), container, false);
		contentLayout = (LinearLayout) layout.findViewById(R.id.content);
		saveButton = (Button) layout.findViewById(R.id.save_btn);
		saveButton.setOnClickListener(this);
		return layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loaded before the task starts, since showChapters loops over these values for every row.
		loopTimesValues = getResources().getIntArray(
				R.array.loop_times_value);
		dbHelper = new DBHelper(getActivity());
		loopTimes = new SparseIntArray();
		Bundle arg = getArguments();
		courseId = arg.getInt("_id", 0);
		String courseName = arg.getString("course_name");
		// The Integer array is passed as the whole varargs array, so doInBackground can cast
		// params back to Integer[].
		new ChapterLoadTask().execute(new Integer[] { courseId });
		System.out.println("CourseEditorFragment course name=" + courseName);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.save_btn) {
			int size = loopTimes.size();
			for (int i = 0; i < size; i++) {
				// Each key is used as a course_chapter _id; for example, key 7 with value 3 sets
				// loop_times to 3 in row 7.
				int chapterId = loopTimes.keyAt(i);
				int times = loopTimes.valueAt(i);
				System.out.println("chapter id=" + chapterId + " times="
						+ times);
				ContentValues values = new ContentValues();
				values.put("loop_times", times);

				dbHelper.update("course_chapter", values, "_id=?",
						new String[] { String.valueOf(chapterId) });

			}

			// Reloads the rows so they show the values just stored.
			new ChapterLoadTask().execute(new Integer[] { courseId });
		}
	}

	/**
	 * Raw AsyncTask: queryChapters runs on a background thread, and showChapters runs on the main
	 * thread with the resulting Cursor.
	 */
	class ChapterLoadTask extends AsyncTask {
		final CourseEditorFragment fragment = CourseEditorFragment.this;

		@Override
		protected Object doInBackground(Object[] params) {
			return queryChapters(((Integer[]) params));
		}

		@Override
		protected void onPostExecute(Object o) {
			showChapters((Cursor) o);
		}

		protected Cursor queryChapters(Integer[] data) {
			int courseId = data[0];
			// Joins each course_chapter link to its chapter row, keeping every chapter column plus
			// the link's _id as course_chapter_id, its loop_times and chapter_id, ordered by
			// play_order.
			String sql = "select cp.*, cc._id course_chapter_id, cc.loop_times, cc.chapter_id from course_chapter as cc, chapter as cp where cc.course_id="
					+ courseId
					+ " and cp._id = cc.chapter_id order by cc.play_order";
			return dbHelper.rawQuery(sql);
		}
		@SuppressWarnings("unused")
		protected void showChapters(Cursor cursor) {
			// A null cursor leaves the current rows on screen.
			if (cursor != null) {
				// Old rows are removed first, so a reload after saving does not duplicate them.
				contentLayout.removeAllViews();
				LayoutInflater inflate = LayoutInflater
						.from(getActivity());
				if (cursor.moveToFirst()) {
					do {
						View item = inflate.inflate(
								R.layout.chapter_editor_item, null);
						TextView title = (TextView) item
								.findViewById(R.id.title);
						TextView duration = (TextView) item
								.findViewById(R.id.duration);
						TextView size = (TextView) item.findViewById(R.id.size);
						TextView loopTimesTv = (TextView) item.findViewById(R.id.loop_time_tv);
						Spinner spinner = (Spinner) item
								.findViewById(R.id.spinner);

						String chapterTitle = cursor.getString(cursor
								.getColumnIndexOrThrow("chapter_title"));
						int chapterDuration = cursor.getInt(cursor
								.getColumnIndexOrThrow("duration"));
						int fileSize = cursor.getInt(cursor
								.getColumnIndexOrThrow("file_size"));
						int courseChapterId = cursor.getInt(cursor
								.getColumnIndexOrThrow("course_chapter_id"));
						int chapterLoopTimes = cursor.getInt(cursor
								.getColumnIndexOrThrow("loop_times"));

						title.setText(chapterTitle);
						duration.setText("" + chapterDuration);
						size.setText("" + fileSize);
						loopTimesTv.setText(""+chapterLoopTimes);
						// Selects the position whose loop_times_value entry matches the stored
						// loop_times.
						for (int v = 0; v < loopTimesValues.length; v++) {
							// If no value matches, the spinner keeps its default position.
							if (loopTimesValues[v] == chapterLoopTimes) {
								spinner.setSelection(v);
								break;
							}
						}
						// The row's tag carries its course_chapter _id, the key used when saving.
						item.setTag(courseChapterId);
						contentLayout.addView(item);
						// The listener receives the task, the row and its loop-count label; it is
						// attached only after the initial selection is set.
						spinner.setOnItemSelectedListener(new CourseEditorSpinnerListener(this, item, loopTimesTv));
					} while (cursor.moveToNext());
				}
				int column_count = cursor.getColumnCount();
				for (int i = 0; i < column_count; i++) {
					System.out.println(cursor.getColumnName(i));
				}
				// Closed after all reads, including the column-name printout above.
				cursor.close();
			}
		}
	}
}
