/*
 * Volley error handler for submitting a reply: it shows the error's localized message as a toast
 * over the comment activity.
 */
package cc.qualevex.news;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cc.qualevex.library.utils.AppUtils;

class CommentSubmitErrorListener implements Response.ErrorListener {
	final CommentActivity activity;

	CommentSubmitErrorListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		AppUtils.showToast(activity, error.getLocalizedMessage());
	}
}
