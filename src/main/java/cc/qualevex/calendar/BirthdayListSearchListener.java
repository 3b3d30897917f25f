/*
 * Refreshes the birthday list adapter when the reported value is positive; zero or a negative
 * value is ignored.
 */
package cc.qualevex.calendar;

import cc.qualevex.calendar.listener.OnValueChangedListener;

class BirthdayListSearchListener implements OnValueChangedListener {
    final BirthdayListActivity activity;

    BirthdayListSearchListener(final BirthdayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(int result) {
        if (result > 0) {
            activity.refreshAdapter();
        }
    }
}
