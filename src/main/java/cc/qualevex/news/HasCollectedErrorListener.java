/*
 * Logs a failed collected-state query and changes nothing else: no toast, unlike the collect and
 * delete failures, and the collect button keeps its selection.
 */
package cc.qualevex.news;

import cc.qualevex.library.utils.Logger;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The collected state stays unknown (not collected). */
class HasCollectedErrorListener implements Response.ErrorListener {
	final NewsDetailActivityWebview activity;

	HasCollectedErrorListener(NewsDetailActivityWebview activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.error(NewsDetailActivityWebview.TAG, String.valueOf(error));
	}
}
