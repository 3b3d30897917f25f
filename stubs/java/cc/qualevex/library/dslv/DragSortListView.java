/* Stand-in for the drag-sort-listview library (not served by any registry): a ListView whose rows are
 * moved by DragSortController or held by startDrag; a drop reports (from, to) to the DropListener, a
 * remove the row to the RemoveListener, a start of a drag to its l. Positions are the adapter's (header
 * rows not counted). No floating copy of the row is drawn. */
package cc.qualevex.library.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DragSortListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	public interface RemoveListener {
		void remove(int which);
	}

	/** Told when a drag starts (the group's posting screen names it so). */
	public interface l {
		void a();
	}

	boolean dragEnabled = true;
	DropListener dropListener;
	RemoveListener removeListener;
	l dragStateListener;
	DragSortController controller;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFloatViewManager(DragSortController controller) {
		controller.list = this;
		this.controller = controller;
	}

	public void setDragEnabled(boolean enabled) {
		dragEnabled = enabled;
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	public void setRemoveListener(RemoveListener listener) {
		removeListener = listener;
	}

	public void setDragStateListener(l listener) {
		dragStateListener = listener;
	}

	/** Holds the row at position as if its drag handle were touched; the touch that ends drops it. */
	public boolean startDrag(int position, int dragFlags, int deltaX, int deltaY) {
		if (controller == null || !dragEnabled || !controller.hold(position + getHeaderViewsCount())) {
			return false;
		}
		if (dragStateListener != null) {
			dragStateListener.a();
		}
		return true;
	}
}
