/*
 * Click handler that calls the detail activity's publish method and ignores which view was
 * clicked.
 */
package cc.qualevex.news;

import android.view.View;

class PublishClickListener implements View.OnClickListener {

    final NotificationDetailActivity_3 activity;

    PublishClickListener(NotificationDetailActivity_3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.publish();
    }
}
