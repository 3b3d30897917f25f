package cc.qualevex.calendar.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CalendarDbHelper extends SQLiteOpenHelper {

    /**
     * Used when no version is given. SQLiteOpenHelper calls onUpgrade when this exceeds the
     * version stored in an existing file.
     */
    private static final int databaseVersion = 1;

    public CalendarDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public CalendarDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        this(context, name, null, databaseVersion);
    }

    public CalendarDbHelper(Context context, String name) {
        this(context, name, null);
    }

    /**
     * Creates no tables. The calendar, pusha, gdb and bdb tables read by CalendarDao must already
     * exist in the file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS calendar");
        this.onCreate(db);
    }
}
