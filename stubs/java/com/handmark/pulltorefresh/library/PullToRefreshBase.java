/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh), which no registry serves.
 * A vertical layout holding the refreshable view between two indicators (a list holds the top one as
 * its first header row, see holdHeader). Dragging the view down
 * while it shows its top (or up while it shows its end) shows the indicator of that end with its
 * pull label, then its release label once the drag is long enough; letting go there shows the
 * refreshing label and calls the refresh listener, until onRefreshComplete().
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		/**
		 * Lacks the library's MANUAL_REFRESH_ONLY mode.
		 */
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean allows(Mode end) {
			return this == BOTH || this == end;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private final T refreshableView;
	private final Indicator header;
	private final Indicator footer;
	private final int touchSlop;
	private final int pullThreshold;
	private Mode mode = Mode.PULL_FROM_START;
	private Mode pulling;
	private boolean refreshing;
	private float downY;
	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// A fixed pull of 48 dp arms the refresh here. The library goes by the height of its
		// indicator instead.
		pullThreshold = (int) (48 * context.getResources().getDisplayMetrics().density);
		header = new Indicator(context);
		footer = new Indicator(context);
		refreshableView = createRefreshableView(context, attrs);
		holdHeader(header.view);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer.view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Places the top indicator: above the view, unless the view holds it itself. */
	protected void holdHeader(View indicator) {
		addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final Mode getMode() {
		return mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	public final void onRefreshComplete() {
		refreshing = false;
		pulling = null;
		// The indicators simply disappear here, where the library scrolls them back out of sight
		// with an animation.
		header.hide();
		footer.hide();
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
		return new ILoadingLayout() {
			public void setLastUpdatedLabel(CharSequence label) {
				each(label, 0);
			}

			public void setPullLabel(CharSequence label) {
				each(label, 1);
			}

			public void setRefreshingLabel(CharSequence label) {
				each(label, 2);
			}

			public void setReleaseLabel(CharSequence label) {
				each(label, 3);
			}

			private void each(CharSequence label, int which) {
				if (includeStart) {
					header.labels[which] = label;
				}
				if (includeEnd) {
					footer.labels[which] = label;
				}
			}
		};
	}

	/** Whether the view shows its first content, so that a downward drag pulls. */
	protected boolean isReadyForPullStart() {
		return !refreshableView.canScrollVertically(-1);
	}

	/** Whether the view shows its last content, so that an upward drag pulls. */
	protected boolean isReadyForPullEnd() {
		return !refreshableView.canScrollVertically(1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pulling = null;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing) {
			float dy = event.getY() - downY;
			if (dy > touchSlop && mode.allows(Mode.PULL_FROM_START) && isReadyForPullStart()) {
				pulling = Mode.PULL_FROM_START;
			} else if (dy < -touchSlop && mode.allows(Mode.PULL_FROM_END) && isReadyForPullEnd()) {
				pulling = Mode.PULL_FROM_END;
			}
		}
		return pulling != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			return mode != Mode.DISABLED && !refreshing;
		case MotionEvent.ACTION_MOVE:
			if (pulling == null) {
				onInterceptTouchEvent(event);
			}
			if (pulling != null) {
				indicator().show(pulledFarEnough(event) ? 3 : 1);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (pulling != null && pulledFarEnough(event)) {
				refresh();
			} else if (!refreshing) {
				onRefreshComplete();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (!refreshing) {
				onRefreshComplete();
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	private boolean pulledFarEnough(MotionEvent event) {
		return Math.abs(event.getY() - downY) >= pullThreshold;
	}

	private Indicator indicator() {
		return pulling == Mode.PULL_FROM_END ? footer : header;
	}

	private void refresh() {
		refreshing = true;
		indicator().show(2);
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		} else if (onRefreshListener2 != null) {
			if (pulling == Mode.PULL_FROM_END) {
				onRefreshListener2.onPullUpToRefresh(this);
			} else {
				onRefreshListener2.onPullDownToRefresh(this);
			}
		}
	}

	/** The text above or below the view: last-updated, pull, refreshing and release labels. */
	private static final class Indicator {
		/**
		 * A plain line of text stands in for the library's loading layout, which also shows an
		 * arrow or spinner image.
		 */
		final CharSequence[] labels = {null, "下拉刷新", "正在刷新...", "松开刷新"};
		final TextView view;

		Indicator(Context context) {
			view = new TextView(context);
			view.setGravity(Gravity.CENTER);
			view.setVisibility(View.GONE);
		}

		void show(int which) {
			view.setText(labels[0] == null ? labels[which] : labels[which] + "\n" + labels[0]);
			view.setVisibility(View.VISIBLE);
		}

		void hide() {
			view.setVisibility(View.GONE);
		}
	}

	/** The label under the pull text of both ends (the library's older form of the proxy call). */
	public void setLastUpdatedLabel(CharSequence label) {
		getLoadingLayoutProxy().setLastUpdatedLabel(label);
	}
}
