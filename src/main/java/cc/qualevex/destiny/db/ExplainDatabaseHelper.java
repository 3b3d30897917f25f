/*
 * Lets SQLiteOpenHelper open a prebuilt database. The copy step runs inside the super call of the
 * main constructor, so the file is already in the database directory before the helper opens it.
 * The shorter constructors chain into that one with version 1.
 */
package cc.qualevex.destiny.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the explanation database by file name. onCreate builds no tables: the zg_explain table
 * read by ExplainDao comes with the app as assets/<name>, copied into place before the first open.
 */
public class ExplainDatabaseHelper extends SQLiteOpenHelper {

    /**
     * This is the version reported to SQLiteOpenHelper. Raising it runs onUpgrade, which only
     * calls the empty onCreate, so the copied data stays unchanged.
     */
    private static final int DATABASE_VERSION= 1; //数据库版本号
    
    public ExplainDatabaseHelper(Context context,String name,SQLiteDatabase.CursorFactory factory,int version){
        super(context,copyFromAssets(context,name),factory,version);
    }

    /**
     * Copies only when no file exists at the database path, so an existing copy is never
     * overwritten. The asset is streamed in 8192-byte chunks. On an IOException the partial file
     * is deleted, so the next call copies again. Returns name unchanged for the super constructor.
     */
    private static String copyFromAssets(Context context,String name){
        File file = context.getDatabasePath(name);
        if(!file.exists()){
            file.getParentFile().mkdirs();
            try{
                InputStream in = context.getAssets().open(name);
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                for(int n; (n = in.read(buffer)) > 0;){
                    out.write(buffer,0,n);
                }
                out.close();
                in.close();
            }catch(IOException e){
                file.delete();
            }
        }
        return name;
    }
    
    public ExplainDatabaseHelper(Context context,String name,SQLiteDatabase.CursorFactory factory){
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
        onCreate(db);
    }

}
