/*
 * When a drag begins, this hides both menu bars and marks every content item pinned and unlocked.
 * It then redraws the list so each row shows that state during the drag.
 */
package cc.qualevex.group;

import android.view.View;

import cc.qualevex.group.entity.RichContentEntity;
import cc.qualevex.library.dslv.DragSortListView;

class DragStateListener implements DragSortListView.DragStateListener {
    final PostingActivity activity;

    DragStateListener(PostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDragStart() {
        activity.addMenuLayout.setVisibility(View.GONE);
        activity.editMenuLayout.setVisibility(View.GONE);
        for (int i = 0; i < activity.contentList.size(); i++) {
            RichContentEntity item = activity.contentList.get(i);
            item.setPinned(true);
            item.setLocked(false);
            // set writes the same object back at its own index; the change is already on the item.
            activity.contentList.set(i, item);
        }
        activity.dragItemAdapter.notifyDataSetChanged();
    }
}
