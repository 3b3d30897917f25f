/*
 * Launches BirthdaySelectDetailActivity from the birthday detail screen and hands it the current
 * reminder index as text.
 */
package cc.qualevex.calendar;

import android.content.Intent;
import android.view.View;

class BirthdaySelectClickListener implements View.OnClickListener {
	final BirthdayDetailActivity activity;

	BirthdaySelectClickListener(BirthdayDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

        Intent intent = new Intent();
        intent.setClass(activity.context, BirthdaySelectDetailActivity.class);

        // Both extras are strings. The index goes as its decimal text, so 2 becomes "2", and
        // intentId is always "0".
        intent.putExtra("repeatMode", Integer.toString(activity.reminderIndex));
        intent.putExtra("intentId", "0");

        // Started without a request code, so nothing comes back to the detail screen.
        activity.startActivity(intent);

	}
}
