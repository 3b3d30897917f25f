/*
 * Lists, from the local database, the books that have chapters, for one course. Tapping a book
 * opens CourseChapterActivity in one of two modes, chosen by the "downloadType" extra: "download"
 * or "add". The book lookup map and the course row are read once in onCreate, while the list is
 * rebuilt on every resume. When the chapter screen returns, this activity sends
 * REQUEST_ADD_CHAPTER back to its caller and closes.
 */
package cc.qualevex.book;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.qualevex.app.base.BaseFragmentActivity;
import cc.qualevex.book.datebase.BookDao;
import cc.qualevex.book.datebase.CourseEntity;
import cc.qualevex.book.widget.CourseDownloadAdapter;
import cc.qualevex.library.entity.BooksEntity;

import java.util.ArrayList;
import java.util.HashMap;

public class CourseGetDownloadActivity extends BaseFragmentActivity implements
		AdapterView.OnItemClickListener {
	private BookDao courseDao;
	private ListView listView;

	private SQLiteDatabase database;
	private ArrayList<BooksEntity> books;
	private HashMap<Integer, BooksEntity> booksById;
	private Context context;
	private CourseDownloadAdapter bookAdapter;
	private String TAG = CourseGetDownloadActivity.class.getSimpleName();
	private String downloadType;
	private int courseId;
	private CourseEntity course;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_get_course_layout);
		context = this;
		books = new ArrayList<BooksEntity>();
		Intent i = getIntent();
		downloadType = i.getStringExtra("downloadType");
		courseId = i.getIntExtra("course_id", 0);
		listView = (ListView) findViewById(R.id.download_list);
		listView.setOnItemClickListener(this);
		courseDao = new BookDao(context);
		database = courseDao.getDbHelper().getWritableDatabase();
		// Read once in onCreate; later resumes reuse these without querying again.
		booksById = courseDao.queryAllBooksById(database);
		course = courseDao.getCourse(database, courseId);
		// The adapter holds this list instance. onResume clears it, and reloadBooks passes it to
		// collectBooksOfChapters together with the book map.
		bookAdapter = new CourseDownloadAdapter(context, books);
		listView.setAdapter(bookAdapter);
	}

	private void reloadBooks() {
		books = courseDao.collectBooksOfChapters(database, booksById, books);
	}

	@Override
	protected void onResume() {
		// Cleared first, so each resume starts from an empty list before the rebuild and the
		// adapter refresh.
		books.clear();
		reloadBooks();
		bookAdapter.notifyDataSetChanged();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The DAO and this activity's database handle are closed only after the superclass has
		// been destroyed.
		courseDao.close();
		database.close();
	}

	public void onBackButtonClick(View v) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for this request, including a cancel, is passed on as REQUEST_ADD_CHAPTER and
		// closes the screen; the online picker, by contrast, ignores result code 0.
		if (requestCode == CourseEditorActivity.REQUEST_ADD_CHAPTER) {
			setResult(CourseEditorActivity.REQUEST_ADD_CHAPTER);
			finish();
			Log.d(TAG, "sendBroadcast player_state_changed");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		BooksEntity be = (BooksEntity) parent.getItemAtPosition(position);
		// "download" sends empty handle and entry values and a fixed courseType of "2". "add"
		// sends "Add" and "course" and takes courseType from the course's is_pic. Any other value
		// makes the tap do nothing.
		if (downloadType.equals("download")) {
			Intent intent = new Intent(context, CourseChapterActivity.class);
			intent.putExtra("book_id", be.getId());
			intent.putExtra("book_title", be.getTitle());
			intent.putExtra("bookEntity", be);
			intent.putExtra("courseHandle", "");
			intent.putExtra("courseEntry", "");
			intent.putExtra("courseType", "2");
			intent.putExtra("downloadType", "download");
			intent.putExtra("_id", courseId);
			startActivityForResult(intent, CourseEditorActivity.REQUEST_ADD_CHAPTER);
		} else if (downloadType.equals("add")) {
			Intent intent = new Intent(context, CourseChapterActivity.class);
			intent.putExtra("book_id", be.getId());
			intent.putExtra("book_title", be.getTitle());
			intent.putExtra("bookEntity", be);
			intent.putExtra("courseHandle", "Add");
			intent.putExtra("courseEntry", "course");
			intent.putExtra("courseType", Integer.toString(course.getIs_pic()));
			intent.putExtra("downloadType", "download");
			intent.putExtra("_id", courseId);
			startActivityForResult(intent, CourseEditorActivity.REQUEST_ADD_CHAPTER);
		}
	}
}
