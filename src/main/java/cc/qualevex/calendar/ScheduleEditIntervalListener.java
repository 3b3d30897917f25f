package cc.qualevex.calendar;

import android.widget.RadioButton;
import android.widget.TextView;

import cc.qualevex.calendar.widget.SelectRadioGroup;

/**
 * Maps each interval radio button to an index from 0 to 5 and a length in milliseconds, checks
 * that button and updates the interval label.
 */
class ScheduleEditIntervalListener implements SelectRadioGroup.OnRadioCheckedListener {
    final ScheduleEditActivity activity;

    ScheduleEditIntervalListener(final ScheduleEditActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckedChanged(SelectRadioGroup radioGroup,int checkedId) {
        // An unmatched id changes neither field, but showIntervalText below still runs with the
        // previous index.
        if (checkedId == AppResources.Ids.thirtyButton){
            activity.intervalIndex = 0;
            // 30 × 60 × 1000 = 1,800,000 ms.
            activity.intervalMillis = 30*60*1000;
            ((RadioButton) (activity.findViewById(AppResources.Ids.thirtyButton))).setChecked(true);
            ((TextView)(activity.findViewById(AppResources.Ids.interval_time_text))).setText(AppResources.Strings.schedule_alert_interval_one);
        }else if (checkedId == AppResources.Ids.onehourButton){
            activity.intervalIndex = 1;
            activity.intervalMillis = 60*60*1000;
            ((RadioButton) (activity.findViewById(AppResources.Ids.onehourButton))).setChecked(true);
            ((TextView)(activity.findViewById(AppResources.Ids.interval_time_text))).setText(AppResources.Strings.schedule_alert_interval_two);
        }else if (checkedId == AppResources.Ids.twohourButton){
            activity.intervalIndex = 2;
            // 120 × 60 × 1000 = 7,200,000 ms. Every product here fits in an int; the largest is
            // 86,400,000 for one day.
            activity.intervalMillis = 120*60*1000;
            ((RadioButton)(activity.findViewById(AppResources.Ids.twohourButton))).setChecked(true);
            ((TextView)(activity.findViewById(AppResources.Ids.interval_time_text))).setText(AppResources.Strings.schedule_alert_interval_three);
        }else if (checkedId == AppResources.Ids.threehourButton){
            activity.intervalIndex = 3;
            activity.intervalMillis = 180*60*1000;
            ((RadioButton)(activity.findViewById(AppResources.Ids.threehourButton))).setChecked(true);
            ((TextView)(activity.findViewById(AppResources.Ids.interval_time_text))).setText(AppResources.Strings.schedule_alert_interval_four);
        }else if (checkedId == AppResources.Ids.fivehourButton){
            activity.intervalIndex = 4;
            activity.intervalMillis = 300*60*1000;
            ((RadioButton)(activity.findViewById(AppResources.Ids.fivehourButton))).setChecked(true);
            ((TextView)(activity.findViewById(AppResources.Ids.interval_time_text))).setText(AppResources.Strings.schedule_alert_interval_five);
        }else if (checkedId == AppResources.Ids.onedayButton){
            activity.intervalIndex = 5;
            activity.intervalMillis = 24*60*60*1000;
            ((RadioButton)(activity.findViewById(AppResources.Ids.onedayButton))).setChecked(true);
            ((TextView)(activity.findViewById(AppResources.Ids.interval_time_text))).setText(AppResources.Strings.schedule_alert_interval_six);
        }
        activity.showIntervalText(activity.intervalIndex);
    }
}
