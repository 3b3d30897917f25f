/*
 * Wraps a ScrollOverListView in a vertical layout, with a header of zero height above it and a
 * text footer inside it. The list reports drags to this view. At the top, downward drags grow
 * mHeaderIncremental at half the finger's speed. Letting go at REFRESH_HEIGHT or more sets the
 * refreshing bit and posts the refresh, while a shorter pull snaps back. notifyDidLoad clears
 * state, collapses the header and updates the footer. Header redraws go through handler message 1.
 */
package cc.qualevex.calendar.widget.pulldown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A list with a header that a pull down at the top stretches; let go past the threshold, it asks
 * its PullDownListener to refresh. The footer asks it to load more. Bit 1 of state is
 * "refreshing", bit 2 "loading more".
 */
public class PullDownView extends LinearLayout implements ScrollOverListView.ScrollOverTouchListener {

	public interface PullDownListener {
		void onRefresh();

		void onLoadMore();
	}

	public interface OnListViewIdleListener {
		void onListViewIdle(int firstVisibleItem, int visibleItemCount);
	}

	/** Starts the refresh once the header has been let go. */
	class HeaderHolder {
		/**
		 * The outer view, kept for the posted refresh runnable.
		 */
		final PullDownView pullDownView = PullDownView.this;

		void refresh() {
			// Posted rather than run at once, so the refresh starts after the touch event that
			// released the header has been handled.
			post(new HeaderRefreshRunnable(this));
		}
	}

	/**
	 * Header height in pixels, not dp, that must be reached before letting go starts a refresh.
	 */
	private static final int REFRESH_HEIGHT = 60;

	ScrollOverListView mListView;
	View mHeaderArrowView;
	View mHeaderLoadingView;
	private final LinearLayout header;
	private final TextView footer;
	/**
	 * A non-null default, so calls can be made before a listener is set.
	 */
	PullDownListener mOnPullDownListener = new PullDownEmptyListener(this);
	OnListViewIdleListener mOnListViewIdleListener;
	/**
	 * Bit 1 blocks header drags and a second refresh, and bit 2 makes the footer show "…".
	 */
	int state;
	/**
	 * Current header height in pixels. It is never negative, because setHeaderHeight clamps it.
	 */
	int mHeaderIncremental;
	boolean mIsNoMoreData;
	boolean mIsDidLoad;
	/**
	 * Message 1 is sent whenever mHeaderIncremental changes.
	 */
	private final HeaderUpdateHandler handler = new HeaderUpdateHandler(this);

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new LinearLayout(context);
		mHeaderArrowView = new ImageView(context);
		mHeaderLoadingView = new ProgressBar(context);
		mHeaderLoadingView.setVisibility(View.INVISIBLE);
		header.addView(mHeaderArrowView);
		header.addView(mHeaderLoadingView);
		// The header starts collapsed at height 0 and grows only when the user pulls.
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		mListView = new ScrollOverListView(context);
		mListView.setOnScrollOverListener(this);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					// Posted, so the idle runnable runs after the list has finished its
					// scroll-state change.
					post(new ListViewIdleRunnable(PullDownView.this));
				}
			}

			public void onScroll(AbsListView view, int first, int visible, int total) {
			}
		});
		footer = new TextView(context);
		footer.setOnClickListener(new FooterLoadMoreListener(this));
		// The footer is added before any adapter is set, which older ListViews require.
		mListView.addFooterView(footer);
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnPullDownListener(PullDownListener listener) {
		mOnPullDownListener = listener;
	}

	public void setOnListViewIdleListener(OnListViewIdleListener listener) {
		mOnListViewIdleListener = listener;
	}

	public ScrollOverListView getListView() {
		return mListView;
	}

	/** The data has been shown: loads may start, and a running refresh or load ends. */
	public void notifyDidLoad(boolean noMoreData) {
		mIsDidLoad = true;
		mIsNoMoreData = noMoreData;
		// Clears both the refreshing and the loading-more bits, and mHeaderIncremental = 0
		// collapses the header.
		state = 0;
		mHeaderIncremental = 0;
		handler.sendEmptyMessage(1);
		updateFooter();
	}

	void setHeaderHeight(int height) {
		// Negative heights become 0, so an upward drag past the start keeps the header hidden.
		header.getLayoutParams().height = Math.max(0, height);
		header.requestLayout();
	}

	void updateHeader() {
		setHeaderHeight(mHeaderIncremental);
	}

	void updateFooter() {
		// Loading shows "…", the end of the data shows nothing, and otherwise "+" invites a tap to
		// load more.
		footer.setText((state & 2) == 2 ? "…" : mIsNoMoreData ? "" : "+");
	}

	public boolean onMotionDown(MotionEvent ev) {
		return false;
	}

	public boolean onMotionMove(MotionEvent ev, int delta) {
		// While the header is open and no refresh runs, every move resizes it, upward moves
		// included. A 20-pixel move changes it by 10.
		if (mHeaderIncremental > 0 && (state & 1) == 0) {
			mHeaderIncremental = Math.max(0, mHeaderIncremental + delta / 2);
			handler.sendEmptyMessage(1);
			return true;
		}
		return false;
	}

	public boolean onMotionUp(MotionEvent ev) {
		// A release at 60 pixels or more starts one refresh, and the refreshing bit keeps further
		// drags and releases from starting another.
		if (mHeaderIncremental >= REFRESH_HEIGHT && (state & 1) == 0) {
			state |= 1;
			new HeaderHolder().refresh();
			return true;
		}
		// A shorter pull collapses the header without refreshing.
		if (mHeaderIncremental > 0 && (state & 1) == 0) {
			mHeaderIncremental = 0;
			handler.sendEmptyMessage(1);
		}
		return false;
	}

	public boolean onListViewTopAndPullDown(MotionEvent ev, int delta) {
		// While refreshing, the pull is not consumed, so the list handles the touch itself.
		if ((state & 1) == 1) {
			return false;
		}
		// Grows at half speed: a 30-pixel pull adds 15. delta is positive here, because the list
		// calls this only on downward moves.
		mHeaderIncremental += delta / 2;
		handler.sendEmptyMessage(1);
		return true;
	}

	public boolean onListViewBottomAndPullUp(MotionEvent ev, int delta) {
		return false;
	}
}
