/*
 * When a dialog closes, focus goes back to the activity's reply content view through its focusView
 * method.
 */
package cc.qualevex.news;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
	
	final CommentActivity2 activity;
	
	DismissListener(CommentActivity2 activity) {
		this.activity=activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.focusView(activity.replyContentView);
	}

}
