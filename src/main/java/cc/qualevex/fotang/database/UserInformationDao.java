/*
 * Reads and writes two SQLite tables through UserInformationOpenHelper: "temple", with one row per
 * item scoped by userId and ordered by "number", and "miTempleImage", with image columns tied to a
 * temple row by temp_id. insertInformation adds a temple row and then its paired image row, and
 * deleteInformation removes both. decrementNumbersAfter and setFirstSort rewrite "number" so the
 * per-user order can be changed. The "source" column holds the toString text of XianZongSource or
 * MiZongSource, which some methods read back with Gson. Callers pass the SQLiteDatabase into each
 * method, and the save methods copy image urls into IntegerTextCache under the same integer keys
 * that updateImageField maps to columns.
 */
package cc.qualevex.fotang.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cc.qualevex.library.utils.Logger;
import cc.qualevex.fotang.cache.IntegerTextCache;
import cc.qualevex.fotang.entity.XianZongSource;
import cc.qualevex.library.entity.MiZongSource;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Temple信息数据库操作类
 */
public class UserInformationDao {

    /**
     * Built in the constructor for the database named "temple.db". It can be swapped through
     * setDbHelper, and close() closes whichever helper is held at that moment.
     */
    private UserInformationOpenHelper dbHelper = null;
    private static final String TAG = "UserInformationQuery";
    /**
     * Replaced with a new list on each queryInformations call, and that same list object is what
     * the method returns.
     */
    private ArrayList<TempleEntity> temples;
    /**
     * Reset to null at the start of each querySingleInformation call, so a lookup with no match
     * returns null rather than an earlier result.
     */
    private TempleEntity singleEntry = null;
    private Context context;

