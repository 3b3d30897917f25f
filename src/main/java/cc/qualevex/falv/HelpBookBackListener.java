/*
 * Back-button handler for the help book screen that finishes the activity after setting its
 * result.
 */
package cc.qualevex.falv;

import android.app.Activity;
import android.view.View;

class HelpBookBackListener implements android.view.View.OnClickListener {

    final HelpBookActivity activity;

    @Override
    public void onClick(View view) {
        // Returns RESULT_OK only when resultChanged is set, else RESULT_CANCELED.
        int resultCode = activity.resultChanged ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        // Passing getIntent() returns the launching intent, with its extras, to the caller as the
        // result data.
        activity.setResult(resultCode, activity.getIntent());
        activity.finish();
    }

    HelpBookBackListener(HelpBookActivity activity) {
        this.activity = activity;
    }
}
