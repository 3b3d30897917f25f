/*
 * Starts adding pictures to the post. Unless an item menu is open, it records pending action 107
 * and the current entry count, then shows the picture source dialog with argument 1.
 */
package cc.qualevex.group;

import android.view.View;

class AddItemClickListener implements View.OnClickListener {
    final PostingActivity.DragItemAdapter adapter;

    AddItemClickListener(PostingActivity.DragItemAdapter dragItemAdapter) {
        this.adapter = dragItemAdapter;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.hasOpenedMenu()) {
            this.adapter.closeOpenedMenu();
            return;
        }
        this.adapter.activity.pendingAction = 107;
        // This is the entry count at the moment of the tap, so 4 entries gives 4.
        this.adapter.activity.currentImageCount = this.adapter.activity.contentList.size();
        this.adapter.activity.showPictureSourceDialog(1);
    }
}
