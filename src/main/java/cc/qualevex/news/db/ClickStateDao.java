/*
 * Records which ids were clicked in a one-column SQLite table named clickState, stored in the file
 * clickState.db and opened through ClickStateDbHelper. insertOrReplace and exists use a database
 * supplied by the caller, typically obtained through getDbHelper(). query opens a writable
 * database itself and hands back an open Cursor that the caller must close.
 */
package cc.qualevex.news.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ClickStateDao {

	private static final String TAG = "ClickStateSQliteQuery";

	private ClickStateDbHelper dbHelper = null;

	private Context context;

	public void setDbHelper(ClickStateDbHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	public ClickStateDao(Context context) {
		this.context = context;
		this.dbHelper = new ClickStateDbHelper(context, "clickState.db");
	}

	public ClickStateDbHelper getDbHelper() {
		return dbHelper;
	}

	public Cursor query(String sql) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return db.rawQuery(sql, null);
	}

	public int insertOrReplace(SQLiteDatabase db, int clickFaXunid) {
		db.beginTransaction();
		try {
			// With id as the primary key, replace into makes repeats harmless: storing the same id
			// twice leaves a single row.
			db.execSQL("replace into clickState(id) values(?)",
					new Object[] { Integer.toString(clickFaXunid)});
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return -1;
	}

	public boolean exists(SQLiteDatabase db, int clickFaXunid) {
		boolean isExists = false;
		String sql = "SELECT * FROM clickState where id = ?";
		String[] args = new String[] { Integer.toString(clickFaXunid) };
		// Existence is decided by row count, so any matching row gives true; the cursor is closed
		// before the method returns either way.
		Cursor c = db.rawQuery(sql, args);
		int count = 0;
		if (c != null) {
			count = c.getCount();
		}
		if (c != null && !c.isClosed()) {
			c.close();
		}
		if (count > 0){
			isExists = true;
		}
		return isExists;
	}

	public void close() {
		// Does nothing if the helper was set to null through setDbHelper.
		if (dbHelper != null) {
			dbHelper.close();
		}
	}
}
