/*
 * On click, puts the activity into its loading state with showState(true, false) and reloads
 * comments with loadComments(true).
 */
package cc.qualevex.news;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	
	final CommentActivity2 activity;
	
	ReloadClickListener(CommentActivity2 activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.showState(true, false);
		activity.loadComments(true);
	}

}
