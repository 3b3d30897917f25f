/*
 * On a long press, closes an open item menu; otherwise starts dragging the entry at the captured
 * position in dragListView.
 */
package cc.qualevex.group;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
    final PostingActivity.DragItemAdapter adapter;
    final int position;

    ItemLongClickListener(PostingActivity.DragItemAdapter dragItemAdapter, int position) {
        this.adapter = dragItemAdapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        if (this.adapter.activity.dragItemAdapter.hasOpenedMenu()) {
            this.adapter.activity.dragItemAdapter.closeOpenedMenu();
        } else {
            this.adapter.activity.dragListView.startDrag(this.position, 12, 0, 0);
        }
        // Returning false leaves the long press unconsumed, so the view may still fire its click
        // listener on release.
        return false;
    }
}
