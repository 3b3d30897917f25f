package cc.qualevex.calendar.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A new database gets the empty zangli table, so the calendar opens before zangli.db is
 * downloaded; the download then replaces the file. No version change alters it.
 */
public class ZangLiDbHelper extends SQLiteOpenHelper {
	private static final String TAG = ZangLiDbHelper.class.getSimpleName();
	private static final int DB_VERSION = 1;
	private Context context;

	public ZangLiDbHelper(Context context, String dbFileName, CursorFactory factory,
			int version) {
		super(context, dbFileName, factory, version);
		this.context = context;
	}

	public ZangLiDbHelper(Context context, String dbFileName, CursorFactory factory) {
		this(context, dbFileName, null, DB_VERSION);
		this.context = context;
	}

	public ZangLiDbHelper(Context context, String dbFileName) {
		this(context, dbFileName, null, DB_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS zangli (id INTEGER PRIMARY KEY, zid TEXT, zyn TEXT, zmn TEXT, zd TEXT, zm TEXT, h TEXT, pssd TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
