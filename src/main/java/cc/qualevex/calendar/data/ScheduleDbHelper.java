package cc.qualevex.calendar.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

public class ScheduleDbHelper extends SQLiteOpenHelper {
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
		// IF NOT EXISTS lets this run on a file that already has the table. AUTOINCREMENT keeps
		// deleted scheduleID values from being reused.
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
		// Empties the table but keeps its old columns. Because onCreate is not rerun, a column
		// added there reaches only new databases.
		String createTableSql = "DELETE FROM schedule";
		db.execSQL(createTableSql);
	}
}
