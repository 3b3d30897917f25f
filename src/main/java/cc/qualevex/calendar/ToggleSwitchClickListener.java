/*
 * Flips the reminder switch between on and off. It swaps the switch drawable, sets available to 1
 * or 0 and passes the new state to updateTimeVisibility.
 */
package cc.qualevex.calendar;

import android.view.View;
import android.widget.ImageView;

class ToggleSwitchClickListener implements View.OnClickListener {
	final ScheduleEditActivity activity;
	final ImageView imageView;

	ToggleSwitchClickListener(ScheduleEditActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onClick(View v) {
		// Only 0 counts as off. Any other value, such as a pick flag stored by
		// RepeatWheelResultListener, is treated as on, so a click switches it off.
		if (activity.available == 0) {
			imageView.setImageResource(R.drawable.click_bg_on);
			activity.available = 1;
			activity.updateTimeVisibility(1);
		} else {
			imageView.setImageResource(R.drawable.click_bg_off);
			activity.available = 0;
			activity.updateTimeVisibility(0);
		}
	}
}
