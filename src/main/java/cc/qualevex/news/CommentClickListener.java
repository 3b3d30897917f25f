/*
 * Sends a comment-button click to jump2CommentDetail, the same path the comment count and the
 * handler's JUMP message take.
 */
package cc.qualevex.news;

import android.view.View;

/** Opens the faxun's comments. */
class CommentClickListener implements View.OnClickListener {
	final NewsDetailActivityWebview activity;

	CommentClickListener(NewsDetailActivityWebview activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.jump2CommentDetail();
	}
}
