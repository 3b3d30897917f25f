/*
 * Decides what the back button does. If the draft has any content item, a non-empty title or a
 * chosen cover, an exit dialog is shown; otherwise the screen closes at once.
 */
package cc.qualevex.group;

import android.text.TextUtils;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PostingActivity activity;

    BackClickListener(PostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if ((activity.contentList != null && activity.contentList.size() > 0) ||
                (activity.titleInput != null && !TextUtils.isEmpty(activity.titleInput.getText().toString())) ||
                activity.coverPath != null) {
            activity.showExitDialog();
        } else {
            activity.finish();
        }
    }
}
