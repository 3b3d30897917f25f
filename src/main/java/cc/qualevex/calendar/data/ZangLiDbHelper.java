package cc.qualevex.calendar.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Both callbacks are empty, so the zangli table must already be in the database file. No version
 * change creates or alters it.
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

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
