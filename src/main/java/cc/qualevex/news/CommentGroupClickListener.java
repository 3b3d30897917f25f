package cc.qualevex.news;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Groups keep whatever expanded state the activity sets, since taps never reach the default
 * toggle.
 */
class CommentGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final CommentActivity activity;

	CommentGroupClickListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
								int groupPosition, long id) {
		// Consume the click so groups are not collapsed or expanded
		return true;
	}
}
