package cc.qualevex.calendar;

import android.view.View;

import cc.qualevex.calendar.data2.BirthdayUtil;
import cc.qualevex.calendar.widget.alert.AlarmScheduler;
import cc.qualevex.library.widget.ScheduleDeleteDialog;

class ScheduleDeleteConfirmListener implements View.OnClickListener {
	final ScheduleDetailActivity activity;
   final ScheduleDeleteDialog dialog;
   ScheduleDeleteConfirmListener(ScheduleDetailActivity activity,ScheduleDeleteDialog dialog){
	   this.activity = activity;
	   this.dialog = dialog;
   }
	@Override
	public void onClick(View view) {
		// Order matters: cancel the alarm while the row still exists, delete by id, flag the
		// change, dismiss the dialog, then finish the screen that showed the deleted schedule.
		new AlarmScheduler().scheduleById(activity, activity.scheduleEntity.getScheduleID());
		activity.dbHelper.deleteSchedule(activity.scheduleEntity.getScheduleID());
        BirthdayUtil.markScheduleChanged(activity.context);
        dialog.dismiss();
        activity.finish();
	}
}
