/*
 * Volley error handler for a comment-screen request: it clears the publishing flag so another
 * attempt is allowed, hides the loading layout and shows the operation-failed toast.
 */
package cc.qualevex.news;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cc.qualevex.library.utils.AppUtils;

class CommentLoadErrorListener implements Response.ErrorListener {
	final CommentActivity2 activity;

	CommentLoadErrorListener(CommentActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.isPublishing = false;
		activity.loadingLayout.setVisibility(View.GONE);
		AppUtils.showToastResId(activity, R.string.operation_failed); //显示加载失败的提示
	}
}
