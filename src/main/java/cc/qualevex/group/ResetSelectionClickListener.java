/*
 * Clears the selection in the posting editor. Unless an item menu is open, which it only closes,
 * it shows the add menu, hides the edit menu, and resets locked and favorite on every entry.
 */
package cc.qualevex.group;

import android.view.View;

import cc.qualevex.group.entity.RichContentEntity;

class ResetSelectionClickListener implements View.OnClickListener {
    final PostingActivity.DragItemAdapter adapter;

    ResetSelectionClickListener(PostingActivity.DragItemAdapter dragItemAdapter) {
        this.adapter = dragItemAdapter;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.hasOpenedMenu()) {
            this.adapter.closeOpenedMenu();
        } else {
            this.adapter.activity.addMenuLayout.setVisibility(View.VISIBLE);
            this.adapter.activity.editMenuLayout.setVisibility(View.GONE);
            for (int i = 0; i < this.adapter.activity.contentList.size(); i++) {
                RichContentEntity richContentEntity = this.adapter.activity.contentList.get(i);
                richContentEntity.setLocked(false);
                richContentEntity.setFavorite(false);
                this.adapter.activity.contentList.set(i, richContentEntity);
            }
            // A single refresh after the loop redraws every entry with its flags cleared.
            this.adapter.activity.dragItemAdapter.notifyDataSetChanged();
        }
    }
}
