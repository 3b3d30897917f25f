package cc.qualevex.news;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.Logger;

class ReportErrorListener implements Response.ErrorListener {
	final CommentActivity2 activity;

	ReportErrorListener(CommentActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Clears isPublishing on failure as well, then reports a generic failure.
		activity.isPublishing = false;
		AppUtils.showToastResId(activity, R.string.operation_failed);
		Logger.error(CommentActivity2.TAG, error.toString());
	}
}
