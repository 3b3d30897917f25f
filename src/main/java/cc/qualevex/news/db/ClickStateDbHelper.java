/*
 * SQLiteOpenHelper for the click-state database at schema version 1. Every shorter constructor
 * funnels into the four-argument one with a null cursor factory and this version, including the
 * three-argument one, which does not pass its factory on.
 */
package cc.qualevex.news.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ClickStateDbHelper extends SQLiteOpenHelper{
	
	private static final int DATABASE_VERSION = 1;
	
	public ClickStateDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	public ClickStateDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory) {
		this(context, name, null, DATABASE_VERSION);
	}
	
	public ClickStateDbHelper(Context context, String name) {
		this(context, name, null);
	}

	/**
	 * A null name makes SQLiteOpenHelper open an in-memory database that is not kept on disk.
	 */
	public ClickStateDbHelper(Context context) {
		this(context, null);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table holds only an integer primary key id, which ClickStateDao fills with clicked
		// ids.
		String createSql="CREATE TABLE IF NOT EXISTS clickState(id integer primary key autoincrement)";
		
		db.execSQL(createSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
