/*
 * Sends a click on the comment count to jump2CommentDetail, so the count and the comment button
 * open the same screen.
 */
package cc.qualevex.news;

import android.view.View;

/** Opens the faxun's comments from their count. */
class CommentCountClickListener implements View.OnClickListener {
	final NewsDetailActivityWebview activity;

	CommentCountClickListener(NewsDetailActivityWebview activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.jump2CommentDetail();
	}
}
