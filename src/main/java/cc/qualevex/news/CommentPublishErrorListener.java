/*
 * Publish-request error handler: it resets the publishing flag so the user can try again, shows
 * the operation-failed toast and hides the loading layout.
 */
package cc.qualevex.news;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cc.qualevex.library.utils.AppUtils;

class CommentPublishErrorListener implements Response.ErrorListener {
	final CommentActivity2 activity;

	CommentPublishErrorListener(CommentActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.isPublishing = false;
		AppUtils.showToastResId(activity, R.string.operation_failed);
		activity.loadingLayout.setVisibility(View.GONE);
	}
}
