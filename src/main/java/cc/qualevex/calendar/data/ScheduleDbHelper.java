/*
 * Creates the schedule table when the database file is new. When DB_VERSION rises above the stored
 * version, it rebuilds the table and keeps the columns that the old and new layouts share. The
 * shorter constructors all settle on version 2.
 */
package cc.qualevex.calendar.data;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

public class ScheduleDbHelper extends SQLiteOpenHelper {
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an older file is
	 * opened.
	 */
	private static final int DB_VERSION = 2;

	public ScheduleDbHelper(Context context, String dbFileName, CursorFactory factory,
			int version) {
		super(context, dbFileName, factory, version);
	}

	public ScheduleDbHelper(Context context, String dbFileName,
			CursorFactory factory) {
		this(context, dbFileName, null, DB_VERSION);
	}
	public ScheduleDbHelper(Context context, String dbFileName) {
		this(context, dbFileName, null);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String createTableSql = "CREATE TABLE IF NOT EXISTS schedule("
			+ "scheduleID integer primary key autoincrement,"
			+ "title text," 
			+ "mark text," 
			+ "repeatType integer,"
			+ "isWholeDay integer,"
			+ "eventId integer," 
			+ "calendarType integer,"
			+ "addTime text,"
			+ "startYear integer," 
			+ "startMonth integer,"
			+ "startWeek integer," 
			+ "startDay integer,"
			+ "startTime text," 
			+ "endInterval integer,"
			+ "earlyTime integer," 
			+ "available integer," 
			+ "groupId integer," 
			+ "birthdayId integer" 
			+ ")";
		db.execSQL(createTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Rebuilds the table from the onCreate definition and copies every column that the old
		// and new tables share, so saved rows are kept and added columns reach old databases.
		db.execSQL("ALTER TABLE schedule RENAME TO schedule_old");
		// The rename has to come first, since CREATE TABLE IF NOT EXISTS would otherwise find the
		// old table and do nothing.
		onCreate(db);
		List<String> common = columnsOf(db, "schedule_old");
		// Keeps the old table's column order; for example, old columns title, mark and new columns
		// title, mark, birthdayId give "title,mark", and copied rows get NULL for birthdayId.
		common.retainAll(columnsOf(db, "schedule"));
		// An empty list would produce an INSERT with no columns, which is not valid SQL.
		if (!common.isEmpty()) {
			String cols = TextUtils.join(",", common);
			db.execSQL("INSERT INTO schedule(" + cols + ") SELECT " + cols + " FROM schedule_old");
		}
		db.execSQL("DROP TABLE schedule_old");
	}

	private static List<String> columnsOf(SQLiteDatabase db, String table) {
		List<String> names = new ArrayList<String>();
		Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
		try {
			int idx = c.getColumnIndex("name");
			while (c.moveToNext()) {
				names.add(c.getString(idx));
			}
		} finally {
			c.close();
		}
		return names;
	}
}
