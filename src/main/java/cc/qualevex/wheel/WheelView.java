/*
 * Draws the wheel as plain child views. showRows rebuilds a caption and five TextViews around
 * currentItem each time the adapter, the item or the label changes. Vertical drags become
 * whole-row steps through setCurrentItem, which clamps the index and notifies the change
 * listeners. Scroll listeners only bracket the touch.
 */
package cc.qualevex.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

/**
 * A wheel: a column of rows around the current item, under the wheel's label as a caption, moved
 * one row per row height that a vertical drag covers; change and scroll listeners are told.
 */
public class WheelView extends LinearLayout {
	private static final int VISIBLE_ROWS = 5;
	private AbstractWheelAdapter adapter;
	private int currentItem;
	private String label = "";
	private float lastY;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(AbstractWheelAdapter adapter) {
		this.adapter = adapter;
		// Only an out-of-range current item is pulled in, to the last index, or to 0 for an empty
		// adapter. Listeners are not told of this change.
		if (adapter != null && currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		showRows();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	public void setCurrentItem(int index, boolean animated) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		// The index is clamped, so a drag past either end stops on the first or last item.
		// Listeners hear only a real change, and only after the rows are rebuilt.
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			showRows();
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
	}

	public void setLabel(String label) {
		this.label = label == null ? "" : label;
		showRows();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private void showRows() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		if (label.length() > 0) {
			TextView caption = new TextView(getContext());
			caption.setText(label);
			caption.setGravity(android.view.Gravity.CENTER);
			addView(caption);
		}
		// Rows run from currentItem-2 to currentItem+2. Indices outside the adapter give empty
		// rows, so item 0 shows two blank rows above it and stays in the middle.
		for (int i = currentItem - VISIBLE_ROWS / 2; i <= currentItem + VISIBLE_ROWS / 2; i++) {
			TextView row = adapter.itemView(i);
			if (i != currentItem) {
				row.setAlpha(0.4f);
			}
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			int rowHeight = Math.max(1, getHeight() / VISIBLE_ROWS);
			// Dragging the finger up moves to later items, and Math.max keeps the row height at
			// least 1 before layout. In a 500 px tall view each row is 100 px. Moving from y 300
			// to y 130 gives (int)1.7 = 1 row, and lastY becomes 200, so the leftover 70 px count
			// toward the next step.
			int rows = (int) ((lastY - event.getY()) / rowHeight);
			if (rows != 0) {
				lastY -= rows * rowHeight;
				setCurrentItem(currentItem + rows);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
