/*
 * Clears the repeat choice on the detail screen, returning "-1" as the repeat mode and closing.
 */
package cc.qualevex.calendar;

import android.content.Intent;
import android.view.View;

class BirthdaySelectDetailClearListener implements View.OnClickListener {
    final BirthdaySelectDetailActivity activity;

    BirthdaySelectDetailClearListener(BirthdaySelectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = activity.getIntent();
        intent.putExtra("repeatMode", "-1");
        // Result code 0 equals Activity.RESULT_CANCELED, so a caller checking for code 2 treats
        // this as no selection.
        activity.setResult(0, intent);
        activity.finish();
    }
}
