/*
 * Flips the schedule edit screen's wholeMode between 1 and 0 and shows the matching on or off
 * image on the given view, then calls showWholeWheel. Any value other than 1 becomes 1.
 */
package cc.qualevex.calendar;

import android.view.View;
import android.widget.ImageView;

class ScheduleEditToggleListener implements View.OnClickListener {
    final ScheduleEditActivity activity;
    final ImageView imageView;

    ScheduleEditToggleListener(ScheduleEditActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        if(activity.wholeMode == 1){

            imageView.setImageResource(R.drawable.click_bg_off);
            activity.wholeMode = 0;
        }else {
            imageView.setImageResource(R.drawable.click_bg_on);
            activity.wholeMode = 1;
        }
        activity.showWholeWheel();
    }
}
