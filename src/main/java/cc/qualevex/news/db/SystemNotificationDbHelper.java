/*
 * SQLiteOpenHelper for the systemNotification table at schema version 4. The shorter constructors
 * pass a null cursor factory and this version on to the four-argument constructor; the name-less
 * one yields an in-memory database.
 */
package cc.qualevex.news.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SystemNotificationDbHelper extends SQLiteOpenHelper{
	
	private static final int DATABASE_VERSION = 4;
	
	public SystemNotificationDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	public SystemNotificationDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory) {
		this(context, name, null, DATABASE_VERSION);
	}
	
	public SystemNotificationDbHelper(Context context, String name) {
		this(context, name, null);
	}

	public SystemNotificationDbHelper(Context context) {
		this(context, null);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Apart from the autoincrement id and the integer readId, every column is stored as text,
		// including created_at.
		String createSql = "CREATE TABLE IF NOT EXISTS systemNotification("
				+ "id integer primary key autoincrement,"
				+ "title text,"
				+ "content text,"
                + "msg_type text,"
                + "msg_id text,"
                + "created_at text,"
				+ "userObjId text,"
				+ "img text,"
				+ "link text,"
                + "extra text,"
				+ "readId integer)";
		db.execSQL(createSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and recreates it empty, so all stored notifications
		// are lost on upgrade.
		db.execSQL("DROP TABLE IF EXISTS systemNotification");
		onCreate(db);
	}

}
