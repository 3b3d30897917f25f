package cc.qualevex.news;

import cc.qualevex.library.utils.AppUtils;

import com.android.volley.Response;

import org.json.JSONObject;

/** The faxun is reported; another report waits half an hour. */
class ReportSuccessListener implements Response.Listener<JSONObject> {
	final NewsDetailActivityWebview activity;

	ReportSuccessListener(NewsDetailActivityWebview activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (response.optInt("code") != 200) {
			AppUtils.showToastResId(activity, R.string.operation_failed);
			return;
		}
		activity.mHasReported = true;
		activity.handler.postDelayed(activity.mReportRunnable, 30 * 60 * 1000);
		AppUtils.showToastResId(activity, R.string.report_success);
	}
}
