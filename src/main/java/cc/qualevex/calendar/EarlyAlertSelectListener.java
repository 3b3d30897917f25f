/*
 * Keeps the edit screen's early-alert choice in step with a SelectRadioGroup. Each of six radio
 * IDs maps to an index in activity.early, checks its button and sets early_time_text to the
 * matching label. showEarlyText then refreshes the screen from that index.
 */
package cc.qualevex.calendar;

import android.widget.RadioButton;
import android.widget.TextView;

import cc.qualevex.calendar.widget.SelectRadioGroup;

class EarlyAlertSelectListener implements SelectRadioGroup.OnRadioCheckedListener {
	final ScheduleEditActivity activity;

	EarlyAlertSelectListener(ScheduleEditActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onCheckedChanged(SelectRadioGroup group, int checkedId) {
    	// Indices run from 0 to 5 in button order, and each label's name is one step ahead of its
    	// index. For example, shifenBtn gives early 2 and schedule_alert_early_three.
    	if(checkedId == R.id.zhengdianButton){
    		activity.early = 0;
		    RadioButton rb = (RadioButton) activity.findViewById(R.id.zhengdianButton);
		    rb.setChecked(true);
		    TextView tv = (TextView) activity.findViewById(R.id.early_time_text);
		    tv.setText(R.string.schedule_alert_early_one);
    	}else if(checkedId == R.id.wufenBtn){
    		activity.early = 1;
    		RadioButton rb = (RadioButton) activity.findViewById(R.id.wufenBtn);
    		rb.setChecked(true);
    		TextView tv = (TextView) activity.findViewById(R.id.early_time_text);
    		tv.setText(R.string.schedule_alert_early_two);
    	}else if(checkedId == R.id.shifenBtn){
    		activity.early = 2;
    		RadioButton rb = (RadioButton) activity.findViewById(R.id.shifenBtn);
    		rb.setChecked(true);
    		TextView tv = (TextView) activity.findViewById(R.id.early_time_text);
    		tv.setText(R.string.schedule_alert_early_three);
    	}else if(checkedId == R.id.thirtyfenBtn){
    		activity.early = 3;
    		RadioButton rb = (RadioButton) activity.findViewById(R.id.thirtyfenBtn);
    		rb.setChecked(true);
    		TextView tv = (TextView) activity.findViewById(R.id.early_time_text);
    		tv.setText(R.string.schedule_alert_early_four);
    	}else if(checkedId == R.id.onehourBtn){
    		activity.early = 4;
    		RadioButton rb = (RadioButton) activity.findViewById(R.id.onehourBtn);
    		rb.setChecked(true);
    		TextView tv = (TextView) activity.findViewById(R.id.early_time_text);
    		tv.setText(R.string.schedule_alert_early_five);
    	}else if(checkedId == R.id.onedayBtn){
    		activity.early = 5;
    		RadioButton rb = (RadioButton) activity.findViewById(R.id.onedayBtn);
    		rb.setChecked(true);
    		TextView tv = (TextView) activity.findViewById(R.id.early_time_text);
    		tv.setText(R.string.schedule_alert_early_six);
    	}
    	// Runs on every call, so an ID that matches no button leaves early as it was and redraws
    	// the text for that old value.
    	activity.showEarlyText(activity.early);
    }
}
