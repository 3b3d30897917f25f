/*
 * Clears mHasReported when ReportSuccessListener's delayed post runs, ending the wait before
 * another report.
 */
package cc.qualevex.news;


/** Half an hour after a report the faxun may be reported again. */
class ReportRunnable implements Runnable {
	final NewsDetailActivityWebview activity;

	ReportRunnable(NewsDetailActivityWebview activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mHasReported = false;
	}
}
