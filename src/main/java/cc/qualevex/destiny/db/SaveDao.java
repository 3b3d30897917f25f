/*
 * Stores and reads the user's saved results in the zhan_gua_save table of "guadata.db", whose
 * schema SaveDatabaseHelper creates. Each method gets the writable database from the helper. save,
 * updateTitle, deleteById and deleteAll close it when done, while queryAll leaves it open. Rows
 * come back as SaveRecord objects, newest first, and are addressed by saveId for renaming and
 * deletion.
 */
package cc.qualevex.destiny.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cc.qualevex.destiny.model.SaveRecord;

import java.util.ArrayList;

/**
 * 保存记录
 *
 */
public class SaveDao {

    private static String TAG = SaveDao.class.getSimpleName();
    private SaveDatabaseHelper helper =null;
    
    public SaveDao(Context context){
        helper = new SaveDatabaseHelper(context,"guadata.db");
    }
    
    public void setHelper(SaveDatabaseHelper helper) {
        this.helper = helper;
    }

    public SaveDatabaseHelper getHelper() {
        return helper;
    }
    
    /**
     * Inserts one row. caseId and explainId are always written as 0, whatever the record holds.
     * Always returns -1, not the new saveId. The database is closed after the call.
     */
    public  int save(SaveRecord aResult){
        SQLiteDatabase sdb = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("zhanId", aResult.getZhanId());
        cv.put("caseId", 0);
        cv.put("toolId", aResult.getToolId());
        cv.put("explainId", 0);
        cv.put("guaValue", aResult.getGuaValue());
        cv.put("title", aResult.getTitle());
        cv.put("addTime", aResult.getAddTime());
        // The insert is committed by endTransaction only because setTransactionSuccessful ran
        // first.
        sdb.beginTransaction();
        try {
            sdb.insert("zhan_gua_save", null, cv);
            sdb.setTransactionSuccessful();
        } finally {
            sdb.endTransaction();
        }
        sdb.close();
        return -1;
    }
    
    /**
     * scheduleID is the saveId of the row to rename. A saveId that matches no row changes nothing.
     */
    public void updateTitle(int scheduleID,String title){
        SQLiteDatabase sdb = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("title", title);
        sdb.update("zhan_gua_save", cv, "saveId=?", new String[]{Integer.toString(scheduleID)});
        Log.v(TAG, "scheduleID"+scheduleID+"title"+title);
        sdb.close();
    }
    
    public ArrayList<SaveRecord> queryAll(){
        SQLiteDatabase sdb = helper.getWritableDatabase();
        ArrayList<SaveRecord> destanyResults =new ArrayList<SaveRecord>();
        // Sorting by saveId descending lists the most recent inserts first, because AUTOINCREMENT
        // keys only grow.
        Cursor c = sdb.rawQuery("SELECT * FROM zhan_gua_save order by saveId desc", new String[]{});
        while(c!=null && c.moveToNext()){
            int saveId = c.getInt(c.getColumnIndex("saveId"));
            int zhanId = c.getInt(c.getColumnIndex("zhanId"));
            // caseId and explainId come back as 0 for rows written by save.
            int caseId = c.getInt(c.getColumnIndex("caseId"));
            int toolId = c.getInt(c.getColumnIndex("toolId"));
            int explainId = c.getInt(c.getColumnIndex("explainId"));
            int guaValue = c.getInt(c.getColumnIndex("guaValue"));
            String title = c.getString(c.getColumnIndex("title"));
            String addTime = c.getString(c.getColumnIndex("addTime"));
            destanyResults.add(new SaveRecord(saveId,zhanId,caseId,toolId,explainId,guaValue,title,addTime));
        }
        if(c !=null && !c.isClosed()){
            c.close();
        }
        return destanyResults;
    }
    
    /**
     * A saveId that does not exist removes nothing.
     */
    public void deleteById(int id){
        SQLiteDatabase sdb = helper.getWritableDatabase();
        sdb.beginTransaction();
        try {
            sdb.delete("zhan_gua_save", "saveId=?", new String[]{String.valueOf(id)});
            sdb.setTransactionSuccessful();
        } finally {
            sdb.endTransaction();
        }
        sdb.close();
    }
    
    public void deleteAll(){
        SQLiteDatabase sdb = helper.getWritableDatabase();
        // Removes every row. Because of AUTOINCREMENT, the next saveId continues from the highest
        // one ever used.
        sdb.execSQL("delete from zhan_gua_save");
       sdb.close();
    }
    
    /**
     * Closes the helper, together with any database it still holds open.
     */
    public void close() {
        if(helper !=null){
            helper.close();
        }
        
    }
    
}
