/*
 * Handles the delete tap on the birthday detail screen: it calls AlarmScheduler.scheduleById with
 * the alertType, marks the schedule as changed, shows a success toast, deletes the schedule
 * through the helper, finishes the screen and notifies any registered selection callback with 1.
 */
package cc.qualevex.calendar;

import android.view.View;

import cc.qualevex.calendar.data2.BirthdayUtil;
import cc.qualevex.calendar.widget.alert.AlarmScheduler;
import cc.qualevex.calendar.widget.birthday.BirthdayAdapter;
import cc.qualevex.library.utils.CommonUtils;

class BirthdayDeleteListener implements View.OnClickListener {
    
    final BirthdayDetailActivity activity;

    BirthdayDeleteListener(BirthdayDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        new AlarmScheduler().scheduleById(activity, activity.alertType);
        BirthdayUtil.markScheduleChanged(activity.context);
        CommonUtils.showToastOnce(activity.context, R.string.delete_birthday_success);
        activity.helper.deleteSchedule(activity.alertType);
        activity.finish();
        // The callback is a static field and may be unset, so it is checked before use.
        if(BirthdayAdapter.selectionCallback != null){
            BirthdayAdapter.selectionCallback.onChanged(1);
        }
    }

}
