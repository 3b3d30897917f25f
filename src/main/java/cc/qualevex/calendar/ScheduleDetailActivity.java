/*
 * Displays one schedule entry passed in the launching intent as a serialized ScheduleEntity: its
 * title, note, start time and computed end time, reminder label and repeat label, with the event
 * type as the screen title. onCreate first creates the database helper and reads the entity, then
 * finds the views, then fills them. That order is needed because initViews reads the entity and
 * showScheduleDetails writes to the views it finds. The delete and title-right buttons hand off to
 * listener classes, and showExitDialog opens the delete confirmation dialog.
 */
package cc.qualevex.calendar;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.calendar.data.ScheduleEntity;
import cc.qualevex.calendar.data.ScheduleQuery;
import cc.qualevex.calendar.data2.DateUtil;
import cc.qualevex.calendar.data2.LunarCalendar;
import cc.qualevex.calendar.data2.ScheduleUtil;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.widget.ScheduleDeleteDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ScheduleDetailActivity extends BaseActivity{
	private static final String TAG = "ScheduleDetailActivity";
	ScheduleEntity scheduleEntity;
	ScheduleQuery dbHelper;
	Context context;
	private TextView topicView,markView,timeView,warnView,repeatView;
	private TextView titleView;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the ScheduleQuery opened in initFields.
		dbHelper.close();
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_listview_detail);
        initFields();
        initViews();
        showScheduleDetails();
    }
	
	private void initFields(){
        dbHelper = new ScheduleQuery(this);
        scheduleEntity = (ScheduleEntity) getIntent().getSerializableExtra("scheduleEntity");
        context = this;
	}
	
	private void showScheduleDetails(){
		if(scheduleEntity!=null){
			String[] eventTypeNames = getResources().getStringArray(R.array.sch_type);
			topicView.setText(scheduleEntity.getTitle());
			markView.setText(scheduleEntity.getMark());
			
			// The start time is stored as text with hour and minute separated by a colon; both
			// parts must parse as integers, and any further parts are ignored.
			String[] strTimes = scheduleEntity.getStartTime().split(":");
			int sHour = Integer.parseInt(strTimes[0]);
			int sMinute = Integer.parseInt(strTimes[1]);
			
			// Built by hand with two-digit month, day, hour and minute, e.g. 2024-03-05  09:30
			// with two spaces, whereas the end time below comes from the format pattern with one
			// space.
			String startTime = scheduleEntity.getStartYear() 
					+ "-" + LunarCalendar.twoDigits(scheduleEntity.getStartMonth()) 
					+ "-" + LunarCalendar.twoDigits(scheduleEntity.getStartDay()) 
					+ "  " + LunarCalendar.twoDigits(sHour)
					+ ":" + LunarCalendar.twoDigits(sMinute);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	        // The end instant is the start moment shifted by getEndInterval() times 1000, then
	        // formatted with the pattern above.
	        long ms = DateUtil.shiftDateTimeMillis(scheduleEntity.getStartYear(),scheduleEntity.getStartMonth(),scheduleEntity.getStartDay(),sHour,sMinute,scheduleEntity.getEndInterval()*1000);
	        Date date = new Date(ms);  
	        String endTime = simpleDateFormat.format(date);
			timeView.setText(startTime + CommonUtils.getStringRes(this, R.string.to_blank) + endTime);
			String earlyTime = ScheduleUtil.earlyTimeLabel(scheduleEntity.getEarlyTime());
			// When the reminder label equals the on-the-hour text it is shown alone; every other
			// label gets the before suffix.
			if(CommonUtils.getStringRes(this, R.string.calendar_schedule_zhengdian_text).equals(earlyTime)){
				warnView.setText(earlyTime);
			}else{
				warnView.setText(earlyTime + CommonUtils.getStringRes(this, R.string.before));
			}
			String repeatType = ScheduleUtil.repeatTypeLabel(scheduleEntity.getRepeatType());
			repeatView.setText(repeatType);
		}
	}
	
	private void initViews(){
		findViewById(R.id.back).setVisibility(View.VISIBLE);
		findViewById(R.id.back).setOnClickListener(new ScheduleDetailCloseListener(this));
		((TextView)findViewById(R.id.title)).setVisibility(View.VISIBLE);
		
		// The title is the sch_type entry one position after the event id, so event id 0 shows the
		// second name; this needs the scheduleEntity set by initFields.
		String[] eventTypeNames = getResources().getStringArray(R.array.sch_type);
		((TextView)findViewById(R.id.title)).setText(eventTypeNames[scheduleEntity.getEventId()+1]);
		findViewById(R.id.title_right).setVisibility(View.VISIBLE);
		((ImageView)findViewById(R.id.title_right)).findViewById(R.id.title_right).setOnClickListener(new ScheduleEditClickListener(this));

		findViewById(R.id.schedule_detail_delete_btn).setOnClickListener(new ScheduleDetailActionListener(this));
		topicView =(TextView)findViewById(R.id.tv_topic);
		markView =(TextView)findViewById(R.id.tv_mark);
		timeView =(TextView)findViewById(R.id.tv_time);
		warnView =(TextView)findViewById(R.id.tv_wran);
		repeatView =(TextView)findViewById(R.id.tv_repeat);
		
	}

	final void showExitDialog() { 
        final ScheduleDeleteDialog exitDialog = new ScheduleDeleteDialog(this,R.style.ScheduleExitDialog); 
        // A Dialog runs onCreate on its first show(), so the buttons are looked up only after
        // showing it, and each gets a listener holding this activity and the dialog.
        exitDialog.show(); 
        exitDialog.findViewById(R.id.btn_cancel).setOnClickListener(new DialogDismissClickListener(this,exitDialog)); 
        exitDialog.findViewById(R.id.btn_confirm).setOnClickListener(new ScheduleDeleteConfirmListener(this,exitDialog)); 
    } 
}
