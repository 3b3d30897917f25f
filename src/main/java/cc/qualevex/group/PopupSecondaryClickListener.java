/*
 * Leaves through exitActivity, then dismisses the exit dialog; unlike the primary button, it makes
 * no saveDraft call.
 */
package cc.qualevex.group;

import android.view.View;

class PopupSecondaryClickListener implements View.OnClickListener {
    final PostingActivity activity;

    PopupSecondaryClickListener(PostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitActivity();
        activity.exitDialog.dismiss();
    }
}
