/*
 * Reads a prebuilt almanac database. The constructor copies it from the app assets on first use
 * and opens a helper for it, but every query method runs raw SQL on an SQLiteDatabase the caller
 * passes in. Rows of the calendar table are selected by an inclusive id range, ordered by id, and
 * turned into CalendarDay objects or string maps. Lookup tables pusha and gdb supply names that
 * some queries substitute for numeric codes. Each query closes its cursor before returning and
 * gives an empty collection, not null, when nothing matches.
 */
package cc.qualevex.calendar.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cc.qualevex.calendar.model.CodeLabelBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class CalendarDao {
    private static final String tag = CalendarDao.class.getSimpleName();
    /**
     * Created in the constructor and released by close(); it can be replaced through setDbHelper.
     */
    private CalendarDbHelper dbHelper = null;

    public CalendarDbHelper getDbHelper() {
        return dbHelper;
    }

    public void setDbHelper(CalendarDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public CalendarDao(Context context) {
        // The copy must come before the helper is built. installFromAssets skips the copy once any
        // file exists at the path, so an empty database created first would keep the bundled one
        // from being installed.
        CalendarDbHelper.installFromAssets(context, "falvcalendar.db");
        dbHelper = new CalendarDbHelper(context, "falvcalendar.db");
    }

    /**
     * Query calendar days whose id lies between start and end.
     */
    public ArrayList<CalendarDay> queryDayRange(SQLiteDatabase db, String start, String end) {
        // start and end are bound as strings and compared with the id column, with both bounds
        // included.
        Cursor cursor = db.rawQuery("SELECT * FROM calendar "
                                    + "WHERE   id >= ? AND id <= ?" + "order by id",
                                    new String[] {
                                        start, end
                                    });
        ArrayList<CalendarDay> days = new ArrayList<CalendarDay>();
        // The null check allows a missing cursor, in which case the method returns an empty list.
        while (cursor != null && cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int lYear = cursor.getInt(cursor.getColumnIndex("lYear"));
            int lMonth = 0;
            int leap = 0;
            String lMonthStr = cursor.getString(cursor.getColumnIndex("lMonth"));
            // An lMonth value beginning with 闰 marks a leap month: leap becomes 1 and the prefix
            // is removed before parsing, so 闰4 gives lMonth 4 and leap 1. Any other value must be
            // a plain integer or parseInt throws.
            if (lMonthStr.substring(0, 1).equals("闰")) {
                leap = 1;
                String correctStr = lMonthStr.replace("闰", "");
                lMonth = Integer.parseInt(correctStr);
            } else {
                leap = 0;
                lMonth = Integer.parseInt(lMonthStr);
            }
            int lDay = cursor.getInt(cursor.getColumnIndex("lDay"));

            int week = cursor.getInt(cursor.getColumnIndex("week"));
            String weekName = cursor.getString(cursor.getColumnIndex("weekName"));
            String lYearName = cursor.getString(cursor.getColumnIndex("lYearName"));
            String lMonthName = cursor.getString(cursor.getColumnIndex("lMonthName"));
            String lDayName = cursor.getString(cursor.getColumnIndex("lDayName"));
            String yearZhu = cursor.getString(cursor.getColumnIndex("yearZhu"));
            String monthZhu = cursor.getString(cursor.getColumnIndex("monthZhu"));
            String dayZhu = cursor.getString(cursor.getColumnIndex("dayZhu"));
            String wxYear = cursor.getString(cursor.getColumnIndex("wxYear"));
            String wxMonth = cursor.getString(cursor.getColumnIndex("wxMonth"));
            String wxDay = cursor.getString(cursor.getColumnIndex("wxDay"));
            String jieQi = cursor.getString(cursor.getColumnIndex("jieQi"));
            String jieQiTime = cursor.getString(cursor.getColumnIndex("jieQiTime"));
            String dayShierJianXing = cursor.getString(cursor.getColumnIndex("dayShierJianXing"));
            String dayErShiBaXingSu = cursor.getString(cursor.getColumnIndex("dayErShiBaXingSu"));
            String dayAnimal = cursor.getString(cursor.getColumnIndex("dayAnimal"));
            String chongAnimal = cursor.getString(cursor.getColumnIndex("chongAnimal"));
            String pssd = cursor.getString(cursor.getColumnIndex("pssd"));
            String gregorian = cursor.getString(cursor.getColumnIndex("gongLiJieRi"));
            String lunar = cursor.getString(cursor.getColumnIndex("nongLiJieRi"));
            String gd = cursor.getString(cursor.getColumnIndex("gd"));
            String bd = cursor.getString(cursor.getColumnIndex("bd"));
            // The literal text <null> is stripped from pssd, and a real NULL is passed on as an
            // empty string, so festival is never null on this path.
            if (pssd != null) {
                pssd = pssd.replace("<null>", "");
            }
            // Argument order follows the long CalendarDay constructor: pssd goes into festival,
            // and gd and bd go into goodIndex and badIndex.
            CalendarDay day = new CalendarDay(id, week, weekName, lYear, lMonth, leap, lDay,
                    lYearName, lMonthName, lDayName, yearZhu, monthZhu, dayZhu, wxYear, wxMonth,
                    wxDay, jieQi, jieQiTime, dayShierJianXing, dayErShiBaXingSu, dayAnimal,
                    chongAnimal, pssd == null ? "" : pssd, gregorian, lunar, gd, bd);
            days.add(day);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (days != null && days.size() > 0) {
        }
        return days;
    }

    /**
     * Query calendar days whose id lies between start and end, as maps for display.
     */
    public ArrayList<HashMap<String, String>> queryDayMaps(SQLiteDatabase db, String start,
            String end) {
        Cursor cursor = db.rawQuery("SELECT * FROM calendar "
                                    + "WHERE   id >= ? AND id <= ?" + "order by id",
                                    new String[] {
                                        start, end
                                    });
        ArrayList<HashMap<String, String>> calendarList = new ArrayList<HashMap<String, String>>();
        // Today's date is read once before the loop. Calendar months are zero-based, hence the +1
        // to match the id's month digits.
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        int currentMonth = cal.get(Calendar.MONTH) + 1;
        int currentDay = cal.get(Calendar.DAY_OF_MONTH);
        while (cursor != null && cursor.moveToNext()) {
            HashMap<String, String> dayHashMap = new HashMap<String, String>();
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String lDayName = cursor.getString(cursor.getColumnIndex("lDayName"));
            String jieQi = cursor.getString(cursor.getColumnIndex("jieQi"));
            String gongLiJieRi = cursor.getString(cursor.getColumnIndex("gongLiJieRi"));
            String nongLiJieRi = cursor.getString(cursor.getColumnIndex("nongLiJieRi"));
            String idStr = Integer.toString(id);
            // The id's digits are split 4, 2 and 2, and the trip through parseInt drops leading
            // zeros, so id 12340506 gives sYear 1234, sMonth 5 and sDay 6. An id shorter than
            // eight digits throws StringIndexOutOfBoundsException.
            String saveYear = Integer.toString(Integer.parseInt(idStr.substring(0, 4)));
            String saveMonth = Integer.toString(Integer.parseInt(idStr.substring(4, 6)));
            String saveDay = Integer.toString(Integer.parseInt(idStr.substring(6, 8)));

            dayHashMap.put("sYear", saveYear);
            dayHashMap.put("sMonth", saveMonth);
            dayHashMap.put("sDay", saveDay);

            // isToday is 1 for the row matching the device's current date and an empty string
            // otherwise; it is never absent.
            if (Integer.parseInt(saveYear) == currentYear
                    && Integer.parseInt(saveMonth) == currentMonth
                    && Integer.parseInt(saveDay) == currentDay) {
                dayHashMap.put("isToday", "1");
            } else {
                dayHashMap.put("isToday", "");
            }

            // judge if it is a jieqi date
            if (jieQi.length() != 0) {
                dayHashMap.put("lDayName", " " + jieQi);
            } else
            if (jieQi.length() == 0 && nongLiJieRi.length() != 0) {
                dayHashMap.put("lDayName", " " + truncate(nongLiJieRi));
            } else
            if (jieQi.length() == 0 && nongLiJieRi.length() == 0 && gongLiJieRi.length() != 0) {
                // That exact combined string is reduced to its last name before truncation; any
                // other text passes through unchanged.
                String simpleGongli = gongLiJieRi.replace("香港回归纪念日 建党节", "建党节");
                dayHashMap.put("lDayName", " " + truncate(simpleGongli));
            }

            else {
                dayHashMap.put("lDayName", lDayName);
            }

            calendarList.add(dayHashMap);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (calendarList != null && calendarList.size() > 0) {
        }
        return calendarList;
    }

    /**
     * Keeps at most the first four chars: a six-char name returns its first four, and a three-char
     * name is returned whole.
     */
    private String truncate(String str) {
        return str.length() > 4 ? str.substring(0, 4) : str;
    }

    /**
     * Search days whose 'yi' contains the given text.
     */
    public ArrayList<CalendarDay> searchByYi(SQLiteDatabase db, int startId, int endId, String yi) {
        // yi is wrapped in % for a substring LIKE match, so % or _ inside yi act as wildcards.
        // Only id and yi are selected.
        Cursor cursor = db.rawQuery(
                "SELECT id , yi FROM calendar "
                        + "WHERE  id >= ? AND id <= ? AND yi like ?" + "order by id",
                new String[] {
                        Integer.toString(startId), Integer.toString(endId), "%" + yi + "%"
                });
        ArrayList<CalendarDay> days = new ArrayList<CalendarDay>();
        while (cursor != null && cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String goodIndex = cursor.getString(cursor.getColumnIndex("yi"));
            // These days carry only the id and the matched yi text, which is stored in goodIndex.
            CalendarDay day = new CalendarDay(id, goodIndex);
            days.add(day);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (days != null && days.size() > 0) {
        }
        return days;
    }

    /**
     * 星曜查询.
     */
    public ArrayList<CalendarDay> queryDaysWithPusha(SQLiteDatabase db, String start, String end,
            HashMap<Integer, String> pushaHashMap) {
        Cursor cursor = db.rawQuery("SELECT id,lid,pssd FROM calendar "
                                    + "WHERE  id >= ? AND id <= ? " + "order by id",
                                    new String[] {
                                        start, end
                                    });
        ArrayList<CalendarDay> days = new ArrayList<CalendarDay>();
        while (cursor != null && cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int lid = cursor.getInt(cursor.getColumnIndex("lid"));
            // Rows whose pssd is NULL, <null> or empty are skipped. Otherwise pssd must be an
            // integer code, or parseInt throws.
            String pssd = cursor.getString(cursor.getColumnIndex("pssd"));
            String pusha = "";
            if (pssd != null) {
                pusha = pssd.replace("<null>", "");
                if (!TextUtils.isEmpty(pusha)) {
                    int index = Integer.parseInt(pusha);
                    // The code is replaced by its name from pushaHashMap, as built by
                    // queryPushaNames. An unknown code gives null, and the name is stored as the
                    // day's festival.
                    pusha = pushaHashMap.get(index);
                    CalendarDay day = new CalendarDay(id, lid, 0, pusha);
                    days.add(day);
                }
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (days != null && days.size() > 0) {
        }
        return days;
    }

    /**
     * Get the list of days which has jieqi info.
     */
    public ArrayList<CalendarDay> queryJieQiDays(SQLiteDatabase db, String start, String end) {
        Cursor cursor = db.rawQuery("SELECT id,lid,lMonth,jieQi,jieQiTime "
                + "FROM calendar " + "WHERE id >= ? AND id <= ? "
                + "order by id ", new String[] {
                start, end
        });
        ArrayList<CalendarDay> days = new ArrayList<CalendarDay>();
        while (cursor != null && cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int lId = cursor.getInt(cursor.getColumnIndex("lid"));
            String lMonth = cursor.getString(cursor.getColumnIndex("lMonth"));
            int leap = 0;
            // Only the leap flag is derived here; the month number is not parsed.
            if (lMonth.substring(0, 1).equals("闰")) {
                leap = 1;
            }
            String jieqi = cursor.getString(cursor.getColumnIndex("jieQi"));
            String jieqiTime = cursor.getString(cursor.getColumnIndex("jieQiTime"));
            // The two columns are joined, and the day is kept only when the result is non-empty,
            // so a row with empty jieQi and jieQiTime is dropped.
            String jieQi = jieqi + jieqiTime;
            CalendarDay day = new CalendarDay(id, lId, leap, jieQi);
            if (jieQi.length() > 0) {
                days.add(day);
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (days != null && days.size() > 0) {
        }
        return days;
    }

    /**
     * Get the list of days which has holiday info.
     */
    public ArrayList<CalendarDay> queryHolidayDays(SQLiteDatabase db, String start, String end) {
        Cursor cursor = db.rawQuery(
                "SELECT id,lid,lMonth,gongLiJieRi,nongLiJieRi "
                            + "FROM calendar " + "WHERE  id >= ? AND id <= ? "
                            + "order by id",
                new String[] {
                    start, end
                });
        ArrayList<CalendarDay> days = new ArrayList<CalendarDay>();
        while (cursor != null && cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int lId = cursor.getInt(cursor.getColumnIndex("lid"));
            String lMonth = cursor.getString(cursor.getColumnIndex("lMonth"));
            int leap = 0;
            if (lMonth.substring(0, 1).equals("闰")) {
                leap = 1;
            }
            String gongHoliday = cursor.getString(cursor.getColumnIndex("gongLiJieRi"));
            String nongHoliday = cursor.getString(cursor.getColumnIndex("nongLiJieRi"));
            // The separator space makes the string at least one char long. length > 1 therefore
            // keeps a row only if one holiday column has text; two empty strings give a single
            // space and are skipped.
            String holiday = gongHoliday + " " + nongHoliday;
            CalendarDay day = new CalendarDay(id, lId, leap, holiday);
            if (holiday.length() > 1) {
                days.add(day);
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (days != null && days.size() > 0) {
        }
        return days;
    }

    /**
     * Query pusha names.
     */
    public HashMap<Integer, String> queryPushaNames(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT id,name FROM pusha", new String[] {});
        HashMap<Integer, String> pushaNames = new HashMap<Integer, String>();
        while (cursor != null && cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            // Duplicate ids keep the last row read.
            pushaNames.put(id, name);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (pushaNames != null && pushaNames.size() > 0) {
        }
        return pushaNames;
    }

    /**
     * 按宜查询.
     */
    public ArrayList<CalendarDay> queryDaysByGood(SQLiteDatabase db, String good, String start,
            String end) {
        // Finds gdb entries whose val contains good. With no match the method returns an empty
        // list before building SQL, so the IN clause is never empty.
        HashMap<Integer, String> goodItems = this.queryGoodItems(db, good);
        if (goodItems.size() <= 0) {
            return new ArrayList<CalendarDay>();
        }
        Set<Integer> keys = goodItems.keySet();
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        // Builds the IN list from the integer keys. Keys 3 and 7 give (3,7, and deleteCharAt drops
        // the trailing comma to make (3,7). HashMap iteration decides the order, which IN ignores.
        for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
            int key = (Integer) iterator.next();
            String keyStr = key + ",";
            sb.append(keyStr);
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append(")");

        String sql = "SELECT id, lid,lMonth,gd FROM calendar "
                + "WHERE  id >=? AND id <=? " + "AND gd in " + sb.toString()
                + "order by id";

        // Only start and end are bound, because the code list is already spliced into the SQL
        // text.
        Cursor cursor = db.rawQuery(sql, new String[] {
                start, end
        });

        ArrayList<CalendarDay> days = new ArrayList<CalendarDay>();
        while (cursor != null && cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int lId = cursor.getInt(cursor.getColumnIndex("lid"));
            String lMonth = cursor.getString(cursor.getColumnIndex("lMonth"));
            int leap = 0;
            if (lMonth.substring(0, 1).equals("闰")) {
                leap = 1;
            }
            String goodItem = cursor.getString(cursor.getColumnIndex("gd"));
            // gd must be an integer string. It is mapped back to its val text and stored as
            // festival, and since the SQL returns only codes in the key set, the lookup finds a
            // value.
            goodItem = goodItems.get(Integer.parseInt(goodItem));
            CalendarDay day = new CalendarDay(id, lId, leap, goodItem);
            days.add(day);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return days;
    }

    /**
     * Query items of good things.
     */
    public HashMap<Integer, String> queryGoodItems(SQLiteDatabase db, String good) {

        // Substring LIKE on val. Entries with an empty val are left out of the map, and duplicate
        // gids keep the last row.
        Cursor cursor = db.rawQuery("SELECT gid, val FROM gdb where val like ?", new String[] {
            "%" + good + "%"
        });

        HashMap<Integer, String> goodItems = new HashMap<Integer, String>();
        while (cursor != null && cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("gid"));
            String value = cursor.getString(cursor.getColumnIndex("val"));
            if (value.length() > 0) {
                goodItems.put(id, value);
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return goodItems;
    }


    /**
     * Query all items of good things.
     */
    public HashMap<Integer, String> queryAllGoodItems(SQLiteDatabase db) {

        // Same filtering as queryGoodItems, but over every gdb row.
        Cursor cursor = db.rawQuery("SELECT gid, val FROM gdb", new String[] {
        });

        HashMap<Integer, String> goodItems = new HashMap<Integer, String>();
        while (cursor != null && cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("gid"));
            String value = cursor.getString(cursor.getColumnIndex("val"));
            if (value.length() > 0) {
                goodItems.put(id, value);
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return goodItems;
    }

    /**
     * Query items of bad things.
     */
    public HashMap<Integer, String> queryBadItems(SQLiteDatabase db) {

        // Reads the whole bdb table keyed by bid. Empty values are skipped and duplicate ids keep
        // the last row.
        Cursor cursor = db.rawQuery("SELECT bid,val FROM bdb", new String[] {
        });

        HashMap<Integer, String> badItems = new HashMap<Integer, String>();
        while (cursor != null && cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("bid"));
            String value = cursor.getString(cursor.getColumnIndex("val"));
            CodeLabelBean labelBean = new CodeLabelBean(id, value);
            if (value.length() > 0) {
                badItems.put(id, value);
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return badItems;
    }

    /**
     * Close database.
     */
    public void close() {
        // Affects only databases opened through the helper; a database passed into the query
        // methods is not touched here.
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

}
