/*
 * Passes a like-button click to the activity's zan method.
 */
package cc.qualevex.news;

import android.view.View;

/** Likes the faxun. */
class ZanClickListener implements View.OnClickListener {
	final NewsDetailActivityWebview activity;

	ZanClickListener(NewsDetailActivityWebview activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.zan();
	}
}
