/*
 * Closes the comment activity's comment dialog on click, and does nothing while that field is
 * still null.
 */
package cc.qualevex.news;

import android.view.View;

class DismissPopupOnClickListener implements View.OnClickListener {
	final CommentActivity2 activity;

	DismissPopupOnClickListener(CommentActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.commentDialog != null) {
			activity.commentDialog.dismiss();
		}
	}
}
