/*
 * Saves the draft through saveDraft, then closes the exit dialog; the save runs while the dialog
 * is still shown.
 */
package cc.qualevex.group;

import android.view.View;

class PopupPrimaryClickListener implements View.OnClickListener {
    final PostingActivity activity;

    PopupPrimaryClickListener(PostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveDraft();
        activity.exitDialog.dismiss();
    }
}