    public UserInformationDao(Context context) {
        this.context = context;
        dbHelper = new UserInformationOpenHelper(context,
            "temple.db");
    }
    public void setDbHelper(UserInformationOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public UserInformationOpenHelper getDbHelper() {
        return dbHelper;
    }

    /**
     * Passes sql to db.query as the table name and args as the column projection. There is no
     * selection or ordering, so the cursor covers every row of that table, and the caller must
     * close it.
     */
    public Cursor queryTable(SQLiteDatabase db, String sql, String[] args) {

        return db.query(sql, args, null, null, null, null, null);
    }
    /**
     * A thin wrapper whose result is the number of rows the update changed.
     */
    public int updateTable(SQLiteDatabase db, String table, ContentValues values,
                            String whereClause,String[] whereArgs) {

        return db.update(table, values, whereClause, whereArgs);
    }

    // 返回当前账户订单数量
    public int countByUser(SQLiteDatabase db, String userId) {
        // count(*) always yields one row, so a user with no rows gets 0. The initial -1 is
        // returned only if the cursor comes back empty.
        int count=-1;
        Cursor cursor = db.rawQuery("select count(*) from temple where "
            + "userId = ?", new String[] { userId });
        if(cursor.moveToNext()){
            count = (int)cursor.getLong(0);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return count;
    }
    // 返回当前账户最大number
    public int getMaxNumber(SQLiteDatabase db, String userId) {
        // max(number) is taken over this user's rows only. For numbers 0, 1 and 4 the result is 4.
        int maxNumber=0;
        Cursor cursor = db.rawQuery(("select max(number) from temple Student where userId = ?"),
            new String[] { userId });
        if(cursor.moveToNext()){
            maxNumber = (int)cursor.getLong(0);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return maxNumber;
    }

    /**
     * Removes only temple rows. The miTempleImage rows whose temp_id pointed at them are left in
     * place.
     */
    public void clearAll(SQLiteDatabase db, String userId) {
        db.delete("temple", "userId = ?", new String[] { userId });
    }
//----------------------------------删除--------------------------------------
    public void deleteInformation(SQLiteDatabase db, long id, String userId) {
        // The delete matches both _id and userId, so an id belonging to another user removes
        // nothing. deleteImages still runs afterwards, in its own transaction, with no userId
        // check.
        db.beginTransaction();
        try {
            db.delete("temple", "_id=? AND userId = ?", new String[] { String.valueOf(id), userId });
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        deleteImages(db, id);
    }

    /**
     * Blanks all eighteen image columns to empty strings but keeps the row itself, so later
     * updateImageField or updateImages calls on this temp_id still find a row to change.
     */
    public void clearImages(SQLiteDatabase db, long id) {
        ContentValues values = new ContentValues();
        values.put("jgj", "");
        values.put("drrl", "");
        values.put("slt", "");
        values.put("zjl", "");
        values.put("lwqb", "");
        values.put("bjx1", "");
        values.put("bjx2", "");
        values.put("mz", "");
        values.put("ryb", "");
        values.put("spgfm", "");
        values.put("sz", "");
        values.put("hp", "");
        values.put("fd", "");
        values.put("sb", "");
        values.put("xl", "");
        values.put("jy", "");
        values.put("sg", "");
        values.put("jgl", "");
        db.update("miTempleImage", values, "temp_id = ?", new String[] {Long.toString(id)});
    }
    /**
     * Removes every miTempleImage row with this temp_id, which is the row insertImage created for
     * the temple row.
     */
    public void deleteImages(SQLiteDatabase db, long id) {
        db.beginTransaction();
        try {
            db.delete("miTempleImage", "temp_id=?", new String[] { String.valueOf(id) });
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Shifts each of the user's rows numbered above the given value down by one. With remaining
     * numbers 0, 2 and 3 and number 1, they become 0, 1 and 2.
     */
    public void decrementNumbersAfter(SQLiteDatabase db, int number, String userId) {
        Cursor c = db.rawQuery( "SELECT * FROM temple where number > ?  AND userId = ? order by number asc",
            new String[] {String.valueOf(number), userId});
        while(c != null && c.moveToNext()) {
            int itemId = c.getInt(c.getColumnIndex ("_id"));
            int itemNumber = c.getInt(c.getColumnIndex("number"));
            ContentValues values = new ContentValues();
            values.put("number", itemNumber - 1);
            // The update matches on _id alone. The cursor already limited the rows to this user,
            // so only that user's rows change.
            db.update("temple", values, "_id=?",
                new String[] {Integer.toString(itemId)});
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
    }

    /**
     * Returns 0 both when no row matches and when the matching row is numbered 0, so callers
     * cannot tell these two cases apart.
     */
    public int getNumberById(SQLiteDatabase db, long id, String userId){
        int number = 0;
        Cursor cc = db.rawQuery("SELECT * FROM temple where _id=? AND userId =?",
            new String[] { Long.toString(id),userId });
        Logger.debug(TAG, "onItemLongClick deleteOrder id c"+cc.getCount());
        if (cc != null && cc.moveToNext()) {
            number = cc.getInt(cc.getColumnIndex("number"));
            Logger.debug(TAG, "onItemLongClick deleteOrder id cc"+number);
        }
        if (cc != null && !cc.isClosed()) {
            cc.close();
        }
        return number;
    }
//-------------------------------更改、修改----------------------------------------
    public int updateLock(SQLiteDatabase db, int id, int lock, String userId) {
        // Sets lock on one row of this user. The value returned is then the highest lock across
        // the whole temple table for all users, not the value just written.
        ContentValues values = new ContentValues();
        values.put("lock", lock);
        db.update("temple", values, "_id=? AND userId = ?", new String[] {Integer.toString(id),userId});
        Cursor c = db.rawQuery("select max(lock) from temple", null);
        int lockNumber = 0;
        if(c.moveToFirst()) {
            lockNumber = (int)c.getLong(0);
        }
        return lockNumber;
    }

    /**
     * Only the title column changes. The result is 0 when id and userId match no row.
     */
    public int updateTitle(SQLiteDatabase db, int id, String title, String userId){
        ContentValues values = new ContentValues();
        values.put("title", title);
        return db.update("temple", values, "_id = ? AND userId =?", new String[] {String.valueOf(id),userId});
    }
    /**
     * Returns the new row id cast to int. SQLiteDatabase.insert gives -1 when the insert fails, so
     * -1 reaches the caller in that case.
     */
    public int insertInformation(SQLiteDatabase db, int category, int number, String title,
                                 String source, int lock, String userId) {
        Logger.debug(TAG, "insertInformation source"+source);
        ContentValues values = new ContentValues();
        values.put("category", category);
        values.put("number", number);
        values.put("title", title);
        values.put("source", source);
        values.put("lock", lock);
        values.put("userId", userId);
        db.beginTransaction();
        int rowId;
        try {
            rowId = (int)db.insert("temple", null, values);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // last_insert_rowid() reports the rowid of the latest insert on this connection. Selecting
        // it from temple gives one identical row per temple row, and the first is used to create
        // the paired miTempleImage row.
        Cursor cc = db.rawQuery("select last_insert_rowid() from temple", null);
        if (cc != null && cc.moveToFirst()) {
            insertImage(db, cc.getInt(0));
        }
        return rowId;
    }
    public void setFirstSort(SQLiteDatabase db, int queryId, String userId){
        Logger.debug(TAG, "setFirstSort queryId"+queryId);
        // Only rows numbered up to the chosen row's number are renumbered. The chosen row gets 0
        // and the others shift up by one. Example: ids 1, 2, 3 with numbers 0, 1, 2 and queryId 3
        // end as 1, 2, 0.
        int queryNumber = getNumberById(db, queryId, userId);
        // When queryId matches no row of this user, queryNumber is 0, so only rows numbered 0 or
        // below are renumbered.
        Cursor cursor = db.rawQuery("SELECT * FROM temple where  number <= ? AND userId =?  order by number asc",
            new String[] { String.valueOf(queryNumber), userId });
        while (cursor != null && cursor.moveToNext()) {
            int itemId = cursor.getInt(cursor.getColumnIndex("_id"));
            int itemNumber = cursor.getInt(cursor.getColumnIndex("number"));
            ContentValues values = new ContentValues();
            if(itemId == queryId){
                values.put("number", 0);
            } else {
                itemNumber++;
                values.put("number",itemNumber);
            }
            db.update("temple", values, "_id=?",
                new String[] {Integer.toString(itemId)});
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Only temp_id is set on the new row. The image columns are filled later by updateImageField
     * or updateImages, which locate the row by this temp_id.
     */
    public void insertImage(SQLiteDatabase db, int id) {
        ContentValues values = new ContentValues();
        values.put("temp_id", id);
        db.beginTransaction();
        try {
            db.insert("miTempleImage", null, values);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Rows are returned in ascending number order. If the user has no rows, an empty list is
     * returned, never null.
     */
    public ArrayList<TempleEntity> queryInformations(SQLiteDatabase db, String userId) {
        Cursor c = db.rawQuery( "SELECT * FROM temple where userId =?  order by number asc",
            new String[] {userId});
        temples = new ArrayList<>();
        while(c != null && c.moveToNext()) {
            int id = c.getInt(c.getColumnIndex("_id"));
            int category = c.getInt(c.getColumnIndex("category"));
            int number = c.getInt(c.getColumnIndex("number"));
            String title = c.getString(c.getColumnIndex("title"));
            String source = c.getString(c.getColumnIndex("source"));
            int lock = c.getInt(c.getColumnIndex("lock"));
            String userid = c.getString(c.getColumnIndex("userId"));
            TempleEntity template= new TempleEntity(id, category, number, title, source, lock, userid);
            temples.add(template);
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
        // Both branches return the same list, so an empty result also comes back as that empty
        // list.
        if(temples != null && temples.size() > 0)
            return temples;
        return temples;
    }

    /**
     * When several rows match, the last one read wins. The method returns null when none match.
     */
    public TempleEntity querySingleInformation(SQLiteDatabase db, int id, String userId) {
        Cursor c = db.rawQuery( "SELECT * FROM temple where _id=? AND userId =?",
            new String[] {String.valueOf(id), userId});
        singleEntry = null;
        while(c != null && c.moveToNext()) {
            int templeId = c.getInt(c.getColumnIndex("_id"));
            int category = c.getInt(c.getColumnIndex("category"));
            int number = c.getInt(c.getColumnIndex("number"));
            String title = c.getString(c.getColumnIndex("title"));
            String source = c.getString(c.getColumnIndex("source"));
            int lock = c.getInt(c.getColumnIndex("lock"));
            String userid = c.getString(c.getColumnIndex("userId"));
            Logger.debug(TAG, "querySingleInformation source"+source);
            singleEntry = new TempleEntity(templeId, category, number, title, source, lock, userid);
        }
        return singleEntry;
    }
    
    /**
     * Returns the open cursor, which the caller must close. String.valueOf turns a null userId
     * into the text "null", so such a call matches only rows stored with that text.
     */
    public Cursor queryInformation(SQLiteDatabase db, String table, String column, String userId) {
        Cursor cursor = db.rawQuery(
            "SELECT * FROM temple where userId= ? " + "order by number asc",
            new String[] {String.valueOf(userId)});
        Logger.debug(TAG, "queryInformation"+cursor.getCount());
        return cursor;
    }

    public int updateXianZongSource(SQLiteDatabase db, int id, String title,
                                    XianZongSource source, String userId) {
        // Parsing source.toString() with Gson builds a new object, so setFoxiang changes that copy
        // and not the caller's object. This requires toString to produce JSON that Gson can read
        // into XianZongSource.
        Gson gson = new Gson();
        XianZongSource mXianZongSource = gson.fromJson(source.toString(),
            XianZongSource.class);
        ContentValues values = new ContentValues();
        mXianZongSource.setFoxiang(title);
        values.put("source", mXianZongSource.toString());
        Log.d(TAG, mXianZongSource.toString());
        return db.update("temple", values, "_id = ? AND userId =?",
            new String[] {Integer.toString(id), userId});
    }

    /**
     * Stores source.toString() unchanged. Whatever text it produces is what later Gson reads of
     * this row must parse.
     */
    public int updateXianZongInformation(SQLiteDatabase db, int id, XianZongSource source, String userId) {
        ContentValues values = new ContentValues();
        Logger.debug(TAG, "updateXZGongPinInformation"+source.toString());
        values.put("source",source.toString());
        return db.update("temple", values, "_id=? AND userId = ?", new String[] {Integer.toString(id), userId});
    }

    /**
     * Each matching row's source column is parsed as JSON, and its nine tangka values are copied
     * into a new MiZongSource. The row's source must be non-null JSON; the last match wins, and
     * the result is null when nothing matches.
     */
    public MiZongSource queryMiZongSource(SQLiteDatabase db, int id, String userId) {
        Cursor c = db.rawQuery("SELECT * FROM temple where _id =? AND userId =?",
            new String[] { String.valueOf(id) ,userId});
        MiZongSource mMiZongSource = null;
        Gson gson = new Gson();
        while (c != null && c.moveToNext()) {
            MiZongSource mizong = gson.fromJson(c.getString(c.getColumnIndex("source")).toString(), MiZongSource.class);
            mMiZongSource = new MiZongSource(mizong.getTangka1(), mizong.getTangka2(), mizong.getTangka3(), mizong.getTangka4(), mizong.getTangka5(), mizong.getTangka6(), mizong.getTangka7(), mizong.getTangka8(), mizong.getTangka9());
        }
        return mMiZongSource;
    }

    /**
     * number selects the tangka slot from 1 to 9; for example, 3 sets tangka3 to url. Any other
     * number leaves every slot as it was, yet the source column is still rewritten and the changed
     * row count is returned.
     */
    public int updateMiZongTangka(SQLiteDatabase db, int id, int number,
                                  String url, MiZongSource source, String userId) {
        Gson gson = new Gson();
        ContentValues values = new ContentValues();
        MiZongSource mMiZongSource = gson.fromJson(source.toString(),MiZongSource.class);
        if(number == 1) {
            mMiZongSource.setTangka1(url);
        } else if(number == 2) {
            mMiZongSource.setTangka2(url);
        } else if(number == 3) {
            mMiZongSource.setTangka3(url);
        } else if(number == 4) {
            mMiZongSource.setTangka4(url);
        } else if(number == 5) {
            mMiZongSource.setTangka5(url);
        } else if(number == 6) {
            mMiZongSource.setTangka6(url);
        } else if(number == 7) {
            mMiZongSource.setTangka7(url);
        } else if(number == 8) {
            mMiZongSource.setTangka8(url);
        } else if(number == 9) {
            mMiZongSource.setTangka9(url);
        }
        // The stored text is the updated copy's toString, the same form that queryMiZongSource
        // later parses with Gson.
        values.put("source", mMiZongSource.toString());
        Log.d(TAG, mMiZongSource.toString());
        return db.update("temple", values, "_id = ? AND userId =?",
            new String[] {Integer.toString(id), userId});
    }

    /**
     * Writes source.toString() as given, replacing the whole serialized value for this user's row.
     */
    public int updateMiZongSource(SQLiteDatabase db, int id, MiZongSource source, String userId) {
        ContentValues values = new ContentValues();
        values.put("source", source.toString());
        return db.update("temple", values, "_id = ? AND userId =?", new String[] {Integer.toString(id), userId});
    }

    /**
     * Closes the helper that is currently held. A database obtained from it should not be used
     * after this call.
     */
    public void close() {
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    public boolean isDatabaseAvailable(SQLiteDatabase mDatabase) {
        // Reports false when either the current thread or another thread holds the database lock.
        // Otherwise it returns true.
        if (mDatabase.isDbLockedByCurrentThread() || mDatabase.isDbLockedByOtherThreads()) {
            // already db locked
            Log.d(TAG, "mDatabase is lock");
            return false;
        }
        return true;
    }

    /**
     * Maps key to one image column: 3 to 7, 9 to 11 and 13 to 20 map in order, and 81 and 82 map
     * to bjx1 and bjx2. For example, key 81 writes bjx1. Any other key, such as 8 or 12, writes
     * nothing.
     */
    public void updateImageField(SQLiteDatabase db, int key, String value, int id) {
        ContentValues values = new ContentValues();
        boolean found = true;
        if(key == 3) {
            values.put("jgj", value);
        } else if(key == 4) {
            values.put("drrl", value);
        } else if(key == 5) {
            values.put("slt", value);
        } else if(key == 6) {
            values.put("zjl", value);
        } else if(key == 7) {
            values.put("lwqb", value);
        } else if(key == 81) {
            values.put("bjx1", value);
        } else if(key == 82) {
            values.put("bjx2", value);
        } else if(key == 9) {
            values.put("mz", value);
        } else if(key == 10) {
            values.put("ryb", value);
        } else if(key == 11) {
            values.put("spgfm", value);
        } else if(key == 13) {
            values.put("sz", value);
        } else if(key == 14) {
            values.put("hp", value);
        } else if(key == 15) {
            values.put("fd", value);
        } else if(key == 16) {
            values.put("sb", value);
        } else if(key == 17) {
            values.put("xl", value);
        } else if(key == 18) {
            values.put("jy", value);
        } else if(key == 19) {
            values.put("sg", value);
        } else if(key == 20) {
            values.put("jgl", value);
        } else {
            found = false;
        }
        // Skipping the update for an unknown key avoids calling update with empty ContentValues.
        if(found) {
            db.update("miTempleImage", values, "temp_id = ?", new String[] {Integer.toString(id)});
        }
    }
    /**
     * Writes all eighteen image columns at once from the getters. A getter that returns null
     * stores NULL in that column.
     */
    public void updateImages(SQLiteDatabase db, MiZongSource  mMiZongSource, int id) {
        ContentValues values = new ContentValues();
        values.put("jgj", mMiZongSource.getJin_gang_jue());
        values.put("drrl", mMiZongSource.getDa_ri_ru_lai());
        values.put("slt", mMiZongSource.getShe_li_ta());
        values.put("zjl", mMiZongSource.getZhuan_jin_lun());
        values.put("lwqb", mMiZongSource.getLun_wang_qi_bao());
        values.put("bjx1", mMiZongSource.getBa_ji_xiang_01());
        values.put("bjx2", mMiZongSource.getBa_ji_xiang_02());
        values.put("mz", mMiZongSource.getMan_za());
        values.put("ryb", mMiZongSource.getRu_yi_bao());
        values.put("spgfm", mMiZongSource.getGong_feng_min());
        values.put("sz", mMiZongSource.getShi_zi());
        values.put("hp", mMiZongSource.getHua_ping());
        values.put("fd", mMiZongSource.getFo_deng());
        values.put("sb", mMiZongSource.getShui_bei());
        values.put("xl", mMiZongSource.getXiang_lu());
        values.put("jy", mMiZongSource.getJing_you());
        values.put("sg", mMiZongSource.getShui_guo());
        values.put("jgl", mMiZongSource.getJin_gang_ling());
        db.update("miTempleImage", values, "temp_id = ?", new String[] {Integer.toString(id)});
    }

    /**
     * Reads the eighteen columns in the order the MiZongSource constructor takes them. The last
     * matching row wins, and the result is null when this temp_id has no row.
     */
    public MiZongSource queryImages(SQLiteDatabase db, int id) {
        Cursor c = db.rawQuery("SELECT * FROM miTempleImage where temp_id =?",
            new String[] { String.valueOf(id) });
        MiZongSource mMiZongSource = null;
        while (c != null && c.moveToNext()) {
            String jgj = c.getString(c.getColumnIndex ("jgj"));
            String drrl = c.getString(c.getColumnIndex ("drrl"));
            String slt = c.getString(c.getColumnIndex("slt"));
            String zjl = c.getString(c.getColumnIndex ("zjl"));
            String  lwqb = c.getString(c.getColumnIndex ("lwqb"));
            String bjx1 = c.getString(c.getColumnIndex ("bjx1"));
            String bjx2 = c.getString(c.getColumnIndex ("bjx2"));
            String mz = c.getString(c.getColumnIndex ("mz"));
            String ry = c.getString(c.getColumnIndex ("ryb"));
            String  spg= c.getString(c.getColumnIndex ("spgfm"));
            String  sz= c.getString(c.getColumnIndex ("sz"));
            String  hp= c.getString(c.getColumnIndex ("hp"));
            String  fd= c.getString(c.getColumnIndex ("fd"));
            String  sb= c.getString(c.getColumnIndex ("sb"));
            String  xl= c.getString(c.getColumnIndex ("xl"));
            String  jy= c.getString(c.getColumnIndex ("jy"));
            String  sg= c.getString(c.getColumnIndex ("sg"));
            String  jgl= c.getString(c.getColumnIndex ("jgl"));
            mMiZongSource = new MiZongSource(jgj, drrl, slt, zjl, lwqb, bjx1, bjx2, mz, ry, spg,sz,hp,fd,sb,xl,jy,sg,jgl);
        }
        return mMiZongSource;
    }
    /**
     * Stores each url under the same key that updateImageField uses for that url's column; for
     * example, the Ba_ji_xiang_01 url goes under 81. Null urls are skipped by putImageField.
     */
    public void saveMiZongSource(MiZongSource mMiZongSource) {
        putImageField(3, mMiZongSource.getJin_gang_jue());
        putImageField(4, mMiZongSource.getDa_ri_ru_lai());
        putImageField(5, mMiZongSource.getShe_li_ta());
        putImageField(6, mMiZongSource.getZhuan_jin_lun());
        putImageField(7, mMiZongSource.getLun_wang_qi_bao());
        putImageField(81, mMiZongSource.getBa_ji_xiang_01());
        putImageField(82, mMiZongSource.getBa_ji_xiang_02());
        putImageField(9, mMiZongSource.getMan_za());
        putImageField(10, mMiZongSource.getRu_yi_bao());
        putImageField(11, mMiZongSource.getGong_feng_min());
        putImageField(13, mMiZongSource.getShi_zi());
        putImageField(14, mMiZongSource.getHua_ping());
        putImageField(15, mMiZongSource.getFo_deng());
        putImageField(16, mMiZongSource.getShui_bei());
        putImageField(17, mMiZongSource.getXiang_lu());
        putImageField(18, mMiZongSource.getJing_you());
        putImageField(19, mMiZongSource.getShui_guo());
        putImageField(20, mMiZongSource.getJin_gang_ling());
    }

    private void putImageField(int key, String url) {
        // Null urls leave the cache entry for that key unwritten.
        if(url != null) {
            IntegerTextCache.putText(Integer.valueOf(key), url);
        }
    }

    /**
     * Uses keys 2 to 6 for the five XianZong images. Each url is cut by trimXianZongUrl first, so
     * a null url or the text "null" skips its key.
     */
    public void saveXianZongSource(XianZongSource mXianZongSource) {
        putImageField(2,trimXianZongUrl(mXianZongSource.getHuaping()));
        putImageField(3,trimXianZongUrl(mXianZongSource.getShuibei()));
        putImageField(4,trimXianZongUrl(mXianZongSource.getXianglu()));
        putImageField(5,trimXianZongUrl(mXianZongSource.getShuiguo()));
        putImageField(6,trimXianZongUrl(mXianZongSource.getZhutai()));
    }

    // Keeps the last 28 characters of the url
    private String trimXianZongUrl(String xianZongUrl) {
        Logger.debug(TAG, "xianZongUrl "+xianZongUrl);
        String setUrl = null;
        // The literal text "null" is treated the same as a null reference, so the method returns
        // null for it.
        if(xianZongUrl != null && !xianZongUrl.equals("null")) {
            // A non-null url shorter than 28 characters is kept whole. For a 40-character url
            // this keeps indexes 12 through 39.
            setUrl = xianZongUrl.substring(Math.max(0, xianZongUrl.length() - 28),
                xianZongUrl.length());
            Logger.debug(TAG, "xianZongUrl setUrl"+setUrl);
            // The trim runs after the cut, so surrounding spaces can leave fewer than 28
            // characters.
            setUrl = setUrl.trim();
        }
        return setUrl;
    }
}
