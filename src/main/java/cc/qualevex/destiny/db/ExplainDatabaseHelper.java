package cc.qualevex.destiny.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the explanation database by file name. onCreate builds no tables, so the zg_explain table
 * read by ExplainDao is not created here.
 */
public class ExplainDatabaseHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION= 1; //数据库版本号
    
    public ExplainDatabaseHelper(Context context,String name,SQLiteDatabase.CursorFactory factory,int version){
        super(context,name,factory,version);
    }
    
    public ExplainDatabaseHelper(Context context,String name,SQLiteDatabase.CursorFactory factory){
        // Always passes a null factory and version 1, whatever factory is given.
        this(context,name,null,DATABASE_VERSION);
    }
    
    public ExplainDatabaseHelper(Context context,String name){
        this(context,name,null);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade only reruns the empty onCreate, so the existing rows stay in place.
        onCreate(db);
    }

}
