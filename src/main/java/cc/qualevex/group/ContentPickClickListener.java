/*
 * Starts picking images for the content list, unless a swipe menu is open, in which case the tap
 * only closes it.
 */
package cc.qualevex.group;

import android.view.View;

class ContentPickClickListener implements View.OnClickListener {
    final PostingActivity activity;

    ContentPickClickListener(PostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.dragItemAdapter.hasOpenedMenu()) {
            activity.dragItemAdapter.closeOpenedMenu();
        } else {
            activity.pendingAction = 107;
            // The list size becomes the selectSize that the source dialog, in mode 1, passes to
            // the local album.
            activity.currentImageCount = activity.contentList.size();
            activity.showPictureSourceDialog(1);
        }
    }
}
