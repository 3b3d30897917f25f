/*
 * Creates and versions the local database that SaveDao writes to. The shorter constructors chain
 * to the full one with version 2. On first open, onCreate builds zhan_gua_save. When the stored
 * version is lower, onUpgrade drops the table and rebuilds it, which discards every saved record.
 */
package cc.qualevex.destiny.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SaveDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this value makes the next open run onUpgrade, which deletes all saved rows.
     */
    private static final int DATABASE_VERSION= 2; //数据库版本号
    
    public SaveDatabaseHelper(Context context,String name,SQLiteDatabase.CursorFactory factory,int version){
        super(context,name,factory,version);
    }
    
    public SaveDatabaseHelper(Context context,String name,SQLiteDatabase.CursorFactory factory){
        this(context,name,null,DATABASE_VERSION);
    }
    
    public SaveDatabaseHelper(Context context,String name){
        this(context,name,null);
    }
    
    /**
     * saveId is AUTOINCREMENT, so ids of deleted rows are never reused. guaValue is declared TEXT
     * while SaveDao writes an int. SQLite stores it with text affinity, and getInt reads it back
     * as a number.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建保存记录表
        db.execSQL(  
                "CREATE  TABLE IF NOT EXISTS zhan_gua_save"                                                                       
                + "( saveId INTEGER  PRIMARY KEY AUTOINCREMENT "                                                                 
                + ", zhanId INTEGER "                                                                                      
                + ", caseId INTEGER "                                                                                                
                + ", toolId  INTEGER "                                                                                                
                + ", explainId  INTEGER "                                                                                                
                + ", guaValue TEXT, title TEXT"                                                                              
                + ", addTime TEXT )"); 
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is dropped first because onCreate uses IF NOT EXISTS and would otherwise keep
        // the old table.
        db.execSQL("DROP TABLE IF EXISTS zhan_gua_save");
        onCreate(db);
    }

}
