/*
 * Maps the chosen early-reminder radio button to an index into
 * BirthdayDetailActivity.REMINDER_OPTIONS. It stores that index as earlyRemindType, re-checks the
 * button and writes the option text into the reminder label.
 */
package cc.qualevex.calendar;

import android.widget.RadioButton;

import cc.qualevex.calendar.widget.SelectRadioGroup;

class BirthdayEditRepeatListener implements SelectRadioGroup.OnRadioCheckedListener {
    final BirthdayEditActivity activity;

    BirthdayEditRepeatListener(final BirthdayEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SelectRadioGroup radioGroup, int checkedId) {
        // The six buttons map in order to indexes 5 through 10; for example, twoDayButton gives 6
        // and the label shows REMINDER_OPTIONS[6].
        if (checkedId == R.id.oneDayButton) {
            activity.earlyRemindType = 5;
            ((RadioButton) (activity.findViewById(R.id.oneDayButton))).setChecked(true);
        } else if (checkedId == R.id.twoDayButton) {
            activity.earlyRemindType = 6;
            ((RadioButton) (activity.findViewById(R.id.twoDayButton))).setChecked(true);
        } else if (checkedId == R.id.threeDayButton) {
            activity.earlyRemindType = 7;
            ((RadioButton) (activity.findViewById(R.id.threeDayButton))).setChecked(true);
        } else if (checkedId == R.id.fiveDayButton) {
            activity.earlyRemindType = 8;
            ((RadioButton) (activity.findViewById(R.id.fiveDayButton))).setChecked(true);
        } else if (checkedId == R.id.oneWeekButton) {
            activity.earlyRemindType = 9;
            ((RadioButton) (activity.findViewById(R.id.oneWeekButton))).setChecked(true);
        } else if (checkedId == R.id.twoWeekButton) {
            activity.earlyRemindType = 10;
            ((RadioButton) (activity.findViewById(R.id.twoWeekButton))).setChecked(true);
        }
        // An id that matches no button leaves earlyRemindType as it was, so the label is refreshed
        // with the previous option; the index must stay within the array's bounds.
        activity.earlyTimeView.setText(BirthdayDetailActivity.REMINDER_OPTIONS[activity.earlyRemindType]);
    }
}
