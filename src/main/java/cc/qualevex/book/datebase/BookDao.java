/*
 * Reads and writes a local SQLite store of books, chapters, files and user-built courses, turning
 * rows of the tables books, chapters, files, course, course_chapter and chapter into entity
 * objects, id-keyed maps or counts. Apart from the helper accessors, only rawQuery2 and close use
 * the held DBHelper; every other method works on an SQLiteDatabase handed in by the caller, so
 * opening and closing that database belongs to the caller. Lookup maps built here are meant to
 * feed later calls: queryFilesById supplies the files map for the chapter-listing methods, and
 * queryChaptersById, queryFilesById and queryBookTitles together supply buildShareCourse. Each
 * query reads its columns by name through getColumnIndex, so a renamed column changes what comes
 * back.
 */
package cc.qualevex.book.datebase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cc.qualevex.book.DownloadInfo;
import cc.qualevex.book.entity.ShareMyCourseEntity;
import cc.qualevex.book.fragment.DownloadFragmentDetail;
import cc.qualevex.library.db.DBHelper;
import cc.qualevex.library.entity.BooksEntity;
import cc.qualevex.library.entity.ChaptersEntity;
import cc.qualevex.library.entity.FilesEntity;
import cc.qualevex.library.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookDao {
	private static final String TAG = BookDao.class.getSimpleName();

	/**
	 * The field initializer runs before the constructor body, so the constructor's null check
	 * always passes and each BookDao builds its own DBHelper; setDbHelper can swap in another
	 * helper afterwards.
	 */
	private DBHelper dbHelper = null;

	public void setDbHelper(DBHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	private Context context;
	/**
	 * The context only reaches the code shown here through the DBHelper built below.
	 */
	public BookDao(Context context) {
		this.context = context;
		if (dbHelper == null) {
			dbHelper = new DBHelper(context);
		}
	}

	public DBHelper getDbHelper() {
		return dbHelper;
	}

	/**
	 * Runs the whole SQL string with no bind arguments on the writable database and returns the
	 * open cursor, so the caller must close it, and any values must already be written into the
	 * string.
	 */
	public Cursor rawQuery2(String sql) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery(sql, null);

		return cursor;
	}

	/**
	 * Writes save_path for one files row by id; an id with no row changes nothing and raises no
	 * error. The stored path is what countDownloadedChapters and countDownloadedInList later test
	 * to decide whether a file counts as downloaded.
	 */
	public void updateFileSavePath(SQLiteDatabase db, int fileId, String path) {
		ContentValues cv = new ContentValues();
		cv.put("save_path", path);
		String whereClause = "id = ?";
		String[] whereArgs = { Integer.toString(fileId) };

		db.update("files", cv, whereClause, whereArgs);

	}

	/**
	 * 
	 * @param db
	 * @param bookId
	 * @return 1 代表有音频，2为只有阅读页
	 */
	public int detectBookType(SQLiteDatabase db, int bookId) {
		// Starts at 1 but is always replaced by the audio test below.
		int type = 1;

		// 1查询此book下所有的文件
		String bookSql = "SELECT file_type FROM chapters,files where chapters.file_id == files.id AND chapters.book_id = ?";

		String[] bookArgs = { Integer.toString(bookId) };
		Cursor cursor = db.rawQuery(bookSql, bookArgs);
		// Every file_type of the book's chapters is trimmed and joined into one string, so one
		// audio file anywhere is enough; for example "pdf" and "audio" give "pdfaudio", the search
		// finds "audio" and the type is 1. A book with no chapter rows gives 2. Each file_type
		// must be non-null, since trim is called on it.
		String types = "";
		while (cursor != null && cursor.moveToNext()) {
			int typeIndex = cursor.getColumnIndex("file_type");
			types += cursor.getString(typeIndex).trim();
		}
		int index = types.indexOf("audio");
		if (index > -1) {
			type = 1;
		} else {
			type = 2;
		}
		// The detected type is written to books.type before the method returns, so a call both
		// reports and persists it.
		updateBookType(db, bookId, type);

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		return type;
	}

	/**
	 * Sets books.type for one id; this is the column that listBooks and queryAllBooksById later
	 * parse back into an int.
	 */
	public void updateBookType(SQLiteDatabase db, int bookId, int type) {
		ContentValues cv = new ContentValues();
		cv.put("type", type);
		String whereClause = "id = ?";
		String[] whereArgs = { Integer.toString(bookId) };

		db.update("books", cv, whereClause, whereArgs);

	}

	/**
	 * Sets updateId to 0 for one files row; a missing id changes nothing.
	 */
	public void resetFileUpdateId(SQLiteDatabase db, int file_id) {
		Logger.debug(TAG, "updateUpdateId" + file_id);
		ContentValues cv = new ContentValues();
		cv.put("updateId", 0);
		String whereClause = "id = ?";
		String[] whereArgs = { Integer.toString(file_id) };

		db.update("files", cv, whereClause, whereArgs);

	}

	/**
	 * 
	 * @param db
	 * @return <title,file_id>
	 */
	public HashMap<String, Integer> queryFileIdsByTitle(SQLiteDatabase db) {

		// Builds a map from trimmed title to file id. When two files share a title, the row read
		// later overwrites the earlier one, so only one id survives per title. Every title must be
		// non-null, since trim is called on it.
		String sql = "SELECT * FROM files";

		Cursor cursor = db.rawQuery(sql, new String[] {});
		HashMap<String, Integer> map = new HashMap<String, Integer>();

		while (cursor != null && cursor.moveToNext()) {
			int fileIdIndex = cursor.getColumnIndex("id");
			int fileId = cursor.getInt(fileIdIndex);

			int titleIndex = cursor.getColumnIndex("title");
			String title = cursor.getString(titleIndex).trim();

			map.put(title, fileId);
			Log.d(TAG, "queryFileId" + "   " + title + "   " + fileId);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		return map;
	}

	/**
	 * 
	 * @param db
	 * @return <file_id,id>
	 */
	public HashMap<Integer, Integer> queryChapterFileIds(SQLiteDatabase db) {

		// Maps each chapter's file_id to that chapter's id. If two chapters point at the same
		// file, the one read last wins.
		String sql = "SELECT * FROM chapters";

		Cursor cursor = db.rawQuery(sql, new String[] {});
		HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();

		while (cursor != null && cursor.moveToNext()) {
			int chapterIdIndex = cursor.getColumnIndex("id");
			int chapterId = cursor.getInt(chapterIdIndex);

			int file_id_index = cursor.getColumnIndex("file_id");
			int file_id_ = cursor.getInt(file_id_index);

			map.put(file_id_, chapterId);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		return map;
	}

	/**
	 * Loads each books row into a BooksEntity keyed by book id, the form collectBooksOfChapters
	 * expects.
	 */
	public HashMap<Integer, BooksEntity> queryAllBooksById(SQLiteDatabase db) {
		String sql = "SELECT * FROM books";

		Cursor cursor = db.rawQuery(sql, null);
		HashMap<Integer, BooksEntity> books = new HashMap<Integer, BooksEntity>(); // key
																					// id
		while (cursor != null && cursor.moveToNext()) {
			int bookColumnIndex = cursor.getColumnIndex("id");
			int bookId = cursor.getInt(bookColumnIndex);

			int titleIndex = cursor.getColumnIndex("title");
			String title = cursor.getString(titleIndex);

			int introIndex = cursor.getColumnIndex("intro");
			String intro = cursor.getString(introIndex);

			int pagesIndex = cursor.getColumnIndex("pages");
			int pages = cursor.getInt(pagesIndex);

			int typeIndex = cursor.getColumnIndex("type");
			// type is read as text and parsed, so a null or non-numeric value throws
			// NumberFormatException and aborts the whole load.
			String bookType = cursor.getString(typeIndex);
			int type = Integer.parseInt(bookType);

			int chapter_numberIndex = cursor
					.getColumnIndex("chapter_number");
			int chapter_numnber = cursor.getInt(chapter_numberIndex);

			int teacherIndex = cursor.getColumnIndex("teacher");
			String teacher = cursor.getString(teacherIndex);
			int publishIndex = cursor.getColumnIndex("publish");
			String publish = cursor.getString(publishIndex);

			int imageIndex = cursor.getColumnIndex("image");
			String image = cursor.getString(imageIndex);

			BooksEntity books_ = new BooksEntity(bookId, title, intro, type,
					pages, chapter_numnber, teacher, publish, image);
			books.put(bookId, books_);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}

		return books;
	}

	/**
	 * Appends to the caller's bookList, which is changed in place and also returned. The books
	 * passed in should be keyed by book id, as queryAllBooksById builds them.
	 */
	public ArrayList<BooksEntity> collectBooksOfChapters(SQLiteDatabase db,
			HashMap<Integer, BooksEntity> books, ArrayList<BooksEntity> bookList) {
		HashSet<Integer> bookIds = new HashSet<Integer>();
		// Joins chapters to the chapter table on chapter.chapter_id, so only books that have at
		// least one row in chapter are collected.
		String sql = "SELECT book_id FROM chapters join chapter on chapter.chapter_id  = chapters.id ";
		Cursor cursor = db.rawQuery(sql, null);

		while (cursor != null && cursor.moveToNext()) {
			int bookIdIndex = cursor.getColumnIndex("book_id");
			int bookId = cursor.getInt(bookIdIndex);

			// The HashSet drops repeats, so a book with several such chapters is added once; the
			// order added follows HashSet iteration, not the query.
			bookIds.add(bookId);
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		for (Object bookId : bookIds) {
			int bookId_ = Integer.parseInt(String.valueOf(bookId));
			// A book id absent from the books map yields null, and that null is still appended to
			// the list.
			BooksEntity bookEntity = books.get(bookId_);
			bookList.add(bookEntity);
		}

		if (bookList != null && bookList.size() > 0) {

		}

		return bookList;
	}

	/**
	 * Maps chapter_id to the course_chapter row's _id for one course; a chapter listed twice keeps
	 * the _id of the row read last.
	 */
	public HashMap<Integer, Integer> queryCourseChapterIds(SQLiteDatabase db,
			int course_id) {
		String sql = "SELECT * FROM course_chapter where course_id = ?";

		Cursor cursor = db.rawQuery(sql, new String[] { Integer
				.toString(course_id) });
		HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();

		while (cursor != null && cursor.moveToNext()) {
			int idIndex = cursor.getColumnIndex("_id");
			int id = cursor.getInt(idIndex);

			int chapter_idIndex = cursor.getColumnIndex("chapter_id");
			int chapter_id = cursor.getInt(chapter_idIndex);
			map.put(chapter_id, id);
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		return map;
	}

	/**
	 * Counts rows by loading them all and taking getCount; zero when the course has none.
	 */
	public int countCourseChapters(SQLiteDatabase db, int course_id) {
		String sql = "SELECT * FROM course_chapter where course_id = ?";

		Cursor cursor = db.rawQuery(sql, new String[] { Integer
				.toString(course_id) });
		int count = 0;
		if (cursor != null) {
			count = cursor.getCount();
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		return count;
	}

	/**
	 * Every value stored is true, so presence of the key is the real signal; a chapter not in the
	 * course gives null from get, not false.
	 */
	public HashMap<Integer, Boolean> queryCourseChapterFlags(SQLiteDatabase db,
			int course_id) {
		String sql = "SELECT * FROM course_chapter where course_id = ?";

		Cursor cursor = db.rawQuery(sql, new String[] { Integer
				.toString(course_id) });
		HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();

		while (cursor != null && cursor.moveToNext()) {
			int chapter_idIndex = cursor.getColumnIndex("chapter_id");
			int chapter_id = cursor.getInt(chapter_idIndex);
			Logger.debug(TAG,"getAddCourseList " +chapter_id);
			map.put(chapter_id, true);
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		return map;
	}

	/**
	 * Builds the same presence map as queryCourseChapterFlags, from the same query.
	 */
	public HashMap<Integer, Boolean> queryCourseChapterSet(SQLiteDatabase db,
			int course_id) {
		String sql = "SELECT * FROM course_chapter where course_id = ?";

		Cursor cursor = db.rawQuery(sql, new String[] { Integer
				.toString(course_id) });
		HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();

		while (cursor != null && cursor.moveToNext()) {
			int chapter_idIndex = cursor.getColumnIndex("chapter_id");
			int chapter_id = cursor.getInt(chapter_idIndex);
			Logger.debug(TAG,"getAddCourseList " +chapter_id);
			map.put(chapter_id, true);
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		return map;
	}
	
	/**
	 * Keyed by chapter_id, so a chapter appearing twice in one course keeps only the entry read
	 * last, with its loop_times and play_order.
	 */
	public HashMap<Integer, ChapterPageInfo> queryCourseChapterEntries(SQLiteDatabase db, int course_id){
		String sql = "SELECT * FROM course_chapter where course_id = ?";

		Cursor cursor = db.rawQuery(sql, new String[] { Integer
				.toString(course_id) });
		HashMap<Integer, ChapterPageInfo> map = new HashMap<Integer, ChapterPageInfo>();

		while (cursor != null && cursor.moveToNext()) {

			int idIndex = cursor.getColumnIndex("_id");
			int id = cursor.getInt(idIndex);

			int course_id_ = cursor.getColumnIndex("course_id");
			int course_id__ = cursor.getInt(course_id_);

			int chapter_id = cursor.getColumnIndex("chapter_id");
			int chapter_id_ = cursor.getInt(chapter_id);

			int recycle_ = cursor.getColumnIndex("loop_times");
			int recycle = cursor.getInt(recycle_);

			int play_order_ = cursor.getColumnIndex("play_order");
			int play_order = cursor.getInt(play_order_);
			ChapterPageInfo chapterInfo = new ChapterPageInfo(id, course_id__, chapter_id_, recycle, play_order);
			map.put(chapter_id_, chapterInfo);
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		return map;
	}

	public ArrayList<ChapterPageInfo> listCourseChapters(SQLiteDatabase db,
			int course_id) {
		// Ascending play_order fixes the playback order; rows with equal play_order, such as those
		// added by addChapterToCourse with 0, come back in an order SQL does not define.
		String sql = "SELECT * FROM course_chapter where course_id = ? order by play_order asc";

		Cursor cursor = db.rawQuery(sql, new String[] { Integer
				.toString(course_id) });
		ArrayList<ChapterPageInfo> chaptersInfos = new ArrayList<ChapterPageInfo>();
		while (cursor != null && cursor.moveToNext()) {
			int idIndex = cursor.getColumnIndex("_id");
			int id = cursor.getInt(idIndex);

			int course_id_ = cursor.getColumnIndex("course_id");
			int course_id__ = cursor.getInt(course_id_);

			int chapter_id = cursor.getColumnIndex("chapter_id");
			int chapter_id_ = cursor.getInt(chapter_id);

			int recycle_ = cursor.getColumnIndex("loop_times");
			int recycle = cursor.getInt(recycle_);

			int play_order_ = cursor.getColumnIndex("play_order");
			int play_order = cursor.getInt(play_order_);
			chaptersInfos.add(new ChapterPageInfo(id, course_id__, chapter_id_,
					recycle, play_order));
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		return chaptersInfos;
	}

	/**
	 * Book id to title, the form buildShareCourse expects for its book_title argument.
	 */
	public HashMap<Integer, String> queryBookTitles(SQLiteDatabase db) {
		String sql = "SELECT * FROM books";

		Cursor cursor = db.rawQuery(sql, new String[] {});
		HashMap<Integer, String> map = new HashMap<Integer, String>();

		while (cursor != null && cursor.moveToNext()) {
			int bookIdIndex = cursor.getColumnIndex("id");
			int bookId = cursor.getInt(bookIdIndex);

			int titleIndex = cursor.getColumnIndex("title");
			String title = cursor.getString(titleIndex);
			map.put(bookId, title);
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		return map;
	}

	/**
	 * Builds the shareable form of one course. For each course_chapter row it looks up the chapter
	 * in chapters by chapter id (as queryChaptersById keys it), then that chapter's file in files
	 * by file id, then the book title by book id. A chapter or file missing from those maps throws
	 * NullPointerException; a missing book title only gives a null book_title.
	 */
	public ShareMyCourseEntity buildShareCourse(SQLiteDatabase db, int course_id,
			HashMap<Integer, ChaptersEntity> chapters,
			HashMap<Integer, FilesEntity> files,
			HashMap<Integer, String> book_title) {
		// The join supplies course_name and is_pic from the course table next to each
		// course_chapter row.
		String sql = "select * from course_chapter,course where course._id = course_chapter.course_id AND course_id = ?";
		Cursor cursor = db.rawQuery(sql,
				new String[] { Integer.toString(course_id) });
		String course_title = "";
		String course_is_audio = "";
		JSONArray chapter_array = new JSONArray();
		while (cursor != null && cursor.moveToNext()) {
			int chaptersColumnIndex = cursor
					.getColumnIndex("chapter_id");
			int chaptersId = cursor.getInt(chaptersColumnIndex);

			int course_titileIndex = cursor
					.getColumnIndex("course_name");
			// Overwritten on every row, so the last row's course name and is_pic are the ones
			// used.
			course_title = cursor.getString(course_titileIndex);

			int course_typeIndex = cursor.getColumnIndex("is_pic");
			course_is_audio = cursor.getString(course_typeIndex);

			int file_id = chapters.get(chaptersId).getFile_id();
			String id = Integer.toString(file_id);
			String chapter_title = files.get(chapters.get(chaptersId)
					.getFile_id()).getTitle();
			String chapter_reader = files.get(chapters.get(chaptersId)
					.getFile_id()).getReader();

			int recycleIndex = cursor.getColumnIndex("loop_times");
			int recycle = cursor.getInt(recycleIndex);

			int sortIndex = cursor.getColumnIndex("play_order");
			int sort = cursor.getInt(sortIndex);
			String book_title_ = book_title.get(chapters.get(chaptersId)
					.getBook_id());
			Logger.debug(TAG, "getShareCourse " + course_title + "  " +
					  "book_title " + chapter_title + "  " + "reader " +
					  chapter_reader);
			JSONObject object = new JSONObject();
			try {
				// id stays numeric while file_id, recycle and sort are stored as strings.
				object.put("id", chaptersId);
				object.put("file_id", id);
				object.put("title", chapter_title);
				object.put("book_title", book_title_);
				object.put("reader", chapter_reader);
				object.put("recycle", Integer.toString(recycle));
				object.put("sort", Integer.toString(sort));
				chapter_array.put(object);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// An is_pic of "2" maps to "text" and anything else to "audio", including a course with no
		// rows, where the loop never runs and the chapter array stays empty. This matches
		// insertSharedCourse, which stores 1 for audio and 2 otherwise.
		String type = course_is_audio.equalsIgnoreCase("2") ? "text" : "audio";
		ShareMyCourseEntity course = new ShareMyCourseEntity(type, course_title,
				"", chapter_array);
		return course;
	}

	/**
	 * 
	 * @param bookId
	 *            : 教材的ID
	 */
	public void deleteBook(SQLiteDatabase db, int bookId) {
		// Only the books row is removed; chapters and files rows that refer to this book are not
		// touched here. endTransaction in finally commits when setTransactionSuccessful was
		// reached and rolls back if delete threw.
		db.beginTransaction();
		try {
			db.delete("books", "id=?",
					new String[] { String.valueOf(bookId) });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Deletes from the chapter table, not chapters, matching on its chapter_id column, so every
	 * row for that chapter id goes.
	 */
	public void deleteChapter(SQLiteDatabase db, int chapterId) {
		Logger.debug(TAG, "deleteOldChapter " + "chapterId" + chapterId);
		db.beginTransaction();
		try {
			db.delete("chapter", "chapter_id = ?",
					new String[] { Integer.toString(chapterId) });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Returns null, not an empty list, when there are no books, so callers must check for null.
	 */
	public ArrayList<BooksEntity> listBooks(SQLiteDatabase db) {
		String sql = "SELECT * FROM books order by id";

		Cursor cursor = db.rawQuery(sql, new String[] {});
		ArrayList<BooksEntity> books = new ArrayList<BooksEntity>();

		while (cursor != null && cursor.moveToNext()) {
			int idIndex = cursor.getColumnIndex("id");
			int id = cursor.getInt(idIndex);

			int titleIndex = cursor.getColumnIndex("title");
			String title = cursor.getString(titleIndex);

			int introIndex = cursor.getColumnIndex("intro");
			String intro = cursor.getString(introIndex);

			int pagesIndex = cursor.getColumnIndex("pages");
			int pages = cursor.getInt(pagesIndex);

			int typeIndex = cursor.getColumnIndex("type");
			String bookType = cursor.getString(typeIndex);
			// type must hold a parsable integer in every row, or the whole listing fails with
			// NumberFormatException.
			int type = Integer.parseInt(bookType);


			int chapter_numberIndex = cursor
					.getColumnIndex("chapter_number");
			int chapter_number = cursor.getInt(chapter_numberIndex);

			int teacherIndex = cursor.getColumnIndex("teacher");
			String teacher = cursor.getString(teacherIndex);

			int publishIndex = cursor.getColumnIndex("publish");
			String publish = cursor.getString(publishIndex);

			int imageIndex = cursor.getColumnIndex("image");
			String image = cursor.getString(imageIndex);

			BooksEntity booksEntity = new BooksEntity(id, title, intro, type,
					pages, chapter_number, teacher, publish, image);

			books.add(booksEntity);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		if (books != null && books.size() > 0) {
			return books;
		} else {
			return null;
		}

	}

	/**
	 * Returns null when the course table is empty; is_pic must hold a parsable integer in every
	 * row.
	 */
	public ArrayList<CourseEntity> listCoursesByOrder(SQLiteDatabase db) {

		String sql = "select * from course order by course_order asc ";

		Cursor cursor = db.rawQuery(sql, new String[] {});
		ArrayList<CourseEntity> courses = new ArrayList<CourseEntity>();

		while (cursor != null && cursor.moveToNext()) {
			int idIndex = cursor.getColumnIndex("_id");
			int id = cursor.getInt(idIndex);

			int create_timeIndex = cursor
					.getColumnIndex("create_time");
			String create_time = cursor.getString(create_timeIndex);

			int course_nameIndex = cursor
					.getColumnIndex("course_name");
			String course_name = cursor.getString(course_nameIndex);

			int course_orderIndex = cursor
					.getColumnIndex("course_order");
			int course_order = cursor.getInt(course_orderIndex);

			int loop_timeIndex = cursor.getColumnIndex("loop_times");
			int loop_time = cursor.getInt(loop_timeIndex);

			int is_picIndex = cursor.getColumnIndex("is_pic");
			String course_is_pic = cursor.getString(is_picIndex);
			int is_pic = Integer.parseInt(course_is_pic);

			CourseEntity courseEntity = new CourseEntity(id, loop_time,
					course_order, is_pic, create_time, course_name);
			courses.add(courseEntity);

		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		if (courses != null && courses.size() > 0) {
			return courses;
		} else {
			return null;
		}
	}

	/**
	 * Same result as listCoursesByOrder, because SQL orders ascending by default; null when there
	 * are no courses.
	 */
	public ArrayList<CourseEntity> listCourses(SQLiteDatabase db) {

		String sql = "select * from course order by course_order";

		Cursor cursor = db.rawQuery(sql, new String[] {});
		ArrayList<CourseEntity> courses = new ArrayList<CourseEntity>();

		while (cursor != null && cursor.moveToNext()) {
			int idIndex = cursor.getColumnIndex("_id");
			int id = cursor.getInt(idIndex);

			int create_timeIndex = cursor
					.getColumnIndex("create_time");
			String create_time = cursor.getString(create_timeIndex);

			int course_nameIndex = cursor
					.getColumnIndex("course_name");
			String course_name = cursor.getString(course_nameIndex);

			int course_orderIndex = cursor
					.getColumnIndex("course_order");
			int course_order = cursor.getInt(course_orderIndex);

			int loop_timeIndex = cursor.getColumnIndex("loop_times");
			int loop_time = cursor.getInt(loop_timeIndex);

			int is_picIndex = cursor.getColumnIndex("is_pic");
			String course_is_pic = cursor.getString(is_picIndex);
			int is_pic = Integer.parseInt(course_is_pic);

			CourseEntity courseEntity = new CourseEntity(id, loop_time,
					course_order, is_pic, create_time, course_name);
			courses.add(courseEntity);

		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		if (courses != null && courses.size() > 0) {
			return courses;
		} else {
			return null;
		}
	}

	/**
	 * Reads at most the first matching row and returns null when no course has this _id.
	 */
	public CourseEntity getCourse(SQLiteDatabase db, int course_id) {

		String sql = "select * from course where _id = ?";

		Cursor cursor = db.rawQuery(sql, new String[] {Integer.toString(course_id)});
		CourseEntity courseEntity = null;

		if (cursor != null && cursor.moveToNext()) {

			int idIndex = cursor.getColumnIndex("_id");
			int id = cursor.getInt(idIndex);

			int create_timeIndex = cursor
					.getColumnIndex("create_time");
			String create_time = cursor.getString(create_timeIndex);

			int course_nameIndex = cursor
					.getColumnIndex("course_name");
			String course_name = cursor.getString(course_nameIndex);

			int course_orderIndex = cursor
					.getColumnIndex("course_order");
			int course_order = cursor.getInt(course_orderIndex);

			int loop_timeIndex = cursor.getColumnIndex("loop_times");
			int loop_time = cursor.getInt(loop_timeIndex);

			int is_picIndex = cursor.getColumnIndex("is_pic");
			String course_is_pic = cursor.getString(is_picIndex);
			int is_pic = Integer.parseInt(course_is_pic);

			courseEntity = new CourseEntity(id, loop_time,
					course_order, is_pic, create_time, course_name);

		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		return courseEntity;
	}

	/**
	 * chapters + file
	 * 
	 * @param db
	 * @param bookId
	 * @param files
	 * @return HashMap<file_ID,ChapterInfo>
	 */

	public HashMap<Integer, ChaptersEntity> queryChaptersInfoByBook(
			SQLiteDatabase db, int bookId, HashMap<Integer, FilesEntity> files) {
		// Note the key is file_id, not chapter id; two chapters of the book sharing one file leave
		// only the later one. A file absent from files gives a chapter whose FilesEntity is null.
		String sql = "SELECT * FROM chapters where book_id = ? order by id";

		Cursor cursor = db.rawQuery(sql, new String[] { Integer
				.toString(bookId) });
		HashMap<Integer, ChaptersEntity> map = new HashMap<Integer, ChaptersEntity>();
		while (cursor != null && cursor.moveToNext()) {
			int chaptersColumnIndex = cursor.getColumnIndex("id");
			int chaptersId = cursor.getInt(chaptersColumnIndex);

			int bookColumnIndex = cursor.getColumnIndex("book_id");
			int book_id = cursor.getInt(bookColumnIndex);

			int file_id_index = cursor.getColumnIndex("file_id");
			int file_id_ = cursor.getInt(file_id_index);

			int page_from_index = cursor.getColumnIndex("page_from");
			int page_from = cursor.getInt(page_from_index);

			int page_to_index = cursor.getColumnIndex("page_to");
			int page_to = cursor.getInt(page_to_index);

			FilesEntity filesEntity = files.get(file_id_);

			ChaptersEntity chapters = new ChaptersEntity(chaptersId, book_id,
					file_id_, page_from, page_to, filesEntity);
			map.put(file_id_, chapters);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		return map;
	}

	/**
	 * 
	 * @param db
	 * @param queryString
	 * @param chaptersInfo
	 *            所有的关于本书的chapters信息
	 * @return 筛选后的chpaters信息
	 */
	public ArrayList<ChaptersEntity> filterChaptersByKeyword(SQLiteDatabase db,
			String queryString, ArrayList<ChaptersEntity> chaptersInfo) {

		// Keeps chapters whose file title or reader contains queryString, case-sensitively, in the
		// input order. Each chapter needs a FilesEntity with non-null title and reader, or this
		// throws.
		ArrayList<ChaptersEntity> filterInfo = new ArrayList<ChaptersEntity>();
		for (int i = 0; i < chaptersInfo.size(); i++) {

			int index1 = chaptersInfo.get(i).getFilesEntity().getTitle()
					.indexOf(queryString);
			int index2 = chaptersInfo.get(i).getFilesEntity().getReader()
					.indexOf(queryString);
			if (index1 >= 0 || index2 >= 0) {
				ChaptersEntity chaptersInfo_ = chaptersInfo.get(i);
				filterInfo.add(chaptersInfo_);

			}
		}
		return filterInfo;
	}

	/**
	 * Same match as filterChaptersByKeyword, plus the chapter's id must map to true in
	 * downloadMap; for example with {3:true, 4:false} only chapter 3 can pass, and a chapter with
	 * no entry is left out as well.
	 */
	public ArrayList<ChaptersEntity> filterDownloadedChapters(String queryString,
			ArrayList<ChaptersEntity> chaptersInfo,
			HashMap<Integer, Boolean> downloadMap) {

		ArrayList<ChaptersEntity> filterInfo = new ArrayList<ChaptersEntity>();
		for (int i = 0; i < chaptersInfo.size(); i++) {

			int index1 = chaptersInfo.get(i).getFilesEntity().getTitle()
					.indexOf(queryString);
			int index2 = chaptersInfo.get(i).getFilesEntity().getReader()
					.indexOf(queryString);
			if (index1 >= 0 || index2 >= 0) {

				// The null check guards the unboxing below, which would throw on a missing key.
				if (downloadMap.get(chaptersInfo.get(i).getId()) != null) {
					boolean chapterFlag = downloadMap.get(chaptersInfo.get(i)
							.getId());
					if (chapterFlag) {
						Logger.debug(TAG, "getOneBookDownloadChapters"
								+ String.valueOf(downloadMap.get(chaptersInfo
										.get(i).getId())));
						Logger.debug(TAG, "getOneBookDownloadChapters"
								+ " chaptersInfos"
								+ chaptersInfo.get(i).getId());

						filterInfo.add(chaptersInfo.get(i));
					}
				}

			}
		}
		return filterInfo;
	}

	public HashMap<Integer, Boolean> queryFinishedChapterIds(SQLiteDatabase db) {
		// Collects chapter_id of every chapter row whose status is 2, with true as a presence
		// marker.
		String sql = "SELECT * FROM chapter where status == 2";
		Cursor cursor = db.rawQuery(sql, new String[] {});
		HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
		while (cursor != null && cursor.moveToNext()) {
			int chapter_id_index = cursor
					.getColumnIndex("chapter_id");
			int chapter_id = cursor.getInt(chapter_id_index);
			map.put(chapter_id, true);
		}
		return map;
	}

	/**
	 * Chapters without their FilesEntity; both branches at the end return the list, so an empty
	 * table gives an empty list, not null.
	 */
	public ArrayList<ChaptersEntity> listAllChapters(SQLiteDatabase db) {
		String sql = "SELECT * FROM chapters order by id";

		Cursor cursor = db.rawQuery(sql, new String[] {});
		ArrayList<ChaptersEntity> chaptersList = new ArrayList<ChaptersEntity>();
		while (cursor != null && cursor.moveToNext()) {
			int chaptersColumnIndex = cursor.getColumnIndex("id");
			int chaptersId = cursor.getInt(chaptersColumnIndex);

			int bookColumnIndex = cursor.getColumnIndex("book_id");
			int book_id = cursor.getInt(bookColumnIndex);

			int file_id_index = cursor.getColumnIndex("file_id");
			int file_id_ = cursor.getInt(file_id_index);

			int page_from_index = cursor.getColumnIndex("page_from");
			int page_from = cursor.getInt(page_from_index);

			int page_to_index = cursor.getColumnIndex("page_to");
			int page_to = cursor.getInt(page_to_index);

			ChaptersEntity chapters = new ChaptersEntity(chaptersId, book_id,
					file_id_, page_from, page_to);
			chaptersList.add(chapters);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		if (chaptersList != null && chaptersList.size() > 0) {
			return chaptersList;
		} else {
			return chaptersList;
		}
	}

	public ArrayList<FilesEntity> listFilesOfChapters(SQLiteDatabase db,
			int book_id) {
		// Only files columns are selected, and a file used by two chapters of the book appears
		// twice, since the join yields one row per chapter.
		String sql = "SELECT f.* FROM files as f,"
				+ " chapters as c Where f.id = c.file_id AND c.book_id = ? order by f.id";

		Cursor cursor = db.rawQuery(sql, new String[] { Integer.toString(book_id) });
		ArrayList<FilesEntity> chaptersList = new ArrayList<FilesEntity>();
		while (cursor != null && cursor.moveToNext()) {
			int fileIdIndex = cursor.getColumnIndex("id");
			int fileId = cursor.getInt(fileIdIndex);

			int chapterIdIndex = cursor.getColumnIndex("chapter_id");
			int chapterId = cursor.getInt(chapterIdIndex);

			int titleIndex = cursor.getColumnIndex("title");
			String title = cursor.getString(titleIndex);

			int typeIndex = cursor.getColumnIndex("type");
			String type = cursor.getString(typeIndex);

			int readerIndex = cursor.getColumnIndex("reader");
			String reader = cursor.getString(readerIndex);

			int introIndex = cursor.getColumnIndex("intro");
			String intro = cursor.getString(introIndex);

			int startImageIndex = cursor.getColumnIndex("start_image");
			String startImage = cursor.getString(startImageIndex);

			int endImageIndex = cursor.getColumnIndex("end_image");
			String endImage = cursor.getString(endImageIndex);

			int fileTypeIndex = cursor.getColumnIndex("file_type");
			String fileType = cursor.getString(fileTypeIndex);

			int timeSpanIndex = cursor.getColumnIndex("time_span");
			String timeSpan = cursor.getString(timeSpanIndex);

			int fileSizeIndex = cursor.getColumnIndex("file_size");
			String fileSize = cursor.getString(fileSizeIndex);

			int fileMd5Index = cursor.getColumnIndex("file_md5");
			String fileMd5 = cursor.getString(fileMd5Index);

			int updateIdIndex = cursor.getColumnIndex("updateId");
			int updateId = cursor.getInt(updateIdIndex);

			FilesEntity filesEntity = new FilesEntity(fileId, chapterId, title,
					type, reader, intro, startImage, endImage, fileType,
					timeSpan, fileSize, fileMd5, updateId);

			chaptersList.add(filesEntity);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		if (chaptersList != null && chaptersList.size() > 0) {
			return chaptersList;
		} else {
			return chaptersList;
		}
	}

	/**
	 * Every files row ordered by id; empty list when there are none.
	 */
	public ArrayList<FilesEntity> listAllFiles(SQLiteDatabase db) {
		String sql = "SELECT * FROM files order by id";

		Cursor cursor = db.rawQuery(sql, new String[] {});
		ArrayList<FilesEntity> chaptersList = new ArrayList<FilesEntity>();
		while (cursor != null && cursor.moveToNext()) {
			int fileIdIndex = cursor.getColumnIndex("id");
			int fileId = cursor.getInt(fileIdIndex);

			int chapterIdIndex = cursor.getColumnIndex("chapter_id");
			int chapterId = cursor.getInt(chapterIdIndex);

			int titleIndex = cursor.getColumnIndex("title");
			String title = cursor.getString(titleIndex);

			int typeIndex = cursor.getColumnIndex("type");
			String type = cursor.getString(typeIndex);

			int readerIndex = cursor.getColumnIndex("reader");
			String reader = cursor.getString(readerIndex);

			int introIndex = cursor.getColumnIndex("intro");
			String intro = cursor.getString(introIndex);

			int startImageIndex = cursor.getColumnIndex("start_image");
			String startImage = cursor.getString(startImageIndex);

			int endImageIndex = cursor.getColumnIndex("end_image");
			String endImage = cursor.getString(endImageIndex);

			int fileTypeIndex = cursor.getColumnIndex("file_type");
			String fileType = cursor.getString(fileTypeIndex);

			int timeSpanIndex = cursor.getColumnIndex("time_span");
			String timeSpan = cursor.getString(timeSpanIndex);

			int fileSizeIndex = cursor.getColumnIndex("file_size");
			String fileSize = cursor.getString(fileSizeIndex);

			int fileMd5Index = cursor.getColumnIndex("file_md5");
			String fileMd5 = cursor.getString(fileMd5Index);

			int updateIdIndex = cursor.getColumnIndex("updateId");
			int updateId = cursor.getInt(updateIdIndex);

			FilesEntity filesEntity = new FilesEntity(fileId, chapterId, title,
					type, reader, intro, startImage, endImage, fileType,
					timeSpan, fileSize, fileMd5, updateId);

			chaptersList.add(filesEntity);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		if (chaptersList != null && chaptersList.size() > 0) {
			return chaptersList;
		} else {
			return chaptersList;
		}
	}

	/**
	 * chaptersInfo + file
	 * @param db
	 * @param bookId
	 * @param files
	 * @return
	 */
	public ArrayList<ChaptersEntity> listChaptersOfBook(SQLiteDatabase db,
			int bookId, HashMap<Integer, FilesEntity> files) {

		// Orders by page_from, then page_to, so chapters come in page order rather than id order.
		String sql = "SELECT * FROM chapters where book_id = ? order by page_from,page_to ";

		Cursor cursor = db.rawQuery(sql, new String[] { Integer
				.toString(bookId) });
		ArrayList<ChaptersEntity> chaptersList = new ArrayList<ChaptersEntity>();
		while (cursor != null && cursor.moveToNext()) {
			int chaptersColumnIndex = cursor.getColumnIndex("id");
			int chaptersId = cursor.getInt(chaptersColumnIndex);

			int bookColumnIndex = cursor.getColumnIndex("book_id");
			int book_id = cursor.getInt(bookColumnIndex);

			int file_id_index = cursor.getColumnIndex("file_id");
			int file_id_ = cursor.getInt(file_id_index);

			int page_from_index = cursor.getColumnIndex("page_from");
			int page_from = cursor.getInt(page_from_index);

			int page_to_index = cursor.getColumnIndex("page_to");
			int page_to = cursor.getInt(page_to_index);

			FilesEntity filesEntity = files.get(file_id_);
			// Rows with both book_id and file_id equal to 0 are skipped; queryChaptersInfoByBook
			// and listChapterEntitiesOfBook do not skip them.
			if (book_id == 0 && file_id_ == 0) {
				continue;
			}

			ChaptersEntity chapters = new ChaptersEntity(chaptersId, book_id,
					file_id_, page_from, page_to, filesEntity);
			chaptersList.add(chapters);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		return chaptersList;

	}

	/**
	 * 得到所有的章节信息，和files_entity。
	 * @param db
	 * @param files
	 * @return
	 */
	public ArrayList<ChaptersEntity> listAllChaptersInfo(SQLiteDatabase db,
			HashMap<Integer, FilesEntity> files) {

		// Every chapter of every book ordered by id, each carrying its FilesEntity from files,
		// which is null when the file id is absent.
		String sql = "SELECT * FROM chapters order by id";

		Cursor cursor = db.rawQuery(sql, new String[] {});
		ArrayList<ChaptersEntity> chaptersList = new ArrayList<ChaptersEntity>();
		while (cursor != null && cursor.moveToNext()) {
			int chaptersColumnIndex = cursor.getColumnIndex("id");
			int chaptersId = cursor.getInt(chaptersColumnIndex);

			int bookColumnIndex = cursor.getColumnIndex("book_id");
			int book_id = cursor.getInt(bookColumnIndex);

			int file_id_index = cursor.getColumnIndex("file_id");
			int file_id_ = cursor.getInt(file_id_index);

			int page_from_index = cursor.getColumnIndex("page_from");
			int page_from = cursor.getInt(page_from_index);

			int page_to_index = cursor.getColumnIndex("page_to");
			int page_to = cursor.getInt(page_to_index);

			FilesEntity filesEntity = files.get(file_id_);

			// Same skip rule as listChaptersOfBook for rows where both ids are 0.
			if (book_id == 0 && file_id_ == 0) {
				continue;
			}

			ChaptersEntity chapters = new ChaptersEntity(chaptersId, book_id,
					file_id_, page_from, page_to, filesEntity);
			chaptersList.add(chapters);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		return chaptersList;
	}

	/**
	 * chaptersEntity
	 * 
	 * @param db
	 * @param bookId
	 * @return
	 */
	public ArrayList<ChaptersEntity> listChapterEntitiesOfBook(
			SQLiteDatabase db, int bookId) {

		// Bare chapter entities for one book in id order, with no FilesEntity and no skipping of
		// zero rows.
		String sql = "SELECT * FROM chapters where book_id = ? order by id";

		Cursor cursor = db.rawQuery(sql, new String[] { Integer
				.toString(bookId) });
		ArrayList<ChaptersEntity> chaptersList = new ArrayList<ChaptersEntity>();
		while (cursor != null && cursor.moveToNext()) {
			int chaptersColumnIndex = cursor.getColumnIndex("id");
			int chaptersId = cursor.getInt(chaptersColumnIndex);

			int bookColumnIndex = cursor.getColumnIndex("book_id");
			int book_id = cursor.getInt(bookColumnIndex);

			int file_id_index = cursor.getColumnIndex("file_id");
			int file_id_ = cursor.getInt(file_id_index);

			int page_from_index = cursor.getColumnIndex("page_from");
			int page_from = cursor.getInt(page_from_index);

			int page_to_index = cursor.getColumnIndex("page_to");
			int page_to = cursor.getInt(page_to_index);

			ChaptersEntity chapters = new ChaptersEntity(chaptersId, book_id,
					file_id_, page_from, page_to);
			chaptersList.add(chapters);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}

		return chaptersList;

	}

	/**
	 * 
	 * @param db
	 * @return HashMap<Integer, ChaptersEntity>: key:chapter_id
	 */
	public HashMap<Integer, ChaptersEntity> queryChaptersById(SQLiteDatabase db) {

		// Keyed by chapter id with the same zero-row skip; this is the chapters map
		// buildShareCourse looks chapters up in.
		String sql = "SELECT * FROM chapters order by id";

		Cursor cursor = db.rawQuery(sql, new String[] {});
		HashMap<Integer, ChaptersEntity> chaptersList = new HashMap<Integer, ChaptersEntity>();
		while (cursor != null && cursor.moveToNext()) {
			int chaptersColumnIndex = cursor.getColumnIndex("id");
			int chaptersId = cursor.getInt(chaptersColumnIndex);

			int bookColumnIndex = cursor.getColumnIndex("book_id");
			int book_id = cursor.getInt(bookColumnIndex);

			int file_id_index = cursor.getColumnIndex("file_id");
			int file_id_ = cursor.getInt(file_id_index);

			int page_from_index = cursor.getColumnIndex("page_from");
			int page_from = cursor.getInt(page_from_index);

			int page_to_index = cursor.getColumnIndex("page_to");
			int page_to = cursor.getInt(page_to_index);

			if (book_id == 0 && file_id_ == 0) {
				continue;
			}

			ChaptersEntity chapters = new ChaptersEntity(chaptersId, book_id,
					file_id_, page_from, page_to);
			chaptersList.put(chaptersId, chapters);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}

		return chaptersList;

	}

	/**
	 * 
	 * @param db
	 * @return key:file_id
	 */
	public HashMap<Integer, FilesEntity> queryFilesById(SQLiteDatabase db) {

		// Every file keyed by its id, the lookup the chapter-listing methods take as their files
		// argument.
		String sql = "SELECT * FROM files order by id";

		Cursor cursor = db.rawQuery(sql, new String[] {});
		HashMap<Integer, FilesEntity> chaptersList = new HashMap<Integer, FilesEntity>();
		while (cursor != null && cursor.moveToNext()) {
			int fileIdIndex = cursor.getColumnIndex("id");
			int fileId = cursor.getInt(fileIdIndex);

			int chapterIdIndex = cursor.getColumnIndex("chapter_id");
			int chapterId = cursor.getInt(chapterIdIndex);

			int titleIndex = cursor.getColumnIndex("title");
			String title = cursor.getString(titleIndex);

			int typeIndex = cursor.getColumnIndex("type");
			String type = cursor.getString(typeIndex);

			int readerIndex = cursor.getColumnIndex("reader");
			String reader = cursor.getString(readerIndex);

			int introIndex = cursor.getColumnIndex("intro");
			String intro = cursor.getString(introIndex);

			int startImageIndex = cursor.getColumnIndex("start_image");
			String startImage = cursor.getString(startImageIndex);

			int endImageIndex = cursor.getColumnIndex("end_image");
			String endImage = cursor.getString(endImageIndex);

			int fileTypeIndex = cursor.getColumnIndex("file_type");
			String fileType = cursor.getString(fileTypeIndex);

			int timeSpanIndex = cursor.getColumnIndex("time_span");
			String timeSpan = cursor.getString(timeSpanIndex);

			int fileSizeIndex = cursor.getColumnIndex("file_size");
			String fileSize = cursor.getString(fileSizeIndex);

			int fileMd5Index = cursor.getColumnIndex("file_md5");
			String fileMd5 = cursor.getString(fileMd5Index);

			int updateIdIndex = cursor.getColumnIndex("updateId");
			int updateId = cursor.getInt(updateIdIndex);

			FilesEntity chapters = new FilesEntity(fileId, chapterId, title,
					type, reader, intro, startImage, endImage, fileType,
					timeSpan, fileSize, fileMd5, updateId);
			chaptersList.put(fileId, chapters);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}

		return chaptersList;

	}

	/**
	 * 
	 * @param db
	 * @return key:file_id
	 */
	public HashMap<Integer, FilesEntity> queryFilesOfBook(SQLiteDatabase db, int bookId) {

		// Files linked to one book through chapters; a file shared by several chapters is
		// collapsed to one entry because the map is keyed by file id.
		String sql = "SELECT f.* FROM files as f, chapters as c Where" +
				" f.id = c.file_id" +
				" AND c.book_id = ?";

		Cursor cursor = db.rawQuery(sql, new String[]{Integer.toString(bookId)});
		HashMap<Integer, FilesEntity> chaptersList = new HashMap<Integer, FilesEntity>();
		while (cursor != null && cursor.moveToNext()) {
			int fileIdIndex = cursor.getColumnIndex("id");
			int fileId = cursor.getInt(fileIdIndex);

			int chapterIdIndex = cursor.getColumnIndex("chapter_id");
			int chapterId = cursor.getInt(chapterIdIndex);

			int titleIndex = cursor.getColumnIndex("title");
			String title = cursor.getString(titleIndex);

			int typeIndex = cursor.getColumnIndex("type");
			String type = cursor.getString(typeIndex);

			int readerIndex = cursor.getColumnIndex("reader");
			String reader = cursor.getString(readerIndex);

			int introIndex = cursor.getColumnIndex("intro");
			String intro = cursor.getString(introIndex);

			int startImageIndex = cursor.getColumnIndex("start_image");
			String startImage = cursor.getString(startImageIndex);

			int endImageIndex = cursor.getColumnIndex("end_image");
			String endImage = cursor.getString(endImageIndex);

			int fileTypeIndex = cursor.getColumnIndex("file_type");
			String fileType = cursor.getString(fileTypeIndex);

			int timeSpanIndex = cursor.getColumnIndex("time_span");
			String timeSpan = cursor.getString(timeSpanIndex);

			int fileSizeIndex = cursor.getColumnIndex("file_size");
			String fileSize = cursor.getString(fileSizeIndex);

			int fileMd5Index = cursor.getColumnIndex("file_md5");
			String fileMd5 = cursor.getString(fileMd5Index);

			int updateIdIndex = cursor.getColumnIndex("updateId");
			int updateId = cursor.getInt(updateIdIndex);

			FilesEntity chapters = new FilesEntity(fileId, chapterId, title,
					type, reader, intro, startImage, endImage, fileType,
					timeSpan, fileSize, fileMd5, updateId);
			chaptersList.put(fileId, chapters);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}

		return chaptersList;

	}

	/**
	 * Joins each course_chapter row to its chapters row, so a course entry whose chapter no longer
	 * exists is dropped. Page range and file_id come from chapters and the FilesEntity from files,
	 * which may be null.
	 */
	public ArrayList<ChapterFileRange> listCourseChapterItems(SQLiteDatabase db,
			int course_id, HashMap<Integer, FilesEntity> files) {
		String sql = "select * from course_chapter,chapters where course_chapter.chapter_id = chapters.id  AND course_id =? order by play_order asc";
		Cursor cursor = db.rawQuery(sql,
				new String[] { Integer.toString(course_id) });
		ArrayList<ChapterFileRange> chaptersList = new ArrayList<ChapterFileRange>();
		while (cursor != null && cursor.moveToNext()) {
			int chaptersColumnIndex = cursor
					.getColumnIndex("chapter_id");
			int chaptersId = cursor.getInt(chaptersColumnIndex);

			int file_id_index = cursor.getColumnIndex("file_id");
			int file_id_ = cursor.getInt(file_id_index);

			int page_from_index = cursor.getColumnIndex("page_from");
			int page_from = cursor.getInt(page_from_index);

			int page_to_index = cursor.getColumnIndex("page_to");
			int page_to = cursor.getInt(page_to_index);

			FilesEntity filesEntity = files.get(file_id_);
			ChapterFileRange chapters = new ChapterFileRange(chaptersId,
					file_id_, page_from, page_to, filesEntity);
			chaptersList.add(chapters);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		return chaptersList;
	}

	/**
	 * 看有没有下载好的内容
	 * @param db
	 * @param course_id
	 * @param map
	 * @return
	 */
	public int hasDownloadedCourseChapters(SQLiteDatabase db, int course_id,
			HashMap<Integer, Boolean> map) {
		// Returns 1 as soon as the count is above 0, else 0. For example chapters 5 and 7 with map
		// {7:true} give count 1 and the result 1; a null or false entry adds nothing.
		String sql = "select chapter_id from course_chapter join course on course_chapter.course_id = course._id where course._id = ?";
		Cursor cursor = db.rawQuery(sql,
				new String[] { Integer.toString(course_id) });
		int count = 0;
		while (cursor != null && cursor.moveToNext()) {
			int chapterId_index = cursor
					.getColumnIndexOrThrow("chapter_id");
			int chapterId = cursor.getInt(chapterId_index);
			Boolean savePath = map.get(chapterId);
			Logger.debug(TAG, "getCurrentCourseCount " + "chapterId" + chapterId
					+ "savePath" + savePath);
			if (savePath != null && savePath) {
				count += 1;
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		if (count == 0) {
			return 0;
		}
		return 1;
	}

	/**
	 * Gives the same count as countCourseChapters for the same course.
	 */
	public int countCourseChapterRows(SQLiteDatabase db, int course_id) {

		String sql = "select * from course_chapter where course_id = ?";

		Cursor cursor = db.rawQuery(sql,
				new String[] { Integer.toString(course_id) });
		int count = 0;
		if (cursor != null) {
			count = cursor.getCount();
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}

		return count;
	}

	/**
	 * Builds the same presence map as queryFinishedChapterIds from chapter rows whose status is 2,
	 * and closes its cursor.
	 */
	public HashMap<Integer, Boolean> queryFinishedChapterMap(SQLiteDatabase db) {
		HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
		String sql = "select * from  chapter where status = 2";

		Cursor cursor = db.rawQuery(sql, new String[] {});

		while (cursor != null && cursor.moveToNext()) {
			int chapterId_index = cursor
					.getColumnIndexOrThrow("chapter_id");
			int chapterId = cursor.getInt(chapterId_index);
			map.put(chapterId, true);
			Logger.debug(TAG, "getCurrentCourseCount" + " " + chapterId);
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		return map;

	}

	/**
	 * count(*) always returns one row, so column 0 holds the total; 0 stays only if no row can be
	 * read.
	 */
	public int countCourses(SQLiteDatabase db) {
		String sql = "select count(*) from course";
		Cursor cursor = db.rawQuery(sql, null);

		int course_count = 0;
		if (cursor != null && cursor.moveToNext()) {
			course_count = cursor.getInt(0);
		}

		return course_count;
	}

	public ArrayList<DownloadInfo> listDownloadInfos(SQLiteDatabase db,
			int course_id, HashMap<Integer, FilesEntity> fileEntities) {

		// A three-way join: course entry to chapter to file, one row per course chapter whose
		// chapter and file both exist.
		String sql = "select * from course_chapter,chapters,files where course_chapter.chapter_id = chapters.id AND file_id =files.id AND course_id =?";
		Cursor cursor = db.rawQuery(sql,
				new String[] { Integer.toString(course_id) });
		ArrayList<DownloadInfo> downloadInfos = new ArrayList<DownloadInfo>();
		while (cursor != null && cursor.moveToNext()) {
			int file_id_index = cursor.getColumnIndex("file_id");
			int file_id_ = cursor.getInt(file_id_index);

			DownloadInfo info = new DownloadInfo();
			info.setFileId(file_id_);
			info.setDownloadUrl("");

			int titleIndex = cursor.getColumnIndex("title");
			String title_ = cursor.getString(titleIndex);
			info.setFileName(title_);

			int authorIndex = cursor.getColumnIndex("reader");
			String author_ = cursor.getString(authorIndex);
			info.setAuthor(author_);

			int fileTypeIndex = cursor.getColumnIndex("file_type");
			String type = cursor.getString(fileTypeIndex);
			// The raw file_type text is turned into the DownloadInfo type by
			// DownloadFragmentDetail.toFileType.
			info.setType(DownloadFragmentDetail.toFileType(type));

			// Each entry is built as not yet downloaded with an empty URL.
			info.isUnDownload = true;

			downloadInfos.add(info);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		if (downloadInfos != null && downloadInfos.size() > 0) {
			return downloadInfos;
		} else {
			return downloadInfos;
		}
	}

	/**
	 * Removes every course_chapter row pairing this course and chapter, so duplicates of the pair
	 * go together.
	 */
	public void deleteCourseChapter(SQLiteDatabase db, int course_id,
			int chapter_id) {

		db.beginTransaction();
		try {
			db.delete("course_chapter", "course_id=? AND chapter_id=?",
					new String[] {
					Integer.toString(course_id), Integer.toString(chapter_id) });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Joins the chapter to its book and reads book fields from the joined row; the loop keeps the
	 * last row read, and null comes back when the chapter or its book is missing.
	 */
	public BooksEntity getBookByChapter(SQLiteDatabase db, int chapters_id) {
		String sql = "SELECT * FROM chapters,books where books.id = chapters.book_id  AND chapters.id = ? order by id";

		Cursor cursor = db.rawQuery(sql,
				new String[] { Integer.toString(chapters_id) });
		BooksEntity bookEntity = null;
		while (cursor != null && cursor.moveToNext()) {

			int idIndex = cursor.getColumnIndex("id");
			int id = cursor.getInt(idIndex);

			int titleIndex = cursor.getColumnIndex("title");
			String title = cursor.getString(titleIndex);

			int introIndex = cursor.getColumnIndex("intro");
			String intro = cursor.getString(introIndex);

			int typeIndex = cursor.getColumnIndex("type");
			// type is read directly as an int here, while listBooks and queryAllBooksById parse it
			// from text.
			int type = cursor.getInt(typeIndex);

			int pagesIndex = cursor.getColumnIndex("pages");
			int pages = cursor.getInt(pagesIndex);

			int chapter_numberIndex = cursor
					.getColumnIndex("chapter_number");
			int chapter_number = cursor.getInt(chapter_numberIndex);

			int teacherIndex = cursor.getColumnIndex("teacher");
			String teacher = cursor.getString(teacherIndex);

			int publishIndex = cursor.getColumnIndex("publish");
			String publish = cursor.getString(publishIndex);

			int imageIndex = cursor.getColumnIndex("image");
			String image = cursor.getString(imageIndex);

			bookEntity = new BooksEntity(id, title, intro, type, pages,
					chapter_number, teacher, publish, image);
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		return bookEntity;
	}

	/**
	 * SQLite rejects adding a column that already exists, so call this only after
	 * hasChapterIdColumn returns false.
	 */
	public void addChapterIdColumn(SQLiteDatabase db) {
		db.execSQL("alter table chapter add chapter_id integer(32)");
	}
	/**
	 * Same rule as addChapterIdColumn: check hasFileIdColumn first.
	 */
	public void addFileIdColumn(SQLiteDatabase db) {
		db.execSQL("alter table chapter add file_id integer(32)");
	}

	/**
	 * 判断是否已有chapter_id 的 column
	 */
	public boolean hasChapterIdColumn(SQLiteDatabase db) {
		// LIMIT 0 returns no rows but the cursor still carries the table's column names, which is
		// all the check needs. Any exception, such as a missing chapter table, is logged and
		// leaves the result false.
		Cursor cursor = null;
		boolean result = false;
		try {
			String sql = "SELECT * FROM chapter  LIMIT 0";
			cursor = db.rawQuery(sql, null);

			// 获取chapter_id所在列的Index
			if (cursor != null && cursor.getColumnIndex("chapter_id") != -1) {
				result = true;
			}
		} catch (Exception e) {
			Logger.error(TAG, "checkColumnExists1..." + e.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}

		return result;
	}

	/**
	 * 判断是否已有file_id 的 column
	 */
	public boolean hasFileIdColumn(SQLiteDatabase db) {
		// Same LIMIT 0 column probe as hasChapterIdColumn, here for file_id.
		Cursor cursor = null;

		boolean result = false;
		try {
			String sql = "SELECT * FROM chapter  LIMIT 0";
			cursor = db.rawQuery(sql, null);

			// 获取file_id所在列的Index
			if (cursor != null && cursor.getColumnIndex("file_id") != -1) {
				result = true;
			}

		} catch (Exception e) {
			Logger.error(TAG, "checkColumnExists1..." + e.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				cursor = null;
			}
		}

		return result;
	}

	public void close() {
		if (dbHelper != null) {
			dbHelper.close();
		}
	}

	/**
	 * Inserts the course row, reads its new rowid through last_insert_rowid on the same
	 * connection, then adds each shared chapter that exists locally. create_time keeps the first
	 * 10 characters of getCreated_at, so a shorter value throws StringIndexOutOfBoundsException.
	 * is_pic is 1 for "audio" and 2 otherwise, the mapping buildShareCourse reverses. Returns the
	 * new course id, or -1 when the rowid could not be read.
	 */
	public int insertSharedCourse(SQLiteDatabase db, CourseShareEntity course_entity) {
		ContentValues values = new ContentValues();
		values.put("course_name", course_entity.getTitle());
		values.put("create_time", course_entity.getCreated_at()
				.substring(0, 10));
		values.put("is_pic", course_entity.getType().equals("audio") ? 1
				: 2);
		values.put("loop_times", 1);
		db.beginTransaction();
		db.insert("course", null, values);
		Cursor cursor = db.rawQuery("SELECT last_insert_rowid();", null);
		int course_id_ = -1;
		if (cursor.moveToFirst()) {
			// The rowid is a long and is narrowed to int.
			course_id_ = (int) cursor.getLong(0);
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		Logger.debug(TAG, "addToMyCourse" + course_id_);
		ArrayList<CourseShareRitualEntity> rituals = course_entity.getRitual();
		for (int i = 0; i < rituals.size(); i++) {
			// Chapters absent from the chapters table are skipped, so the stored course can hold
			// fewer entries than were shared.
			if (chapterExists(db, rituals.get(i))) {
				// insertCourseChapter opens its own transaction inside the outer one; on Android
				// such nested blocks join the outer transaction, which commits only at the outer
				// endTransaction.
				insertCourseChapter(db, rituals.get(i), course_id_);
			}
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		return course_id_;
	}

	/**
	 * moveToFirst is true exactly when the id matched a chapters row.
	 */
	public boolean chapterExists(SQLiteDatabase db,
			CourseShareRitualEntity ritualEntity) {
		String query = "SELECT id from chapters where id = ?;";
		Cursor cursor = db.rawQuery(query,
				new String[] { Integer.toString(ritualEntity.getId()) });
		if (cursor != null) {
			return cursor.moveToFirst();
		}
		return false;
	}

	/**
	 * Adds one course_chapter row carrying the shared recycle as loop_times and sort as
	 * play_order, with no check for an existing row for the same pair.
	 */
	public void insertCourseChapter(SQLiteDatabase db,
			CourseShareRitualEntity ritualEntity, int course_id) {

		ContentValues values = new ContentValues();
		values.put("course_id", course_id);
		values.put("chapter_id", ritualEntity.getId());
		values.put("loop_times", ritualEntity.getRecycle());
		values.put("play_order", ritualEntity.getSort());

		db.beginTransaction();
		try {
			db.insert("course_chapter", null, values);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

	}
	/**
	 * Counts the book's chapters by taking getCount over all matching rows; 0 only if no cursor
	 * comes back.
	 */
	public int countChaptersOfBook(SQLiteDatabase db,int bookId) {

		String sql = "SELECT * FROM chapters where book_id =  ? ";
		Cursor chaptersInfo = db.rawQuery(sql, new String[] { Integer
				.toString(bookId) });
		if (chaptersInfo != null) {
			int bookChaptersCount = chaptersInfo.getCount();
			return bookChaptersCount;
		} else {
			return 0;
		}
	}
	/**
	 * A chapter counts as downloaded when its file's save_path is longer than one character; for
	 * example "/a" counts and "a" does not.
	 */
	public int countDownloadedChapters(SQLiteDatabase db,int bookId) {
		Logger.debug(TAG, "getDonwloadChapters " + "bookId" + bookId);
		String sql = "SELECT save_path FROM files, chapters where chapters.file_id = files.id AND book_id = ? ";

		int downloadCount = 0;
		Cursor cursor = db.rawQuery(sql, new String[] { Integer
				.toString(bookId) });
		while (cursor != null && cursor.moveToNext()) {
			int savePathIndex = cursor
					.getColumnIndex("save_path");
			String savePath = cursor.getString(savePathIndex);

			Logger.debug(TAG, "getDonwloadChapters " + "savePath" + savePath);
			if (savePath != null && savePath.length() > 1) {
				downloadCount += 1;
			}
		}
		return downloadCount;
	}
	
	/**
	 * Marks every file true when save_path is non-empty, then counts list entries whose file_id
	 * maps to true; for example files {1:"/x", 2:""} and chapters with file ids 1, 1, 2 give 2.
	 * Each file_id in the list must exist in files, because the Boolean is unboxed directly and a
	 * missing key throws NullPointerException.
	 */
	public int countDownloadedInList(SQLiteDatabase db,int bookId,ArrayList<ChaptersEntity> fileIds){
		int count = 0;
		HashMap<Integer, Boolean> savePaths = new HashMap<Integer, Boolean>();

		String sql = "SELECT * FROM files";
		Cursor files = db.rawQuery(sql, new String[] {});
		while (files != null && files.moveToNext()) {
			int savePathIndex = files
					.getColumnIndex("save_path");
			String savePath = files.getString(savePathIndex);

			int id_cIndex = files.getColumnIndex("id");
			int id_cc = files.getInt(id_cIndex);

			if (savePath != null && !savePath.equals("")) {
				savePaths.put(id_cc, true);
			} else {
				savePaths.put(id_cc, false);
			}

		}
		for (int i = 0; i < fileIds.size(); i++) {
			Logger.debug(TAG,
					" initDownloadDetail" + " cc"
							+ fileIds.get(i).getFile_id());
			if (savePaths.get(fileIds.get(i).getFile_id())) {
				count++;
			}
		}
		
		return count;
	}
	/**
	 * Returns the same join and ordering as listCourseChapterItems; both end branches return the
	 * list, so no rows give an empty list.
	 */
	public ArrayList<ChapterFileRange> listCourseChapterItemsByOrder(SQLiteDatabase db,
			int course_id, HashMap<Integer, FilesEntity> files) {
		String sql = "select * from course_chapter,chapters where course_chapter.chapter_id = chapters.id  AND course_id =? order by play_order asc";
		Cursor cursor = db.rawQuery(sql,
				new String[] { Integer.toString(course_id) });
		ArrayList<ChapterFileRange> chaptersList = new ArrayList<ChapterFileRange>();
		while (cursor != null && cursor.moveToNext()) {
			int chaptersColumnIndex = cursor
					.getColumnIndex("chapter_id");
			int chaptersId = cursor.getInt(chaptersColumnIndex);

			int file_id_index = cursor.getColumnIndex("file_id");
			int file_id_ = cursor.getInt(file_id_index);

			int page_from_index = cursor.getColumnIndex("page_from");
			int page_from = cursor.getInt(page_from_index);

			int page_to_index = cursor.getColumnIndex("page_to");
			int page_to = cursor.getInt(page_to_index);

			FilesEntity filesEntity = files.get(file_id_);
			ChapterFileRange chapters = new ChapterFileRange(chaptersId,
					file_id_, page_from, page_to, filesEntity);
			chaptersList.add(chapters);
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
			cursor = null;
		}
		if (chaptersList != null && chaptersList.size() > 0) {
			return chaptersList;
		} else {
			return chaptersList;
		}
	}
	
	/**
	 * Returns 1 when the chapter is already in the course and 0 after inserting it. A new entry
	 * gets loop_times 1 and play_order 0, so in listCourseChapters it sorts before any entry with
	 * a higher play_order.
	 */
	public int addChapterToCourse(SQLiteDatabase db, DownloadInfo downloadInfo, CourseEntity course){
		int count = 0;
		int flag = 1;// 1：已存在
		String sql = "SELECT *  from course_chapter where course_id = ? AND chapter_id =?;";

		Cursor chapterInCourse = db.rawQuery(
				sql,
				new String[] { Integer.toString(course.getId()),
						Integer.toString(downloadInfo.getChapterId()) });
		if (chapterInCourse != null) {
			count = chapterInCourse.getCount();
			Logger.debug(TAG, "addChapterToCourse" + count);
		}

		// getCount decides: any existing row for the pair means nothing is inserted.
		if (count > 0) {
			flag = 1;
		} else {
			flag = 0;
			int recycle = 1;

			ContentValues values = new ContentValues();
			values.put("course_id", course.getId());
			values.put("chapter_id", downloadInfo.getChapterId());
			values.put("loop_times", recycle);
			values.put("play_order", 0);
			db.beginTransaction();
			try {
				db.insert("course_chapter", null, values);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			if (chapterInCourse != null && !chapterInCourse.isClosed()) {
				chapterInCourse.close();
				chapterInCourse = null;
			}
		}
		return flag;
	}

}
