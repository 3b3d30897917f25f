/*
 * Parses the book-list response that UpdateService requests and hands the work to that service's
 * background tasks. A zero "code" leads to the split of "available_books" and "unavailable_books"
 * into raw JSON strings on the service's shared fields. It then starts the matching insert or
 * update task and the remove task, which read those fields. A non-zero code is shown to the user
 * as a toast built from the response body.
 */
package cc.qualevex.updatebook;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.user.UserException;
import cc.qualevex.library.utils.BookTimeStampStore;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

class BooksResponseListener implements ApiClient.ResultCallback{
	final UpdateService service;
	
	BooksResponseListener(UpdateService service) {
		this.service = service;
	}

	@Override
	public boolean handleResult(JSONObject response) {
		// A response with no "code" key counts as 0, so it is treated as success.
		int code = response.optInt("code", 0);
		Logger.debug(UpdateService.TAG, "aa response = " + code);		
		Gson gson = new Gson(); 
		if(code == 0) {
	        try {
	        	JSONObject jsonObject = new JSONObject(response.toString());
            	Logger.debug(UpdateService.TAG, 
            			"myVolleyRequest.sendRequest response = " + response);
            	// Each getString call throws JSONException if its key is absent. The catch below
            	// then skips the database steps and leaves the fields that were already set
            	// holding the new values.
            	service.availableJson = jsonObject.getString("available_books");
            	service.unavailableJson = jsonObject.getString("unavailable_books");
            	Logger.debug(UpdateService.TAG,
            			"myVolleyRequest.sendRequest availableBooks =  " + service.availableJson);
            	Logger.debug(UpdateService.TAG, 
            			"myVolleyRequest.sendRequest unavailableBooks = " + service.unavailableJson);
            	// Both sections are nested objects that hold "books", "chapters" and, for
            	// available data only, "files". They are kept as raw text for DBQuery to parse.
            	JSONObject availableJsonObject = new JSONObject(service.availableJson);
            	service.availableBooks = availableJsonObject.getString("books");
            	service.availableChapters = availableJsonObject.getString("chapters");
            	service.availableFiles = availableJsonObject.getString("files");
            	JSONObject unavailableJsonObject = new JSONObject(service.unavailableJson);
            	service.unavailableBooks = unavailableJsonObject.getString("books");
            	service.unavailableChapters = unavailableJsonObject.getString("chapters");
				//get books data finished
				service.db.beginTransaction();
				//add or update data in db
				if(service.availableBooks.toString().length() > 2 || service.availableChapters.length() > 2 || service.availableFiles.length() > 2 ){
					// isFirstRun holds the stored "getFirst" flag. It becomes true only after an
					// InsertBooksTask has finished, so the first successful sync inserts and later
					// syncs update.
					if(service.isFirstRun){
						service.new UpdateBooksTask().execute();
					}else{
						service.new InsertBooksTask().execute();											
					}
					// The new timestamp is stored only when some available data is non-empty, that
					// is, longer than two characters. A bare "[]" therefore leaves the timestamp
					// as it was.
					BookTimeStampStore.setBookTimeStamp(service.getApplicationContext());
				}
				//remove unavailable local data
				if(service.unavailableBooks.toString().length() > 2 || service.unavailableChapters.length() > 2){
					// Removal is started on its own whenever unavailable books or chapters are
					// non-empty. It can run alongside the insert or update task.
					service.new RemoveUnavailableTask().execute();
				}
				service.db.setTransactionSuccessful();
				service.db.endTransaction();
			
				Logger.debug(UpdateService.TAG, "UpdateService step1");

	        } catch (JSONException e) {
	            e.printStackTrace();
	        }

		} else {
			// A failure body is mapped with Gson onto UserException, and its toString text becomes
			// the toast message.
			UserException userException = gson.fromJson(response.toString(), UserException.class);
			CommonUtils.showCenterToast(service.context, userException.toString());
		}
		Logger.debug(UpdateService.TAG, "myVolleyRequest.sendRequest response = " + response);		
		return false;
	}
	
}
