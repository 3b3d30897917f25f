/*
 * Volley listener for the comment list request: it logs the raw response and hands it to
 * parseComments only when code is 200. Any other code is logged as an error. A missing or
 * non-integer code throws JSONException, whose stack trace is printed.
 */
package cc.qualevex.news;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class CommentResponseListener implements Response.Listener<JSONObject> {
	final CommentActivity activity;

	CommentResponseListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		Log.d(CommentActivity.logTag, response.toString());
		try {
			final int code = response.getInt("code");
			if (code != 200) {
				Log.e(CommentActivity.logTag, "error: code = " + code);
				return;
			}
			activity.parseComments(response);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
