package cc.qualevex.fotang;

import cc.qualevex.library.dslv.DragSortListView;

class DragStartListener implements DragSortListView.n {
    final ManagerFoTangActivity activity;
	DragStartListener(ManagerFoTangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int which) {
    }
}
