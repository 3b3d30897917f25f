/*
 * Opens the download.db SQLite file through SQLiteOpenHelper and creates its single table of
 * download records the first time the database is created.
 */
package cc.qualevex.library.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "download.db";
    /**
     * onUpgrade is empty, so raising this version would leave the existing table unchanged.
     */
    private static final int DB_VERSION = 1;
    private String tag = DownloadDbHelper.class.getSimpleName();

    public DownloadDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Lets a caller choose another file name, cursor factory and version; a higher version there
     * also reaches the empty onUpgrade.
     */
    public DownloadDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps a rerun harmless. id autoincrements, and every other column has no
        // default or NOT NULL constraint.
        String sql = "CREATE TABLE IF NOT EXISTS cc_qualevex_book_DownloadInfo("
                + "id integer primary key autoincrement," + "progress integer,"
                + "author text," + "addSelected integer," + "downloadType integer,"
                + "isChecked integer," + "fileLength integer," + "fileId integer,"
                + "chapterId integer," + "fileName text," + "state integer,"
                + "updateId integer," + "downloadUrl text," + "autoResume integer," + "type integer,"
                + "autoRename integer," + "fileSavePath text" + ")";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
