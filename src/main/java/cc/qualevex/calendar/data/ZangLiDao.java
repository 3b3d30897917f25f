package cc.qualevex.calendar.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cc.qualevex.calendar.data2.CalendarDateUtil;
import cc.qualevex.library.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Query methods use the caller's database and never close it; they close only their own cursor.
 * close() shuts the helper and any database it opened.
 */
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
        if (dbHelper == null)
            dbHelper = new ZangLiDbHelper(context, "zangli.db");
    }

    /**
     * Returns rows with start <= id <= end in id order, or null instead of an empty list when
     * nothing matches.
     */
    public ArrayList<ZangLiItem> queryItems(SQLiteDatabase db, String start, String end) {
        String sql = "SELECT * FROM zangli WHERE   id >= ? AND id <= ?" +
                "order by id";
        String[] params2 = {start, end};
        Cursor cursor = db.rawQuery(sql, params2);
        ArrayList list = new ArrayList();
        while (cursor != null && cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int zid = cursor.getInt(cursor.getColumnIndex("zid"));
            String custom1 = cursor.getString(cursor.getColumnIndex("zyn"));
            String custom2 = cursor.getString(cursor.getColumnIndex("zmn"));
            String custom3 = cursor.getString(cursor.getColumnIndex("zd"));
            String custom4 = cursor.getString(cursor.getColumnIndex("zm"));
            String custom5 = cursor.getString(cursor.getColumnIndex("h"));
            // pssd is optional. A missing column or a null value becomes an empty string, so
            // shengDan is never null here.
            String custom6 = cursor.getColumnIndex("pssd") == -1 ? "" : cursor
                    .getString(cursor.getColumnIndex("pssd"));
            // zm must not be null, or trim throws.
            custom4 = custom4.trim();
            // map the stored "zm" value to its display name
            custom4 = (String) CalendarDateUtil.getZodiacMap().get(custom4);
            if (custom6 == null) {
                custom6 = "";
            }
            ZangLiItem item = new ZangLiItem(id, zid, custom1, custom2, custom4,
                    custom3, custom5, custom6);
            list.add(item);
        }
        cursor.close();
        if (list == null || list.size() <= 0) {
            return null;
        }
        return list;
    }

    /**
     * 取数据库中的最大ID
     */
    public int queryMaxId(SQLiteDatabase db) {
        // Stays 0 on an empty table. Only the first row in descending id order is read.
        int m = 0;
        String sql = "SELECT * FROM zangli ORDER BY id  desc LIMIT 1";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor != null && cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            m = id;
        }
        cursor.close();
        return m;
    }

    /**
     * One entry per matching row, in id order. The result is an empty list, never null, when
     * nothing matches.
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
            String custom1 = cursor.getString(cursor.getColumnIndex("zd"));
            String summary = (String) map.get(custom1);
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
            String custom6 = cursor.getColumnIndex("pssd") == -1 ? null : cursor
                    .getString(cursor.getColumnIndex("pssd"));
            Logger.debug(TAG, "getShengDan pssd=" + custom6);
            // Rows whose pssd column is missing, null or empty are skipped. The list may be empty
            // but is never null.
            if (custom6 == null || custom6.equals("")) {
            } else {
                CalendarDay cd = new CalendarDay(id, zid, 0, custom6);
                list.add(cd);
            }
        }
        cursor.close();
        if (list != null && list.size() > 0) {
            return list;
        }
        return list;
    }

    public void close() {
        if (dbHelper != null) {
            dbHelper.close();
        }
    }
}
