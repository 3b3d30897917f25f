/*
 * After a 200 answer, sets mHasReported and posts mReportRunnable on the activity's handler to
 * clear it later, then shows a toast.
 */
package cc.qualevex.news;

import cc.qualevex.library.utils.AppUtils;

import org.json.JSONObject;

/** The faxun is reported; another report waits half an hour. */
class ReportSuccessListener extends NewsAnswerListener {
	ReportSuccessListener(NewsDetailActivityWebview activity) {
		super(activity);
	}

	@Override
	void onSuccess(JSONObject response) {
		activity.mHasReported = true;
		// 30 * 60 * 1000 = 1,800,000 ms, half an hour.
		activity.handler.postDelayed(activity.mReportRunnable, 30 * 60 * 1000);
		AppUtils.showToastResId(activity, R.string.report_success);
	}
}
