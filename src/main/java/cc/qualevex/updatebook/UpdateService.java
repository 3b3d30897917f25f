/*
 * Background service that syncs the local book database with a remote book list once per service
 * instance. The first start command opens a writable database and adds the chapter_file_ID column
 * if it is missing. It then sends the request, and BooksResponseListener parses the reply into
 * this service's package-private string fields. The listener then launches the inner AsyncTasks,
 * which write through DBQuery on the shared db. Each task sends a broadcast with action
 * serviceName and extra "isRefresh"=1 when it finishes.
 */
package cc.qualevex.updatebook;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.db.DBQuery;
import cc.qualevex.library.entity.BooksEntity;
import cc.qualevex.library.utils.BookTimeStampStore;
import cc.qualevex.library.utils.Logger;

import java.util.ArrayList;

public class UpdateService extends Service{
	
	static final String TAG = UpdateService.class.getSimpleName();
    public static String serviceName = "UpdateBookService";
	Context context ;
	SQLiteDatabase db;
	/**
	 * Loaded from the "getFirst" preference. It selects both the timestamped URL and
	 * UpdateBooksTask over InsertBooksTask.
	 */
	boolean isFirstRun = false;
	//From the network to acquire data
	String availableJson = "";
	String availableBooks ="";
	String availableChapters ="";
	String availableFiles = "";
    String unavailableBooks = "";
    String unavailableChapters ="";
    String unavailableJson ="";
    private DBQuery dbHelper;
    private static SharedPreferences prefs;
    private int startState = 0;
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "onCreate");
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug(TAG, "onStartCommand startId=" + startId);
		context = getApplicationContext();
		// startState keeps initData to the first start command of this instance. Later commands
		// only refresh context and trigger no new request.
		if(startState == 0){
			startState = 1;
			initData();
		}
        // After the process is killed, the system does not recreate the service unless a start
        // command is pending.
        return START_NOT_STICKY;
    }
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseResources();
	}
	
	private void initData() {
		dbHelper = new DBQuery(context);
		db = dbHelper.getDbHelper().getWritableDatabase();
		prefs = context.getSharedPreferences("update_book_state", 0);
	    isFirstRun = prefs.getBoolean("getFirst", false);	
	    //First check whether the database has chapter_file_ID - this field,if not add the field.
	    if(!dbHelper.hasChapterFileIdColumn(db)){
	    	// The column addition and the filling of its values run in one transaction, so they
	    	// are committed together.
	    	db.beginTransaction();
	    	dbHelper.addChapterFileIdColumn(db);
	    	dbHelper.updateChapterFileIds(db);
		    db.setTransactionSuccessful();
		    db.endTransaction();   	
	    }
	    requestBooks();
	}
	
	private void requestBooks(){
		String url;
		// When "getFirst" is true, the stored book timestamp is sent so the request covers the
		// changes since then. Otherwise the full list is requested.
		if (isFirstRun) {
			url = "https://books.example/v1/books_all?timestamp=" + BookTimeStampStore.getBookTimeStamp(getApplicationContext()) ;
		} else {// First running
			url = "https://books.example/v1/books_all" ;
		}
		new ApiClient(context).sendRequest(0, url, null, new BooksResponseListener(this), new BooksErrorListener(this));
	}
	
	/**
	 * commit() writes the preference synchronously. The next initData therefore sees getFirst=true
	 * and takes the timestamp and update path.
	 */
	private void markFirstRunDone(){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("getFirst", true);
		editor.commit();
	}
	
	/**
	 * Receivers registered for the action in serviceName see "isRefresh"=1 after each task
	 * completes.
	 */
	private void sendRefreshBroadcast(){
		Intent intent = new Intent();
        intent.setAction(UpdateService.serviceName);
        intent.putExtra("isRefresh", 1); 
        context.sendBroadcast(intent);
    }
    
	private void releaseResources(){
		dbHelper.close();
		db.close();
	}
	
	  
  /**
   * Runs the first sync. It saves books, chapters and files from the available JSON, then marks
   * the first run done.
   */
  class InsertBooksTask extends AsyncTask<String, Void, Integer> {
		@Override
		protected Integer doInBackground(String... params) {
			return insertBooks(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
	          onResult(result);
		}
		
		
		protected Integer insertBooks(String...  params) {
			//Add all new books
			if(availableBooks.toString().length() > 2 ){
				dbHelper.saveBooksFromJson(db, availableBooks);	
			}
			//Add all new chapters 	
			if(availableChapters.length() > 2){	
				dbHelper.saveChaptersFromJson(db, availableChapters);		
			}
			//Add all chapters fils
			if(availableFiles.length()>2){		
				dbHelper.saveFilesFromJson(db, availableFiles);	
			}	
			//Refresh book state
			ArrayList<BooksEntity> booksList = dbHelper.queryBooks(db);
	        for(int i=0;i<booksList.size();i++){
	        	dbHelper.refreshBookType(db, booksList.get(i).getId());
	        }
			return 0;
		}
		
		protected void onResult(Integer result) {
			// The flag is set on the main thread only after doInBackground returns. If the service
			// dies mid-insert, the next start therefore retries the full download.
			markFirstRunDone();	
			sendRefreshBroadcast();
		}
		
	}
  
	
  /**
   * Follows the same shape as InsertBooksTask but uses the DBQuery update methods. It does not
   * touch the first-run flag.
   */
  class UpdateBooksTask extends AsyncTask<String, Void, Integer> {
	@Override
	protected Integer doInBackground(String... params) {
		return updateBooks(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
          onResult(result);
	}
	
	
	protected Integer updateBooks(String...  params) {
		//update all new books
		if(availableBooks.length() > 2 ){
			dbHelper.updateBooksFromJson(db, availableBooks);	
		}
		//update all new chapters 	
		if(availableChapters.length() > 2){	
			dbHelper.updateChaptersFromJson(db, availableChapters);		
		}
		//update chapters files
		if(availableFiles.length()>2){		
			dbHelper.updateFilesFromJson(db, availableFiles);	
		}	
		ArrayList<BooksEntity> booksList = dbHelper.queryBooks(db);
		// Refresh all book state.
        for(int i=0;i<booksList.size();i++){
        	dbHelper.refreshBookType(db, booksList.get(i).getId());
        }
		return 0;
	}
	
	protected void onResult(Integer result) {
		sendRefreshBroadcast();
	}
}
  
  
  /**
   * Deletes the books and chapters listed as unavailable. Unavailable files are neither parsed nor
   * removed.
   */
  class  RemoveUnavailableTask extends AsyncTask<String, Void, Integer> {
		@Override
		protected Integer doInBackground(String... params) {
			return removeUnavailable(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
	          onResult(result);
		}
		
		
		protected Integer removeUnavailable(String...  params) {
			// remove all unavailable books
			if(unavailableBooks.toString().length() > 2 ){
				dbHelper.deleteBooksFromJson(db, unavailableBooks);			
			}
			//remove all unavailable chapters 			
			if(unavailableChapters.toString().length() > 2){		
				dbHelper.deleteChaptersFromJson(db, unavailableChapters);
			}	
			return 0;
		}
		
		protected void onResult(Integer result) {
			sendRefreshBroadcast();
		}
	}

}
