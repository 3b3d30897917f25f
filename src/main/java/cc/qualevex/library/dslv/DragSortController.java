/*
 * Drives dragging and click-removing on a DragSortListView. The list hands it the ACTION_DOWN of a
 * touch through onInterceptTouchEvent, and the later events arrive here only if it is also the
 * list's touch listener. A touch that starts a drag or startDrag's hold sets dragView. Then MOVE
 * shifts that row and UP drops it through listView.moveItem. Positions here are list positions,
 * counting header rows; the list subtracts those before telling its listeners. The float
 * background colour marks the held row until release.
 */
package cc.qualevex.library.dslv;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Starts a drag when a row is touched on its drag handle (or anywhere, in drag start mode 1),
 * lets the row follow the finger and drops it on the row under the finger when released. A tap
 * on the click-remove view of a row removes it, when removing is on.
 * The drag start mode is 0 on the handle, 1 on the whole row; in drag init mode 0 a tap on the
 * click-remove view removes the row.
 */
public class DragSortController implements View.OnTouchListener {

	/**
	 * The list whose rows are removed and moved. It also gives the positions and row views.
	 */
	private final DragSortListView listView;
	/**
	 * An id of 0 means there is no handle, so the handle test never passes.
	 */
	private int dragHandleId;
	private int clickRemoveId;
	private boolean removeEnabled;
	private boolean sortEnabled = true;
	private int dragStartMode;
	private int dragInitMode;
	private int floatBackgroundColor;

	/**
	 * The list position of the held row, or INVALID_POSITION when no drag is going on.
	 */
	private int dragPosition = AdapterView.INVALID_POSITION;
	/**
	 * Not null exactly while a row is held; MOVE and UP do nothing without it.
	 */
	private View dragView;
	/**
	 * The y in list coordinates that the row's offset counts from.
	 */
	private float downY;

	public DragSortController(DragSortListView listView) {
		this.listView = listView;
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
		floatBackgroundColor = color;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The coordinates are relative to v, which is the list itself when the list's intercept
		// calls this.
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			int position = listView.pointToPosition(x, y);
			if (position == AdapterView.INVALID_POSITION) {
				return false;
			}
			// Child indexes count from the first visible row. Example: with first visible position
			// 3, position 5 is child 2.
			View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
			// The remove test comes first, so a tap on the remove view removes the row and never
			// starts a drag.
			if (removeEnabled && dragInitMode == 0 && hits(row, clickRemoveId, x, y)) {
				listView.removeItem(position);
				return true;
			}
			if (sortEnabled && listView.isDragEnabled()
					&& (dragStartMode == 1 || hits(row, dragHandleId, x, y))) {
				dragPosition = position;
				dragView = row;
				downY = y;
				// Marks the held row; it is reset to 0 on release.
				row.setBackgroundColor(floatBackgroundColor);
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (dragView != null) {
				// Example: down at y 120 and the finger now at 180 moves the row 60 px down. The
				// row's place in the list does not change until UP.
				dragView.setTranslationY(y - downY);
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragView == null) {
				return false;
			}
			// The row is restored and dragView cleared before the target is found, so a later MOVE
			// does nothing even if no move happens.
			dragView.setTranslationY(0);
			dragView.setBackgroundColor(0);
			dragView = null;
			int target = listView.pointToPosition(x, y);
			// If the release is not over a row, y < 0 counts as above the list and gives the first
			// visible row; anything else gives the last visible row.
			if (target == AdapterView.INVALID_POSITION) {
				target = y < 0 ? listView.getFirstVisiblePosition() : listView.getLastVisiblePosition();
			}
			// A cancelled touch only restores the row, and only a real lift moves the item.
			if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				listView.moveItem(dragPosition, target);
			}
			dragPosition = AdapterView.INVALID_POSITION;
			return true;
		default:
			return false;
		}
	}

	/** Holds the row at this list position for the drop that the lifted touch makes. */
	boolean hold(int position) {
		// Returns false when the row is off screen, because getChildAt then has no view to return.
		View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
		if (row == null) {
			return false;
		}
		dragPosition = position;
		dragView = row;
		// Starts the offset from the row's centre, so MOVE keeps the centre under the finger.
		// Example: top 200 and height 80 give downY 240, and a finger at 300 moves the row by 60.
		downY = row.getTop() + row.getHeight() / 2f;
		row.setBackgroundColor(floatBackgroundColor);
		return true;
	}

	/** Whether the point of the list lies on the row's child view with this id. */
	private boolean hits(View row, int id, int x, int y) {
		// Id 0 or a row without that child can never be hit. A view that is not VISIBLE is not hit
		// either.
		View target = row == null || id == 0 ? null : row.findViewById(id);
		if (target == null || target.getVisibility() != View.VISIBLE) {
			return false;
		}
		int[] listLoc = new int[2];
		int[] loc = new int[2];
		listView.getLocationOnScreen(listLoc);
		target.getLocationOnScreen(loc);
		// x and y are in list coordinates, so the child's screen position is made relative to the
		// list's. Example: list at screen y 100 and handle at 340 with height 48 give hits for y
		// 240 to 287.
		int left = loc[0] - listLoc[0];
		int top = loc[1] - listLoc[1];
		return x >= left && x < left + target.getWidth() && y >= top && y < top + target.getHeight();
	}

	/** The remove mode under the library's other name: 0 removes by a click on the remove view. */
	public void setRemoveMode(int mode) {
		// Sets the same field as setDragInitMode.
		setDragInitMode(mode);
	}

	/** Fling removal; the list here removes by click only, so a fling stays a drag. */
	public void setFlingEnabled(boolean enabled) {
		flingEnabled = enabled;
	}

	private boolean flingEnabled;
}
