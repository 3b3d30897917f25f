/*
 * Receives the end date and time from the schedule edit wheel, reaching the activity through the
 * EndWheelOpenListener that created it. An availableId of 0 only hides the selector. Otherwise the
 * pick is shown. If it lies after the stored start time, it becomes the picked end time and the
 * selector closes. The gap between start and end is then stored as intervalMillis, applied and
 * shown as a duration label. An earlier pick gets a toast instead.
 */
package cc.qualevex.calendar;

import android.util.Log;
import android.view.View;

import cc.qualevex.calendar.data2.DateUtil;
import cc.qualevex.calendar.listener.OnSevenIntChangedListener;
import cc.qualevex.library.utils.CommonUtils;

class ScheduleEditTimeListener implements OnSevenIntChangedListener {
    final EndWheelOpenListener endWheelListener;

    ScheduleEditTimeListener(EndWheelOpenListener endWheelListener) {
        this.endWheelListener = endWheelListener;
    }

    @Override
    public void onChanged(int selectYear, int selectMonth, int selectDay, int selectHour, int selectMinute, int weekDayId,
                          int availableId) {
        if (availableId == 0){
            endWheelListener.activity.endTimeSelector.setVisibility(View.GONE);
        } else {
            // showEndTime runs before the comparison, so it is reached for rejected picks too.
            endWheelListener.activity.showEndTime(selectYear, selectMonth, selectDay, selectHour, selectMinute);
            // the end time is only accepted when it lies after the start time
            if(DateUtil.isLaterDateTime(endWheelListener.activity.startYear,endWheelListener.activity.startMonth,endWheelListener.activity.startDay,
            		endWheelListener.activity.startHour,endWheelListener.activity.startMinute,selectYear,selectMonth,selectDay,selectHour,selectMinute)){
                endWheelListener.activity.pickedYear = selectYear;
                endWheelListener.activity.pickedMonth = selectMonth;
                endWheelListener.activity.pickedDay = selectDay;
                endWheelListener.activity.pickedHour = selectHour;
                endWheelListener.activity.pickedMinute = selectMinute;
                endWheelListener.activity.dayOfWeek = weekDayId;
                endWheelListener.activity.available = availableId;
                endWheelListener.activity.endTimeSelector.setVisibility(View.GONE);
                // intervalMillis is recomputed here from start and end, replacing any value the
                // interval radio group set on the same activity.
                endWheelListener.activity.intervalMillis = DateUtil.diffDateTimeMillis(endWheelListener.activity.startYear,endWheelListener.activity.startMonth,endWheelListener.activity.startDay,
                		endWheelListener.activity.startHour,endWheelListener.activity.startMinute,selectYear,selectMonth,selectDay,selectHour,selectMinute);
                Log.v("ScheduleEditActivity","intervalId"+endWheelListener.activity.intervalMillis);
                endWheelListener.activity.applyIntervalMillis(endWheelListener.activity.intervalMillis);
                endWheelListener.activity.intervalText.setText(DateUtil.formatDurationLabel(endWheelListener.activity.intervalMillis));
            } else {
                // On rejection no picked field changes and the selector stays visible for another
                // try.
                CommonUtils.showToastOnce(endWheelListener.activity.context, R.string.set_alarm_end_time);
            }
        }
    }

}
