/*
 * Reads explanation rows from the zg_explain table of "gua.db", which ExplainDatabaseHelper copies
 * from the app's assets on first use. Callers pass an open SQLiteDatabase into each query,
 * normally one taken from getHelper(). queryExplain and queryExplainByCode return a map holding
 * only "title" and "intro" from the first matching row, or an empty map when nothing matches.
 * queryAllExplains returns every row as an Explain keyed "caseId.code", and it closes the database
 * it was given, so a caller must reopen it through the helper before reusing it.
 */
package cc.qualevex.destiny.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cc.qualevex.destiny.model.Explain;

import java.util.HashMap;

public class ExplainDao {

    private String TAG = ExplainDao.class.getSimpleName();
    private ExplainDatabaseHelper helper =null;
    
    public ExplainDao(Context context){
        helper = new ExplainDatabaseHelper(context,"gua.db");
    }
    
    public ExplainDatabaseHelper getHelper() {
        return helper;
    }

    public void setHelper(ExplainDatabaseHelper helper) {
        this.helper = helper;
    }

    /**
     * Both arguments are sent as bound string parameters, and limit 1 caps the result at one row.
     * For example, lineId 3 and codeId 17 return the title and intro of the row with case_id 3 and
     * code 17, or an empty map if there is no such row.
     */
    public HashMap<String, String> queryExplain(SQLiteDatabase sdb,int lineId, int codeId){
        final HashMap<String, String> explanation =new HashMap<String, String>();
        Cursor c = sdb.rawQuery("select * from zg_explain where case_id = ? and code = ?  limit 1", new String[]{Integer.toString(lineId),Integer.toString(codeId)});

        if(c!=null && c.moveToNext()){
            String title = c.getString(c.getColumnIndex("title"));
            String intro = c.getString(c.getColumnIndex("intro"));
            
            explanation.put("title", title);
            explanation.put("intro", intro);
        }
        if(c !=null && !c.isClosed()){
            c.close();
        }
        return explanation;
    }
    
    /**
     * Does the same lookup as queryExplain, but matches code against codeId exactly as given and
     * sets no limit; only the first returned row is read.
     */
    public HashMap<String, String> queryExplainByCode(SQLiteDatabase sdb,int lineId, String codeId){
        final HashMap<String, String> explanation =new HashMap<String, String>();
        Cursor c = sdb.rawQuery("SELECT * FROM zg_explain where case_id=?AND code=?", new String[]{Integer.toString(lineId),codeId});

        if(c!=null && c.moveToNext()){
            String title = c.getString(c.getColumnIndex("title"));
            String intro = c.getString(c.getColumnIndex("intro"));
            
            explanation.put("title", title);
            explanation.put("intro", intro);
        }
        if(c !=null && !c.isClosed()){
            c.close();
        }
        return explanation;
    }
    
    /**
     * Gets the writable database from the helper and then closes it.
     */
    public void closeWritable(){
        SQLiteDatabase sdb = helper.getWritableDatabase();
        @SuppressWarnings("unused")
        ContentValues cv = new ContentValues();
        sdb.close();
        
    }

    public HashMap<String, Explain> queryAllExplains(SQLiteDatabase sdb) {
        final HashMap<String, Explain> explanation =new HashMap<String, Explain>();
        Cursor c = sdb.rawQuery("SELECT * FROM zg_explain", new String[]{});

        while(c!=null && c.moveToNext() ){
            int id = c.getInt(c.getColumnIndex("id"));
            int caseId = c.getInt(c.getColumnIndex("case_id"));
            int code = c.getInt(c.getColumnIndex("code"));
            String title = c.getString(c.getColumnIndex("title"));
            String intro = c.getString(c.getColumnIndex("intro"));
            // Builds the key from case_id and code, so case_id 2 and code 15 give "2.15". A later
            // row with the same pair replaces the earlier one in the map.
            explanation.put(Integer.toString(caseId)+"."+Integer.toString(code), new Explain(id, caseId, code, title, intro));
        }
        if(c !=null && !c.isClosed()){
            c.close();
        }
        // Closes the database that was passed in. The two single-row queries leave it open.
        sdb.close();
        return explanation;
    }

    public void close() {
        if(helper !=null){
            helper.close();
        }
        
    }
}
