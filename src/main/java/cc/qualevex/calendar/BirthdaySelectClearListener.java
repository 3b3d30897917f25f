/*
 * Clears the birthday repeat choice: the launching intent is returned with repeat mode "-1" and
 * result code 2, and the screen closes.
 */
package cc.qualevex.calendar;

import android.content.Intent;
import android.view.View;

class BirthdaySelectClearListener implements View.OnClickListener {
    final BirthdaySelectActivity activity;

    BirthdaySelectClearListener(BirthdaySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = activity.getIntent();
        // "-1" marks no repeat, separate from any list position, which starts at 0.
        intent.putExtra("repeatMode", "-1");
        activity.setResult(2, intent);
        activity.finish();
    }
}
