/*
 * Handles a failed like request: shows the operation-failed toast and logs the error, leaving the
 * like count and icon as they were.
 */
package cc.qualevex.news;

import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.Logger;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The like failed. */
class ZanErrorListener implements Response.ErrorListener {
	final NewsDetailActivityWebview activity;

	ZanErrorListener(NewsDetailActivityWebview activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		AppUtils.showToastResId(activity, R.string.operation_failed);
		Logger.error(NewsDetailActivityWebview.TAG, String.valueOf(error));
	}
}
