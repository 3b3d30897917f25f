/*
 * Shows existing courses under a header row so the user can put downloaded chapters into one.
 * Choosing the header opens CourseAddActivity with the pending list. Choosing a course in mode 0
 * adds one chapter through BookDao on the UI thread and reports the outcome. In mode 1 it runs
 * AddToCourseTask, which reads course_chapter, drops chapters already linked, inserts the rest
 * whose type fits, then toasts and opens the fragment's chapter view. The constructor chosen fixes
 * the mode, and onCreate builds the list before any click can arrive.
 */
package cc.qualevex.book.widget;

import cc.qualevex.book.R;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cc.qualevex.book.CourseAddActivity;
import cc.qualevex.book.DownloadInfo;
import cc.qualevex.book.datebase.BookDao;
import cc.qualevex.book.datebase.CourseEntity;
import cc.qualevex.book.fragment.DownloadFragmentDetail;
import cc.qualevex.library.db.DBHelper;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseAddListDialog extends Dialog implements AdapterView.OnItemClickListener {
	private static String TAG = CourseAddListDialog.class.getSimpleName();
	private CourseListAdapter adapter;
	private Context context;
	private ListView listView;
	private View headerView;
	private ArrayList<CourseEntity> courses;
	private DownloadInfo downloadInfo;
	private DownloadFragmentDetail fragment;
	/**
	 * Status code from addChapterToCourse; it is set only in mode 0 and read straight after in
	 * onItemClick.
	 */
	private int result;
	private SQLiteDatabase database;
	private BookDao dao;
	private List<DownloadInfo> addList;
	/**
	 * The chosen course's is_pic, written on the UI thread before the task starts so the
	 * background insert can compare each chapter's type against it.
	 */
	private int courseType;
	private int mode; // 0: 添加单个章节, 1: 批量添加章节列表

	/**
	 * Single-chapter form: downloadInfo is set and addList stays null.
	 */
	public CourseAddListDialog(DownloadFragmentDetail fragment, Context context,
			ArrayList<CourseEntity> courses, DownloadInfo downloadInfo,
			SQLiteDatabase database, BookDao dao, int theme) {
		super(context, theme);
		this.fragment = fragment;
		this.context = context;
		this.courses = courses;
		this.downloadInfo = downloadInfo;
		this.database = database;
		this.dao = dao;
		mode = 0;
	}

	/**
	 * Batch form: addList is set and downloadInfo stays null. The list is held by reference, and
	 * the task later removes entries from it.
	 */
	public CourseAddListDialog(DownloadFragmentDetail fragment, Context context,
			ArrayList<CourseEntity> courses, List<DownloadInfo> addList,
			SQLiteDatabase database, BookDao dao, int theme) {
		super(context, theme);
		this.fragment = fragment;
		this.context = context;
		this.courses = courses;
		this.addList = addList;
		this.database = database;
		this.dao = dao;
		mode = 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_add_list_dialogue);
		listView = (ListView) findViewById(R.id.listView);
		// Inflated with no parent, so layout_ attributes on the header's root are not applied.
		headerView = LayoutInflater.from(context).inflate(
				R.layout.course_add_list_header, null);
		adapter = new CourseListAdapter(context, courses);
		adjustListHeight();
		// The header is added before setAdapter, since older ListView versions reject
		// addHeaderView once an adapter is set.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.debug(TAG,
				"initFragment courseEntry courseHandle xxxxx"
						+ parent.getItemAtPosition(position));
		// ListView wraps the adapter with the header at position 0, whose data is null, so course
		// rows are offset by one; for example, position 1 yields courses.get(0).
		if (parent.getItemAtPosition(position) == null) {
			// The header row opens the screen for creating a new course
			Intent intent = new Intent();
			intent.setClass(context, CourseAddActivity.class);
			// In mode 0 addList was never set, so this extra is null.
			intent.putExtra("addLists", (Serializable) this.addList);
			context.startActivity(intent);
			dismiss();

		} else {
			CourseEntity coureEntity = (CourseEntity) parent
					.getItemAtPosition(position);
			Logger.debug(TAG,
					"initFragment courseEntry courseHandle xxxxx"
							+ coureEntity);
			Logger.debug(TAG,
					"initFragment courseEntry courseHandle xxxxx downloadInfo"
							+ downloadInfo);

			// Kept in a field rather than a local so AddToCourseTask can read it from the worker
			// thread.
			courseType = coureEntity.getIs_pic();
			if (mode == 0) {

				result = dao.addChapterToCourse(database, downloadInfo,
						coureEntity);
			} else if (mode == 1) {

				// Insertion runs off the UI thread, and the dialog is dismissed without waiting
				// for it. The toast and the chapter view follow once it finishes.
				new AddToCourseTask().execute(coureEntity.getId(),
						coureEntity.getIs_pic());
				dismiss();
				return;
			}
			// DAO codes map to toasts: 0 means added, 1 means already there, 2 means wrong type.
			// Any other value shows no toast, but the chapter view still opens.
			if (result == 0) {
				CommonUtils.showToast(context, "添加成功");
			} else if (result == 1) {
				CommonUtils.showToast(context, "重复添加");
			} else if (result == 2) {
				CommonUtils.showToast(context, "添加类型错误");
			}
			fragment.openCourseChapter();
			dismiss();
		}
	}

	/**
	 * params[0] is the course id. The work runs on a worker thread, and the toast and navigation
	 * run back on the UI thread.
	 */
	class AddToCourseTask extends AsyncTask<Integer, Void, String> {

		@Override
		protected String doInBackground(Integer... params) {
			return addChaptersToCourse(params);
		}

		@Override
		protected void onPostExecute(String result) {

			onResult(result);
		}

		/**
		 * Always reports success, whatever was inserted or skipped.
		 */
		protected void onResult(String result) {
			CommonUtils.showToast(context, "添加成功");
			fragment.openCourseChapter();
		}

		protected String addChaptersToCourse(Integer... params) {
			int courseId = params[0];
			// Opens its own DBHelper instead of using the dialog's database field.
			DBHelper dbHelper = new DBHelper(context);
			List<DownloadInfo> addList = CourseAddListDialog.this.addList;
			List<Integer> list = new ArrayList<Integer>();

			Logger.debug(TAG, "DownloadFragmentDetail AddToCourseTask"
					+ courseId);
			// Collects the chapter ids already linked to this course. With no rows the loop ends
			// at once and list stays empty.
			Cursor cursor = dbHelper
					.rawQuery("select * from course_chapter where course_id="
							+ courseId);
			while (cursor.getCount() > 0 && cursor.moveToNext()) {
				int chapterId = cursor
						.getInt(cursor.getColumnIndex("chapter_id"));
				list.add(chapterId);
			}
			Logger.debug(TAG, "AddToCourseTask list" + list.toString());
			Logger.debug(TAG, "AddToCourseTask addList" + addList.toString());

			// Drop chapters that are already in the course
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					for (int j = 0; j < addList.size(); j++) {
						if (addList.get(j).getChapterId() == list.get(i).intValue()) {
							addList.remove(j);
						}
					}
				}
			}

			for (DownloadInfo info : addList) {
				ContentValues values = new ContentValues();
				values.put("course_id", courseId);
				values.put("chapter_id", info.getChapterId());
				Logger.debug(TAG, "AddToCourseTask  courseType"
						+ info.getType());
				Logger.debug(TAG, "AddToCourseTask  courseType" + courseType);
				// A chapter goes in only if its type is no greater than the course's is_pic. For
				// example, a course with value 1 takes chapter types 0 and 1 but skips 2, with no
				// message.
				if (info.getType() <= courseType) {
					dbHelper.insert("course_chapter", values);
				}
				Logger.debug(TAG, "AddToCourseTask " + info.toString());
			}
			// The return value is unused; onResult ignores it.
			return null;
		}

	}

	/**
	 * Fixes the list at 171 dp tall whatever the item count, converted to pixels by dipToPx. This
	 * replaces the MATCH_PARENT height given to the constructor.
	 */
	public void adjustListHeight() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.height = CommonUtils.dipToPx(context, 171.0F);
		listView.setLayoutParams(params);
	}
}
