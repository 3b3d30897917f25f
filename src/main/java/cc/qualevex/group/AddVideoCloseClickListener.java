/*
 * Closes the video entry screen without calling setResult, so the caller gets RESULT_CANCELED and
 * no entry.
 */
package cc.qualevex.group;

import android.view.View;

class AddVideoCloseClickListener implements View.OnClickListener {
    final AddVideoActivity activity;

    AddVideoCloseClickListener(AddVideoActivity addVideoActivity) {
        this.activity = addVideoActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
