/*
 * Moves a content item to its new place when a drag-sort drop ends, and restores the add menu
 * after the drag.
 */
package cc.qualevex.group;

import android.view.View;

import cc.qualevex.group.entity.RichContentEntity;
import cc.qualevex.library.dslv.DragSortListView;

class DragMoveListener implements DragSortListView.DropListener {
    final PostingActivity activity;

    DragMoveListener(PostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void drop(int from, int to) {
        activity.addMenuLayout.setVisibility(View.VISIBLE);
        activity.editMenuLayout.setVisibility(View.GONE);
        activity.updateItemState(true);
        RichContentEntity item = activity.contentList.get(from);
        activity.dragItemAdapter.notifyDataSetChanged();
        // remove takes out the first element equal to item, then add places it at the target
        // index. For [A,B,C] with from 0 and to 2, this gives [B,C] and then [B,C,A].
        activity.contentList.remove(item);
        activity.contentList.add(to, item);
    }
}
