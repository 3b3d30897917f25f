/*
 * Button click handler that starts publishing through the comment activity's publish method.
 */
package cc.qualevex.news;

import android.view.View;

class PublishClickListener2 implements View.OnClickListener {
	final CommentActivity2 activity;

	PublishClickListener2(CommentActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.publish();
	}
}
