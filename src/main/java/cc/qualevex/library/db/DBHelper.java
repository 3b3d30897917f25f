/*
 * Opens the app's SQLite database, defines its tables, and wraps common insert, query, update and
 * delete calls so callers pass only table names, columns and where clauses. Each wrapper fetches
 * the writable database from the helper. Of these, insert and del close the database after their
 * call. The query and rawQuery methods return an open Cursor that the caller must close.
 * insertIfPossible seeds the course table with three localized course names when that table is
 * empty.
 */
package cc.qualevex.library.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import cc.qualevex.falv.R;
import cc.qualevex.library.db.TableInfo.CourseColumns;
import cc.qualevex.library.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DBHelper extends SQLiteOpenHelper
{
	private  String TAG = DBHelper.class.getSimpleName();
	private  static final String DB_NAME = "weiyue.db";
	/**
	 * Raising this calls onUpgrade on existing installs. onUpgrade reruns onCreate, so new tables
	 * are created there, but columns added to existing tables reach fresh installs only.
	 */
	private  static final int VERSION = 5;

    /**
     * Course names read from string resources in the constructor; insertIfPossible writes one
     * course row per entry.
     */
    private String[] mCourseNames;
    
    
    @SuppressLint("NewApi")
	public DBHelper(Context context)
	{
		super(context, DB_NAME, null, VERSION);
		// The trailing comma adds no element, so the array holds exactly three names.
		mCourseNames = new String []{
				context.getResources().getString(R.string.recite_lesson),
				context.getResources().getString(R.string.master_reciting),
				context.getResources().getString(R.string.master_reciting_machine),
				
		};
		
	}

	/**
	 * Runs when the database file is first created, and again from onUpgrade. Every statement
	 * uses IF NOT EXISTS.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		String sql = "CREATE TABLE IF NOT EXISTS books(id integer primary key autoincrement,title text,"
	                  +"intro text,type integer,pages integer,chapter_number"
	                  +" integer,teacher text,publish text,image text)";
		db.execSQL(sql);
		
		sql = "CREATE TABLE IF NOT EXISTS chapters(id integer primary key autoincrement,"+
		                     "book_id integer,file_id integer,page_from"+
		                     " integer,page_to integer)";
		db.execSQL(sql);
		
		sql = "CREATE TABLE IF NOT EXISTS files(id integer primary key autoincrement,chapter_id"
				+" text,title text,type text,reader integer," +
						"intro integer,start_image integer,end_image integer,"+
				        "save_path text,file_type text,time_span text,file_size text,"+
		                "file_md5 text,updateId integer)";
		db.execSQL(sql);
		
		sql ="CREATE TABLE IF NOT EXISTS chapter(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"book_title TEXT," +
				"chapter_id TEXT," +
				"chapter_title TEXT," +
				"duration INTEGER NOT NULL DEFAULT 0," +
				"file_size INTEGER NOT NULL DEFAULT 0," +
				"audio_size INTEGER NOT NULL DEFAULT 0," +
				"save_path TEXT," +
				"create_time TEXT," +
				"author TEXT," +
				"is_pic INTEGER NOT NULL DEFAULT -1," +
				"content_type INTEGER NOT NULL DEFAULT -1," +
				"status INTEGER NOT NULL DEFAULT 0," +
				"url TEXT," +
				"download_time TEXT" +
				");";
		db.execSQL(sql);
		
		// Columns match TableInfo.CourseChapterColumns; a row inserted without loop_times or
		// play_order gets 1 and 0.
		sql = "CREATE TABLE IF NOT EXISTS course_chapter(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"course_id INTEGER," +
				"chapter_id INTEGER," +
				"loop_times INTEGER NOT NULL DEFAULT 1," +
				"play_order INTEGER NOT NULL DEFAULT 0" +
				");";
		db.execSQL(sql);
		
		// Columns match TableInfo.CourseColumns. insertIfPossible sets only course_name,
		// create_time and is_pic, so its rows keep cat_id -1, loop_times 1 and a NULL
		// course_order.
		sql = "CREATE TABLE IF NOT EXISTS course(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"cat_id INTEGER NOT NULL DEFAULT -1," +
				"course_name TEXT," +
				"loop_times INTEGER NOT NULL DEFAULT 1," +
				"create_time TEXT," +
				"course_order INTEGER," +
				"is_pic INTEGER NOT NULL DEFAULT -1" +
				");";
	
		db.execSQL(sql);
		
		//类型目录表
		sql = "CREATE TABLE IF NOT EXISTS cat(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"cat_title TEXT" +
				");";
		db.execSQL(sql);
		
	
		
		sql = "CREATE TABLE IF NOT EXISTS course_history(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"course_id INTEGER NOT NULL DEFAULT -1," +
				"play_time TEXT" +
				");";
		db.execSQL(sql);
		
		
		sql = "CREATE TABLE IF NOT EXISTS gong_pin(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"type INTEGER NOT NULL DEFAULT -1," +
				"path TEXT," +
				"url TEXT" +
				");";
		db.execSQL(sql);
		
		sql = "CREATE TABLE IF NOT EXISTS buddha_machine(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"play_order INTEGER NOT NULL DEFAULT 0," +
				"course_id INTEGER NOT NULL DEFAULT -1" +
				");";
		db.execSQL(sql);
		sql = "create table IF NOT EXISTS download_info(_id integer PRIMARY KEY AUTOINCREMENT, " +
				"thread_id integer, start_pos integer, " +
				"end_pos integer, compelete_size integer," +
				" total_size integer, url char)";
		db.execSQL(sql);
	}
	
	/**
	 * Seeds the course table only when it has no rows, so once rows exist further calls add
	 * nothing. Each row gets today's date formatted as yyyy-MM-dd. The first name gets is_pic 2
	 * and the rest get 1, so the three names give rows (name0, 2), (name1, 1) and (name2, 1).
	 */
	public void insertIfPossible(){
		ContentValues cv;
		
        Cursor values = query(CourseColumns.TABLE_NAME, null);
        if(values.getCount() <= 0){
        	if(mCourseNames != null && mCourseNames.length > 0){
        		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd", Locale.CHINA);
		    	Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		    	String createTime = formatter.format(curDate);
		    	
		    	for(int i = 0; i < mCourseNames.length; i ++){
		    		cv = new ContentValues();
		    		cv.put(CourseColumns.COLUMN_COURSE_NAME, mCourseNames[i]);
					cv.put(CourseColumns.COLUMN_CREATE_TIME, createTime);
					cv.put(CourseColumns.COLUMN_IS_PIC, i == 0 ? 2 : 1);
					
					insert(CourseColumns.TABLE_NAME, cv);
		    	}
		 
        	}else{
        		// Closes the cursor before this early return so it is not left open.
        		values.close();
        		return;
        	}

        }
        values.close();
	}

	/**
	 * Returns the new row id, or -1 when SQLiteDatabase.insert fails, and closes the database
	 * after this single insert.
	 */
	public long insert(String tableName, ContentValues values){
		SQLiteDatabase currDb = this.getWritableDatabase();
		long ins = currDb.insert(tableName, null, values);
		currDb.close();
		
		return ins;
	}
	
	
	/**
	 * Returns every row of the table, and a null columns array selects all columns; the caller
	 * closes the cursor.
	 */
	public Cursor query(String tableName, String[] columns){
		SQLiteDatabase currDb = this.getWritableDatabase();
		Cursor c = currDb.query(tableName, columns, null, null, null, null, null);
		return c;
		
	}
	
	/**
	 * Selects the row whose _id equals id, bound as an argument instead of being written into the
	 * where clause.
	 */
	public Cursor query(String tableName, String[] columns, int id){
	
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.query(tableName, columns, BaseColumns._ID  + "=?", new String[] {String.valueOf(id)},
				null,  null, null);
		return c;
		
	}
	/**
	 * Deletes by _id like del but leaves the database open; returns the number of rows removed, 0
	 * when none matched.
	 */
	public int deleteChapter(String tableName, int id){
		int result = 0;
		SQLiteDatabase currDb = this.getWritableDatabase();	
		result = currDb.delete(tableName, BaseColumns._ID + "=?", new String[]{String.valueOf(id)});
        
		
		return result;
	}
	
	
	/**
	 * Passes every argument straight to SQLiteDatabase.query; a null means no filter, grouping or
	 * ordering.
	 */
	public Cursor query(String table, String[] projection, String selection, String[] selectionArgs,
			String groupBy, String having, String sortOrder){
		SQLiteDatabase currDb = this.getWritableDatabase();
			Cursor c = currDb.query(table, projection, selection, selectionArgs, groupBy,
					having, sortOrder);
			
		    return c;
		
	}
	
	/**
	 * Runs sql with no bound arguments, so any values must already be written into the string.
	 */
	public Cursor rawQuery(String sql){
		SQLiteDatabase currDb = this.getWritableDatabase();
		Cursor c;
		c = currDb.rawQuery(sql, null);
		return c;
	}
	/**
	 * Deletes the row with the given _id, then closes the database; returns the count of rows
	 * removed.
	 */
	public int del(String tableName, int id){
		int result = 0;
		SQLiteDatabase currDb = this.getWritableDatabase();
        
		result = currDb.delete(tableName, BaseColumns._ID + "=?", new String[]{String.valueOf(id)});

		currDb.close();
		
		return result;
	}
	
	/**
	 * The where clause and its arguments pass through unchanged, and the database stays open.
	 */
	public int delete(String tableName, String whereClause, String[] whereArgs)
	{
		int result = 0;
		SQLiteDatabase currDb = this.getWritableDatabase();
        
		result = currDb.delete(tableName, whereClause, whereArgs);

		return result;
	}

	
	/**
	 * With no where clause, every row of the table receives the values; returns the number of rows
	 * changed.
	 */
	public int update(String table, ContentValues values){
		SQLiteDatabase currDb = this.getWritableDatabase();
		return currDb.update(table, values, null, null);
	}
	
	public int update(String table, ContentValues values, String whereClause, String[] whereArgs){
		SQLiteDatabase currDb = this.getWritableDatabase();
		return currDb.update(table, values, whereClause, whereArgs);
	}
	/**
	 * Any version change reruns onCreate to create missing tables. Existing tables keep their
	 * rows and their old structure.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Logs only that an upgrade happened, not which versions were involved.
		Logger.debug(TAG, "onUpgrade version");
		onCreate(db);
	}

	
	
	
}
