/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh), which no registry serves:
 * the texts that the indicator above or below a pulled list shows.
 */
package com.handmark.pulltorefresh.library;

/**
 * Lacks the library's setLoadingDrawable and setTextTypeface.
 */
public interface ILoadingLayout {

	void setLastUpdatedLabel(CharSequence label);

	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);
}
