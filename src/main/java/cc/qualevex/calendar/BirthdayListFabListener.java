/*
 * Opens the birthday edit screen when the floating button is clicked, using the list activity as
 * context and passing no extras.
 */
package cc.qualevex.calendar;

import android.content.Intent;
import android.view.View;

class BirthdayListFabListener implements View.OnClickListener {
    final BirthdayListActivity activity;

    BirthdayListFabListener(BirthdayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.context, BirthdayEditActivity.class);
        activity.startActivity(intent);
    }
}
