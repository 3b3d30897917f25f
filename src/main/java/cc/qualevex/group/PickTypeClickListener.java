/*
 * Opens the picture source dialog with sourceType 0, so the album choice uses the system picker.
 * It first sets pendingAction 106 and a selection count of 49.
 */
package cc.qualevex.group;

import android.view.View;

class PickTypeClickListener implements View.OnClickListener {
    final PostingActivity activity;

    PickTypeClickListener(PostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pendingAction = 106;
        activity.currentImageCount = 49;
        activity.showPictureSourceDialog(0);
    }
}
