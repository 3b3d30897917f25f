package cc.qualevex.fotang;

import cc.qualevex.library.dslv.DragSortListView;

class DragStartListener implements DragSortListView.RemoveListener {
    final ManagerFoTangActivity activity;
	DragStartListener(ManagerFoTangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void remove(int which) {
    }
}
