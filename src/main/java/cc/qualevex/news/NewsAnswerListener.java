/*
 * Base of the detail page's Volley success listeners: onResponse is final, so every subclass gets
 * the same code check, and onSuccess runs only for code 200.
 */
package cc.qualevex.news;

import cc.qualevex.library.utils.AppUtils;

import com.android.volley.Response;

import org.json.JSONObject;

/** An answer to the faxun page: a code other than 200 says only that the operation failed. */
abstract class NewsAnswerListener implements Response.Listener<JSONObject> {
	final NewsDetailActivityWebview activity;

	NewsAnswerListener(NewsDetailActivityWebview activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(JSONObject response) {
		// optInt reads a missing code as 0, which fails this test.
		if (response.optInt("code") != 200) {
			AppUtils.showToastResId(activity, R.string.operation_failed);
			return;
		}
		onSuccess(response);
	}

	abstract void onSuccess(JSONObject response);
}
