/*
 * Opens the almanac database through SQLiteOpenHelper at schema version 1. A static helper copies
 * the bundled file from assets into the app's database directory before the first open.
 */
package cc.qualevex.calendar.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CalendarDbHelper extends SQLiteOpenHelper {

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
     * Left empty because the tables come from the copied asset file, not from SQL run here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS calendar");
        this.onCreate(db);
    }

    /** Copies the almanac that ships in the assets into databases/ when it is not there yet. */
    static void installFromAssets(Context context, String name) {
        File file = context.getDatabasePath(name);
        if (file.exists()) {
            return;
        }
        // The databases directory may not exist on a fresh install, and FileOutputStream needs its
        // parent directory.
        file.getParentFile().mkdirs();
        try {
            InputStream in = context.getAssets().open(name);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            // A failed copy removes the partial file, so the exists check lets a later call retry.
            file.delete();
        }
    }
}
