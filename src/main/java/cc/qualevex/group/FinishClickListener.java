/*
 * Closes the AddAudioActivity it was built with by calling its finish() each time the view it is
 * attached to is clicked.
 */
package cc.qualevex.group;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    
    final AddAudioActivity activity;

    FinishClickListener(AddAudioActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
