/*
 * Reorders rows by drag with a DragSortController doing the touch work. The list offers each
 * ACTION_DOWN to the controller before its rows see it. The controller calls moveItem and
 * removeItem back with list positions. Those methods clamp or check the positions against the
 * header and footer rows, then pass data positions to the drop and remove listeners. startDrag
 * turns an adapter position into a list position for the controller's hold.
 */
package cc.qualevex.library.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView whose rows are dragged to a new place by their drag handle. The touch work is done
 * by the DragSortController set as float view manager and touch listener; on release the drop
 * listener gets the old and new positions, counted without the header rows.
 */
public class DragSortListView extends ListView {

	/**
	 * from and to are data positions, counted without header rows.
	 */
	public interface DropListener {
		void drop(int from, int to);
	}

	public interface RemoveListener {
		void remove(int which);
	}

	/** Told when a drag starts (the group's posting screen names it so). */
	public interface DragStateListener {
		void onDragStart();
	}

	private DragSortController floatViewManager;
	private DropListener dropListener;
	private RemoveListener removeListener;
	private DragStateListener dragStateListener;
	/**
	 * Read by the controller on each touch down and by startDrag; when false, no drag begins.
	 */
	private boolean dragEnabled = true;

	public DragSortListView(Context context) {
		super(context);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFloatViewManager(DragSortController manager) {
		this.floatViewManager = manager;
	}

	public void setDragEnabled(boolean enabled) {
		this.dragEnabled = enabled;
	}

	public boolean isDragEnabled() {
		return dragEnabled;
	}

	public void setDropListener(DropListener listener) {
		this.dropListener = listener;
	}

	public void setRemoveListener(RemoveListener listener) {
		this.removeListener = listener;
	}

	public void setDragStateListener(DragStateListener listener) {
		this.dragStateListener = listener;
	}

	/** A touch that lands on a drag handle is the list's, before a clickable row takes it. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is offered. When the controller claims it, the list takes the gesture
		// and its rows receive no more of it.
		if (floatViewManager != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN && floatViewManager.onTouch(this, ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/** Holds the row at this adapter position as if its drag handle were touched; the touch that ends drops it. */
	public boolean startDrag(int position, int dragFlags, int deltaX, int deltaY) {
		// Adds the header count because hold takes list positions. Example: with 2 headers,
		// adapter position 0 is list position 2. It fails without a controller, with drag off, or
		// when the row is off screen.
		if (floatViewManager == null || !dragEnabled || !floatViewManager.hold(position + getHeaderViewsCount())) {
			return false;
		}
		// The listener is told only after the row is really held.
		if (dragStateListener != null) {
			dragStateListener.onDragStart();
		}
		return true;
	}

	/** Positions are list positions; the listener gets them less the header rows. */
	void moveItem(int fromPosition, int toPosition) {
		int headers = getHeaderViewsCount();
		// last is the list position of the last data row, before any footers.
		int last = getCount() - getFooterViewsCount() - 1;
		// Example: 1 header, 10 items and 1 footer give a count of 12 and last 10. A drop on the
		// footer (11) becomes 10, and the listener gets (from - 1, 9).
		int to = Math.max(headers, Math.min(toPosition, last));
		// A drag that starts on a header or footer row reaches no listener. With no data rows, no
		// from can pass this check.
		if (dropListener != null && fromPosition >= headers && fromPosition <= last) {
			dropListener.drop(fromPosition - headers, to - headers);
		}
	}

	void removeItem(int position) {
		int headers = getHeaderViewsCount();
		// Taps on header rows are ignored; the listener gets the position less the headers.
		if (removeListener != null && position >= headers) {
			removeListener.remove(position - headers);
		}
	}
}
