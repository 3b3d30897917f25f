/*
 * Closes HelpBookActivity, reporting RESULT_OK when its dataChanged flag is set and
 * RESULT_CANCELED otherwise, with the activity's own intent as the result data.
 */
package cc.qualevex.news;

import android.app.Activity;
import android.view.View;

class HelpBookBackListener implements View.OnClickListener {
    final HelpBookActivity activity;

    HelpBookBackListener(HelpBookActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(activity.dataChanged ? Activity.RESULT_OK : Activity.RESULT_CANCELED, activity.getIntent());
        activity.finish();
    }
}
