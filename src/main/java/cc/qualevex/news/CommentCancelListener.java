/*
 * When the dialog is cancelled, input focus goes back to the comment activity's reply content
 * view.
 */
package cc.qualevex.news;

import android.content.DialogInterface;

// 获取焦点
class CommentCancelListener implements DialogInterface.OnCancelListener {
	final CommentActivity2 activity;

	CommentCancelListener(CommentActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.focusView(activity.replyContentView);
	}
}
