/*
 * Logs a failed like-state query without a toast, unlike ZanErrorListener; the like icon keeps its
 * selection.
 */
package cc.qualevex.news;

import cc.qualevex.library.utils.Logger;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The like state stays unknown (not liked). */
class IsZanErrorListener implements Response.ErrorListener {
	final NewsDetailActivityWebview activity;

	IsZanErrorListener(NewsDetailActivityWebview activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.error(NewsDetailActivityWebview.TAG, String.valueOf(error));
	}
}
