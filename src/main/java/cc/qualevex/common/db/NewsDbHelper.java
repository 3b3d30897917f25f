/*
 * Creates the schema for a local SQLite database with two tables. The news table keeps one row per
 * thread id with a click flag, and news_cache keeps serialized news lists together with the time
 * they were saved.
 */
package cc.qualevex.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NewsDbHelper extends SQLiteOpenHelper {

	private final static String TAG = NewsDbHelper.class.getSimpleName();
	private final static int DB_VERSION = 1;

	public NewsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
		super(context, name, null, DB_VERSION);
	}

	public NewsDbHelper(Context context, String name) {
		this(context, name, null);
	}

	public NewsDbHelper(Context context) {
		// A null name makes SQLiteOpenHelper open an in-memory database that is lost when it is
		// closed.
		this(context, null);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS news (" + "id INTEGER PRIMARY KEY,"
				+ "click INTEGER);");
		db.execSQL("CREATE TABLE IF NOT EXISTS news_cache (" + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "news_list TEXT," + "time TEXT);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
