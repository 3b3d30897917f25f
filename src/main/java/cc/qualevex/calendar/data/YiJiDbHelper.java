/*
 * Opens a database file at version 1 without creating any table, so the calendaryiji table that
 * YiJiDao reads has to come with the file itself. An upgrade drops that table and then calls
 * onCreate, which adds nothing back.
 */
package cc.qualevex.calendar.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

public class YiJiDbHelper  extends SQLiteOpenHelper {
	private static final int DB_VERSION = 1;
	
	public YiJiDbHelper(Context context, String dbFileName, CursorFactory factory,
			int version) {
		super(context, dbFileName, factory, version);
	}

	public YiJiDbHelper(Context context, String dbFileName,
			CursorFactory factory) {
		this(context, dbFileName, null, DB_VERSION);
	}
	public YiJiDbHelper(Context context, String dbFileName) {
		this(context, dbFileName, null);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS calendaryiji");
		onCreate(db);
	}

}
