/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh), which no registry serves:
 * a pullable ListView, which holds the top indicator as its first header row (row 0), so that
 * item positions count it as the library's callers do.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// attrs is dropped; the library passes it to the list.
		ListView view = new ListView(context);
		view.setId(android.R.id.list);
		return view;
	}

	/** The indicator in a row that has no height while the indicator is hidden; the row takes no tap. */
	@Override
	protected void holdHeader(View indicator) {
		FrameLayout row = new FrameLayout(getContext());
		row.addView(indicator, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		getRefreshableView().addHeaderView(row, null, false);
	}
}
