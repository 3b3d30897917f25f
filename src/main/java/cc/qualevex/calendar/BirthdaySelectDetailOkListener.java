/*
 * Confirms the detail screen's choice by returning the activity's current repeat mode as text with
 * result code 2, then closing.
 */
package cc.qualevex.calendar;

import android.content.Intent;
import android.view.View;

class BirthdaySelectDetailOkListener implements View.OnClickListener {
    final BirthdaySelectDetailActivity activity;

    BirthdaySelectDetailOkListener(BirthdaySelectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = activity.getIntent();
        // repeatMode is read at click time, so it holds whatever the detail screen last stored.
        intent.putExtra("repeatMode", Integer.toString(activity.repeatMode));
        activity.setResult(2, intent);
        activity.finish();
    }
}
