/*
 * Drop handler for the course list. A move to a different index swaps the order in the activity at
 * once, persists it with a background ReorderTask and flags a pending broadcast; a drop in place
 * does nothing.
 */
package cc.qualevex.fotang;

import cc.qualevex.library.dslv.DragSortListView;

class ReorderListener implements DragSortListView.DropListener {

	final BuddhaMachineActivity activity;
	
	ReorderListener(BuddhaMachineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void drop(int from, int to) {
		if (from != to) {
			activity.swapCourseOrder(from, to);
			activity.new ReorderTask().execute((Integer) from, (Integer) to);

			activity.pendingBroadcast = true;
		}
	}

}
