/*
 * Selects one entry in the posting editor. Unless an item menu is open, which it only closes, it
 * shows the add menu and marks the tapped entry locked and all others unlocked. It also clears
 * favorite on every entry and sets the insertion point just below the tapped one.
 */
package cc.qualevex.group;

import android.view.View;

import cc.qualevex.group.entity.RichContentEntity;

class SelectItemClickListener implements View.OnClickListener {
    final PostingActivity.DragItemAdapter adapter;
    final int position;

    SelectItemClickListener(PostingActivity.DragItemAdapter dragItemAdapter, int position) {
        this.adapter = dragItemAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.hasOpenedMenu()) {
            this.adapter.closeOpenedMenu();
            return;
        }
        this.adapter.activity.addMenuLayout.setVisibility(View.VISIBLE);
        this.adapter.activity.editMenuLayout.setVisibility(View.GONE);
        // listenerEnabled stays false while entries change and the adapter refreshes. It is set
        // back to true only after notifyDataSetChanged returns.
        this.adapter.activity.listenerEnabled = false;
        // Tapping item 2 makes new content go in at index 3.
        this.adapter.activity.insertPosition = this.position + 1;
        for (int i = 0; i < this.adapter.activity.contentList.size(); i++) {
            if (i == this.position) {
                RichContentEntity richContentEntity = this.adapter.activity.contentList.get(i);
                richContentEntity.setLocked(true);
                richContentEntity.setFavorite(false);
                this.adapter.activity.contentList.set(i, richContentEntity);
            } else {
                RichContentEntity richContentEntity = this.adapter.activity.contentList.get(i);
                richContentEntity.setLocked(false);
                richContentEntity.setFavorite(false);
                this.adapter.activity.contentList.set(i, richContentEntity);
            }
        }
        this.adapter.activity.dragItemAdapter.notifyDataSetChanged();
        this.adapter.activity.listenerEnabled = true;
    }
}
