/*
 * Finishes a drag in the DragSortListView by moving the item, saving the new order with
 * UpdateOrderTask and setting orderChanged.
 */
package cc.qualevex.fotang;

import cc.qualevex.library.dslv.DragSortListView;

class ReorderDropListener implements DragSortListView.DropListener {
    final ManagerFoTangActivity activity;
	ReorderDropListener(ManagerFoTangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void drop(int from, int to) {
        if (from != to) {
            // A drop on the same position changes nothing and starts no task.
            activity.moveItem(from, to);
            // 更新排序
            activity.new UpdateOrderTask().execute();
            activity.orderChanged = true;
        }
    }
}
