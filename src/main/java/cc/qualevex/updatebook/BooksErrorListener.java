/*
 * Error callback for the book-list request that UpdateService sends. It only logs the Volley error
 * and leaves the service's fields and database unchanged.
 */
package cc.qualevex.updatebook;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

import com.android.volley.VolleyError;

class BooksErrorListener implements ApiClient.ErrorCallback {
	final UpdateService service;
	
	BooksErrorListener(UpdateService service) {
		this.service = service;
	}

	@Override
	public void handleError(VolleyError error) {
		Logger.debug(UpdateService.TAG, "HttpException = " + error);
	}

}
