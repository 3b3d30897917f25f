/*
 * Error handler for a report request, usable from either the comment screen or a news detail page.
 * The publishing flag is reset only when it was built with a CommentActivity2. In both cases an
 * operation-failed toast appears on the page and the error is logged.
 */
package cc.qualevex.news;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.Logger;

class ReportErrorListener implements Response.ErrorListener {
	final CommentActivity2 activity;
	final Activity page;

	ReportErrorListener(CommentActivity2 activity) {
		this.activity = activity;
		this.page = activity;
	}

	/** A report of a faxun page, with no comment being published. */
	ReportErrorListener(NewsDetailActivityWebview page) {
		this.activity = null;
		this.page = page;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (activity != null) {
			activity.isPublishing = false;
		}
		AppUtils.showToastResId(page, R.string.operation_failed);
		Logger.error(CommentActivity2.TAG, error.toString());
	}
}
