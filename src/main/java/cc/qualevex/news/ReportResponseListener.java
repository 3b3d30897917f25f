/*
 * Volley listener for a report request from the comment screen. It resets the publishing flag
 * first, so any outcome allows another action. The report-success toast is shown only on code 200;
 * other codes are logged, and a JSON error prints its stack trace.
 */
package cc.qualevex.news;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import cc.qualevex.library.utils.AppUtils;
import cc.qualevex.library.utils.Logger;

class ReportResponseListener implements Response.Listener<JSONObject> {
	final CommentActivity2 activity;

	ReportResponseListener(CommentActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		activity.isPublishing = false;
		Logger.debug(CommentActivity2.TAG, "report response= " + response.toString());
		try {
			final int code = response.getInt("code");
			if (code != 200) {
				Logger.error(CommentActivity2.TAG, "error: code = " + code);
				return;
			}
			AppUtils.showToastResId(activity, R.string.report_success);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
