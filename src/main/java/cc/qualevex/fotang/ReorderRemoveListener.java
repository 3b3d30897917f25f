/*
 * Gives the drag-sort list a RemoveListener bound to one ManagerFoTangActivity; remove receives
 * the index of the removed row.
 */
package cc.qualevex.fotang;

import cc.qualevex.library.dslv.DragSortListView;

class ReorderRemoveListener implements DragSortListView.RemoveListener {
    final ManagerFoTangActivity activity;
	ReorderRemoveListener(ManagerFoTangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void remove(int which) {
    }
}
