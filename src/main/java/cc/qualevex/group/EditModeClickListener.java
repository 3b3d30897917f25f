/*
 * Leaves sort mode and shows the add menu, unless a swipe menu is open, in which case the tap only
 * closes that menu. Every content item is set unlocked and not favorite, then the list redraws so
 * no row keeps its edit-mode marks.
 */
package cc.qualevex.group;

import android.view.View;

import cc.qualevex.group.entity.RichContentEntity;

class EditModeClickListener implements View.OnClickListener {
    final PostingActivity activity;

    EditModeClickListener(PostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.dragItemAdapter.hasOpenedMenu()) {
            activity.dragItemAdapter.closeOpenedMenu();
        } else {
            activity.addMenuLayout.setVisibility(View.VISIBLE);
            activity.editMenuLayout.setVisibility(View.GONE);
            // The loop changes each item in place and writes it back at the same index. An empty
            // list skips the loop and only redraws.
            for (int i = 0; i < activity.contentList.size(); i++) {
                RichContentEntity item = activity.contentList.get(i);
                item.setLocked(false);
                item.setFavorite(false);
                activity.contentList.set(i, item);
            }
            activity.dragItemAdapter.notifyDataSetChanged();
        }
    }
}
