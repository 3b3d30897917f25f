/*
 * Drag-sort list remove callback held with a BuddhaMachineActivity; its remove handler takes the
 * row index and performs no action.
 */
package cc.qualevex.fotang;

import cc.qualevex.library.dslv.DragSortListView;

class DragRemoveListener implements DragSortListView.RemoveListener {
		final BuddhaMachineActivity activity;
		
		DragRemoveListener(BuddhaMachineActivity activity) {
			this.activity = activity;
		}

		@Override
		public void remove(int which) {
		}
	}
