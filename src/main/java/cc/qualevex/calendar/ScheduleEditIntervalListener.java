/*
 * Handles the reminder-interval radio group on the schedule edit screen. Each of the six buttons
 * sets the activity's interval index, from 0 to 5, and intervalMillis. It also re-checks the
 * button and writes its label into interval_time_text. The method then calls showIntervalText with
 * the index.
 */
package cc.qualevex.calendar;

import android.widget.RadioButton;
import android.widget.TextView;

import cc.qualevex.calendar.widget.SelectRadioGroup;

class ScheduleEditIntervalListener implements SelectRadioGroup.OnRadioCheckedListener {
    final ScheduleEditActivity activity;

    ScheduleEditIntervalListener(final ScheduleEditActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(SelectRadioGroup radioGroup,int checkedId) {
        // Millis are minutes times 60 times 1000; for example, thirty minutes gives 30*60*1000 =
        // 1,800,000.
        if (checkedId == R.id.thirtyButton){
            activity.interval = 0;
            activity.intervalMillis = 30*60*1000;
            ((RadioButton) (activity.findViewById(R.id.thirtyButton))).setChecked(true);
            ((TextView)(activity.findViewById(R.id.interval_time_text))).setText(R.string.schedule_alert_interval_one);
        }else if (checkedId == R.id.onehourButton){
            activity.interval = 1;
            activity.intervalMillis = 60*60*1000;
            ((RadioButton) (activity.findViewById(R.id.onehourButton))).setChecked(true);
            ((TextView)(activity.findViewById(R.id.interval_time_text))).setText(R.string.schedule_alert_interval_two);
        }else if (checkedId == R.id.twohourButton){
            activity.interval = 2;
            // Two hours: 120*60*1000 = 7,200,000.
            activity.intervalMillis = 120*60*1000;
            ((RadioButton)(activity.findViewById(R.id.twohourButton))).setChecked(true);
            ((TextView)(activity.findViewById(R.id.interval_time_text))).setText(R.string.schedule_alert_interval_three);
        }else if (checkedId == R.id.threehourButton){
            activity.interval = 3;
            activity.intervalMillis = 180*60*1000;
            ((RadioButton)(activity.findViewById(R.id.threehourButton))).setChecked(true);
            ((TextView)(activity.findViewById(R.id.interval_time_text))).setText(R.string.schedule_alert_interval_four);
        }else if (checkedId == R.id.fivehourButton){
            activity.interval = 4;
            // Five hours: 300*60*1000 = 18,000,000.
            activity.intervalMillis = 300*60*1000;
            ((RadioButton)(activity.findViewById(R.id.fivehourButton))).setChecked(true);
            ((TextView)(activity.findViewById(R.id.interval_time_text))).setText(R.string.schedule_alert_interval_five);
        }else if (checkedId == R.id.onedayButton){
            activity.interval = 5;
            // One day: 24*60*60*1000 = 86,400,000, which still fits in an int although every
            // factor is an int literal.
            activity.intervalMillis = 24*60*60*1000;
            ((RadioButton)(activity.findViewById(R.id.onedayButton))).setChecked(true);
            ((TextView)(activity.findViewById(R.id.interval_time_text))).setText(R.string.schedule_alert_interval_six);
        }
        // An unknown id leaves interval and intervalMillis unchanged, so showIntervalText
        // redisplays the previous choice.
        activity.showIntervalText(activity.interval);
    }
}
