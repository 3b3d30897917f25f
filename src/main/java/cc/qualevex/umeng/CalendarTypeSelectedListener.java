/*
 * Responds to a spinner choice on the local-notification edit screen by setting up that screen's
 * date pickers and labels. The month and day pickers are enabled only for the first entry. The
 * year, month and day labels switch between lunar and solar strings depending on the position.
 * When the position differs from the activity's lastFestivalPosition, it shows a toast with the
 * entry text, calls applyFestival and stores the new position.
 */
package cc.qualevex.umeng;

import cc.qualevex.falv.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;


class CalendarTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final AddOrUpdateLocalNotificationActivity activity;

    CalendarTypeSelectedListener(AddOrUpdateLocalNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Only the first entry lets the month and day be edited
        if (pos == 0) {
            activity.monthPicker.setEnabled(true);
            activity.dayPicker.setEnabled(true);
        } else {
            activity.monthPicker.setEnabled(false);
            activity.dayPicker.setEnabled(false);
        }

        // 农历有关的
        if (pos == 2 || pos == 3 || pos == 4 ||
            pos == 7 || pos == 8 || pos == 9 ||
            pos == 11 || pos == 12) {
            // 农历相关
            activity.yearLabel.setText(R.string.lunarYear);
            activity.monthLabel.setText(R.string.lunarMonth);
            activity.dayLabel.setText(R.string.lunarDay);
        } else {
            // 公历相关
            activity.yearLabel.setText(R.string.year);
            activity.monthLabel.setText(R.string.month);
            activity.dayLabel.setText(R.string.day);
        }

        // Comparing with the stored position means picking the same position again (for example 3
        // then 3) neither repeats the toast nor re-applies the entry.
        if (pos != activity.lastFestivalPosition) {
            // 显示此选项中标志的节日
            String festival = parent.getItemAtPosition(pos).toString();
            // An empty entry text gives no toast, but applyFestival still runs and the position is
            // still recorded.
            if (!TextUtils.isEmpty(festival)) {
                Toast.makeText(activity.context,
                               "\u8bbe\u7f6e\u4e86\u8282\u65e5" + festival,
                               Toast.LENGTH_LONG).show();
            }
            activity.applyFestival(pos);
            activity.lastFestivalPosition = pos;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
