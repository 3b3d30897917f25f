/*
 * Deletes the entry at the captured position and refreshes the list. Unlike the other item
 * listeners, it removes the entry even when an item menu is open, then closes the menu.
 */
package cc.qualevex.group;

import android.view.View;

class RemoveItemClickListener implements View.OnClickListener {
    final PostingActivity.DragItemAdapter adapter;
    final int position;

    RemoveItemClickListener(PostingActivity.DragItemAdapter dragItemAdapter, int position) {
        this.adapter = dragItemAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.activity.contentList.remove(this.position);
        this.adapter.activity.dragItemAdapter.notifyDataSetChanged();
        if (this.adapter.hasOpenedMenu()) {
            this.adapter.closeOpenedMenu();
        }
    }
}
