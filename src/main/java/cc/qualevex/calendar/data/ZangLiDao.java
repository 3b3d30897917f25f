/*
 * Reads rows of the zangli table for an inclusive range of ids and turns them into ZangLiItem or
 * CalendarDay lists. Each query takes an already opened SQLiteDatabase from the caller and closes
 * only its own cursor. close() closes the helper that owns the zangli.db connection.
 */
package cc.qualevex.calendar.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cc.qualevex.calendar.data2.CalendarDateUtil;
import cc.qualevex.library.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class ZangLiDao {
    private static String TAG = ZangLiDao.class.getSimpleName();
    public ZangLiDbHelper dbHelper;

    public ZangLiDbHelper getDbHelper() {
        return dbHelper;
    }

    public void setDbHelper(ZangLiDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public ZangLiDao(Context context) {
        // The field has no initializer, so it is still null here and a new helper is always made;
        // setDbHelper can replace it later.
        if (dbHelper == null)
            dbHelper = new ZangLiDbHelper(context, "zangli.db");
    }

    /**
     * start and end are bound as strings, both bounds are included, and rows come back sorted by
     * id.
     */
    public ArrayList<ZangLiItem> queryItems(SQLiteDatabase db, String start, String end) {
        String sql = "SELECT * FROM zangli WHERE   id >= ? AND id <= ?" +
                "order by id";
        String[] params = {start, end};
        Cursor cursor = db.rawQuery(sql, params);
        ArrayList list = new ArrayList();
        while (cursor != null && cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int zid = cursor.getInt(cursor.getColumnIndex("zid"));
            String yearNote = cursor.getString(cursor.getColumnIndex("zyn"));
            String monthNote = cursor.getString(cursor.getColumnIndex("zmn"));
            String dayNote = cursor.getString(cursor.getColumnIndex("zd"));
            String zodiacName = cursor.getString(cursor.getColumnIndex("zm"));
            String note = cursor.getString(cursor.getColumnIndex("h"));
            // A file without a pssd column yields "", and a NULL value becomes "" below, so items
            // from this query always carry a non-null shengDan.
            String shengDan = cursor.getColumnIndex("pssd") == -1 ? "" : cursor
                    .getString(cursor.getColumnIndex("pssd"));
            zodiacName = zodiacName.trim();
            // map the stored "zm" value to its display name
            zodiacName = CalendarDateUtil.getZodiacMap().get(zodiacName);
            if (shengDan == null) {
                shengDan = "";
            }
            ZangLiItem item = new ZangLiItem(id, zid, yearNote, monthNote, zodiacName,
                    dayNote, note, shengDan);
            list.add(item);
        }
        cursor.close();
        // Returns null rather than an empty list when no row falls in the range, unlike the two
        // CalendarDay queries below.
        if (list == null || list.size() <= 0) {
            return null;
        }
        return list;
    }

    /**
     * 取数据库中的最大ID
     */
    public int queryMaxId(SQLiteDatabase db) {
        int maxId = 0;
        // Only the row with the highest id is fetched, so the loop runs at most once; an empty
        // table leaves 0.
        String sql = "SELECT * FROM zangli ORDER BY id  desc LIMIT 1";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor != null && cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            maxId = id;
        }
        cursor.close();
        return maxId;
    }

    /**
     * Builds one CalendarDay per row in the range, in id order; an empty range gives an empty
     * list, not null.
     */
    public ArrayList<CalendarDay> querySummaries(SQLiteDatabase db, String start, String end) {
        String sql = "SELECT * FROM zangli WHERE id >= ? AND id <= ? order by id";
        String[] params = {start, end};
        Cursor cursor = db.rawQuery(sql, params);
        ArrayList list = new ArrayList();
        HashMap map = new HashMap();
        while (cursor != null && cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int zid = cursor.getInt(cursor.getColumnIndex("zid"));
            String dayNote = cursor.getString(cursor.getColumnIndex("zd"));
            String summary = (String) map.get(dayNote);
            CalendarDay cd = new CalendarDay(id, zid, 0, summary);
            list.add(cd);
        }
        cursor.close();
        if (list != null && list.size() > 0) {
            return list;
        }
        return list;
    }

    public ArrayList<CalendarDay> queryShengDan(SQLiteDatabase db, String start, String end) {
        String sql = "SELECT * FROM zangli WHERE id >= ? AND id <= ? order by id";
        String[] params = {start, end};
        Cursor cursor = db.rawQuery(sql, params);
        ArrayList list = new ArrayList();
        while (cursor != null && cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int zid = cursor.getInt(cursor.getColumnIndex("zid"));
            // Here a missing pssd column gives null, and rows with a null or empty value are
            // skipped, so the list holds only days that have pssd text.
            String shengDan = cursor.getColumnIndex("pssd") == -1 ? null : cursor
                    .getString(cursor.getColumnIndex("pssd"));
            Logger.debug(TAG, "getShengDan pssd=" + shengDan);
            if (shengDan == null || shengDan.equals("")) {
            } else {
                CalendarDay cd = new CalendarDay(id, zid, 0, shengDan);
                list.add(cd);
            }
        }
        cursor.close();
        if (list != null && list.size() > 0) {
            return list;
        }
        return list;
    }

    /**
     * Does nothing if the helper was set to null through setDbHelper.
     */
    public void close() {
        if (dbHelper != null) {
            dbHelper.close();
        }
    }
}
