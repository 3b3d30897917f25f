package cc.qualevex.group;

import android.view.View;

import cc.qualevex.group.entity.RichContentEntity;
import cc.qualevex.library.dslv.DragSortListView;

class DragMoveListener implements DragSortListView.h {
    final PostingActivity activity;

    DragMoveListener(PostingActivity gotcha) {
        activity = gotcha;
    }

    @Override
    public void a(int from, int to) {
        activity.addButton.setVisibility(View.VISIBLE);
        activity.menuLayout.setVisibility(View.GONE);
        activity.updateItemState(true);
        // Moves the row at from to index to; with [A,B,C,D], from 1 and to 3 give [A,C,D,B].
        RichContentEntity item = activity.items.get(from);
        activity.dragAdapter.notifyDataSetChanged();
        activity.items.remove(item);
        activity.items.add(to, item);
    }
}
