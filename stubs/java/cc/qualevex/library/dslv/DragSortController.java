/* Stand-in for the drag-sort-listview library's controller (not served by any registry): a touch that
 * starts on a row's drag handle and ends on another row drops the first row there; a tap on a row's
 * remove view removes it. The dragged row takes the background colour while it is held. */
package cc.qualevex.library.dslv;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

public class DragSortController implements View.OnTouchListener {

	DragSortListView list;
	int dragHandleId;
	int clickRemoveId;
	boolean removeEnabled;
	boolean sortEnabled = true;
	int dragStartMode;
	int dragInitMode;
	int backgroundColor;
	private int from = -1;
	private View held;
	private Drawable heldBackground;

	public DragSortController(DragSortListView list) {
		this.list = list;
	}

	public void setDragHandleId(int id) {
		dragHandleId = id;
	}

	public void setClickRemoveId(int id) {
		clickRemoveId = id;
	}

	public void setRemoveEnabled(boolean enabled) {
		removeEnabled = enabled;
	}

	public void setSortEnabled(boolean enabled) {
		sortEnabled = enabled;
	}

	public void setDragStartMode(int mode) {
		dragStartMode = mode;
	}

	public void setDragInitMode(int mode) {
		dragInitMode = mode;
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int position = list.pointToPosition(x, y);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (removeEnabled && list.removeListener != null && hit(position, clickRemoveId, x, y)) {
				list.removeListener.remove(position - list.getHeaderViewsCount());
				return true;
			}
			if (list.dragEnabled && sortEnabled && hit(position, dragHandleId, x, y)) {
				from = position;
				held = list.getChildAt(position - list.getFirstVisiblePosition());
				heldBackground = held.getBackground();
				held.setBackgroundColor(backgroundColor);
				return true;
			}
		} else if (from >= 0 && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
			int start = from;
			from = -1;
			held.setBackground(heldBackground);
			if (event.getAction() == MotionEvent.ACTION_UP && position >= 0 && list.dropListener != null) {
				list.dropListener.drop(start - list.getHeaderViewsCount(), position - list.getHeaderViewsCount());
			}
			return true;
		}
		return from >= 0;
	}

	/** Holds the row at position for the drop that the next lifted touch makes. */
	boolean hold(int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		if (row == null) {
			return false;
		}
		from = position;
		held = row;
		heldBackground = held.getBackground();
		held.setBackgroundColor(backgroundColor);
		return true;
	}

	/** Whether (x, y) of the list falls on the view with this id inside the row at position. */
	private boolean hit(int position, int id, int x, int y) {
		View row = position < 0 ? null : list.getChildAt(position - list.getFirstVisiblePosition());
		View target = row == null || id == 0 ? null : row.findViewById(id);
		if (target == null || target.getVisibility() != View.VISIBLE) {
			return false;
		}
		Rect r = new Rect();
		target.getDrawingRect(r);
		list.offsetDescendantRectToMyCoords(target, r);
		return r.contains(x, y);
	}
}
