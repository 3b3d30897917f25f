/* Stand-in for the drag-sort-listview library (not served by any registry): a ListView whose rows are
 * moved by DragSortController; a drop reports (from, to) to the DropListener, a remove the row to the
 * RemoveListener. No floating copy of the row is drawn. */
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

	boolean dragEnabled = true;
	DropListener dropListener;
	RemoveListener removeListener;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFloatViewManager(DragSortController controller) {
		controller.list = this;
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
}
