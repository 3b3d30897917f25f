/*
 * Closes the exit dialog only, so the user stays on the posting screen.
 */
package cc.qualevex.group;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    final PostingActivity activity;

    PopupDismissListener(PostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
    }
}
