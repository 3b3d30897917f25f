/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh), which no registry serves:
 * a pullable ExpandableListView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> {

	public PullToRefreshExpandableListView(Context context) {
		super(context);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		// attrs is dropped; the library passes it to the list.
		ExpandableListView view = new ExpandableListView(context);
		view.setId(android.R.id.list);
		return view;
	}
}
