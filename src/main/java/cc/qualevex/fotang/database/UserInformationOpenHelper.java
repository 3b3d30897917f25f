/*
 * Defines the SQLite schema. When the database is first created it makes a temple table and two
 * image tables, miTempleImage and xianTempleImage. The two image tables have identical columns: an
 * auto-increment id, an integer temp_id and eighteen text columns. Every constructor except the
 * four-argument one opens version 1, and onUpgrade is empty, so existing tables stay as they are.
 */
package cc.qualevex.fotang.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserInformationOpenHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;
    private static final String TAG = "UserInformationOpenHelper";

    /**
     * 在SQLiteOpenHelper的子类当中，必须有该构造函数
     *
     * @param context     上下文对象
     * @param name        数据库名称
     * @param version     当前数据库的版本，值必须是整数并且是递增的状态
     */
    public UserInformationOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // Passes the caller's factory and version straight through. This is the only constructor
        // that can open a version other than VERSION.
        super(context, name, factory, version);
    }

    public UserInformationOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // Ignores the factory argument and always passes null and VERSION. The shorter
        // constructors chain into this one.
        super(context, name, null, VERSION);
    }

    public UserInformationOpenHelper(Context context, String name) {
        this(context, name, null);
    }

    public UserInformationOpenHelper(Context context) {
        // Passes a null name, and SQLiteOpenHelper treats that as an in-memory database whose data
        // is gone once the helper is closed.
        this(context, null);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets the statement run without error when the table already exists. The
        // column that follows category is named number.
        String temple = "CREATE TABLE IF NOT EXISTS temple (_id INTEGER PRIMARY KEY AUTOINCREMENT,category INTEGER,number INTEGER,title TEXT,source TEXT,lock INTEGER,userId TEXT);";
        db.execSQL(temple);
        // Both image tables link back to a temple through temp_id, which is a plain integer with
        // no foreign-key constraint.
        String miTempleImage = "CREATE TABLE IF NOT EXISTS miTempleImage" +
                "(id integer primary key autoincrement," +
                "temp_id integer," +
                "jgj text," +
                "drrl text," +
                "slt text," +
                "zjl text," +
                "lwqb text," +
                "bjx1 text," +
                "bjx2 text," +
                "mz text," +
                "ryb text," +
                "spgfm text," +
                "sz text," +
                "hp text," +
                "fd text," +
                "sb text," +
                "xl text," +
                "jy text," +
                "sg text," +
                "jgl text)";
        db.execSQL(miTempleImage);
        String xianTempleImage = "CREATE TABLE IF NOT EXISTS xianTempleImage" +
                "(id integer primary key autoincrement," +
                "temp_id integer," +
                "jgj text," +
                "drrl text," +
                "slt text," +
                "zjl text," +
                "lwqb text," +
                "bjx1 text," +
                "bjx2 text," +
                "mz text," +
                "ryb text," +
                "spgfm text," +
                "sz text," +
                "hp text," +
                "fd text," +
                "sb text," +
                "xl text," +
                "jy text," +
                "sg text," +
                "jgl text)";
        db.execSQL(xianTempleImage);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //当数据库的版本号发生变化的时候，会执行
    }
}
