/*
 * Creates and opens the SQLite file holding the groups table at schema version 1, with the shorter
 * constructors chaining down to the full one without a cursor factory.
 */
package cc.qualevex.group.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GroupDbHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;

    public GroupDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version) {
        super(context, name, factory, version);
    }

    public GroupDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        this(context, name, null, DATABASE_VERSION);
    }

    public GroupDbHelper(Context context, String name) {
        this(context, name, null);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The autoincrement id is only a row key; the DAO finds rows by group_id and userId.
        db.execSQL("CREATE TABLE IF NOT EXISTS groups(id integer primary key autoincrement,favor integer,group_id integer,userId text,image text,orderIndex text,intro text,readingNum integer,title text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Because of IF NOT EXISTS, rerunning onCreate on upgrade leaves an existing table and its
        // rows unchanged.
        onCreate(db);
    }
}
