/*
 * Enters sort mode, unless a swipe menu is open, in which case the tap only closes it. The edit
 * menu replaces the add menu, the insert position goes back to 0, and items are updated through
 * updateItemState(false) before the list redraws.
 */
package cc.qualevex.group;

import android.view.View;

class SortModeClickListener implements View.OnClickListener {
    final PostingActivity activity;

    SortModeClickListener(PostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.dragItemAdapter.hasOpenedMenu()) {
            activity.dragItemAdapter.closeOpenedMenu();
        } else {
            // listenerEnabled stays false while the state and views change, and becomes true only
            // after notifyDataSetChanged, so the activity's listeners can skip events raised by
            // this update.
            activity.listenerEnabled = false;
            activity.editMenuLayout.setVisibility(View.VISIBLE);
            activity.addMenuLayout.setVisibility(View.GONE);
            activity.insertPosition = 0;
            activity.updateItemState(false);
            activity.dragItemAdapter.notifyDataSetChanged();
            activity.listenerEnabled = true;
        }
    }
}
