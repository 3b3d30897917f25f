/*
 * Passes a report-button click to the activity's report method.
 */
package cc.qualevex.news;

import android.view.View;

/** Reports the faxun. */
class ReportClickListener implements View.OnClickListener {
	final NewsDetailActivityWebview activity;

	ReportClickListener(NewsDetailActivityWebview activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.report();
	}
}
